/*
 * Adds one extension on IBarcodeSettingsManager that sends a prefix string to the setter for a
 * given SettingType; the JvmName sets the class name Java code uses to call it.
 */
@file:JvmName("IBarcodeSettingsManagerKt")

package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.database.model.enums.SettingType

suspend fun IBarcodeSettingsManager.setParamPrefixBarcode(prefix: String, settingType: SettingType) {
    // Only the four prefix types are accepted, e.g. PREFIX_BARCODE_GS1 goes to
    // setPrefixBarcodeGS1; any other SettingType throws IllegalArgumentException and no setter
    // runs.
    when (settingType) {
        SettingType.PREFIX_BARCODE_FOR_WEIGHT_PRODUCT -> setPrefixBarcodeWeightProduct(prefix)
        SettingType.PREFIX_BARCODE_FOR_PIECE_PRODUCT -> setPrefixBarcodePieceProduct(prefix)
        SettingType.PREFIX_BARCODE_FOR_RESULT_LABEL -> setPrefixBarcodeResultLabel(prefix)
        SettingType.PREFIX_BARCODE_GS1 -> setPrefixBarcodeGS1(prefix)
        else -> { throw IllegalArgumentException(
                "For edit prefixes need use " +
                        "PREFIX_WEIGHT_PRODUCT, PREFIX_PIECE_PRODUCT, PREFIX_RESULT_LABEL, PREFIX_GS1 settings") }
    }
}
