package ru.obmenia.scales.service.protocols

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandDeleteProduct
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductShortGet
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductShortSet
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolType
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.UdpServerConnectionController

/** Products over MSP, stored in the scales database. */
@RunWith(RobolectricTestRunner::class)
class MspCatalogCommandsTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val settings = MemorySettings().apply { values[SettingType.MSP_PASSWORDS] = """{"Admin":"1234"}""" }
    private val graph = ProtocolGraph(context, scope, settings)
    private val port = scope.serve(
        UdpServerConnectionController(0),
        graph.msp(
            HandlerCommandProductShortSet::class.java, HandlerCommandProductShortGet::class.java, HandlerCommandDeleteProduct::class.java,
        ),
        ProtocolType.Obmenia,
    )
    private val pass = intArrayOf('1'.code, '2'.code, '3'.code, '4'.code)

    private fun send(vararg body: Int) = udp(port, byteArrayOf(0x02, body.size.toByte()) + bytes(*body))

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun productSetGetAndDeleteByPlu() {
        val name = "Apples".map { it.code }.toIntArray() + IntArray(50)
        // PLU 7, code 1234, name (56 bytes), price 150, shelf life 5 days, tare, group, message, Rostest code
        assertArrayEquals(bytes(0x02, 2, 0x50, 0), send(0x50, *pass, 7, 0, 0xD2, 0x04, 0, 0, *name, 150, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))
        val product = graph.db.productDao().let { dao -> kotlinx.coroutines.runBlocking { dao.getByCode(1234) } }!!
        assertEquals("Apples" to 7, product.name to product.pluNumber)

        // code, then the name's two 20-byte lines
        assertArrayEquals(bytes(0, 0xD2, 0x04, 0, 0, *"Apples".map { it.code }.toIntArray()), send(0x51, *pass, 7, 0).copyOfRange(3, 14))
        assertArrayEquals(bytes(0x02, 3, 0xFF, 0x0F, 0), send(0xFF, 0x0F, *pass, 1, 7, 0))
        assertArrayEquals(bytes(0x02, 2, 0x51, 0x8C), send(0x51, *pass, 7, 0))
    }
}
