package ru.obmenia.scales.service.hardware.printer

import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.reflect.full.callSuspend
import kotlin.reflect.full.declaredFunctions
import kotlin.reflect.jvm.isAccessible
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.dto.LabelItemSpecialTextDto
import ru.obmenia.scales.service.hardware.printer.base.HardwarePrinter
import ru.obmenia.scales.service.hardware.printer.impl.PrinterHolderImpl
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemTextDrawer
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.exceptions.NoPaperException

/**
 * The printer holder with the printer its settings choose (CN_MEET_POS through the spiprinter
 * stand-in) prints labels that LabelGenerator makes from a stored template and a product.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrinterHolderTest {
    private val fixture = PrintingFixture()

    @After
    fun tearDown() = fixture.close()

    private fun print(holder: PrinterHolderImpl, data: PrintableData): Boolean? = runBlocking {
        var result: Boolean? = null
        holder.printLabel(data) { result = it }
        result
    }

    @Test
    fun barcodeIsBuiltFromTheBarcodeStructureSetting() = runBlocking {
        fixture.settings.stored[SettingType.PREFIX_BARCODE_FOR_WEIGHT_PRODUCT] = "22"
        val barcode = fixture.barcodes.getBarcodeDataAtStructureNumber(1, fixture.apples(1.25))
        assertEquals(SupportedBarcodeType.EAN_13, barcode.barcodeType)
        assertTrue(barcode.barcode, barcode.barcode.startsWith("2200033" + "01250"))
        assertEquals(13, barcode.barcode.length)
    }

    /** The texts that the label's special text items print (the drawer's own choice of text for each type). */
    @Test
    fun aWeighedProductsLabelReadsItsWeightPriceAndCostEachBeforeItsUnit() = runBlocking {
        val text = LabelItemTextDrawer::class.declaredFunctions.first { it.name == "getSpecialText" }.apply { isAccessible = true }
        val drawer = fixture.textDrawer()
        val apples = fixture.apples(1.5)
        val read: suspend (TextType) -> Any? = { text.callSuspend(drawer, LabelItemSpecialTextDto(textType = it), apples, false) }
        assertEquals("1.500 kg", read(TextType.WEIGHT))
        assertEquals("120.50 ₽", read(TextType.PRICE_PRODUCT))
        assertEquals("180.75 ₽", read(TextType.COST))
    }

    @Test
    fun theProductCodeElementPrintsTheProductsCodeNotItsPlu() = runBlocking {
        val text = LabelItemTextDrawer::class.declaredFunctions.first { it.name == "getSpecialText" }.apply { isAccessible = true }
        val apples = fixture.apples(1.5).let { it.copy(productData = it.productData.copy(pluNumber = 7)) }
        assertEquals("33", text.callSuspend(fixture.textDrawer(), LabelItemSpecialTextDto(textType = TextType.CODE_PRODUCT), apples, false))
    }

    @Test
    fun theManufacturingTimeElementPrintsTheTimeInTheTimeFormat() = runBlocking {
        val text = LabelItemTextDrawer::class.declaredFunctions.first { it.name == "getSpecialText" }.apply { isAccessible = true }
        val made = GregorianCalendar(2024, Calendar.MARCH, 4, 14, 30, 5).time
        val apples = fixture.apples(1.5).let { it.copy(productData = it.productData.copy(manufactureDate = made)) }
        assertEquals("14:30:05", text.callSuspend(fixture.textDrawer(), LabelItemSpecialTextDto(textType = TextType.TIME_MANUFACTURING), apples, false))
    }

    @Test
    fun zeroWeightIsNotPrintedAndNoPaperIsReportedAndLogged() {
        val holder = fixture.holder()
        assertEquals(false, print(holder, fixture.apples(0.0)))

        System.setProperty("spiprinter.nopaper", "true")
        try {
            print(holder, fixture.apples(1.25))
            fail("no paper must be reported")
        } catch (e: NoPaperException) {
        }
        assertTrue(fixture.labels().isEmpty())
        assertEquals(LogScalesType.END_OF_PAPER, runBlocking { fixture.logs.getAll() }.last().type)

        fixture.settings.stored[SettingType.PRINTER_ON] = "false"
        assertFalse(fixture.holder().isReady)
    }

    @Test
    fun aPrinterOpenedWithoutPaperReportsNoPaper() {
        System.setProperty("spiprinter.nopaper", "true")
        try {
            assertEquals(HardwarePrinter.PrintResult.ERROR_NO_PAPER, fixture.holder().lastPrintingState.value?.result)
        } finally {
            System.clearProperty("spiprinter.nopaper")
        }
    }
}
