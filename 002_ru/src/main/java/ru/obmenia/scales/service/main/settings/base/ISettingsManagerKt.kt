/*
 * Extension functions on ISettingsManager give typed access to single settings on top of its
 * string-based get and set. Each getter reads the stored text for one SettingType and converts it
 * on every call with toInt, toFloat or toBoolean. Each setter turns its argument into text with
 * toString before storing it. A stored value that does not parse makes toInt or toFloat throw
 * NumberFormatException. toBoolean yields false for anything but "true" in any letter case.
 * returnToDefaultSettings is the only bulk operation and writes defaults through the same set
 * call.
 */
package ru.obmenia.scales.service.main.settings.base

import java.nio.charset.Charset

import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.Language
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.common.ModelScales

/**
 * Returns false and changes nothing when no rule set is given; otherwise returns true after the
 * reset, with no check of whether any setting matched.
 */
suspend fun ISettingsManager.returnToDefaultSettings(ruleSetting: RuleSetting?): Boolean {
    if (ruleSetting == null) {
        return false
    }

    // Walks every SettingType in enum declaration order and keeps only those whose ruleSetting the
    // rule set holds. Each kept type is then written back to its own default one at a time, so a
    // rule set naming two types resets exactly those two.
    SettingType.values()
        .filter { settingType ->
        return@filter ruleSetting.hasRule(settingType.ruleSetting)
    }
        .forEach { settingType ->
        set(settingType, settingType.default)
    }

    return true
}

suspend fun ISettingsManager.getWorkingObmeniaProtocol(): Boolean {
    // The conversion is case-insensitive but strict, so stored "TRUE" reads as true while "1" or
    // "yes" read as false.
    return get(SettingType.PROTOCOL_OBMENIA).toBoolean()
}

suspend fun ISettingsManager.getWorkingPos2Protocol(): Boolean {
    return get(SettingType.PROTOCOL_POS2).toBoolean()
}

suspend fun ISettingsManager.getTimeFormat(): String {
    return get(SettingType.TIME_FORMAT)
}

suspend fun ISettingsManager.getDateFormat(): String {
    return get(SettingType.DATE_FORMAT)
}

suspend fun ISettingsManager.setDateFormat(formatString: String) {
    set(SettingType.DATE_FORMAT, formatString)
}

/**
 * Picks the Charset from the stored language, which getLanguage parses on each call; Russian
 * resolves to windows-1251.
 */
suspend fun ISettingsManager.getShtrihASCIICharsetByLanguage(): Charset {
    return when (getLanguage()) {
        Language.RUSSIAN -> Charset.forName("windows-1251")
        Language.ENGLISH -> {
            TODO()
        }
        Language.UKRAINIAN -> TODO()
        Language.AZERBAIJANI -> TODO()
        Language.GEORGIAN -> TODO()
        Language.ARMENIAN -> TODO()
        Language.MOLDOVAN -> TODO()
        Language.LATVIAN -> TODO()
        Language.LITHUANIAN -> TODO()
        Language.ESTONIAN -> TODO()
        Language.BELARUSIAN -> TODO()
    }
}

suspend fun ISettingsManager.getLanguage(): Language {
    // The language is stored as an integer code in text form and parsed before lookup, so a
    // non-numeric stored value throws here.
    return Language.getByCode(get(SettingType.LANGUAGE).toInt())
}

suspend fun ISettingsManager.getNumberScales(): String {
    return get(SettingType.NUMBER_SCALES)
}

/**
 * Stored as decimal text, and getNumberScales hands it back as that raw string rather than an Int.
 */
suspend fun ISettingsManager.setNumberScales(number: Int) {
    set(SettingType.NUMBER_SCALES, number.toString())
}

suspend fun ISettingsManager.getDefaultLabelTemplateId(): Int {
    return get(SettingType.DEFAULT_TEMPLATE_ID).toInt()
}

suspend fun ISettingsManager.setDefaultLabelTemplateId(id: Int) {
    set(SettingType.DEFAULT_TEMPLATE_ID, id.toString())
}

suspend fun ISettingsManager.getDefaultTotalLabelTemplateId(): Int {
    return get(SettingType.TOTAL_LABEL_TEMPLATE_ID).toInt()
}

suspend fun ISettingsManager.setDefaultTotalLabelTemplateId(id: Int) {
    set(SettingType.TOTAL_LABEL_TEMPLATE_ID, id.toString())
}

suspend fun ISettingsManager.getNameShop(): String {
    return get(SettingType.NAME_SHOP)
}

suspend fun ISettingsManager.setNameShop(newName: String) {
    set(SettingType.NAME_SHOP, newName)
}

suspend fun ISettingsManager.getShopAddress(): String {
    return get(SettingType.SHOP_ADDRESS)
}

suspend fun ISettingsManager.setShopAddress(newAddress: String) {
    set(SettingType.SHOP_ADDRESS, newAddress)
}

suspend fun ISettingsManager.getSerialNumber(): String {
    return get(SettingType.SERIAL_NUMBER)
}

suspend fun ISettingsManager.getNumberOrganizationGS1(): Int {
    return get(SettingType.NUMBER_ORGANIZATION_GS1).toInt()
}

suspend fun ISettingsManager.setNumberOrganizationGS1(number: Int) {
    set(SettingType.NUMBER_ORGANIZATION_GS1, number.toString())
}

suspend fun ISettingsManager.setScenarioPath(path: String) {
    set(SettingType.SCENARIO_PATH, path)
}

suspend fun ISettingsManager.getScenarioPath(): String {
    return get(SettingType.SCENARIO_PATH)
}

suspend fun ISettingsManager.getPrinterOffsetX(): Float {
    // Offsets parse with toFloat, so "1.5" gives 1.5f while a comma decimal such as "1,5" throws.
    return get(SettingType.LABEL_OFFSET_X).toFloat()
}

suspend fun ISettingsManager.getPrinterOffsetY(): Float {
    return get(SettingType.LABEL_OFFSET_Y).toFloat()
}

suspend fun ISettingsManager.getLabelErrorHeight(): Int {
    return get(SettingType.LABEL_HEIGHT_ERROR).toInt()
}

suspend fun ISettingsManager.getModelScales(): ModelScales {
    // Same pattern as getLanguage: the stored text is parsed to an integer code, then mapped
    // through ModelScales.getByCode.
    return ModelScales.getByCode(get(SettingType.MODEL_SCALES).toInt())
}

suspend fun ISettingsManager.getServerScalesUrl(): String {
    return get(SettingType.SERVER_SCALES_URL)
}

suspend fun ISettingsManager.getCalibrationsCount(): Int {
    return get(SettingType.CALIBRATIONS_COUNT).toInt()
}

suspend fun ISettingsManager.setCalibrationsCount(newCount: Int) {
    set(SettingType.CALIBRATIONS_COUNT, newCount.toString())
}

suspend fun ISettingsManager.getAdvertisementIsOn(): Boolean {
    return get(SettingType.ADVERTISEMENT_ON).toBoolean()
}

/**
 * Writes "true" or "false", which getAdvertisementIsOn reads back unchanged through toBoolean.
 */
suspend fun ISettingsManager.setAdvertisementIsOn(isOn: Boolean) {
    set(SettingType.ADVERTISEMENT_ON, isOn.toString())
}

suspend fun ISettingsManager.getAdvertisementStartTimer(): String {
    return get(SettingType.ADVERTISEMENT_START_TIMER)
}

suspend fun ISettingsManager.getAdvertisementImageTimer(): String {
    return get(SettingType.ADVERTISEMENT_IMAGE_TIMER)
}

suspend fun ISettingsManager.setDeviceSound(sound: String) {
    set(SettingType.DEVICE_SOUND, sound)
}

suspend fun ISettingsManager.getScreensaverIsOn(): Boolean {
    return get(SettingType.SCREENSAVER_ON).toBoolean()
}

suspend fun ISettingsManager.setScreensaverIsOn(isOn: Boolean) {
    set(SettingType.SCREENSAVER_ON, isOn.toString())
}

/**
 * Returned as raw text; any numeric meaning of the timeout is parsed by the caller.
 */
suspend fun ISettingsManager.getAutoPrintLabelTimeout(): String {
    return get(SettingType.AUTO_PRINT_LABEL_BY_TIMEOUT)
}

suspend fun ISettingsManager.getNotClosePrintDialogWhileWeighingPlatformNotEmptyIsOn(): Boolean {
    return get(SettingType.KEEP_PRINT_DIALOG_OPEN_WHILE_WEIGHING_PLATFORM_IS_NOT_EMPTY).toBoolean()
}

suspend fun ISettingsManager.getProductSearchingMode(): String {
    return get(SettingType.PRODUCT_SEARCHING_MODE)
}

/**
 * The mode value is stored as given, with no validation against known modes.
 */
suspend fun ISettingsManager.setProductSearchingMode(value: String) {
    set(SettingType.PRODUCT_SEARCHING_MODE, value)
}
