/*
 * Maps a printer exception's user message resource id to a stable string code. The mapping depends
 * only on which resource the exception was built with, not on its subclass.
 */
package ru.obmenia.scales.service.main.exceptions

import ru.obmenia.scales.service.R

/**
 * Error code that corresponds to the user message of the exception
 */
val PrinterException.errorCode: String
    get() = when (userMessage) {
        R.string.label_not_contain_datamatrix ->
            "LABEL_NO_DATAMATRIX"

        R.string.printer_is_off ->
            "PRINTER_IS_OFF"

        R.string.no_paper ->
            "NO_PAPER"

        R.string.weight_is_less_than_permissible ->
            "WEIGHT_LESS_THAN_PERMISSIBLE"

        R.string.weight_exceeds_permissible_limits ->
            "WEIGHT_EXCEEDS_PERMISSIBLE"

        R.string.error_take_previous_label_and_repeat_printing ->
            "TAKE_PREVIOUS_LABEL"

        R.string.error_create_barcode ->
            "ERROR_CREATE_BARCODE"

        R.string.missing_gtin ->
            "MISSING_GTIN"

        R.string.missing_marking_code ->
            "MISSING_MARKING_CODE"

        R.string.printer_is_not_initialized ->
            "PRINTER_NOT_INITIALIZED"

        // Both initialization and setup failures share one code, so callers cannot tell them apart
        // by code alone.
        R.string.error_initialization_printer, R.string.error_setup_printer ->
            "PRINTER_INIT_ERROR"

        R.string.error_generate_label_check_default_label_template ->
            "ERROR_GENERATE_LABEL"

        // Any resource id not listed above falls back to PRINTING_ERROR, so a new message needs
        // its own branch here to get a distinct code.
        R.string.allowed_only_one_product ->
            "ALLOWED_ONLY_ONE_PRODUCT"

        else -> "PRINTING_ERROR"
    }
