/*
 * Adapts wrapper result callbacks to Cordova: resolved results go to success and rejections to
 * error, each with the JSON passed through unchanged. A null context makes both calls no-ops.
 */
package io.gallero.barcodesdk.plugin.cordova

import io.gallero.sdk_wrapper.interfaces.SBWrapperResultDelegate
import org.apache.cordova.CallbackContext
import org.json.JSONObject

class GalleroBarcodeSdkPluginResultDelegate(private val callbackContext: CallbackContext?) : SBWrapperResultDelegate {

    override fun didResolvePromise(resultAsJSON: JSONObject) {
        callbackContext?.success(resultAsJSON)
    }

    override fun didRejectPromise(errorAsJSON: JSONObject) {
        callbackContext?.error(errorAsJSON)
    }
}
