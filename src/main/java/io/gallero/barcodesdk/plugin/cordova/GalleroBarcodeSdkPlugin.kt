/*
 * Bridges Cordova JavaScript calls to the barcode wrapper operations. execute reads the action
 * name and the first argument object, then dispatches to a private method that forwards the call
 * to SBBWrapperOperations with a fresh result delegate wrapping the callback. Handled actions
 * return true, so Cordova counts them as accepted while the actual reply arrives later through the
 * delegate. Scanner-starting actions first register this plugin for activity results, and
 * onActivityResult hands those results to SBWrapperOperations.
 */
package io.gallero.barcodesdk.plugin.cordova

import android.content.Intent
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk_wrapper.barcode.SBBWrapperOperations
import io.gallero.sdk_wrapper.barcode.SBWrapperOperations
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONObject

class GalleroBarcodeSdkPlugin : CordovaPlugin() {

    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext): Boolean {
        // A null args array is logged as "[]" so the log line never prints null.
        LoggerProvider.getLogger().i("GalleroBarcodeSdkPlugin", "execute $action with args: ${args ?: "[]"}")

        // Only the first element is used and any further elements are ignored. A null or empty
        // array yields an empty JSONObject, so every operation receives an object. A first element
        // that is not an object makes getJSONObject throw a JSONException before any dispatch.
        val jsonObject: JSONObject = if (args != null && args.length() > 0) {
            args.getJSONObject(0)
        } else {
            JSONObject()
        }

        // A null or unrecognised action matches no branch and falls to the base class's handling.
        when (action) {
            "initializeSdk" -> {
                initializeSdk(jsonObject, callbackContext)
                return true
            }
            "getLicenseInfo" -> {
                getLicenseInfo(callbackContext)
                return true
            }
            "cleanup" -> {
                cleanup(callbackContext)
                return true
            }
            "startBarcodeScanner" -> {
                startBarcodeScannerActivity(jsonObject, callbackContext)
                return true
            }
            "closeBarcodeScanner" -> {
                closeBarcodeScannerActivity(callbackContext)
                return true
            }
            "startBatchBarcodeScanner" -> {
                startBatchBarcodeScannerActivity(jsonObject, callbackContext)
                return true
            }
            "closeBatchBarcodeScanner" -> {
                closeBatchBarcodeScannerActivity(callbackContext)
                return true
            }
            "detectBarcodesOnImage" -> {
                detectBarcodesOnImage(jsonObject, callbackContext)
                return true
            }
            "extractImagesFromPDF" -> {
                extractImagesFromPDF(jsonObject, callbackContext)
                return true
            }
            else -> return super.execute(action, args, callbackContext)
        }
    }

    private fun initializeSdk(args: JSONObject, callbackContext: CallbackContext) {
        // The application context is passed here rather than the activity, unlike the scanner
        // actions.
        SBBWrapperOperations.initializeSdk(
            cordova.activity.application,
            args,
            GalleroBarcodeSdkPluginResultDelegate(callbackContext)
        )
    }

    private fun getLicenseInfo(callbackContext: CallbackContext) {
        SBBWrapperOperations.getLicenseInfo(GalleroBarcodeSdkPluginResultDelegate(callbackContext))
    }

    private fun cleanup(callbackContext: CallbackContext) {
        SBBWrapperOperations.cleanup(GalleroBarcodeSdkPluginResultDelegate(callbackContext))
    }

    private fun startBarcodeScannerActivity(jsonArgs: JSONObject, callbackContext: CallbackContext) {
        // Registration has to happen before the scanner starts; otherwise its result would not be
        // delivered to this plugin's onActivityResult.
        cordova.setActivityResultCallback(this)
        SBBWrapperOperations.startBarcodeScanner(cordova.activity, jsonArgs, GalleroBarcodeSdkPluginResultDelegate(callbackContext))
    }

    private fun closeBarcodeScannerActivity(callbackContext: CallbackContext) {
        SBBWrapperOperations.closeBarcodeScanner(cordova.activity, GalleroBarcodeSdkPluginResultDelegate(callbackContext))
    }

    private fun startBatchBarcodeScannerActivity(jsonArgs: JSONObject, callbackContext: CallbackContext) {
        // Same registration as the single scanner, for the batch scanner's result.
        cordova.setActivityResultCallback(this)
        SBBWrapperOperations.startBatchBarcodeScanner(cordova.activity, jsonArgs, GalleroBarcodeSdkPluginResultDelegate(callbackContext))
    }

    private fun closeBatchBarcodeScannerActivity(callbackContext: CallbackContext) {
        SBBWrapperOperations.closeBatchBarcodeScanner(cordova.activity, GalleroBarcodeSdkPluginResultDelegate(callbackContext))
    }

    private fun detectBarcodesOnImage(jsonArgs: JSONObject, callbackContext: CallbackContext) {
        SBBWrapperOperations.detectBarcodesOnImage(jsonArgs, GalleroBarcodeSdkPluginResultDelegate(callbackContext))
    }

    private fun extractImagesFromPDF(jsonArgs: JSONObject, callbackContext: CallbackContext) {
        SBBWrapperOperations.extractImagesFromPDF(jsonArgs, GalleroBarcodeSdkPluginResultDelegate(callbackContext))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A false return means the wrapper did not consume the result, so it goes to the base
        // plugin instead.
        if (!SBWrapperOperations.onActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }
}
