/*
 * Drives the plug-in as a running app would. execute passes one action with a callback that
 * records every result, then launches each Activity the plug-in started for a result and reports
 * back the ones already finishing. Launched Activities stay in started between calls, so a scanner
 * opened by one call can be closed, and its result delivered, in a later one.
 */
package io.gallero.barcodesdk.plugin.cordova

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import org.apache.cordova.*
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The Cordova host's part for one plug-in, on Robolectric's phone: the real CordovaInterfaceImpl on
 * an activity, and, as CordovaActivity would, the system's part for the Activities the plug-in
 * starts. Each answer is kept, and handed to onAnswer, as "OK {json}" or "ERROR {json}".
 */
class CordovaHost(private val onAnswer: (String) -> Unit = {}) {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
    private val cordova = CordovaInterfaceImpl(activity)
    private val plugin = GalleroBarcodeSdkPlugin()
    private val started = mutableListOf<Pair<Activity, Int>>()
    val answers = mutableListOf<String>()

    init {
        plugin.privateInitialize("GalleroBarcodeSdk", cordova, null, CordovaPreferences())
    }

    fun execute(action: String, args: JSONArray?): Boolean {
        val handled = plugin.execute(action, args, object : CallbackContext("1", null) {
            override fun sendPluginResult(result: PluginResult) {
                // status holds the enum's ordinal, turned back into its name; an OK result with
                // {"status":"OK"} is kept as "OK {"status":"OK"}".
                answers += "${PluginResult.Status.values()[result.status]} ${result.message}"
                onAnswer(answers.last())
            }
        })
        // Start what the plug-in asked for, then hand back the result of each Activity that finished.
        while (true) {
            val request = shadowOf(activity).nextStartedActivityForResult ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(request.intent.component!!.className) as Class<Activity>
            // setup runs create, start and resume, so an Activity that finishes inside onCreate is
            // already finishing when the loop below looks.
            started += Robolectric.buildActivity(type, request.intent).setup().get() to request.requestCode
        }
        // filter works on a copy, so removing from started inside the loop does not disturb it.
        for ((finished, requestCode) in started.filter { it.first.isFinishing }) {
            started.removeIf { it.first === finished }
            cordova.onActivityResult(requestCode, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        }
        return handled
    }
}
