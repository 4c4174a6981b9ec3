// Stand-in for the barcode SDK's logger, which no registry serves: writes to android.util.Log.
package io.gallero.sdk.util.log

import android.util.Log

object LoggerProvider {

    private val logger = Logger()

    fun getLogger(): Logger = logger

    class Logger {
        fun i(tag: String, message: String) {
            Log.i(tag, message)
        }
    }
}
