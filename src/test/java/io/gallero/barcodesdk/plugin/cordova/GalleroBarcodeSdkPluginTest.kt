/*
 * Tests the plug-in end to end through CordovaHost, using real files in a temporary folder: ZXing
 * writes QR codes, PDFBox builds a PDF, and a system property names the camera frames. call
 * returns an action's immediate answer; answers that come later, when a scanner closes, are read
 * from host.answers.
 */
package io.gallero.barcodesdk.plugin.cordova

import com.google.zxing.BarcodeFormat
import com.google.zxing.client.j2se.MatrixToImageWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import org.apache.pdfbox.pdmodel.*
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.json.JSONArray
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URI

// The SDK stays initialized for the rest of the run, so the test of what comes before runs first.
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class GalleroBarcodeSdkPluginTest {

    @get:Rule
    val dir = TemporaryFolder()

    /**
     * JUnit makes a new instance for each test, so recorded answers and launched Activities never
     * carry over.
     */
    private val host = CordovaHost()

    @After
    fun clearFrames() {
        // With no frames set, a single scanner finds nothing and stays open, which the close tests
        // rely on.
        System.clearProperty("gallero.camera.frames")
    }

    @Test
    fun a_everyOperationRejectsBeforeInitializeSdk() {
        for (action in listOf("getLicenseInfo", "cleanup", "startBarcodeScanner", "closeBarcodeScanner",
                "startBatchBarcodeScanner", "closeBatchBarcodeScanner", "detectBarcodesOnImage", "extractImagesFromPDF")) {
            // Even the scanner starts answer at once, because the check comes before any Activity
            // is started.
            assertEquals("ERROR {\"error\":\"The SDK is not initialized\"}", call(action))
        }
    }

    @Test
    fun initializeSdk() {
        assertEquals("OK {\"status\":\"OK\"}", call("initializeSdk", """{"licenseKey":"x"}"""))
    }

    @Test
    fun getLicenseInfo_refusesEveryKey() {
        // Null args send no argument array at all; no key gives NotSet and any key gives Invalid.
        call("initializeSdk", null)
        assertEquals("""OK {"status":"OK","isLicenseValid":false,"licenseStatus":"NotSet"}""", call("getLicenseInfo"))
        call("initializeSdk", """{"licenseKey":"any key"}""")
        assertEquals("""OK {"status":"OK","isLicenseValid":false,"licenseStatus":"Invalid"}""", call("getLicenseInfo", null))
    }

    @Test
    fun cleanup_deletesWhatTheSdkStored() {
        call("initializeSdk")
        val image = File(URI(extractPdf().getString(0)))
        assertTrue(image.exists())
        assertEquals("OK {\"status\":\"OK\"}", call("cleanup"))
        assertFalse(image.exists())
    }

    @Test
    fun detectBarcodesOnImage_readsFileUrisAndPaths() {
        call("initializeSdk")
        // A file: URI for the QR image and a plain path for the blank one, so both forms are read.
        assertEquals("""OK {"status":"OK","barcodes":[{"format":"QR_CODE","text":"hi"}]}""", detect(qr("hi").toURI()))
        assertEquals("""OK {"status":"OK","barcodes":[]}""", detect(blank()))
    }

    @Test
    fun extractImagesFromPDF_drawsEachPageInOrder() {
        call("initializeSdk")
        val pages = extractPdf()
        assertEquals(2, pages.length())
        // The first page is empty, so finding the QR code in the second URI shows the pages keep
        // their order.
        assertTrue(detect(pages.getString(1))!!.contains("\"text\":\"on page 2\""))
    }

    @Test
    fun startBarcodeScanner_answersWithTheFirstFrameThatHasBarcodes() {
        call("initializeSdk")
        // The blank frame yields nothing and the next one answers, so "second" is never read.
        frames(blank(), qr("first"), qr("second"))
        assertEquals("""OK {"status":"OK","barcodes":[{"format":"QR_CODE","text":"first"}]}""", call("startBarcodeScanner"))
    }

    @Test
    fun closeBarcodeScanner_cancelsTheOpenScanner() {
        call("initializeSdk")
        // No frames are set, so the scanner stays open and the start call has no answer yet.
        assertEquals(null, call("startBarcodeScanner"))
        assertEquals("OK {\"status\":\"OK\"}", call("closeBarcodeScanner"))
        // The close call answers first; the start call's CANCELED answer arrives when CordovaHost
        // delivers the finished scanner's result.
        assertEquals("""OK {"status":"CANCELED","barcodes":[]}""", host.answers.last())
        // Finishing removed the scanner from the open ones, so a second close finds none.
        assertEquals("ERROR {\"error\":\"No barcode scanner is open\"}", call("closeBarcodeScanner"))
    }

    @Test
    fun batchBarcodeScanner_collectsEachBarcodeOnceUntilClosed() {
        call("initializeSdk")
        val a = qr("A")
        // The batch scanner reads all three frames, drops the repeat of A, and waits to be closed.
        frames(a, qr("B"), a)
        assertEquals(null, call("startBatchBarcodeScanner"))
        assertEquals("OK {\"status\":\"OK\"}", call("closeBatchBarcodeScanner"))
        assertEquals("""OK {"status":"OK","barcodes":[{"format":"QR_CODE","text":"A"},{"format":"QR_CODE","text":"B"}]}""", host.answers.last())
        assertEquals("ERROR {\"error\":\"No batch barcode scanner is open\"}", call("closeBatchBarcodeScanner"))
    }

    @Test
    fun missingOrUnreadableInputIsRejected() {
        call("initializeSdk")
        val text = dir.newFile("a.txt").apply { writeText("not an image") }
        // With {} the key is missing, and the JSON library's own message is passed on.
        assertEquals("ERROR {\"error\":\"No value for imageFileUri\"}", call("detectBarcodesOnImage"))
        // Built with JSONObject so the path is escaped exactly as the answer escapes it.
        assertEquals("ERROR ${JSONObject().put("error", "Not an image: $text")}", detect(text))
        // The file does not exist, and the image reader's message is not checked.
        assertTrue(detect(File(dir.root, "none.png"))!!.startsWith("ERROR"))
        assertEquals("ERROR {\"error\":\"No value for pdfFileUri\"}", call("extractImagesFromPDF"))
        assertTrue(call("extractImagesFromPDF", args("pdfFileUri", text))!!.startsWith("ERROR"))
    }

    @Test
    fun unknownActionAnswersFalse() {
        // execute is called directly because call asserts true.
        assertFalse(host.execute("nope", JSONArray()))
        assertTrue(host.answers.isEmpty())
    }

    /** The first answer the action gets at once, as "STATUS {json}", or null. */
    private fun call(action: String, args: String? = "{}"): String? {
        // Earlier answers belong to earlier calls; an action answered only later, like a scanner
        // start, gives null.
        val before = host.answers.size
        assertTrue(host.execute(action, args?.let { JSONArray().put(JSONObject(it)) }))
        return host.answers.getOrNull(before)
    }

    private fun args(name: String, value: Any) = JSONObject().put(name, "$value").toString()

    private fun detect(image: Any) = call("detectBarcodesOnImage", args("imageFileUri", image))

    private fun frames(vararg files: File) = System.setProperty("gallero.camera.frames", files.joinToString(","))

    private fun qr(text: String) = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200).let { png(it, "$text.png") }

    /**
     * A 50 by 50 matrix with no bit set is written as a white square with no barcode.
     */
    private fun blank() = png(BitMatrix(50), "blank.png")

    private fun png(matrix: BitMatrix, name: String) = File(dir.root, name).also { MatrixToImageWriter.writeToPath(matrix, "png", it.toPath()) }

    /** Extracts a PDF of two pages, the second with a QR code, and gives the image file URIs. */
    private fun extractPdf(): JSONArray {
        val pdf = File(dir.root, "a.pdf")
        PDDocument().use { doc ->
            val page = PDPage()
            // The empty page is added first, so the QR code lands on page 2.
            doc.addPage(PDPage())
            doc.addPage(page)
            val image = LosslessFactory.createFromImage(doc, javax.imageio.ImageIO.read(qr("on page 2")))
            PDPageContentStream(doc, page).use { it.drawImage(image, 100f, 400f) }
            doc.save(pdf)
        }
        // substringAfter drops the status word, turning "OK {...}" into "{...}" before parsing.
        return JSONObject(call("extractImagesFromPDF", args("pdfFileUri", pdf))!!.substringAfter(' ')).getJSONArray("imageFileUris")
    }
}
