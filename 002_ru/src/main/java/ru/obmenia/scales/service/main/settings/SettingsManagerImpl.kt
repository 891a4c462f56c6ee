package ru.obmenia.scales.service.main.settings

import android.content.Context
import android.util.Base64
import android.util.Log

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.lineSpacing.LabelTextTag
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.libPredictionDatabase.PredictionStatisticConfig
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleSettings
import ru.obmenia.scales.service.main.exceptions.ValidationException
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.model.PredictionStatisticSettings
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ICachingSettingsManager
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager
import ru.obmenia.scales.service.main.settings.base.ILogScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPos2ProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.camera.base.BaseSettingsCamera
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.CustomerDisplaySettings
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder
import ru.obmenia.scales.service.main.settings.hardware.hidMode.HardwareSettingsHidModeHolder
import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder
import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesWithoutConnectionHolder
import ru.obmenia.scales.service.monitoring.MonitoringSettings
import ru.obmenia.scales.service.monitoring.MonitoringType
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringPasswordData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringSettings
import ru.obmenia.scales.service.protocols.msp.UsingGroupCode
import ru.obmenia.scales.service.security.protection.DataProtection
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.main.common.reboot.ScalesRebootSettings
import ru.obmenia.scales.service.ui.settings.main.label.statistic.LabelPrintingStatisticSettings
import ru.obmenia.scales.service.ui.settings.main.logging.logscales.LogTimes
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Implements many narrow settings interfaces on one instance, so each consumer sees only its own
 * slice while all share the same validator, Gson and repositories. The repositories are used only
 * through getRepositoryBySettingType, except externalAppsRepository, which simpleSet also writes
 * directly for the logging level.
 */
class SettingsManagerImpl @Inject constructor(
    val appContext: Context,
    private val validatorSettings: IValidatorSettings,
    private val gson: Gson,

    private val externalAppsRepository: SettingRepositoryExternalApp,
    private val wifiSystemRepository: SettingRepositorySystemWiFi,
    private val systemDateSettingRepository: SettingRepositorySystemDateSetting,
    private val systemSettingsRepository: SettingRepositorySystemSettings,
    private val databaseAppsRepository: SettingRepositoryDatabase,
    private val deviceInfoSystemRepository: SettingRepositorySystemDeviceInfo,
    private val networkConnectionRepository: SettingsRepositoryNetworkConnection,
    private val dataProtection: DataProtection

) : ISettingsManager,
    IPredictionSettingsManager,
    ICameraSettingsManager,
    IPrinterSettingsManager,
    IScalesSettingsManager,
    IBarcodeSettingsManager,
    IObmeniaProtocolSettingsManager,
    IHidModeSetingsManager,
    ILightsSettingsManager,
    IPredictionStatisticSettingsManager,
    ICachingSettingsManager,
    ICustomerDisplaySettingsManager,
    IPos2ProtocolSettingsManager,
    ILogScalesSettingsManager,
    ILabelTextSettingsManager,
    IMonitoringSettingsManager,
    IScalesRebootSettingsManager,
    ILabelPrintingStatisticSettingsManager {

    companion object {
        /**
         * Used as the tag for LoggerApp errors; the Log.i calls below pass the same text as a
         * literal instead.
         */
        private const val TAG = "SettingsManager"
    }

    /**
     * The repository is chosen per type, and a null setting or null value yields
     * settingType.default. Any Throwable from the routing or the read is logged and shown as a
     * toast, and the default is returned, so callers get a usable string instead of the exception.
     */
    override suspend fun get(settingType: SettingType) = try {
        getRepositoryBySettingType(settingType).getSetting(settingType)?.value ?: settingType.default
    } catch (e: Throwable) {
        LoggerApp.error(TAG, "error with get settings ", e)
        // A toast needs the main thread, and this switch lets get be called from any dispatcher.
        withContext(Dispatchers.Main) {
            showErrorToast(e)
        }
        settingType.default
    }

    /**
     * Blocks the calling thread until the read finishes. An unknown name throws
     * IllegalArgumentException from valueOf. A failed read is logged, toasted on the calling
     * thread (no switch to the main dispatcher, which a blocked main thread could not serve) and
     * gives the type's default.
     */
    override fun getWithRunBlocking(settingName: String): String {
        val settingType = SettingType.valueOf(settingName)
        return runBlocking {
            try {
                getRepositoryBySettingType(settingType).getSetting(settingType)?.value ?: settingType.default
            } catch (e: Throwable) {
                LoggerApp.error(TAG, "error with get settings ", e)
                showErrorToast(e)
                settingType.default
            }
        }
    }

    /**
     * Picks one toast: the clear-data hint only for Room's integrity IllegalStateException, and
     * the generic error for everything else (a null message included).
     */
    private fun showErrorToast(ex: Throwable) {
        // Room reports a schema/identity mismatch this way; clearing app data usually resolves it
        if (ex is IllegalStateException &&
            ex.message?.startsWith("Room cannot verify the data integrity") == true) {
            appContext.toast(R.string.error_with_database_verify_may_need_clear_data_for_application)
        } else {
            appContext.toast(R.string.unexpected_error)
        }
    }

    /**
     * Validation runs before anything is written. A rejected value throws ValidationException with
     * the error's string resource id and a message built from the localized text, the type and the
     * rejected value, and nothing is stored. Unlike get, set does not catch repository failures,
     * so they reach the caller.
     */
    override suspend fun set(
        settingType: SettingType,
        value: String
    ) {
        val validationResult = validatorSettings.validate(settingType, value)
        if (!validationResult.success) {
            // The resource id is passed as is so the catcher can show localized text; the second
            // argument also names the setting and the value for logs.
            throw ValidationException(
                validationResult.error,
                "${appContext.getString(validationResult.error)} " +
                        "for set setting $settingType, new value: $value"
            )
        }

        simpleSet(settingType, value)
    }

    /**
     * The checks run top to bottom and the first match wins. Any type whose code lies inclusively
     * between ADB_AUTORUN and SNMP_SETTINGS goes to the external-apps repository, even if a later
     * branch's availableSettingTypes also lists it. A new SettingType with a code inside that
     * range is routed there by number alone. Anything that matches no branch ends up in the
     * database repository.
     */
    private fun getRepositoryBySettingType(settingType: SettingType): ISettingRepository {
        return when {
            SettingType.ADB_AUTORUN.code <= settingType.code && settingType.code <= SettingType.SNMP_SETTINGS.code -> externalAppsRepository
            settingType.code == SettingType.SYSTEM_WIFI.code -> wifiSystemRepository
            settingType == SettingType.SYSTEM_DATE_SETTING -> systemDateSettingRepository
            settingType in SettingRepositorySystemSettings.availableSettingTypes -> systemSettingsRepository
            settingType in SettingRepositorySystemDeviceInfo.availableSettingTypes -> deviceInfoSystemRepository
            settingType.code == SettingType.NETWORK_CONNECTION_SETTINGS.code -> networkConnectionRepository
            else -> databaseAppsRepository
        }
    }

    /**
     * Writes without validation; in this class only set calls it.
     */
    private suspend fun simpleSet(
        settingType: SettingType,
        value: String
    ) {
        getRepositoryBySettingType(settingType).setSetting(settingType, value)

        // LOGGING_LEVEL is written twice: first to the repository the router picks, then again to
        // externalAppsRepository. If the router already picks externalAppsRepository for it, that
        // repository receives the same write twice.
        when (settingType) {
            SettingType.LOGGING_LEVEL -> externalAppsRepository.setSetting(settingType, value)
            else -> {}
        }
    }

    //Prediction overrides
    override suspend fun getPredictionIsOn(): Boolean {
        // String.toBoolean is true only for "true" in any letter case, so a malformed stored flag
        // reads as off rather than failing. The other boolean getters behave the same way.
        return get(SettingType.PREDICTION_ON).toBoolean()
    }

    override suspend fun setPredictionIsOn(on: Boolean) {
        set(SettingType.PREDICTION_ON, on.toString())
    }

    override suspend fun getPredictionSettings(): IBasePredictionSettings {
        val jsonPredictionSettings = get(SettingType.PREDICTION_SETTINGS)
        // Like the other JSON getters without a try, a malformed stored value makes Gson throw
        // JsonSyntaxException. get does not catch this, because parsing happens after get returns.
        return gson.fromJson(jsonPredictionSettings, IBasePredictionSettings::class.java)
    }

    override suspend fun setPredictionSettings(settings: IBasePredictionSettings) {
        // The whole JSON string goes through set, so the validator checks the serialized form, not
        // the object.
        val predictionSettings = gson.toJson(settings)
        set(SettingType.PREDICTION_SETTINGS, predictionSettings)
    }

    //Camera Settings overrides
    override suspend fun getSettingCamera(): BaseSettingsCamera {
        val jsonSettingCamera = get(SettingType.CAMERA_SETTINGS)
        return gson.fromJson(jsonSettingCamera, BaseSettingsCamera::class.java)
    }

    override suspend fun setSettingCamera(settingCamera: BaseSettingsCamera) {
        val settingCameraJson = gson.toJson(settingCamera)
        set(SettingType.CAMERA_SETTINGS, settingCameraJson)
    }

    override suspend fun setPrinterIsOn(on: Boolean) {
        set(SettingType.PRINTER_ON, on.toString())
    }

    override suspend fun getPrinterIsOn(): Boolean {
        return get(SettingType.PRINTER_ON).toBoolean()
    }

    //Printer Settings overrides
    override suspend fun setPrinterSetting(settings: HardwareSettingsPrinterHolder) {
        val printerSettings = gson.toJson(settings)
        set(SettingType.PRINTER_SETTINGS, printerSettings)
    }

    override suspend fun getPrinterSettings(): HardwareSettingsPrinterHolder {
        return gson.fromJson(get(SettingType.PRINTER_SETTINGS), HardwareSettingsPrinterHolder::class.java)
    }

    // Date Settings overrides
    override suspend fun getSystemDateSettings(): SystemDateSetting {
        return try {
            // The elvis covers a null from Gson and the catch covers a parse error. Both give a
            // default SystemDateSetting instead of failing, and neither writes anything back.
            val dateSetting = gson.fromJson(get(SettingType.SYSTEM_DATE_SETTING), SystemDateSetting::class.java)
            dateSetting ?: SystemDateSetting()
        } catch (e: Exception) {
            SystemDateSetting()
        }
    }

    override suspend fun setSystemDateSettings(settings: SystemDateSetting) {
        val dateSettings = gson.toJson(settings)
        set(SettingType.SYSTEM_DATE_SETTING, dateSettings)
    }

    override suspend fun setScalesIsOn(on: Boolean) {
        set(SettingType.SCALES_ON, on.toString())
    }

    override suspend fun getScalesIsOn(): Boolean {
        return get(SettingType.SCALES_ON).toBoolean()
    }

    override suspend fun setScalesSetting(settings: HardwareSettingsScalesHolder) {
        val weightPlatformSettings = gson.toJson(settings)
        set(SettingType.SCALES_SETTINGS, weightPlatformSettings)
    }

    /**
     * On a successful first parse the method returns from inside the try. If parsing fails, the
     * same stored JSON is read as HardwareSettingsScalesWithoutConnectionHolder. It is wrapped
     * with a fixed connection and written back through setScalesSetting, so it passes validation.
     * If that second parse, the validation or the final parse fails, the exception reaches the
     * caller.
     */
    override suspend fun getScalesSettings(): HardwareSettingsScalesHolder {
        try {
            return gson.fromJson(get(SettingType.SCALES_SETTINGS), HardwareSettingsScalesHolder::class.java)
        } catch (_: Exception) {
            val deprecatedScales = gson.fromJson(
                get(SettingType.SCALES_SETTINGS),
                HardwareSettingsScalesWithoutConnectionHolder::class.java
            )
            // Only scalesSettings is carried over from the parsed value; the connection is always
            // replaced with an RsSettingsConnection built from fixed values.
            val newScalesHolder = HardwareSettingsScalesHolder(
                connectionSettings = RsSettingsConnection("/dev/ttyS5", 9600),
                scalesSettings = deprecatedScales.scalesSettings
            )
            LoggerApp.error(
                TAG,
                "Error in getting the weight platform settings. Connection settings have been reset to default"
            )
            setScalesSetting(newScalesHolder)
        }

        // Reached only after the catch. It re-reads what was just stored instead of returning
        // newScalesHolder, so the caller gets the repository's version.
        return gson.fromJson(get(SettingType.SCALES_SETTINGS), HardwareSettingsScalesHolder::class.java)
    }

    override suspend fun getTare(): Double {
        // A non-numeric stored value throws NumberFormatException here to the caller, because
        // get's fallback covers only the read, not this conversion. The same holds for the toInt
        // getters.
        return get(SettingType.TARE).toDouble()
    }

    override suspend fun setTare(tare: Double) {
        set(SettingType.TARE, tare.toString())
    }

    override suspend fun getPrefixBarcodeType(): PrefixBarcodeType {
        // Stored as the enum's numeric code. A non-integer throws NumberFormatException before
        // getByCode is reached.
        val prefixBarcodeType = get(SettingType.PREFIX_BARCODE_TYPE).toInt()
        return PrefixBarcodeType.getByCode(prefixBarcodeType)
    }

    /**
     * Stores the numeric code, which getPrefixBarcodeType parses with toInt and maps back through
     * getByCode.
     */
    override suspend fun setPrefixBarcodeType(prefixBarcodeType: PrefixBarcodeType) {
        set(SettingType.PREFIX_BARCODE_TYPE, prefixBarcodeType.code.toString())
    }

    override suspend fun getBarcodeStructure(): List<BarcodeStructure> {
        val jsonBarcodeStructures = get(SettingType.BARCODE_STRUCTURE)
        // Parsing is left to BarcodeStructure, which gets the same Gson instance that
        // setBarcodeStructure uses to write the list.
        return BarcodeStructure.parseBarcodeStructuresList(gson, jsonBarcodeStructures)
    }

    override suspend fun setBarcodeStructure(barcodeStructure: List<BarcodeStructure>) {
        val barcodeStructureJson = gson.toJson(barcodeStructure)
        set(SettingType.BARCODE_STRUCTURE, barcodeStructureJson)
    }

    override suspend fun getUsingGTINFromMarkingCode(): Boolean {
        return get(SettingType.USE_GTIN_FROM_MARKING_CODE).toBoolean()
    }

    override suspend fun getPrefixBarcodeWeightProduct(): String {
        return get(SettingType.PREFIX_BARCODE_FOR_WEIGHT_PRODUCT)
    }

    override suspend fun setPrefixBarcodeWeightProduct(prefix: String) {
        set(SettingType.PREFIX_BARCODE_FOR_WEIGHT_PRODUCT, prefix)
    }

    override suspend fun getPrefixBarcodePieceProduct(): String {
        return get(SettingType.PREFIX_BARCODE_FOR_PIECE_PRODUCT)
    }

    override suspend fun setPrefixBarcodePieceProduct(prefix: String) {
        set(SettingType.PREFIX_BARCODE_FOR_PIECE_PRODUCT, prefix)
    }

    override suspend fun getPrefixBarcodeResultLabel(): String {
        return get(SettingType.PREFIX_BARCODE_FOR_RESULT_LABEL)
    }

    override suspend fun setPrefixBarcodeResultLabel(prefix: String) {
        set(SettingType.PREFIX_BARCODE_FOR_RESULT_LABEL, prefix)
    }

    override suspend fun getPrefixBarcodeGS1(): String {
        return get(SettingType.PREFIX_BARCODE_GS1)
    }

    override suspend fun setPrefixBarcodeGS1(prefix: String) {
        set(SettingType.PREFIX_BARCODE_GS1, prefix)
    }

    override suspend fun getProductInTopBarcodeValue(): String {
        return get(SettingType.PRODUCT_IN_TOP_BARCODE_VALUE)
    }

    override suspend fun getProductNotInTopBarcodeValue(): String {
        return get(SettingType.PRODUCT_NOT_IN_TOP_BARCODE_VALUE)
    }

    override suspend fun getRecognitionNotUsedBarcodeValue(): String {
        return get(SettingType.RECOGNITION_NOT_USED_BARCODE_VALUE)
    }

    override suspend fun getRecognitionErrorBarcodeValue(): String {
        return get(SettingType.RECOGNITION_ERROR_BARCODE_VALUE)
    }

    override suspend fun getTopNValue(): Int {
        // Parsed with toInt, so "5" gives 5, while "5.0" or an empty string throws.
        return get(SettingType.IN_TOP_N_VALUE).toInt()
    }

    override suspend fun getProductInTopConsiderOtherSources(): Boolean {
        return get(SettingType.CONSIDER_PRODUCT_SELECTION_SOURCE_RECOGNITION_FLAG).toBoolean()
    }

    override suspend fun setProductInTopBarcodeValue(value: String) {
        set(SettingType.PRODUCT_IN_TOP_BARCODE_VALUE, value)
    }

    override suspend fun setProductNotInTopBarcodeValue(value: String) {
        set(SettingType.PRODUCT_NOT_IN_TOP_BARCODE_VALUE, value)
    }

    override suspend fun setRecognitionNotUsedBarcodeValue(value: String) {
        set(SettingType.RECOGNITION_NOT_USED_BARCODE_VALUE, value)
    }

    override suspend fun setRecognitionErrorBarcodeValue(value: String) {
        set(SettingType.RECOGNITION_ERROR_BARCODE_VALUE, value)
    }

    override suspend fun setTopNValue(value: Int) {
        set(SettingType.IN_TOP_N_VALUE, value.toString())
    }

    override suspend fun setProductInTopConsiderOtherSources(value: Boolean) {
        set(
            SettingType.CONSIDER_PRODUCT_SELECTION_SOURCE_RECOGNITION_FLAG,
            value.toString()
        )
    }

    override suspend fun getUsingGroupCode(): UsingGroupCode {
        // Reads back the codeString that setUsingGroupCode stores.
        val usingGroupCodeCode = get(SettingType.OBMENIA_MODE_USING_GROUP_CODE)
        return UsingGroupCode.getFrom(usingGroupCodeCode)
    }

    override suspend fun setUsingGroupCode(usingGroupCode: UsingGroupCode) {
        set(SettingType.OBMENIA_MODE_USING_GROUP_CODE, usingGroupCode.codeString)
    }

    override suspend fun getObmeniaPortUDP(): Int {
        return get(SettingType.OBMENIA_PORT_UDP).toInt()
    }

    override suspend fun getObmeniaNetworkProtocol(): NetworkProtocolType {
        // valueOf needs the exact enum constant name. Any other stored text throws
        // IllegalArgumentException, which get does not catch.
        return NetworkProtocolType.valueOf(get(SettingType.NETWORK_PROTOCOL_TYPE))
    }

    override suspend fun getUsingMinimumMonetaryUnit(): Boolean {
        return get(SettingType.OBMENIA_MINIMUM_MONETARY_UNIT).toBoolean()
    }

    /**
     * Stored as "true" or "false", which toBoolean in getUsingMinimumMonetaryUnit reads back.
     */
    override suspend fun setUsingMinimumMonetaryUnit(usingMMU: Boolean) {
        set(SettingType.OBMENIA_MINIMUM_MONETARY_UNIT, usingMMU.toString().lowercase())
    }

    /**
     * Writes the same key that getObmeniaPortUDP reads.
     */
    override suspend fun setShtrihPortUDP(port: Int) {
        set(SettingType.OBMENIA_PORT_UDP, port.toString())
    }

    override suspend fun getHidModeIsOn(): Boolean {
        return get(SettingType.HID_MODE_ON).toBoolean()
    }

    override suspend fun setHidModeIsOn(isOn: Boolean) {
        set(SettingType.HID_MODE_ON, isOn.toString())
    }

    override suspend fun getHidModeSettings(): HardwareSettingsHidModeHolder {
        val hidSettings = get(SettingType.HID_MODE_SETTINGS)
        // Logs the raw stored JSON at info level before parsing; parse errors still propagate.
        Log.i("SettingsManager", hidSettings.toString())
        return gson.fromJson(hidSettings, HardwareSettingsHidModeHolder::class.java)
    }

    override suspend fun setHidModeSetting(settings: HardwareSettingsHidModeHolder) {
        val hidModeSettings = gson.toJson(settings)
        set(SettingType.HID_MODE_SETTINGS, hidModeSettings)
    }

    override suspend fun getLightsIsOn(): Boolean {
        return get(SettingType.LIGHTS_ON).toBoolean()
    }

    override suspend fun setLightsIsOn(isOn: Boolean) {
        set(SettingType.LIGHTS_ON, isOn.toString())
    }

    override suspend fun getLightsSettings(): HardwareSettingsLightsHolder {
        val hidSettings = get(SettingType.LIGHTS_SETTINGS)
        Log.i("SettingsManager", hidSettings.toString())
        return gson.fromJson(hidSettings, HardwareSettingsLightsHolder::class.java)
    }

    override suspend fun setLightsSetting(settings: HardwareSettingsLightsHolder) {
        val lightsSettings = gson.toJson(settings)
        set(SettingType.LIGHTS_SETTINGS, lightsSettings)
    }

    /**
     * A value that Gson cannot parse gives fresh settings: flags true and false, and a default
     * PredictionStatisticConfig. Unlike getScalesSettings, this fallback is not stored, so the
     * unparsable value stays in place and the same fallback is built on every read.
     */
    override suspend fun getPredictionStatisticConfig(): PredictionStatisticSettings {
        val predictionStatisticConfig = get(SettingType.PREDICTION_STATISTIC_SETTINGS)
        Log.i("SettingsManager", "predictionStatisticConfig = $predictionStatisticConfig")
        try {
            return gson.fromJson(predictionStatisticConfig, PredictionStatisticSettings::class.java)
        } catch (e: Exception) {
            return PredictionStatisticSettings(true, false, predictionStatisticConfig = PredictionStatisticConfig())
        }
    }

    override suspend fun setPredictionStatisticConfig(config: PredictionStatisticSettings) {
        val predictionStatisticConfigSettings = gson.toJson(config)
        set(SettingType.PREDICTION_STATISTIC_SETTINGS, predictionStatisticConfigSettings)
    }

    override suspend fun getEnabledCachingImages(): Boolean {
        return get(SettingType.CACHING_ENABLE).toBoolean()
    }

    override suspend fun setEnabledCachingImages(on: Boolean) {
        set(SettingType.CACHING_ENABLE, on.toString())
    }

    override suspend fun getCustomerDisplayIsOn(): Boolean {
        return get(SettingType.CUSTOMER_DISPLAY_ON).toBoolean()
    }

    override suspend fun setCustomerDisplayIsOn(isOn: Boolean) {
        set(SettingType.CUSTOMER_DISPLAY_ON, isOn.toString())
    }

    override suspend fun getCustomerDisplaySettings(): HardwareSettingsCustomerDisplayHolder {
        val customerDisplaySettings = get(SettingType.CUSTOMER_DISPLAY_SETTINGS)
        Log.i("SettingsManager", "get customer display settings: $customerDisplaySettings")
        try {
            return gson.fromJson(customerDisplaySettings, HardwareSettingsCustomerDisplayHolder::class.java)
        } catch (_: Exception) {
            // The fallback is returned but not stored. It combines a UsbRsSettingsConnection built
            // from fixed values with CustomerDisplaySettings.getDefault().
            return HardwareSettingsCustomerDisplayHolder(
                connectionSettings = UsbRsSettingsConnection("9123", "1659", 9600),
                customerDisplaySettings = CustomerDisplaySettings.getDefault()
            )
        }
    }

    override suspend fun setCustomerDisplaySetting(settings: HardwareSettingsCustomerDisplayHolder) {
        val customerDisplaySettings = gson.toJson(settings)
        set(SettingType.CUSTOMER_DISPLAY_SETTINGS, customerDisplaySettings)
    }

    override suspend fun getPos2NetworkProtocol(): NetworkProtocolType {
        // Round-trips with setPos2NetworkProtocol, which stores protocol.name, the exact form
        // valueOf expects.
        return NetworkProtocolType.valueOf(get(SettingType.POS2_PROTOCOL_TYPE))
    }

    override suspend fun setPos2NetworkProtocol(protocol: NetworkProtocolType) {
        set(SettingType.POS2_PROTOCOL_TYPE, protocol.name)
    }

    override suspend fun getPos2Port(): Int {
        return get(SettingType.POS2_PORT).toInt()
    }

    override suspend fun setPos2Port(port: Int) {
        set(SettingType.POS2_PORT, port.toString())
    }

    override suspend fun setLogRemoveTime(log: LogTimes) {
        set(SettingType.LOGGING_REMOVE_TIME, log.str)
    }

    override suspend fun getLogRemoveTime(): LogTimes {
        // Reads back the str that setLogRemoveTime stores; how an unknown string maps is up to
        // LogTimes.getLogTimes.
        return LogTimes.getLogTimes(get(SettingType.LOGGING_REMOVE_TIME))
    }

    override suspend fun getLabelTextLineSpacingMultiplier(): Double {
        return get(SettingType.LABEL_TEXT_LINE_SPACING_MULTIPLIER).toDouble()
    }

    override suspend fun setLabelTextLineSpacingMultiplier(defaultLineSpacingMultiplier: Double) {
        set(SettingType.LABEL_TEXT_LINE_SPACING_MULTIPLIER, defaultLineSpacingMultiplier.toString())
    }

    override suspend fun getLabelTextTags(): List<LabelTextTag> {
        val tags = get(SettingType.LABEL_TEXT_TAGS)
        // The stored form is a JSON array, parsed as an array and then converted. setLabelTextTags
        // writes a List, which Gson serializes as that same array.
        return gson.fromJson(tags, Array<LabelTextTag>::class.java).toList()
    }

    override suspend fun setLabelTextTags(labelTextTags: List<LabelTextTag>) {
        val tags = gson.toJson(labelTextTags)
        set(SettingType.LABEL_TEXT_TAGS, tags)
    }

    override suspend fun getLabelTextLocaleSettings(): LabelTextLocaleSettings {
        val localeSettings = get(SettingType.LABEL_TEXT_LOCALE_TYPE)
        return gson.fromJson(localeSettings, LabelTextLocaleSettings::class.java)
    }

    override suspend fun setLabelTextLocaleSettings(labelTextLocaleSettings: LabelTextLocaleSettings) {
        val localeSettings = gson.toJson(labelTextLocaleSettings)
        set(SettingType.LABEL_TEXT_LOCALE_TYPE, localeSettings)
    }

    /**
     * Parsing takes two steps. The JSON is first read as MonitoringSettings only to learn its
     * type, then re-read as the concrete class that type selects. Any failure inside the try is
     * replaced with default ObmeniaMonitoringSettings, which is not written back.
     */
    override suspend fun getMonitoringSettings(): MonitoringSettings {
        val monitoringSettings = try {
            val monitoringSettings = get(SettingType.MONITORING_SETTINGS)
            // A when used as an expression must cover every case. With a single branch,
            // MonitoringType has exactly one constant, and a new constant would need a branch
            // here.
            when ( gson.fromJson(monitoringSettings, MonitoringSettings::class.java).type) {
                MonitoringType.OBMENIA_MONITORING -> gson.fromJson(monitoringSettings, ObmeniaMonitoringSettings::class.java)
            }
        } catch (_: Exception) {
            println("Monitoring settings have been reset")
            ObmeniaMonitoringSettings(connectionSettings = ObmeniaMonitoringConnectionSettings())
        }
        // Reverses setMonitoringSettings on the freshly parsed object. The secret is
        // Base64-decoded, decrypted with DataProtection and decoded as UTF-8, and
        // passwordProtected is cleared, so the caller gets plain text. This runs outside the try,
        // so a Base64 or decryption error reaches the caller instead of the default.
        if (monitoringSettings.connectionSettings.passwordProtected == true && monitoringSettings.connectionSettings.clientSecret != null) {
            monitoringSettings.connectionSettings.clientSecret = dataProtection
                .decryptData(Base64.decode(monitoringSettings.connectionSettings.clientSecret, Base64.DEFAULT))
                .decodeToString()
            monitoringSettings.connectionSettings.passwordProtected = false
        }
        return monitoringSettings
    }

    override suspend fun setMonitoringSettings(monitoringSettings: MonitoringSettings) {
        // Encrypts only when a secret is present and not marked protected. An object from
        // getMonitoringSettings, whose flag was cleared, is encrypted again on save. An object
        // already marked protected is stored as is, which avoids a second layer of encryption. The
        // changes go into a copy holding a clone of connectionSettings, not into the argument
        // itself.
        val updatedSettings = if (monitoringSettings.connectionSettings.passwordProtected != true && monitoringSettings.connectionSettings.clientSecret != null) {
            // The non-null assertion relies on the clientSecret check in the condition above.
            val encryptedPassword = dataProtection.encryptData(monitoringSettings.connectionSettings.clientSecret!!.toByteArray(Charsets.UTF_8))
            monitoringSettings.copy(
                connectionSettings = monitoringSettings.connectionSettings.clone().apply {
                    // Uses the same Base64.DEFAULT flags as the decode in getMonitoringSettings,
                    // so reading accepts exactly what is written here.
                    clientSecret = Base64.encodeToString(encryptedPassword, Base64.DEFAULT)
                    passwordProtected = true
                }
            )
        } else {
            monitoringSettings
        }
        val settings = gson.toJson(updatedSettings)
        set(SettingType.MONITORING_SETTINGS, settings)
    }

    /**
     * An empty stored value gives an empty, unprotected record without calling Gson. Otherwise the
     * JSON must parse to a non-null record, or a NullPointerException with a message is thrown. A
     * protected password is decrypted in place, as in getMonitoringSettings.
     */
    override suspend fun getFilesStoragePassword(): MonitoringPasswordData {
        val password = get(SettingType.FILES_STORAGE_SERVER_PASSWORD)
        return if (password.isEmpty()) {
            MonitoringPasswordData(password = "", passwordProtected = false)
        } else {
            val connectionS3Password = gson.fromJson(password, MonitoringPasswordData::class.java)
                ?: throw NullPointerException("Failed to deserialize ConnectionS3Password")
            // After this block passwordProtected is false, which tells setFilesStoragePassword to
            // encrypt again if the record is saved back.
            if (connectionS3Password.passwordProtected == true && connectionS3Password.password != null) {
                connectionS3Password.password = dataProtection
                    .decryptData(Base64.decode(connectionS3Password.password, Base64.DEFAULT))
                    .decodeToString()
                connectionS3Password.passwordProtected = false
            }
            connectionS3Password
        }
    }

    override suspend fun setFilesStoragePassword(filesStoragePassword: MonitoringPasswordData) {
        // Mirrors setMonitoringSettings. A present, unprotected password is encrypted,
        // Base64-encoded and flagged on a clone, so the argument keeps its plain text. A record
        // already flagged as protected is serialized as it is.
        val filesStoragePasswordResult = if (filesStoragePassword.passwordProtected != true && filesStoragePassword.password != null) {
            val encryptedPassword = dataProtection.encryptData(filesStoragePassword.password!!.toByteArray(Charsets.UTF_8))
            filesStoragePassword.clone().apply {
                password = Base64.encodeToString(encryptedPassword, Base64.DEFAULT)
                passwordProtected = true
            }
        } else {
            filesStoragePassword
        }
        val filesStoragePasswordSettings = gson.toJson(filesStoragePasswordResult)
        set(SettingType.FILES_STORAGE_SERVER_PASSWORD, filesStoragePasswordSettings)
    }

    override suspend fun getFilesStorageLogin(): String {
        return get(SettingType.FILES_STORAGE_SERVER_LOGIN)
    }

    override suspend fun setFilesStorageLogin(login: String) {
        set(SettingType.FILES_STORAGE_SERVER_LOGIN, login)
    }

    override suspend fun getFileStorageEndpoint(): String {
        val endpoint = get(SettingType.FILES_STORAGE_SERVER_ENDPOINT)
        // A stored value with a trailing slash still comes back without it. dropLast(1) removes
        // only one character, so "host//" reads as "host/".
        return if (endpoint.endsWith("/")) endpoint.dropLast(1) else endpoint
    }

    override suspend fun setFileStorageEndpoint(endpoint: String) {
        val endpointWithoutTrailingSlash = if (endpoint.endsWith("/")) endpoint.dropLast(1) else endpoint
        set(SettingType.FILES_STORAGE_SERVER_ENDPOINT, endpointWithoutTrailingSlash)
    }

    override suspend fun getFileStorageBucket(): String {
        return get(SettingType.FILES_STORAGE_SERVER_BUCKET)
    }

    override suspend fun setFileStorageBucket(bucket: String) {
        set(SettingType.FILES_STORAGE_SERVER_BUCKET, bucket)
    }

    override suspend fun getScalesRebootSettings(): ScalesRebootSettings {
        val scalesRebootSettings = get(SettingType.SCALES_REBOOT_SETTINGS)
        // No fallback: an unparsable stored value throws from Gson to the caller.
        return gson.fromJson(scalesRebootSettings, ScalesRebootSettings::class.java)
    }

    override suspend fun setScalesRebootSettings(settings: ScalesRebootSettings) {
        val scalesRebootSettings = gson.toJson(settings)
        set(SettingType.SCALES_REBOOT_SETTINGS, scalesRebootSettings)
    }

    override suspend fun getLabelPrintingStatisticConfig(): LabelPrintingStatisticSettings {
        val predictionStatisticConfig = get(SettingType.LABEL_PRINTING_STATISTICS_SETTINGS)
        // Reads LABEL_PRINTING_STATISTICS_SETTINGS; as with the other plain JSON getters, a
        // malformed value throws to the caller.
        return gson.fromJson(predictionStatisticConfig, LabelPrintingStatisticSettings::class.java)
    }

    override suspend fun setLabelPrintingStatisticConfig(settings: LabelPrintingStatisticSettings) {
        // Serialized with the same Gson instance that getLabelPrintingStatisticConfig uses, so the
        // stored JSON round-trips.
        val labelPrintingStatisticSettings = gson.toJson(settings)
        set(SettingType.LABEL_PRINTING_STATISTICS_SETTINGS, labelPrintingStatisticSettings)
    }

}
