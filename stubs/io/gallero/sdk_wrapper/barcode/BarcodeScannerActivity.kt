// Stand-in for the barcode SDK's camera scanner screen. The camera is a device: its stand-in shows
// the image files named by the system property gallero.camera.frames (comma-separated paths), one
// frame each, and ZXing reads the barcodes on them.
package io.gallero.sdk_wrapper.barcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class BarcodeScannerActivity : Activity() {

    companion object {
        const val EXTRA_BATCH = "batch"
        const val EXTRA_BARCODES = "barcodes"

        /** The open scanner of each kind, keyed by EXTRA_BATCH. */
        internal val open = HashMap<Boolean, BarcodeScannerActivity>()
    }

    private val batch get() = intent.getBooleanExtra(EXTRA_BATCH, false)

    /** Each distinct barcode once, in the order it was first seen. */
    private val found = LinkedHashMap<String, JSONObject>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        open[batch] = this
        val frames = System.getProperty("gallero.camera.frames").orEmpty().split(',').filter { it.isNotBlank() }
        for (frame in frames) {
            val barcodes = SBBWrapperOperations.readBarcodes(File(frame.trim()))
            for (i in 0 until barcodes.length()) {
                found.putIfAbsent(barcodes.getJSONObject(i).toString(), barcodes.getJSONObject(i))
            }
            // The single scanner answers with the first frame that has any barcode.
            if (!batch && found.isNotEmpty()) {
                close(RESULT_OK)
                return
            }
        }
    }

    internal fun close(resultCode: Int) {
        setResult(resultCode, Intent().putExtra(EXTRA_BARCODES, JSONArray(found.values).toString()))
        finish()
    }

    override fun finish() {
        open.remove(batch, this)
        super.finish()
    }
}
