package ru.obmenia.scales.service.main.packing

import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.obmenia.scales.common.message.MessageNoPaper
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.di.other.PackingModeModule
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.call
import ru.obmenia.scales.service.hardware.waitFor
import ru.obmenia.scales.service.hardware.printer.PrintingFixture
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.packing.model.WeighingModeProductData
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.repository.CategoryRepositoryImpl
import ru.obmenia.scales.service.repository.LotOfProductRepositoryImpl
import ru.obmenia.scales.service.repository.MarkingRepositoryImpl
import ru.obmenia.scales.service.repository.MessageRepositoryImpl
import ru.obmenia.scales.service.repository.PackerRepositoryImpl
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.repository.ProductRepositoryImpl
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource

/** The prediction service is off: no last prediction. */
object NoPrediction : IPredictionServiceHolder {
    override val service = null
    override suspend fun reinitService(settings: ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings?) {}
    override suspend fun destroy() {}
    override suspend fun predict(params: HashMap<ru.obmenia.scales.service.main.predict.PredictionParameter, Any>) = throw UnsupportedOperationException()
    override suspend fun confirm(product: ProductDto, params: HashMap<ru.obmenia.scales.service.main.predict.PredictionParameter, Any>) {}
    override suspend fun getLastPrediction() = null
    override suspend fun syncCodes() {}
    override fun launchSyncCodes() {}
}

/**
 * The weighing mode as PackingModeModule builds it, over the printing chain (CN_MEET_POS through the
 * spiprinter stand-in): a weighed product's label and cost, totals, the cart and running out of paper
 * (autoprint on the weighing cell's weight: PrintingFromStartTest).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeighingModeTest {
    private val fixture = PrintingFixture()
    private val db = fixture.db
    private val products = ProductRepositoryImpl(
        db.messageDao(), db.categoryDao(), db.labelTemplateDao(), db.markingDao(), fixture.settings,
        { LocalProductDataSource(db.productDao(), db.productTransactionDao(), ProductGsonSerializer()) },
        { error("not used") }, { error("not used") }
    )
    private val printer = fixture.holder()
    private val scales = ScalesHolderImpl(fixture.context, fixture.scope, fixture.settings, fixture.settings)
    private val messages = ScaleMessagesHolder(Gson())

    private val mode: IWeighingMode = PackingModeModule().run {
        providePackingMode(
            fixture.settings, fixture.settings, CategoryRepositoryImpl(db.categoryDao()), MessageRepositoryImpl(db.messageDao()),
            products, printer, scales, PackerRepositoryImpl(db.packerDao()), messages, MarkingRepositoryImpl(db.markingDao()),
            fixture.context, NoPrediction, fixture.logs, provideCart(fixture.settings, fixture.barcodes, fixture.context),
            fixture.scope, LotOfProductRepositoryImpl(db.lotOfProductDao(), products), fixture.statistics
        )
    }

    init {
        runBlocking {
            products.save(ProductDto(code = 33, pluNumber = 5, name = "Apples", price = 100.4, labelTemplate = 11))
            // the first label loads fonts and graphics (over a second under load): not within the mode's 4 s print cap
            printer.getBitmap(fixture.apples(1.0))
        }
    }

    @After
    fun tearDown() = fixture.close()

    private fun <T> call(block: suspend () -> T): T = fixture.scope.call(block)

    private fun lastPrinted() = printer.lastPrintableDataFlow.value

    @Test
    fun totalLabelSumsThePrintedLabelsAndClearsThem() {
        assertTrue(call { mode.setProduct(33, "code", false) })
        // the front shows the current product with the weight and its cost, then it is printed with its price and the weight in its barcode
        for ((weight, cost) in listOf(1.25 to "125.50", 0.5 to "50.20")) {
            assertEquals(cost, call { mode.getCurrentProduct(weight, 0.0) }!!.purchase.cost)
            assertTrue(call { mode.printLabelWithTimeout(weight, 0.0, 3000) })
            waitFor { (lastPrinted() as? PrintableData.PrintableProduct)?.scaleWeight == weight }
            val label = lastPrinted() as PrintableData.PrintableProduct
            assertEquals(100.4, label.product.price, 0.0)
            assertTrue(runBlocking { fixture.barcodes.getBarcodeDataAtStructureNumber(1, label) }.barcode.contains("%05d".format((weight * 1000).toInt())))
        }

        assertTrue(call { mode.printTotalLabelWithTimeout(3000) })
        waitFor { lastPrinted() is PrintableData.PrintableTotalData }
        val total = (lastPrinted() as PrintableData.PrintableTotalData).totalWeighingData
        assertEquals(1.75, total.totalWeight, 0.0)
        assertEquals(2, total.packagesCount)
        // the totals start again: a second total label has nothing to print
        assertFalse(call { mode.printTotalLabelWithTimeout(3000) })
    }

    @Test
    fun cartCollectsTheLabelsAndIsPrintedAsOneLabel() {
        assertTrue(call { mode.setProduct(33, "code", false) })
        assertFalse(call { mode.printCart(3000) }) // the cart is off
        call { mode.useCart(true) }
        assertFalse(call { mode.printCart(3000) }) // and empty
        call { mode.printLabelWithTimeout(1.25, 0.0, 3000) }
        call { mode.printLabelWithTimeout(0.5, 0.0, 3000) }
        assertEquals(2, call { mode.getCartItemCount() })

        assertTrue(call { mode.printCart(3000) })
        assertEquals(3, fixture.labels().size)
        assertTrue(call { fixture.logs.getAll() }.last().info.contains("Items count = 2"))
        assertEquals(0, call { mode.getCartItemCount() })
    }

    @Test
    fun noPaperIsShownAndLoggedAndNothingIsPrinted() {
        assertFalse(call { mode.printLabelWithTimeout(1.25, 0.0, 3000) }) // no product selected
        assertTrue(call { mode.setProduct(33, "code", false) })
        System.setProperty("spiprinter.nopaper", "true")
        assertFalse(call { mode.printLabelWithTimeout(1.25, 0.0, 3000) })
        assertTrue(messages.getNextMessage() is MessageNoPaper)
        assertEquals(LogScalesType.END_OF_PAPER, call { fixture.logs.getAll() }.last().type)
        assertTrue(fixture.labels().isEmpty())
    }

    @Test
    fun aSellByDateHoursAfterManufactureIsKeptInHoursForAWeeksProduct() {
        val data = WeighingModeProductData(shelfLifeType = ShelfLifeType.WEEKS.code)
        data.recalculateShelfLife(java.util.Date(0), java.util.Date(5 * 3_600_000L))
        assertEquals(ShelfLifeType.HOURS.code to 5, data.shelfLifeType to data.shelfLife)
    }
}
