package ru.obmenia.scales.service.protocols

import android.os.Looper
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.printer.PrintingFixture
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl
import ru.obmenia.scales.service.main.packing.WeighingMode
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandPrintProductLabel
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolType
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.UdpServerConnectionController
import ru.obmenia.scales.service.repository.base.IProductRepository
import standin.Pos2CellStandIn

/** PRINT_PRODUCT_LABEL over MSP refused on closed scales, an unknown product and zero weight (the print itself is tested from the start, MspFromStartTest). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MspPrintProductLabelTest {
    private val fixture = PrintingFixture()
    private val cell = Pos2CellStandIn().apply { setLoad(1250, true) }
    private val settings = fixture.settings.apply {
        stored[SettingType.MSP_PASSWORDS] = """{"Admin":"1234"}"""
        stored[SettingType.PRINTER_ON] = "true"
        scales = HardwareSettingsScalesHolder(EthSettingsConnection("127.0.0.1", cell.port, NetworkProtocolType.TCP, true), Pos2MScalesSettings(15.0, 0.0, 7, 0.0, 2, false))
    }
    private val scales = ScalesHolderImpl(fixture.context, fixture.scope, settings, settings)
    private val graph = ProtocolGraph(fixture.context, fixture.scope, settings, scales, fixture.holder(), fixture.statistics)
    private val port: Int

    init {
        graph.get(WeighingMode::class.java)
        runBlocking { graph.get(IProductRepository::class.java).save(ProductDto(code = 33, pluNumber = 7, name = "Apples", price = 120.5, labelTemplate = 11)) }
        port = fixture.scope.serve(UdpServerConnectionController(0), graph.msp(HandlerCommandPrintProductLabel::class.java), ProtocolType.Obmenia)
    }

    @After
    fun tearDown() {
        fixture.close()
        cell.close()
    }

    /** FF 42, password, id type (1: PLU), id (4 bytes LE); the answer's result byte. */
    private fun print(plu: Int) = udp(port, bytes(0x02, 12, 0xFF, 0x42, '1'.code, '2'.code, '3'.code, '4'.code, 1, plu, 0, 0, 0))[4]

    /** Turns the main looper until the scales read [weight] kg. */
    private fun awaitWeight(weight: Double) {
        val end = System.currentTimeMillis() + 10_000
        while (runBlocking { scales.getWeightAndTare() }?.weight != weight && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private fun openScales() {
        val opened = fixture.scope.async { scales.open(settings.scales) }
        while (!opened.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(opened.getCompleted())
        awaitWeight(1.25)
    }

    @Test
    fun closedScalesUnknownProductAndZeroWeightAreRefused() {
        assertEquals(0xBC.toByte(), print(7)) // DEVICE_NOT_INITIALIZED: the scales are not open
        openScales()
        assertEquals(0x7C.toByte(), print(8)) // ERROR_INVALID_PARAM: no such PLU
        cell.setLoad(0, true)
        awaitWeight(0.0)
        assertEquals(0xCE.toByte(), print(7)) // CANNOT_PRINT_AT_ZERO_WEIGHT
        assertTrue(fixture.labels().isEmpty())
    }
}
