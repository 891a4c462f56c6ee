package ru.obmenia.scales.service.hardware.printer

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import java.io.File
import java.nio.file.Files
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.di.labels.LabelStatisticModule
import ru.obmenia.scales.service.dto.LabelItemBarcodeDto
import ru.obmenia.scales.service.dto.LabelItemGraphicDto
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.hardware.customerDisplay.impl.CustomerDisplayHolderImpl
import ru.obmenia.scales.service.hardware.printer.impl.LabelGenerator
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl
import ru.obmenia.scales.service.hardware.printer.impl.LabelTemplateBitmapHolder
import ru.obmenia.scales.service.hardware.printer.impl.PrinterHolderImpl
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.LabelItemDrawersHolder
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelItemDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemBarcodeDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemGraphicDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemTextDrawer
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleData
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleSettings
import ru.obmenia.scales.service.hardware.printer.model.PrintableProductData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.LocaleContextHolder
import ru.obmenia.scales.service.main.label.LabelPrintingStatisticSaver
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.SpiSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.labelTemplateRepository
import ru.obmenia.scales.service.repository.GlobalTextRepositoryImpl
import ru.obmenia.scales.service.repository.LogScalesRepositoryImpl
import ru.obmenia.scales.service.repository.MessageRepositoryImpl
import ru.obmenia.scales.service.repository.ProductMessageRepositoryImpl
import ru.obmenia.scales.service.repository.base.FontFilesRepository
import ru.obmenia.scales.service.sdk.printer.PrinterDensity
import ru.obmenia.scales.service.sdk.printer.PrinterMode
import ru.obmenia.scales.service.sdk.printer.PrinterPaperPeel
import ru.obmenia.scales.service.sdk.printer.PrinterSpeed

/**
 * The printing chain as the service joins it (LabelGenerator with its drawers and the stored templates,
 * the printer holder with the printer its settings choose, the statistics saver), over an in-memory
 * database; labels printed on CN_MEET_POS land as image files in [out].
 */
class PrintingFixture {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val db = Room.inMemoryDatabaseBuilder(context, ScalesDatabase::class.java).allowMainThreadQueries().build()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val out: File = Files.createTempDirectory("labels").toFile()
    val settings = PrintSettings(
        HardwareSettingsPrinterHolder(
            SpiSettingsConnection("/dev/spidev2.0"),
            MelreLixPrinterSettings(PrinterMode.values().first(), PrinterDensity.values().first(), PrinterPaperPeel.PAPER_PEEL_0, PrinterSpeed.SPEED_60, "P58")
        )
    )
    val logs = LogScalesRepositoryImpl(db.logScalesDao())
    val barcodes = BarcodeDataCreator(settings, settings, settings.gson)

    fun close() {
        scope.cancel()
        db.close()
        System.clearProperty("spiprinter.nopaper")
        out.deleteRecursively()
    }

    val fonts = FontFilesRepository(context, settings, db.fontDao(), db.fontStyleDao())
    private val bitmaps = LabelTemplateBitmapHolder()
    val templates = labelTemplateRepository(db, bitmaps)
    val statistics = LabelStatisticModule().let { it.provideLabelPrintingStatisticRepository(it.provideLabelPrintingDataBase(context), context) }

    init {
        System.setProperty("spiprinter.dir", out.path)
        runBlocking {
            // 11: the product label (a rule and the product barcode); 12: a frame for totals and carts (1..10 are built in)
            templates.save(
                LabelTemplateDto(
                    11, "product", 40, 58, items = listOf(
                        LabelItemGraphicDto(x = 2, y = 2, xEnd = 54, yEnd = 4),
                        LabelItemBarcodeDto(x = 2, y = 14, height = 20, width = 45, number = 1),
                    )
                )
            )
            templates.save(LabelTemplateDto(12, "total", 20, 58, items = listOf(LabelItemGraphicDto(x = 2, y = 2, xEnd = 50, yEnd = 15))))
        }
        for (total in listOf(SettingType.TOTAL_LABEL_TEMPLATE_ID, SettingType.CART_LABEL_TEMPLATE_ID, SettingType.CART_TOTAL_LABEL_TEMPLATE_ID)) {
            settings.stored[total] = "12"
        }
    }

    fun textDrawer() = LabelItemTextDrawer(
        GlobalTextRepositoryImpl(db.globalTextDao()), context, settings, settings, MessageRepositoryImpl(db.messageDao()),
        ProductMessageRepositoryImpl(db.productMessageDao()), fonts, LocaleContextHolder(context)
    )

    fun holder(): PrinterHolderImpl {
        val drawers = mapOf<Class<out ILabelItemDrawer>, Provider<ILabelItemDrawer>>(
            LabelItemBarcodeDrawer::class.java to Provider { LabelItemBarcodeDrawer(barcodes, fonts) },
            LabelItemGraphicDrawer::class.java to Provider { LabelItemGraphicDrawer(fonts) },
            LabelItemTextDrawer::class.java to Provider { textDrawer() },
        )
        val generator = LabelGenerator(settings, context, templates, LabelItemDrawersHolder(drawers), bitmaps, barcodes)
        return PrinterHolderImpl(
            context, settings, settings, settings, settings, null, null, ScaleMessagesHolder(Gson()), generator, barcodes,
            CustomerDisplayHolderImpl(context, settings, settings, ScalesHolderImpl(context, scope, settings, settings)), settings,
            logs, scope, LabelPrintingStatisticSaver(statistics, settings, Gson()), settings
        )
    }

    /** The printed label images, oldest first. */
    fun labels() = out.listFiles()!!.sortedBy { it.name }

    fun apples(weight: Double) = PrintableData.PrintableProduct(
        scaleWeight = weight, currencySign = Currency.RUB,
        productData = PrintableProductData(id = 1, code = 33, name = "Apples", labelTemplate = 11, price = 120.5, productType = ProductType.WEIGHT),
        productPredictionData = null, number = 1, locale = LabelTextLocaleData(null, LabelTextLocaleSettings())
    )
}
