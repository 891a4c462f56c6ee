package ru.obmenia.scales.service.protocols

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.StartService
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvQLoadDIGIProductsFile
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui.ProductsJsonUploaderProgressBarViewModel
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolType
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.UdpServerConnectionController

/** A product file uploaded over MSP whose hash differs from its content is refused, and nothing is imported (the import itself is tested from the start). */
@RunWith(RobolectricTestRunner::class)
class MspProductImportTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val settings = MemorySettings().apply {
        values[SettingType.MSP_PASSWORDS] = """{"Admin":"1234"}"""
        values[SettingType.TYPE_OF_INTERACTION_WITH_DATA] = "DEFAULT" // the products' SQL made in Kotlin, not by the native library
    }
    private val graph = ProtocolGraph(context, scope, settings)
    private val server = UdpServerConnectionController(0)
    private val port = scope.serve(
        server,
        graph.msp(HandlerCommandUploadCsvQLoadDIGIProductsFile::class.java),
        ProtocolType.Obmenia,
    )
    private val pass = bytes('1'.code, '2'.code, '3'.code, '4'.code)

    /** The server and the detached import end first, then the products' broadcast they set is dropped: 7 s on, it would land in a later test's app. */
    @After
    fun tearDown() = runBlocking {
        scope.cancel()
        server.stop()
        scope.coroutineContext.job.join()
        graph.get(ProductUpdateDateTimeManager::class.java).stopProductsUpdateBroadcastTimer()
    }

    /** Sends [content] to level-1 [command]: its MD5 (type 2), then one last part (type 3, flag 1, offset 0, size). */
    private fun upload(command: Int, content: ByteArray, md5: ByteArray = MessageDigest.getInstance("MD5").digest(content)): ByteArray {
        StartService.freeSpace()
        fun send(vararg body: Byte) = udp(port, byteArrayOf(0x02, (body.size + 2).toByte(), 0xFF.toByte(), command.toByte()) + body)
        assertArrayEquals(bytes(0x02, 3, 0xFF, command, 0), send(*pass, 2, *md5))
        return send(*pass, 3, 1, 0, 0, 0, 0, content.size.toByte(), (content.size shr 8).toByte(), *content)
    }

    @Test
    fun fileWithAWrongHashIsRefused() {
        val answer = upload(0x26, "A;1;2000001;120;0;0;5;Apples\r\n".toByteArray(), ByteArray(16))
        assertEquals(0x7C.toByte(), answer[4]) // ERROR_INVALID_PARAM
        assertEquals(emptyList<Pair<String, Double>>(), runBlocking { graph.db.productDao().getAll() })
    }

    @Test
    fun partSentAgainIsWrittenOnce() {
        val content = "A;1;2000001;120;0;0;5;Apples\r\n".toByteArray()
        StartService.freeSpace()
        fun send(vararg body: Byte) = udp(port, byteArrayOf(0x02, (body.size + 2).toByte(), 0xFF.toByte(), 0x26) + body)
        assertArrayEquals(bytes(0x02, 3, 0xFF, 0x26, 0), send(*pass, 2, *MessageDigest.getInstance("MD5").digest(content)))
        // the first part (offset 0, 10 bytes) sent twice, as a retry sends it, then the last part at offset 10
        repeat(2) { assertEquals(0.toByte(), send(*pass, 3, 0, 0, 0, 0, 0, 10, 0, *content.copyOf(10))[4]) }
        val rest = content.copyOfRange(10, content.size)
        assertEquals(0.toByte(), send(*pass, 3, 1, 10, 0, 0, 0, rest.size.toByte(), 0, *rest)[4]) // NO_ERRORS: the hash matches
    }

    @Test
    fun productsJsonThatCannotBeRestoredEndsInAnError() = runBlocking {
        val model = graph.get(ProductsJsonUploaderProgressBarViewModel::class.java)
        val bundle = Bundle().apply { putString("productsFilePath", "/nonexistent/products.json"); putString("commandName", "upload") }
        val last = model.dataProgressDataFlow(bundle).toList().last()
        assertEquals(R.string.error_addin_products to false, last.stringInfoRes to last.commandProgress?.commandSuccess)
        assertNull(graph.get(ProductUpdateDateTimeManager::class.java).getProductsUpdateDateTime())
    }
}
