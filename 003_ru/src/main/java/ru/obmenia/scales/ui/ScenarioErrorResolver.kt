/*
 * Turns scenario error codes into user-facing text. Codes outside the known table come back
 * unchanged. For a known code, a text supplied by the current scenario wins, and otherwise the
 * bundled string resource is read through the app-locale context. Scenario texts are looked up in
 * the scenario params under a lowercase error_ key and filtered to the app locale.
 */
package ru.obmenia.scales.ui

import android.content.Context
import ru.obmenia.scales.common.locale.AppLocaleManager
import ru.obmenia.scales.front.R
import java.util.Locale

class ScenarioErrorResolver(
    private val context: Context,
    private val scenarioHolder: ScenarioHolder,
) {
    fun resolve(error: String): String {
        // A code absent from the table is returned as given, so "FOO" resolves to "FOO".
        val messageResId = defaultMessages[error] ?: return error

        return overrideText(error) ?: AppLocaleManager.wrapContext(context).getString(messageResId)
    }

    fun overrideText(code: String): String? {
        // Only codes in the table can be overridden, which keeps this method consistent with
        // resolve.
        if (!defaultMessages.containsKey(code)) {
            return null
        }

        val params = scenarioHolder.appScenarioInfo?.params ?: return null
        // For example, PRINTER_IS_OFF is looked up as error_printer_is_off. Locale.ROOT keeps the
        // lowercasing independent of the device locale.
        val key = "error_${code.lowercase(Locale.ROOT)}"
        // A missing key gives null, but a value that is present and not a String makes this cast
        // throw ClassCastException.
        val raw = params[key] as String? ?: return null

        // A blank result counts as no override, so resolve falls back to the string resource.
        return AppLocaleManager.filterTextByAppLocaleOrFirst(raw, AppLocaleManager.wrapContext(context))
            ?.takeIf { it.isNotBlank() }
    }

    companion object {
        /**
         * Maps each supported code to its default string resource. Its keys also decide which
         * codes resolve translates and which ones overrideText accepts.
         */
        private val defaultMessages = mapOf(
            "PRODUCT_NOT_FOUND" to R.string.product_not_found,
            "WEIGHT_LESS_THAN_PERMISSIBLE" to R.string.weight_is_less_than_permissible,
            "WEIGHT_EXCEEDS_PERMISSIBLE" to R.string.weight_exceeds_permissible_limits,
            "MISSING_MARKING_CODE" to R.string.missing_marking_code,
            "MISSING_GTIN" to R.string.missing_gtin,
            "LABEL_NO_DATAMATRIX" to R.string.label_not_contain_datamatrix,
            "ALLOWED_ONLY_ONE_PRODUCT" to R.string.allowed_only_one_product,
            "ERROR_GENERATE_LABEL" to R.string.error_generate_label_check_default_label_template,
            "ERROR_CREATE_BARCODE" to R.string.error_create_barcode,
            "PRINTER_IS_OFF" to R.string.printer_is_off,
            "PRINTER_NOT_INITIALIZED" to R.string.printer_is_not_initialized,
            "TAKE_PREVIOUS_LABEL" to R.string.error_take_previous_label_and_repeat_printing,
            "PRINTING_ERROR" to R.string.error_printing,
            "NO_PAPER" to R.string.no_paper,
            "PRINTER_INIT_ERROR" to R.string.error_initialization_printer,
            "OVERWEIGHT" to R.string.overweight,
            "UNDERWEIGHT" to R.string.underweight,
            "PACKER_NOT_FOUND" to R.string.packer_not_found,
            "PACKER_ALREADY_SELECTED" to R.string.this_packer_has_already_been_selected,
            "INVALID_PASSWORD" to R.string.error_password_is_invalid,
            "PREDICTION_SERVICE_OFF" to R.string.prediction_service_is_off,
            "PRODUCT_NOT_SELECTED" to R.string.product_not_selected,
            "TARE_SET_ERROR" to R.string.tare_set_error,
            "RECOGNITION_REGISTER_ITEM_ERROR" to R.string.recognition_register_item_error,
            "RECOGNITION_REGISTER_TEMPLATE_ERROR" to R.string.recognition_register_template_error,
            "RECOGNITION_INVALID_WEIGHT" to R.string.recognition_invalid_weight,
        )
    }
}
