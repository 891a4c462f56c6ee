/*
 * Typed accessors over ISettingsManager, where every setting is stored as a string keyed by
 * SettingType. Reads parse that string into an Int, Float, Boolean, enum or Charset, and writes
 * turn values back into strings, so each getter pairs with the matching setter's format. Each
 * accessor suspends through the manager's get or set, so callers must run inside a coroutine.
 */
package ru.obmenia.scales.service.main.settings.base

import java.nio.charset.Charset

import ru.obmenia.scales.common.ModelScales
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.Language
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.ScalesLanguage

/**
 * With a null rule set, nothing is written and the result is false. Otherwise every SettingType
 * whose ruleSetting is covered by the given rules is overwritten with its own default, and the
 * result is true. The list onEach returns is discarded and used only for the writes.
 */
suspend fun ISettingsManager.returnToDefaultSettings(ruleSetting: RuleSetting?): Boolean {
    if (ruleSetting == null) return false

    SettingType.values()
        .filter {
            // These five types keep their current values even when the rule set covers them.
            ruleSetting.hasRule(it.ruleSetting) && it != SettingType.NETWORK_CONNECTION_SETTINGS && it != SettingType.SCALES_SETTINGS &&
                    it != SettingType.MODEL_SCALES && it != SettingType.SERIAL_NUMBER
                    && it != SettingType.SYSTEM_WIFI
        }
        .onEach {
            set(it, it.default)
        }
    return true
}

/**
 * String.toBoolean gives true only for "true" in any letter case; any other stored text, including
 * an empty value, reads as false.
 */
suspend fun ISettingsManager.getWorkingObmeniaProtocol() = get(SettingType.PROTOCOL_OBMENIA).toBoolean()

suspend fun ISettingsManager.getWorkingPos2Protocol() = get(SettingType.PROTOCOL_POS2).toBoolean()

suspend fun ISettingsManager.getTimeFormat() = get(SettingType.TIME_FORMAT)

suspend fun ISettingsManager.getDateFormat() = get(SettingType.DATE_FORMAT)

suspend fun ISettingsManager.setDateFormat(formatString: String) {
    set(SettingType.DATE_FORMAT, formatString)
}

/**
 * Returns windows-1251 for RUS, KAZ and KIR, and UTF-8 in every other case. For example, a stored
 * "abc" fails toIntOrNull and falls through to UTF-8, and a numeric code that getByCodeOrNull does
 * not recognise also gives UTF-8.
 */
suspend fun ISettingsManager.getShtrihASCIICharsetByLanguage(): Charset {
    val settingLanguage = get(SettingType.LANGUAGE).toIntOrNull()
    return settingLanguage?.let {
        // This when is used as a value and names every constant plus null. Adding a ScalesLanguage
        // constant therefore stops compilation until the new constant is placed in a branch.
        when (ScalesLanguage.getByCodeOrNull(it)) {
            ScalesLanguage.RUS,
            ScalesLanguage.KAZ,
            ScalesLanguage.KIR -> Charset.forName("windows-1251")
            ScalesLanguage.ENG,
            ScalesLanguage.CNY,
            ScalesLanguage.ARM,
            ScalesLanguage.UZB,
            ScalesLanguage.AZE,
            ScalesLanguage.GEO,
            null -> Charsets.UTF_8
        }
    } ?: Charsets.UTF_8
}

/**
 * Unlike the charset lookup, toInt throws NumberFormatException when the stored language value is
 * not an integer.
 */
suspend fun ISettingsManager.getLanguage() = get(SettingType.LANGUAGE).toInt().let { Language.getByCode(it) }

suspend fun ISettingsManager.getNumberScales() = get(SettingType.NUMBER_SCALES)

/**
 * The value is stored as a decimal string, so integer getters that use toInt can read it back.
 */
suspend fun ISettingsManager.setNumberScales(number: Int) {
    set(SettingType.NUMBER_SCALES, number.toString())
}

suspend fun ISettingsManager.getDefaultLabelTemplateId() = get(SettingType.DEFAULT_TEMPLATE_ID).toInt()

suspend fun ISettingsManager.setDefaultLabelTemplateId(id: Int) {
    set(SettingType.DEFAULT_TEMPLATE_ID, id.toString())
}

suspend fun ISettingsManager.getDefaultTotalLabelTemplateId() = get(SettingType.TOTAL_LABEL_TEMPLATE_ID).toInt()

suspend fun ISettingsManager.setDefaultTotalLabelTemplateId(id: Int) {
    set(SettingType.TOTAL_LABEL_TEMPLATE_ID, id.toString())
}

suspend fun ISettingsManager.getCartTotalLabelTemplateId() = get(SettingType.CART_TOTAL_LABEL_TEMPLATE_ID).toInt()

suspend fun ISettingsManager.getCartLabelTemplateId() = get(SettingType.CART_LABEL_TEMPLATE_ID).toInt()

/**
 * The four template ids are read one after another into a set, so equal ids collapse. If the
 * default and cart label ids are both 5, the set holds three elements.
 */
suspend fun ISettingsManager.getProtectedLabelTemplateIds() = setOf(
    getDefaultLabelTemplateId(),
    getDefaultTotalLabelTemplateId(),
    getCartTotalLabelTemplateId(),
    getCartLabelTemplateId()
)

suspend fun ISettingsManager.getNameShop() = get(SettingType.NAME_SHOP)

suspend fun ISettingsManager.setNameShop(newName: String) {
    set(SettingType.NAME_SHOP, newName)
}

suspend fun ISettingsManager.getShopAddress() = get(SettingType.SHOP_ADDRESS)

suspend fun ISettingsManager.setShopAddress(newAddress: String) {
    set(SettingType.SHOP_ADDRESS, newAddress)
}

suspend fun ISettingsManager.getSerialNumber() = get(SettingType.SERIAL_NUMBER)

suspend fun ISettingsManager.getNumberOrganizationGS1() = get(SettingType.NUMBER_ORGANIZATION_GS1).toInt()

suspend fun ISettingsManager.setNumberOrganizationGS1(number: Int) {
    set(SettingType.NUMBER_ORGANIZATION_GS1, number.toString())
}

suspend fun ISettingsManager.setScenarioPath(path: String) {
    set(SettingType.SCENARIO_PATH, path)
}

suspend fun ISettingsManager.getScenarioPath() = get(SettingType.SCENARIO_PATH)

/**
 * toFloat throws NumberFormatException if the stored offset is not a valid number.
 */
suspend fun ISettingsManager.getPrinterOffsetX() = get(SettingType.LABEL_OFFSET_X).toFloat()

suspend fun ISettingsManager.getPrinterOffsetY() = get(SettingType.LABEL_OFFSET_Y).toFloat()

suspend fun ISettingsManager.getLabelErrorHeight() = get(SettingType.LABEL_HEIGHT_ERROR).toInt()

suspend fun ISettingsManager.getModelScales() = get(SettingType.MODEL_SCALES).toInt().let { ModelScales.getByCode(it) }

suspend fun ISettingsManager.getServerScalesUrl() = get(SettingType.SERVER_SCALES_URL)

suspend fun ISettingsManager.getCalibrationsCount() = get(SettingType.CALIBRATIONS_COUNT).toInt()

suspend fun ISettingsManager.setCalibrationsCount(newCount: Int) {
    set(SettingType.CALIBRATIONS_COUNT, newCount.toString())
}

suspend fun ISettingsManager.getAdvertisementIsOn() = get(SettingType.ADVERTISEMENT_ON).toBoolean()

/**
 * Writes "true" or "false", the same text getAdvertisementIsOn reads back with toBoolean.
 */
suspend fun ISettingsManager.setAdvertisementIsOn(isOn: Boolean) {
    set(SettingType.ADVERTISEMENT_ON, isOn.toString())
}

suspend fun ISettingsManager.getAdvertisementStartTimer() = get(SettingType.ADVERTISEMENT_START_TIMER)

suspend fun ISettingsManager.getAdvertisementImageTimer() = get(SettingType.ADVERTISEMENT_IMAGE_TIMER)

suspend fun ISettingsManager.setDeviceSound(sound: String) {
    set(SettingType.DEVICE_SOUND, sound)
}

suspend fun ISettingsManager.getScreensaverIsOn() = get(SettingType.SCREENSAVER_ON).toBoolean()

suspend fun ISettingsManager.setScreensaverIsOn(isOn: Boolean) {
    set(SettingType.SCREENSAVER_ON, isOn.toString())
}

suspend fun ISettingsManager.getAutoPrintLabelTimeout() = get(SettingType.AUTO_PRINT_LABEL_BY_TIMEOUT)

suspend fun ISettingsManager.getNotClosePrintDialogWhileWeighingPlatformNotEmptyIsOn() =
    get(SettingType.KEEP_PRINT_DIALOG_OPEN_WHILE_WEIGHING_PLATFORM_IS_NOT_EMPTY).toBoolean()

suspend fun ISettingsManager.getProductSearchingMode() = get(SettingType.PRODUCT_SEARCHING_MODE)

suspend fun ISettingsManager.setProductSearchingMode(value: String) {
    set(SettingType.PRODUCT_SEARCHING_MODE, value)
}

suspend fun ISettingsManager.setTypeOfInteractionWithData(value: String) {
    set(SettingType.TYPE_OF_INTERACTION_WITH_DATA, value)
}

/**
 * Unlike the other accessors, this reads a field of the object returned by getSystemDateSettings
 * instead of one keyed value.
 */
suspend fun ISettingsManager.getTimeAutoSync() = getSystemDateSettings().timeAutoSync
