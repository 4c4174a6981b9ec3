// Stand-in for the barcode SDK's activity-result handling, which no registry serves: it claims the
// scanners' request codes and answers the start call that waits for them.
package io.gallero.sdk_wrapper.barcode

import android.app.Activity
import android.content.Intent
import io.gallero.sdk_wrapper.interfaces.SBWrapperResultDelegate
import org.json.JSONArray
import org.json.JSONObject

object SBWrapperOperations {

    const val SCANNER_REQUEST_CODE = 0x5b01
    const val BATCH_SCANNER_REQUEST_CODE = 0x5b02

    internal val waiting = HashMap<Int, SBWrapperResultDelegate>()

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        if (requestCode != SCANNER_REQUEST_CODE && requestCode != BATCH_SCANNER_REQUEST_CODE) {
            return false
        }
        val ok = resultCode == Activity.RESULT_OK
        val barcodes = intent?.getStringExtra(BarcodeScannerActivity.EXTRA_BARCODES)
        waiting.remove(requestCode)?.didResolvePromise(
            JSONObject()
                .put("status", if (ok) "OK" else "CANCELED")
                .put("barcodes", if (ok && barcodes != null) JSONArray(barcodes) else JSONArray())
        )
        return true
    }
}
