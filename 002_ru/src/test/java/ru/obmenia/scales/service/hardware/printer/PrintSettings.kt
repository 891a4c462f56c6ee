package ru.obmenia.scales.service.hardware.printer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.lineSpacing.LabelTextTag
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleSettings
import ru.obmenia.scales.service.main.settings.SystemDateSetting
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder
import ru.obmenia.scales.service.main.settings.hardware.hidMode.HardwareSettingsHidModeHolder
import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder
import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.FakeEscaleSettings
import ru.obmenia.scales.service.ui.settings.main.label.statistic.LabelPrintingStatisticSettings

/**
 * The stored settings that printing reads (SettingsManagerImpl's part for them): each value is the
 * stored string of its SettingType, or the type's default, read the way SettingsManagerImpl reads it.
 */
class PrintSettings(var printer: HardwareSettingsPrinterHolder) :
    ISettingsManager, IPrinterSettingsManager, IBarcodeSettingsManager, ILabelTextSettingsManager,
    ILabelPrintingStatisticSettingsManager, ILightsSettingsManager, IHidModeSetingsManager, ICustomerDisplaySettingsManager,
    IScalesSettingsManager {
    /** The service's Gson reads barcode types by their codes. */
    val gson: Gson = GsonBuilder().registerTypeAdapter(SupportedBarcodeType::class.java, ProductsData.supportedBarcodeFormatDeserializer).create()
    val stored = mutableMapOf<SettingType, String>()

    override suspend fun get(settingType: SettingType) = stored[settingType] ?: settingType.default
    override suspend fun set(settingType: SettingType, value: String) { stored[settingType] = value }
    override fun getWithRunBlocking(settingName: String) = runBlocking { get(SettingType.valueOf(settingName)) }
    override suspend fun getSystemDateSettings(): SystemDateSetting = throw UnsupportedOperationException()
    override suspend fun setSystemDateSettings(settings: SystemDateSetting) {}

    override suspend fun getPrinterIsOn() = get(SettingType.PRINTER_ON).toBoolean()
    override suspend fun getPrinterSettings() = printer
    override suspend fun setPrinterIsOn(on: Boolean) = set(SettingType.PRINTER_ON, on.toString())
    override suspend fun setPrinterSetting(settings: HardwareSettingsPrinterHolder) { printer = settings }

    override suspend fun getBarcodeStructure() = BarcodeStructure.parseBarcodeStructuresList(gson, get(SettingType.BARCODE_STRUCTURE))
    override suspend fun getPrefixBarcodeResultLabel() = get(SettingType.PREFIX_BARCODE_FOR_RESULT_LABEL)
    override suspend fun getPrefixBarcodeGS1() = get(SettingType.PREFIX_BARCODE_GS1)
    override suspend fun getUsingGTINFromMarkingCode() = get(SettingType.USE_GTIN_FROM_MARKING_CODE).toBoolean()
    override suspend fun getProductNotInTopBarcodeValue() = get(SettingType.PRODUCT_NOT_IN_TOP_BARCODE_VALUE)
    override suspend fun getProductInTopBarcodeValue() = get(SettingType.PRODUCT_IN_TOP_BARCODE_VALUE)
    override suspend fun getProductInTopConsiderOtherSources() = get(SettingType.CONSIDER_PRODUCT_SELECTION_SOURCE_RECOGNITION_FLAG).toBoolean()
    override suspend fun getRecognitionNotUsedBarcodeValue() = get(SettingType.RECOGNITION_NOT_USED_BARCODE_VALUE)
    override suspend fun getRecognitionErrorBarcodeValue() = get(SettingType.RECOGNITION_ERROR_BARCODE_VALUE)
    override suspend fun getTopNValue() = get(SettingType.IN_TOP_N_VALUE).toInt()
    override suspend fun getPrefixBarcodeWeightProduct() = get(SettingType.PREFIX_BARCODE_FOR_WEIGHT_PRODUCT)
    override suspend fun getPrefixBarcodePieceProduct() = get(SettingType.PREFIX_BARCODE_FOR_PIECE_PRODUCT)
    override suspend fun getPrefixBarcodeType() = PrefixBarcodeType.getByCode(get(SettingType.PREFIX_BARCODE_TYPE).toInt())
    override suspend fun setBarcodeStructure(barcodeStructure: List<BarcodeStructure>) = set(SettingType.BARCODE_STRUCTURE, gson.toJson(barcodeStructure))
    override suspend fun setPrefixBarcodeResultLabel(prefix: String) = set(SettingType.PREFIX_BARCODE_FOR_RESULT_LABEL, prefix)
    override suspend fun setPrefixBarcodeGS1(prefix: String) = set(SettingType.PREFIX_BARCODE_GS1, prefix)
    override suspend fun setProductNotInTopBarcodeValue(value: String) = set(SettingType.PRODUCT_NOT_IN_TOP_BARCODE_VALUE, value)
    override suspend fun setProductInTopBarcodeValue(value: String) = set(SettingType.PRODUCT_IN_TOP_BARCODE_VALUE, value)
    override suspend fun setProductInTopConsiderOtherSources(value: Boolean) = set(SettingType.CONSIDER_PRODUCT_SELECTION_SOURCE_RECOGNITION_FLAG, value.toString())
    override suspend fun setRecognitionNotUsedBarcodeValue(value: String) = set(SettingType.RECOGNITION_NOT_USED_BARCODE_VALUE, value)
    override suspend fun setRecognitionErrorBarcodeValue(value: String) = set(SettingType.RECOGNITION_ERROR_BARCODE_VALUE, value)
    override suspend fun setTopNValue(value: Int) = set(SettingType.IN_TOP_N_VALUE, value.toString())
    override suspend fun setPrefixBarcodeWeightProduct(prefix: String) = set(SettingType.PREFIX_BARCODE_FOR_WEIGHT_PRODUCT, prefix)
    override suspend fun setPrefixBarcodePieceProduct(prefix: String) = set(SettingType.PREFIX_BARCODE_FOR_PIECE_PRODUCT, prefix)
    override suspend fun setPrefixBarcodeType(prefixBarcodeType: PrefixBarcodeType) = set(SettingType.PREFIX_BARCODE_TYPE, prefixBarcodeType.code.toString())

    override suspend fun getLabelTextTags() = gson.fromJson(get(SettingType.LABEL_TEXT_TAGS), Array<LabelTextTag>::class.java).toList()
    override suspend fun getLabelTextLocaleSettings(): LabelTextLocaleSettings = gson.fromJson(get(SettingType.LABEL_TEXT_LOCALE_TYPE), LabelTextLocaleSettings::class.java)
    override suspend fun getLabelTextLineSpacingMultiplier() = get(SettingType.LABEL_TEXT_LINE_SPACING_MULTIPLIER).toDouble()
    override suspend fun setLabelTextTags(labelTextTags: List<LabelTextTag>) {}
    override suspend fun setLabelTextLocaleSettings(labelTextLocaleSettings: LabelTextLocaleSettings) {}
    override suspend fun setLabelTextLineSpacingMultiplier(defaultLineSpacingMultiplier: Double) {}

    override suspend fun getLabelPrintingStatisticConfig(): LabelPrintingStatisticSettings =
        gson.fromJson(get(SettingType.LABEL_PRINTING_STATISTICS_SETTINGS), LabelPrintingStatisticSettings::class.java)
    override suspend fun setLabelPrintingStatisticConfig(settings: LabelPrintingStatisticSettings) {}

    override suspend fun getLightsIsOn() = false
    override suspend fun getLightsSettings(): HardwareSettingsLightsHolder = throw UnsupportedOperationException()
    override suspend fun setLightsIsOn(isOn: Boolean) {}
    override suspend fun setLightsSetting(settings: HardwareSettingsLightsHolder) {}
    override suspend fun getHidModeIsOn() = false
    override suspend fun getHidModeSettings(): HardwareSettingsHidModeHolder = throw UnsupportedOperationException()
    override suspend fun setHidModeIsOn(isOn: Boolean) {}
    override suspend fun setHidModeSetting(settings: HardwareSettingsHidModeHolder) {}
    override suspend fun getCustomerDisplayIsOn() = false
    override suspend fun getCustomerDisplaySettings(): HardwareSettingsCustomerDisplayHolder = throw UnsupportedOperationException()
    override suspend fun setCustomerDisplayIsOn(isOn: Boolean) {}
    override suspend fun setCustomerDisplaySetting(settings: HardwareSettingsCustomerDisplayHolder) {}

    var scales = HardwareSettingsScalesHolder(RsSettingsConnection("/dev/ttyS5", 9600), FakeEscaleSettings.getDefault())
    var tare = 0.0
    override suspend fun getScalesSettings() = scales
    override suspend fun getScalesIsOn() = true
    override suspend fun setScalesSetting(settings: HardwareSettingsScalesHolder) { scales = settings }
    override suspend fun setScalesIsOn(on: Boolean) {}
    override suspend fun getTare() = tare
    override suspend fun setTare(tare: Double) { this.tare = tare }
}
