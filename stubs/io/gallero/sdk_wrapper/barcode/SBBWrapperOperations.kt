// Stand-in for the barcode SDK's wrapper operations, which no registry serves. It does the work for
// real: ZXing reads barcodes, Apache PDFBox draws PDF pages, and files go under the SDK's storage
// folder in the application's files folder. The licence check belongs to a licence server, so this
// stand-in refuses every key.
package io.gallero.sdk_wrapper.barcode

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.Result
import com.google.zxing.client.j2se.BufferedImageLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import io.gallero.sdk_wrapper.interfaces.SBWrapperResultDelegate
import org.apache.pdfbox.Loader
import org.apache.pdfbox.rendering.PDFRenderer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import javax.imageio.ImageIO

object SBBWrapperOperations {

    private var application: Application? = null
    private var licenseKey = ""

    private val storage get() = File(application!!.filesDir, "gallero-sdk")

    fun initializeSdk(application: Application, args: JSONObject, delegate: SBWrapperResultDelegate) =
        answer(delegate, needsSdk = false) {
            this.application = application
            licenseKey = args.optString("licenseKey")
            ok()
        }

    fun getLicenseInfo(delegate: SBWrapperResultDelegate) = answer(delegate) {
        ok().put("isLicenseValid", false).put("licenseStatus", if (licenseKey.isEmpty()) "NotSet" else "Invalid")
    }

    fun cleanup(delegate: SBWrapperResultDelegate) = answer(delegate) {
        storage.deleteRecursively()
        ok()
    }

    fun startBarcodeScanner(activity: Activity, args: JSONObject, delegate: SBWrapperResultDelegate) =
        startScanner(activity, SBWrapperOperations.SCANNER_REQUEST_CODE, delegate)

    fun startBatchBarcodeScanner(activity: Activity, args: JSONObject, delegate: SBWrapperResultDelegate) =
        startScanner(activity, SBWrapperOperations.BATCH_SCANNER_REQUEST_CODE, delegate)

    fun closeBarcodeScanner(activity: Activity, delegate: SBWrapperResultDelegate) =
        closeScanner(false, Activity.RESULT_CANCELED, delegate)

    fun closeBatchBarcodeScanner(activity: Activity, delegate: SBWrapperResultDelegate) =
        closeScanner(true, Activity.RESULT_OK, delegate)

    fun detectBarcodesOnImage(args: JSONObject, delegate: SBWrapperResultDelegate) = answer(delegate) {
        ok().put("barcodes", readBarcodes(file(args.getString("imageFileUri"))))
    }

    fun extractImagesFromPDF(args: JSONObject, delegate: SBWrapperResultDelegate) = answer(delegate) {
        val uris = JSONArray()
        Loader.loadPDF(file(args.getString("pdfFileUri"))).use { pdf ->
            val renderer = PDFRenderer(pdf)
            val name = "pdf-${System.currentTimeMillis()}"
            storage.mkdirs()
            for (page in 0 until pdf.numberOfPages) {
                val image = File(storage, "$name-${page + 1}.png")
                ImageIO.write(renderer.renderImageWithDPI(page, 150f), "png", image)
                uris.put(Uri.fromFile(image).toString())
            }
        }
        ok().put("imageFileUris", uris)
    }

    /** Every barcode in the image, as {"format", "text"}; [] when there is none. */
    internal fun readBarcodes(image: File): JSONArray {
        val picture = ImageIO.read(image) ?: throw IOException("Not an image: $image")
        val bitmap = BinaryBitmap(HybridBinarizer(BufferedImageLuminanceSource(picture)))
        val results: Array<Result> = try {
            GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(bitmap, mapOf(DecodeHintType.TRY_HARDER to true))
        } catch (e: NotFoundException) {
            emptyArray()
        }
        return JSONArray(results.map { JSONObject().put("format", it.barcodeFormat.name).put("text", it.text) })
    }

    private fun startScanner(activity: Activity, requestCode: Int, delegate: SBWrapperResultDelegate) = answer(delegate) {
        // The start call is answered by SBWrapperOperations.onActivityResult when the scanner closes.
        SBWrapperOperations.waiting[requestCode] = delegate
        val intent = Intent(activity, BarcodeScannerActivity::class.java)
            .putExtra(BarcodeScannerActivity.EXTRA_BATCH, requestCode == SBWrapperOperations.BATCH_SCANNER_REQUEST_CODE)
        activity.startActivityForResult(intent, requestCode)
        null
    }

    private fun closeScanner(batch: Boolean, resultCode: Int, delegate: SBWrapperResultDelegate) = answer(delegate) {
        val scanner = BarcodeScannerActivity.open[batch]
            ?: throw IllegalStateException(if (batch) "No batch barcode scanner is open" else "No barcode scanner is open")
        scanner.close(resultCode)
        ok()
    }

    /** A file: URI or a plain path. */
    private fun file(uri: String) = File(if (uri.startsWith("file:")) Uri.parse(uri).path!! else uri)

    private fun ok() = JSONObject().put("status", "OK")

    /** Resolves with what work returns (nothing for null), or rejects with {"error": message}. */
    private fun answer(delegate: SBWrapperResultDelegate, needsSdk: Boolean = true, work: () -> JSONObject?) {
        val result = try {
            check(!needsSdk || application != null) { "The SDK is not initialized" }
            work()
        } catch (e: Exception) {
            delegate.didRejectPromise(JSONObject().put("error", e.message ?: e.toString()))
            return
        }
        result?.let { delegate.didResolvePromise(it) }
    }
}
