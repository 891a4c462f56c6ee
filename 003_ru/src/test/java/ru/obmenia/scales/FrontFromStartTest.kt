package ru.obmenia.scales

import android.app.Activity
import android.widget.ImageView
import java.io.DataInputStream
import java.io.File
import java.net.InetAddress
import java.net.Socket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.FrontHost.dialogTexts
import ru.obmenia.scales.FrontHost.findViewWithText
import ru.obmenia.scales.FrontHost.screen
import ru.obmenia.scales.FrontHost.tap
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.service.hardware.connection.eth.reader.ObmeniaPacketReader
import ru.obmenia.scales.ui.LaunchActivity
import ru.obmenia.scales.ui.SingleActivity
import ru.obmenia.stubs.binder.AppProcess
import ru.obmenia.stubs.binder.BinderBridge

/** The front's start with the service app's start answering through the bridge (a JVM of its own: once the service ends, the front's pollers keep calling it). */
@RunWith(RobolectricTestRunner::class)
class FrontFromStartTest {
    private fun startHome(): SingleActivity {
        FrontHost.install(service = BinderBridge.connect(FrontHost.SERVICE.className, IScalesAidlService::class.java)!!)
        val launch: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val shown = FrontHost.run(launch, 150_000) { it is SingleActivity }
        assertTrue("the launch screen reads ${FrontHost.texts(shown.window.decorView)}", shown is SingleActivity)
        return shown as SingleActivity
    }

    /** SET_DATA_ABOUT_PRODUCT over the service's MSP port (1111, its default) with the code's local manufacturer password: PLU, code, name. */
    private fun loadProduct(plu: Int, code: Int, name: String) {
        val body = byteArrayOf(0x50) + "!man".toByteArray() + byteArrayOf(plu.toByte(), (plu shr 8).toByte()) +
            byteArrayOf(code.toByte(), (code shr 8).toByte(), 0, 0) + name.toByteArray().copyOf(56) + byteArrayOf(100, 0, 0, 0, 5, 0) + ByteArray(12)
        // the MSP server comes up with the service's loader, after its binder is offered
        val socket = (1..120).firstNotNullOfOrNull { runCatching { Socket(InetAddress.getLoopbackAddress(), 1111) }.getOrElse { Thread.sleep(500); null } }!!
        val answer = socket.use { s ->
            s.soTimeout = 60_000
            s.getOutputStream().write(ObmeniaPacketReader().generatePacket(byteArrayOf(0x02, body.size.toByte()) + body))
            val input = DataInputStream(s.getInputStream())
            ByteArray(Integer.reverseBytes(input.readInt())).also { input.readFully(it) }
        }
        assertEquals("$name: ${answer.toList()}", 0, answer[3].toInt())
    }

    /** Waits on the front's screen until [shown], then checks it. */
    private fun SingleActivity.until(what: String, shown: () -> Boolean) {
        FrontHost.run(this, 60_000) { shown() }
        assertTrue("$what: ${screen()} ${dialogTexts()}", shown())
    }

    /** Taps the list's page control [id] once its image shows, then waits for the page that shows [shown] and not [gone]. */
    private fun SingleActivity.page(id: String, shown: String, gone: String) {
        until("$id's image") { (findProteusView(id) as? ImageView)?.drawable != null }
        tap(id)
        until("$id: $shown, not $gone") { shown in screen() && gone !in screen() }
    }

    /**
     * Opens the print dialog through [open] and checks it names [product]; its Cancel closes it, or, once the fake scales'
     * stable weight has printed the label (the dialog then asks to take the goods off), the goods leaving the scales do, and
     * the front goes back to its main screen, home. Then it goes home by the screen's HOME where that is still shown.
     */
    private fun SingleActivity.printDialogFor(product: String, open: () -> Unit) {
        open()
        until("print dialog for $product") { product in dialogTexts() }
        runCatching { printDialog!!.dialog!!.window!!.decorView.findViewWithText("Cancel") }.getOrNull()?.performClick()
        until("print dialog closed") { printDialog == null }
        findProteusView("HOME")?.performClick() // gone when the goods leaving closed the dialog to home (GO_MAIN)
        until("home") { "Weigh your goods" in screen() }
    }

    @Test
    fun startUpShowsHomeWhichLeadsToTheServiceAppsProductsByTheListThePluPadAndTheSearchEachToItsPrintDialog() {
        AppProcess.start(File("../002_ru"), "ru.obmenia.scales.service.StartService", FrontHost.SERVICE.className, 240).use {
            loadProduct(12, 1001, "Apples")
            loadProduct(21, 1002, "Pears")
            loadProduct(30, 1003, "Plums") // the lists show two a page: Plums on the second
            val home = startHome()
            assertTrue(FrontHost.queries.toString(), FrontHost.queries.isEmpty()) // the service app answered, not the test's host

            home.tap("PRODUCTS")
            home.until("product list") { home.screen().containsAll(listOf("Apples", "Pears")) }
            home.page("NEXT_PAGE", "Plums", "Apples")
            home.page("PREV_PAGE", "Apples", "Plums")
            home.printDialogFor("Pears") { home.window.decorView.findViewWithText("Pears").performClick() }

            home.tap("PLU")
            home.until("PLU pad") { home.findProteusView("ACCEPT") != null }
            home.printDialogFor("Apples") { listOf("DIGIT_1", "DIGIT_2", "ACCEPT").forEach { home.tap(it) } }

            home.tap("SEARCH")
            home.until("search") { "Apples" in home.screen() }
            home.page("NEXT_PAGE", "Plums", "Apples")
            home.page("PREV_PAGE", "Apples", "Plums")
            home.window.decorView.findViewWithText("r").performClick()
            home.until("search for r") { "Pears" in home.screen() && "Apples" !in home.screen() }
            home.printDialogFor("Pears") { home.window.decorView.findViewWithText("Pears").performClick() }
        }
    }
}
