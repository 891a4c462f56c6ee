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
import ru.obmenia.scales.service.di.MspCommandHandlersModule
import ru.obmenia.scales.service.hardware.connection.eth.reader.ObmeniaPacketReader
import ru.obmenia.scales.service.main.packing.NoPrediction
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.ui.settings.unused
import ru.obmenia.scales.service.protocols.msp.base.ObmeniaScalesProtocolHandlerCommand
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolType
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.TcpServerConnectionController

/** The MSP server over every handler that MspCommandHandlersModule binds, as the service's graph builds its map. */
@RunWith(RobolectricTestRunner::class)
class MspCommandHandlersModuleTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val settings = MemorySettings().apply { values[SettingType.MSP_PASSWORDS] = """{"Admin":"1234"}""" }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun everyBoundCommandHasItsOwnHandlerAndFactoryResetNeedsTheRecognitionService() {
        @Suppress("UNCHECKED_CAST")
        val bound = MspCommandHandlersModule::class.java.declaredMethods.map { it.parameterTypes[0] as Class<out ObmeniaScalesProtocolHandlerCommand> }
        // predictions off: the prediction holder that the RalbeVio backup handlers take builds no service
        val predictionOff = object : IPredictionSettingsManager by unused() { override suspend fun getPredictionIsOn() = false }
        val graph = ProtocolGraph(context, scope, settings, NoPrediction, predictionOff)
        // no two handlers answer the same command (the map keeps one handler per level and data byte)
        assertEquals(bound.size, bound.map { graph.get(it).commandCode }.toSet().size)

        val port = scope.serve(TcpServerConnectionController(0, ObmeniaPacketReader()), graph.msp(*bound.toTypedArray()), ProtocolType.Obmenia)
        // RETAIL_BOT_FACTORY_RESET [0xFF, 0x43] with the password: no recognition service, RECOGNITION_SERVICE_IS_OFF
        assertArrayEquals(bytes(0x02, 3, 0xFF, 0x43, 0xC0), tcp(port, bytes(0x02, 6, 0xFF, 0x43, '1'.code, '2'.code, '3'.code, '4'.code)))
    }
}
