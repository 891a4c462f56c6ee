package ru.obmenia.scales.service.protocols

import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvQLoadDIGIProductsFile
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolType
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.UdpServerConnectionController

/** Product files uploaded over MSP and imported into the scales database through FileImporterManager. */
@RunWith(RobolectricTestRunner::class)
class MspProductImportTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val settings = MemorySettings().apply {
        values[SettingType.MSP_PASSWORDS] = """{"Admin":"1234"}"""
        values[SettingType.TYPE_OF_INTERACTION_WITH_DATA] = "DEFAULT" // the products' SQL made in Kotlin, not by the native library
    }
    private val graph = ProtocolGraph(context, scope, settings)
    private val port = scope.serve(
        UdpServerConnectionController(0),
        graph.msp(HandlerCommandUploadCsvQLoadDIGIProductsFile::class.java),
        ProtocolType.Obmenia,
    )
    private val pass = bytes('1'.code, '2'.code, '3'.code, '4'.code)

    @After
    fun tearDown() = scope.cancel()

    /** Sends [content] to level-1 [command]: its MD5 (type 2), then one last part (type 3, flag 1, offset 0, size). */
    private fun upload(command: Int, content: ByteArray, md5: ByteArray = MessageDigest.getInstance("MD5").digest(content)): ByteArray {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000)
        fun send(vararg body: Byte) = udp(port, byteArrayOf(0x02, (body.size + 2).toByte(), 0xFF.toByte(), command.toByte()) + body)
        assertArrayEquals(bytes(0x02, 3, 0xFF, command, 0), send(*pass, 2, *md5))
        return send(*pass, 3, 1, 0, 0, 0, 0, content.size.toByte(), (content.size shr 8).toByte(), *content)
    }

    private fun products(count: Int): List<Pair<String, Double>> {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            val products = runBlocking { graph.db.productDao().getAll() }.map { it.name to it.price }
            if (products.size == count || System.currentTimeMillis() > end) return products
            Thread.sleep(50)
        }
    }

    @Test
    fun digiQLoadCsvIsImported() {
        // A;PLU;barcode (7 digits);price;type;price type;shelf life;name
        val csv = "A;1;2000001;120,50;0;0;5;Apples\r\nA;2;2000002;80;0;0;3;Pears\r\n".toByteArray()
        assertArrayEquals(bytes(0x02, 3, 0xFF, 0x26, 0), upload(0x26, csv))
        assertEquals(listOf("Apples" to 120.5, "Pears" to 80.0), products(2).sortedBy { it.first })
    }

    @Test
    fun fileWithAWrongHashIsRefused() {
        val answer = upload(0x26, "A;1;2000001;120;0;0;5;Apples\r\n".toByteArray(), ByteArray(16))
        assertEquals(0x7C.toByte(), answer[4]) // ERROR_INVALID_PARAM
        assertEquals(emptyList<Pair<String, Double>>(), runBlocking { graph.db.productDao().getAll() })
    }
}
