/*
 * Holds the response error codes as string constants. Each value is spelled exactly like its
 * constant name, so received text matches a constant by plain string comparison.
 */
package ru.obmenia.scales.aidl.model

object ResponseErrorCode {

    /**
     * Blank lines group the codes by subject: product selection, barcode and label creation,
     * password and tare, printer state, packer selection, weight limits, recognition, and a final
     * mixed group.
     */
    const val PRODUCT_NOT_SELECTED = "PRODUCT_NOT_SELECTED"
    const val PRODUCT_NOT_FOUND = "PRODUCT_NOT_FOUND"

    const val ERROR_CREATE_BARCODE = "ERROR_CREATE_BARCODE"
    const val ERROR_GENERATE_LABEL = "ERROR_GENERATE_LABEL"

    const val INVALID_PASSWORD = "INVALID_PASSWORD"
    const val TARE_SET_ERROR = "TARE_SET_ERROR"

    const val NO_PAPER = "NO_PAPER"
    const val LABEL_NO_DATAMATRIX = "LABEL_NO_DATAMATRIX"
    const val TAKE_PREVIOUS_LABEL = "TAKE_PREVIOUS_LABEL"
    const val PRINTER_NOT_INITIALIZED = "PRINTER_NOT_INITIALIZED"
    const val PRINTING_ERROR = "PRINTING_ERROR"
    const val PRINTER_INIT_ERROR = "PRINTER_INIT_ERROR"
    const val PRINTER_IS_OFF = "PRINTER_IS_OFF"

    const val PACKER_NOT_FOUND = "PACKER_NOT_FOUND"
    const val PACKER_ALREADY_SELECTED = "PACKER_ALREADY_SELECTED"

    /**
     * These two codes are separate from the WEIGHT_EXCEEDS_PERMISSIBLE and
     * WEIGHT_LESS_THAN_PERMISSIBLE pair further down, and both pairs are defined side by side.
     */
    const val UNDERWEIGHT = "UNDERWEIGHT"
    const val OVERWEIGHT = "OVERWEIGHT"

    const val RECOGNITION_INVALID_WEIGHT = "RECOGNITION_INVALID_WEIGHT"
    const val RECOGNITION_REGISTER_TEMPLATE_ERROR = "RECOGNITION_REGISTER_TEMPLATE_ERROR"
    const val RECOGNITION_REGISTER_ITEM_ERROR = "RECOGNITION_REGISTER_ITEM_ERROR"

    const val MISSING_GTIN = "MISSING_GTIN"
    const val MISSING_MARKING_CODE = "MISSING_MARKING_CODE"
    const val PREDICTION_SERVICE_OFF = "PREDICTION_SERVICE_OFF"
    const val WEIGHT_EXCEEDS_PERMISSIBLE = "WEIGHT_EXCEEDS_PERMISSIBLE"
    const val WEIGHT_LESS_THAN_PERMISSIBLE = "WEIGHT_LESS_THAN_PERMISSIBLE"
    const val ALLOWED_ONLY_ONE_PRODUCT = "ALLOWED_ONLY_ONE_PRODUCT"
}
