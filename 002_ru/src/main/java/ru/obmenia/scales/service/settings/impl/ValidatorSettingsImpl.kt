/*
 * Checks raw setting values, each given as a string, before they are accepted. validate finds the
 * SettingType in a map built once per instance and runs that type's suspend validator. The
 * validators fall into a few groups: integer and range checks, case-insensitive true/false text,
 * non-empty or non-blank text, date and time pattern checks, and JSON checks that turn the value
 * into a settings class with the injected Gson and sometimes also check fields. Most outcomes come
 * back as a ValidationResult that carries a string resource, and JSON and lookup failures are
 * caught and logged through LoggerApp. A SettingType with no map entry throws instead of returning
 * a result, and a few validators let exceptions from their own calls through.
 */
package ru.obmenia.scales.service.settings.impl

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import ru.obmenia.scales.aidl.model.apps.parameters.SnmpParameters
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.lineSpacing.LabelTextTag
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.common.util.TestUtil
import ru.obmenia.scales.common.util.network.ConnectionType
import ru.obmenia.scales.common.util.network.NetworkConnectionSettings
import ru.obmenia.scales.common.util.network.ipconfiguration.IpConfiguration
import ru.obmenia.scales.database.model.enums.InteractionWithDataType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleSettings
import ru.obmenia.scales.service.main.config.SystemWiFiConfig
import ru.obmenia.scales.service.main.exceptions.ValidatorNotFoundException
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.intropy.model.IntropySettings
import ru.obmenia.scales.service.main.predict.model.PredictionStatisticSettings
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionSettings
import ru.obmenia.scales.service.main.predict.visionAI.RalbeVioSettings
import ru.obmenia.scales.service.main.settings.SystemDateSetting
import ru.obmenia.scales.service.main.settings.hardware.camera.base.BaseSettingsCamera
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.CustomerDisplaySettings
import ru.obmenia.scales.service.main.settings.hardware.hidMode.HardwareSettingsHidModeHolder
import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder
import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.protocols.msp.UsingGroupCode
import ru.obmenia.scales.service.monitoring.MonitoringSettings
import ru.obmenia.scales.service.monitoring.MonitoringType
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringSettings
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.main.common.reboot.ScalesRebootSettings
import ru.obmenia.scales.service.ui.settings.main.label.statistic.LabelPrintingStatisticSettings
import ru.obmenia.scales.service.util.OlsonTimeZones

/**
 * A validator takes the raw stored text and returns success or an error that names a string
 * resource. It is a suspend function type, so a validator may call suspending code such as the
 * template repository lookup.
 */
private typealias Validator = suspend (String) -> ValidationResult

/**
 * The repository is used only by the label template id check. The Gson instance is shared by every
 * JSON-based validator, so any adapters registered on it decide how those values are read.
 */
class ValidatorSettingsImpl @Inject constructor(
    private val labelTemplateRepository: ILabelTemplateRepository,
    private val gson: Gson
) : IValidatorSettings {

    /**
     * A single entry point for all settings. The caller gets a ValidationResult for any mapped
     * type, and the same rules apply however the value reached here.
     */
    override suspend fun validate(settingType: SettingType, value: String): ValidationResult {
        // An unmapped SettingType is not treated as valid. ValidatorNotFoundException goes to the
        // caller, so a new SettingType needs an entry in generateValidators before any value of it
        // can be checked.
        val validator = validators[settingType] ?: throw ValidatorNotFoundException(settingType)
        return validator(value)
    }

    /**
     * Also reused inside the prediction settings validator to check the service url field. Keep
     * its result shape the same, because that code reads success and returns this result
     * unchanged.
     */
    override val validatorBaseUrl: Validator = { value ->
        try {
            // Only syntax and a known protocol are checked, and no connection is made. A bare host
            // name with no scheme throws MalformedURLException and is reported as not_correct_url.
            // A value with an http: or https: prefix passes.
            URL(value)
            ValidationResult.success()
        } catch (e: MalformedURLException) {
            ValidationResult.error(R.string.not_correct_url)
        }
    }

    /**
     * isEmpty does not trim, so a value of only spaces passes here. The isNotBlank validators
     * below reject that same input. The prediction validator also calls this one for token and
     * scaleId fields.
     */
    override val validatorNotEmpty: Validator = { value ->
        if (value.isEmpty()) ValidationResult.error(R.string.the_field_cannot_be_empty) else ValidationResult.success()
    }

    // Built after validatorBaseUrl and validatorNotEmpty, which the map refers to
    private val validators: Map<SettingType, Validator> = generateValidators()

    /**
     * Every validator is a local lambda, and the result is a HashMap from SettingType to one of
     * them. Many types share one instance, for example all on/off flags use the boolean validator,
     * so changing a shared lambda changes every type mapped to it.
     */
    private fun generateValidators(): Map<SettingType, Validator> {
        // Accepts any text, empty included. It is mapped to free-form values such as shop name,
        // address, passwords for the file storage server and printer tuning values.
        val validatorNothing : Validator = { value -> ValidationResult.success() }
        // The value is a SimpleDateFormat pattern, not a date. The constructor throws
        // IllegalArgumentException for an unknown unquoted pattern letter. For example,
        // "dd.MM.yyyy" passes and "qq" fails because q is not a pattern letter.
        val dateValidator: Validator = { value ->
            try {
                // The result of format is thrown away. Formatting the current date is a second
                // check that the pattern actually works.
                SimpleDateFormat(value).format(Date())
                ValidationResult.success()
            } catch (e: Exception) {
                ValidationResult.error(R.string.invalid_date_format)
            }
        }
        // The fully qualified name calls the package-level function and not the local val being
        // declared. The same pattern is used for the caching and GS1 validators below.
        val imageExtensionPriorityValidator: Validator = { value -> ru.obmenia.scales.service.settings.impl.imageExtensionPriorityValidator(value) }

        // The package's validators of the same name: the flag is stored as "true"/"false" and the
        // density as a number (default 200).
        val imageCachingEnabledValidator: Validator = { value -> ru.obmenia.scales.service.settings.impl.imageCachingEnabledValidator(value) }

        // Like the line above, this delegates to the package-level function with the same name.
        // The fully qualified call is what keeps it from resolving to this local val.
        val imageCachingDensityValidator: Validator = { value -> ru.obmenia.scales.service.settings.impl.imageCachingDensityValidator(value) }
        val logScalesValidator: Validator = { value ->
            when {
                value.equals("", true) -> ValidationResult.success()
                else -> ValidationResult.error(R.string.error_log_file_path_not_exist)
            }
        }

        // The same check as the date validator, with only the error message changed. Any valid
        // SimpleDateFormat pattern passes, date letters included, so it does not make sure the
        // pattern describes a time.
        val timeValidator: Validator = { value ->
            try {
                SimpleDateFormat(value).format(Date())
                ValidationResult.success()
            } catch (e: Exception) {
                ValidationResult.error(R.string.invalid_time_format)
            }
        }

        // The label lets the loop return from the lambda itself as soon as one entry fails. If
        // this returned from the loop alone, validation would carry on.
        val barcodeStructureValidator: Validator = validator@{ value ->
            val structure = BarcodeStructure.parseBarcodeStructuresList(gson, value)
            // There is no try here. An exception from parseBarcodeStructuresList reaches the
            // caller of validate instead of becoming a ValidationResult. An empty parsed list has
            // no items to reject, so it passes.
            for (item in structure) {
                // Checking stops at the first structure that validation rejects. The error does
                // not say which entry failed.
                if (!BarcodeStructure.validation(item)) {
                    return@validator ValidationResult.error(R.string.error_validate_barcode_structure)
                }
            }
            ValidationResult.success()
        }

        // Any text that toIntOrNull parses passes, signed or with leading zeros. For example "-5"
        // and "007" pass. "2a" fails, and so does "3000000000", which is outside the Int range.
        // The four barcode prefix settings all share this rule through the wrappers at the end.
        val validatorPrefix: Validator = { value ->
            if (value.toIntOrNull() != null) ValidationResult.success()
            else ValidationResult.error(R.string.prefix_error)
        }

        // Accepts any Int, with the same parsing rules as the prefix check. Only the message
        // differs: it reports not_number.
        val validatorBarcodeStructureAndNumber: Validator = { value ->
            if (value.toIntOrNull() != null) ValidationResult.success()
            else ValidationResult.error(R.string.not_number)
        }

        // The order of the branches picks the message. Empty text gives enter_value, other
        // non-numeric text gives you_must_enter_a_number, and "-1" gives number_must_be_positive.
        // "0" passes, so a zero interval is allowed.
        val validatorWatcherInterval: Validator = { value ->
            when {
                value.isEmpty() -> ValidationResult.error(R.string.enter_value)
                value.toIntOrNull() == null -> ValidationResult.error(R.string.you_must_enter_a_number)
                // This toInt cannot throw, because the branch above has already ruled out text
                // that does not parse.
                value.toInt() < 0 -> ValidationResult.error(R.string.number_must_be_positive)
                else -> ValidationResult.success()
            }
        }

        // isNotBlank rejects empty text and text made only of whitespace. The barcode type text is
        // not checked any further.
        val validatorPrefixBarcodeType: Validator = { value ->
            if (value.isNotBlank()) ValidationResult.success()
            else ValidationResult.error(R.string.invalid_barcode_type)
        }

        // Only non-blank is required. The language code is not compared with any list.
        val validatorLanguage: Validator = { value ->
            if (value.isNotBlank()) ValidationResult.success()
            else ValidationResult.error(R.string.language_error)
        }

        // Any Int passes, including zero and negative numbers.
        val validatorNumberScales: Validator = { value ->
            if (value.toIntOrNull() != null) ValidationResult.success()
            else ValidationResult.error(R.string.number_scales_error)
        }

        // Zero counts as valid. For example "0" passes, "-3" gives number_must_be_positive and "x"
        // gives not_number. It is shared by the HID barcode structure, network reboot timeout and
        // calibration count settings.
        val validatorPositiveOrZeroNumber: Validator = { value ->
            value.toIntOrNull()?.let { i ->
                if (i >= 0) ValidationResult.success()
                else ValidationResult.error(R.string.number_must_be_positive)
            } ?: ValidationResult.error(R.string.not_number)
        }

        // Both ends are included. "1" and "10" pass, "0" and "11" get the range error, and
        // non-numeric text gets not_number. It is used for the top-N value and the product
        // searching mode.
        val validatorFrom1To10Number: Validator = { value ->
            value.toIntOrNull()?.let { number ->
                when (number) {
                    in 1..10 -> ValidationResult.success()
                    else -> ValidationResult.error(R.string.value_must_be_between_1_and_10)
                }
            } ?: ValidationResult.error(R.string.not_number)
        }

        // Like the 1..10 check but starting at zero. "0" passes, which is the lowest value the
        // print-by-timeout setting allows.
        val validatorFrom0To10Number: Validator = { value ->
            value.toIntOrNull()?.let { number ->
                when (number) {
                    in 0..10 -> ValidationResult.success()
                    else -> ValidationResult.error(R.string.value_must_be_between_0_and_10)
                }
            } ?: ValidationResult.error(R.string.not_number)
        }

        // The same rule as the positive-or-zero check: negatives fail and "0" passes. It has its
        // own message for label height.
        val validatorLabelHeightError: Validator = { value ->
            val errorHeight = value.toIntOrNull()
            when {
                errorHeight == null -> ValidationResult.error(R.string.not_number)
                errorHeight < 0 -> ValidationResult.error(R.string.validate_label_height_err)
                else -> ValidationResult.success()
            }
        }

        // The package's validator of the same name: the number is stored as an Int (default 1).
        val validatorGS1NumberOrganization: Validator = { value -> ru.obmenia.scales.service.settings.impl.validatorGS1NumberOrganization(value) }

        // A non-numeric value makes toInt throw, so it reports validation_error rather than
        // not_number. The lookup reads only undeleted items (all = false), and an id with no template
        // is logged and reported as label_template_not_found.
        val validatorDefaultLabelTemplate: Validator = { value ->
            try {
                // This runs inside the try, so text such as "12a" makes toInt throw. It then takes
                // the catch path and logs the exception, instead of a not_number result.
                val id = value.toInt()
                // This one validator serves four template id settings: default, total, cart total
                // and cart label. A template that exists only among deleted items is reported as
                // not found.
                val template = labelTemplateRepository.getById(
                    id = id,
                    all = false
                )
                if (template == null) {
                    LoggerApp.warn(TAG, "label template with id $id not found")
                    ValidationResult.error(R.string.label_template_not_found)
                } else {
                    ValidationResult.success()
                }
            } catch (e: Throwable) {
                LoggerApp.error(TAG, "error check default label template", e)
                ValidationResult.error(R.string.validation_error)
            }
        }

        // Only non-blank is required. This does not check that the path exists.
        val validatorScenarioPath: Validator = { value ->
            if (value.isNotBlank()) ValidationResult.success()
            else ValidationResult.error(R.string.validation_error)
        }

        val validatorModelScales: Validator = { value ->
            if (value.isNotBlank()) ValidationResult.success()
            else ValidationResult.error(R.string.validation_error)
        }

        // Any Int passes. Rotation values are not limited to particular angles here.
        val validatorLabelRotationDegree: Validator = { value ->
            if (value.toIntOrNull() != null) ValidationResult.success()
            else ValidationResult.error(R.string.not_number)
        }

        // Shared by the X and Y label offsets. Negative offsets pass because only Int parsing is
        // checked.
        val validatorOffset: Validator = { value ->
            if (value.toIntOrNull() != null) ValidationResult.success()
            else ValidationResult.error(R.string.not_number)
        }

        // Gson returns null for empty input or the literal null. The null check turns that into a
        // specific message instead of success. Malformed JSON throws and ends up as
        // validation_error.
        val validatorScaleSettings: Validator = { value ->
            try {
                val scalesSettings = gson.fromJson(value, HardwareSettingsScalesHolder::class.java)
                if (scalesSettings == null) {
                    ValidationResult.error(R.string.cannot_deserialize_scales_settings)
                } else {
                    ValidationResult.success()
                }
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error deserialize to scales settings from json: $value",
                    e = e
                )
                ValidationResult.error(R.string.validation_error)
            }
        }

        val validatorNetworkRebootType: Validator = { value ->
            if (value.toIntOrNull() != null) ValidationResult.success()
            else ValidationResult.error(R.string.validation_error)
        }

        // The same shape as the scales check. Null after parsing gives a printer-specific message,
        // and a parse exception gives validation_error.
        val validatorPrinterSettings: Validator = { value ->
            try {
                val printerSettings =
                    gson.fromJson(value, HardwareSettingsPrinterHolder::class.java)
                if (printerSettings == null) {
                    ValidationResult.error(R.string.cannot_deserialize_printer_settings)
                } else {
                    ValidationResult.success()
                }
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error deserialize to printer settings from json: $value",
                    e = e
                )
                ValidationResult.error(R.string.validation_error)
            }
        }

        // Only exceptions count here, and there is no null check like the printer and scales
        // validators have. Input that Gson turns into null is accepted. Unknown JSON fields are
        // ignored by Gson, so extra keys also pass.
        val validatorHidModeSettings: Validator = { value ->
            try {
                gson.fromJson(value, HardwareSettingsHidModeHolder::class.java)
                ValidationResult.success()
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error deserialize to HidMode settings from json: $value",
                    e = e
                )
                ValidationResult.error(R.string.validation_error)
            }
        }

        // Like the HID mode check, this only confirms that Gson can parse the text as the lights
        // holder class.
        val validatorLightsSettings: Validator = { value ->
            try {
                gson.fromJson(value, HardwareSettingsLightsHolder::class.java)
                ValidationResult.success()
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error deserialize to Lights settings from json: $value",
                    e = e
                )
                ValidationResult.error(R.string.validation_error)
            }
        }

        // The value must be a JSON object. A JSON array or primitive makes this first fromJson
        // throw, and empty input yields null, so the next call throws. Both cases end as
        // validation_error.
        val validatorCustomerDisplaySettings: Validator = { value ->
            try {
                val settingsJsonObj = gson.fromJson(value, JsonObject::class.java)
                // getAsJsonObject returns null when the member is missing, so the display part is
                // optional. A member that exists but is not an object throws, and that is caught
                // below.
                val customerDisplaySettingsJsonObj =
                    settingsJsonObj.getAsJsonObject("customerDisplaySettings")
                if (customerDisplaySettingsJsonObj != null) {
                    gson.fromJson(
                        customerDisplaySettingsJsonObj,
                        CustomerDisplaySettings::class.java
                    )
                }
                val connectionSettingsJsonObj =
                    settingsJsonObj.getAsJsonObject("connectionSettings")
                // Gson returns null for a null JsonElement, so a missing connectionSettings member
                // still passes. Only a connectionSettings member that is present has to
                // deserialize.
                gson.fromJson(connectionSettingsJsonObj, BaseSettingsConnection::class.java)
                ValidationResult.success()
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error deserialize to customer display settings from json: $value",
                    e = e
                )
                ValidationResult.error(R.string.validation_error)
            }
        }

        // Parse-only check against the AIDL SNMP parameters class.
        val validatorSnmpSettings: Validator = { value ->
            try {
                gson.fromJson(value, SnmpParameters::class.java)
                ValidationResult.success()
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error deserialize to Snmp settings from json",
                    e = e
                )
                ValidationResult.error(R.string.validation_error)
            }
        }

        // Only non-blank is required. The format name is not compared with any list.
        val validatorBarcodeFormat: Validator = { value ->
            if (value.isNotBlank()) ValidationResult.success()
            else ValidationResult.error(R.string.validation_error)
        }

        // Parse-only check against the system Wi-Fi config class. Field values are not checked.
        val validatorWiFiSystemSettings: Validator = { value ->
            try {
                gson.fromJson(value, SystemWiFiConfig::class.java)
                ValidationResult.success()
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error deserialize to Snmp settings from json",
                    e = e
                )
                ValidationResult.error(R.string.validation_error)
            }
        }

        // The parsed object is not used. Only an exception from Gson makes this fail.
        val validatorLabelTextLocale: Validator = { value ->
            try {
                val localeSetting = gson.fromJson(value, LabelTextLocaleSettings::class.java)
                ValidationResult.success()
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error deserialize to LabelTextLocaleSettings  from json: $value",
                    e = e
                )
                ValidationResult.error(error = R.string.validation_error)
            }
        }

        // Parse-only check against the camera base settings class.
        val validatorCameraSettings: Validator = { value ->
            try {
                gson.fromJson(value, BaseSettingsCamera::class.java)
                ValidationResult.success()
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error deserialize to camera settings from json: $value",
                    e = e
                )
                ValidationResult.error(error = R.string.validation_error)
            }
        }

        // A two-step check. First the text is read as the base class just to get its type. Then
        // only that one monitoring type is read again as its own subclass, so problems specific to
        // that type can throw. Any other type passes after the first parse.
        val validatorMonitoringSettings: Validator = { value ->
            try {
                // For empty input Gson returns null, so reading type throws NullPointerException
                // and the catch reports validation_error.
                val monitoringSettings = gson.fromJson(value, MonitoringSettings::class.java)
                when (monitoringSettings.type) {
                    MonitoringType.OBMENIA_MONITORING -> {
                        // The subclass object is thrown away, and only an exception from this
                        // second parse matters.
                        gson.fromJson(value, ObmeniaMonitoringSettings::class.java)
                    }
                    else -> {}
                }
                ValidationResult.success()
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error deserialize to monitoring settings from json: $value",
                    e = e
                )
                ValidationResult.error(error = R.string.validation_error)
            }
        }

        // The comparison ignores case, so "TRUE" and "False" pass. "1", "yes" and values with
        // spaces around them fail. It is shared by most of the on/off settings.
        val validatorParsToBoolean: Validator = { value ->
            if (value.equals("true", true) || value.equals("false", true)) ValidationResult.success()
            else ValidationResult.error(R.string.validation_error)
        }

        // A blank timezone and a zone that OlsonTimeZones rejects both give validation_error. A
        // missing timezone field is left null by Gson, so isBlank throws and the catch gives the
        // same result.
        val validatorSystemDateSetting: Validator = { value ->
            try {
                val setting = gson.fromJson(value, SystemDateSetting::class.java)
                when {
                    setting.timezone.isBlank() ->
                        ValidationResult.error(R.string.validation_error)

                    !OlsonTimeZones.isValid(setting.timezone) ->
                        ValidationResult.error(R.string.validation_error)
                    else ->
                        ValidationResult.success()
                }
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error parse SystemDateSetting: $value",
                    e = e
                )
                ValidationResult.error(error = R.string.validation_error)
            }
        }

        val validatorTypeOfInteractionWithData: Validator = { value ->
            try {
                // valueOf is case-sensitive and needs the exact constant name. A lower-case form
                // of a valid name throws IllegalArgumentException and is rejected.
                InteractionWithDataType.valueOf(value)
                ValidationResult.success()
            } catch (e: Exception) {
                ValidationResult.error(R.string.validation_error)
            }
        }

        // Any Int passes. The number is not matched against the transfer types here.
        val validatorAutoTransfer: Validator = { value ->
            if (value.toIntOrNull() != null) ValidationResult.success()
            else ValidationResult.error(R.string.validation_error)
        }

        val validatorPredictionStatisticSettings: Validator = { value ->
            try {
                val setting = gson.fromJson(value, PredictionStatisticSettings::class.java)
                when {
                    // The only field checked is the number of days, with 30 as the highest value
                    // allowed. 30 passes and 31 gives validation_error.
                    setting.predictionStatisticConfig.numberOfDaysOfPredictions > 30 ->
                        ValidationResult.error(R.string.validation_error)
                    else -> ValidationResult.success()
                }
            } catch (e: Exception) {
                LoggerApp.error(_tag = TAG, message = "error check prediction statistic settings", e = e)
                ValidationResult.error(R.string.validation_error)
            }
        }

        // Valid only if the text parses as Int and getFrom accepts it without throwing.
        val validatorUseGroupCode: Validator = { value ->
            try {
                // The conversion of the text to Int is inside the try, so non-numeric text and any
                // code that getFrom refuses both take the catch path and are logged.
                UsingGroupCode.getFrom(value.toInt())
                ValidationResult.success()
            } catch (e: Exception) {
                LoggerApp.error(TAG, "error check using group code", e)
                ValidationResult.error(R.string.validation_error)
            }
        }

        // Shared by the network and POS2 protocol type settings. Only non-blank is required.
        val validatorNetworkProtocol: Validator = { value ->
            if (value.isNotBlank()) ValidationResult.success()
            else ValidationResult.error(R.string.validation_error)
        }

        // Shared by the protocol, SNMP and VNC port settings. Any value that toIntOrNull parses
        // passes.
        val validatorPort: Validator = { value ->
            if (value.toIntOrNull() != null) ValidationResult.success()
            else ValidationResult.error(R.string.not_number)
        }

        val validatorSnmpVersion: Validator = { value ->
            try {
                if (value.toInt() in 1..3) ValidationResult.success()
                else ValidationResult.error(R.string.error_converting_to_int)
            } catch (e: Throwable) {
                LoggerApp.error(TAG, "error check number [1,65535]", e)
                ValidationResult.error(R.string.error_converting_to_int)
            }
        }

        // Non-numeric text falls back to 0, so it fails together with "0" and "-2". Parsing as
        // Long means that "3000000000" passes even though it is outside the Int range.
        val validateUIntNonZero: Validator = { value ->
            if ((value.toLongOrNull() ?: 0L) > 0L) ValidationResult.success()
            else ValidationResult.error(R.string.value_must_be_from_0_inclusive)
        }

        // The value is a JSON object that maps rule names to passwords. Every rule except
        // Manufacturer needs an entry, all values must pass the uniqueness check, and the Admin
        // password must be exactly four digits. The first two checks return at once, and the Admin
        // check sets the result returned at the end.
        val validatorPasswords: Validator = validator@{ value ->
            try {
                // With Gson's default handling a JSON string stays a String and a JSON number
                // becomes a Double. An unquoted admin password such as 1234 therefore makes the
                // cast below throw, and the result is validation_error.
                val passwordRecords = gson.fromJson(value, Map::class.java)
                val passwordRules =
                    RuleSetting.values().filter { it != RuleSetting.Manufacturer }.toList()
                var isValid: ValidationResult = ValidationResult.success()
                passwordRules.forEach { rule ->
                    if (passwordRecords.keys.none { it == rule.name }) {
                        return@validator ValidationResult.error(R.string.for_several_rule_not_found_record_with_password)
                    }
                }
                // All values in the map are passed in, including any Manufacturer entry, even
                // though that rule needs no record.
                if (!TestUtil.checkUnique(passwordRecords.values))
                    return@validator ValidationResult.error(R.string.for_several_rule_password_is_not_unique)
                // A missing or null Admin value makes this cast throw. The exception is caught
                // below and reported as validation_error.
                val adminPassword = passwordRecords[RuleSetting.Admin.name] as String
                // Exactly four characters, each in '0'..'9'. For example "0420" passes, while
                // "42a0" and "12345" fail.
                if (adminPassword.isBlank() || adminPassword.length != 4 || adminPassword.any { it !in '0'..'9' }) {
                    isValid =
                        ValidationResult.error(R.string.password_admin_must_consist_of_4_digit)
                }
                isValid
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error deserialize passwords settings from json",
                    e = e
                )
                ValidationResult.error(R.string.validation_error)
            }
        }

        // The same checks as the general password validator, with two differences. An invalid
        // Admin password returns at once. The Service password must then be exactly four ASCII
        // letters or digits.
        val validatorMSPPasswords: Validator = validator@{ value ->
            try {
                val passwordRecords = gson.fromJson(value, Map::class.java)
                val passwordRules =
                    RuleSetting.values().filterNot { it == RuleSetting.Manufacturer }.toList()
                var isValid: ValidationResult = ValidationResult.success()
                passwordRules.forEach { rule ->
                    if (passwordRecords.keys.none { it == rule.name }) {
                        return@validator ValidationResult.error(R.string.for_several_rule_not_found_record_with_password)
                    }
                }
                if (!TestUtil.checkUnique(passwordRecords.values))
                    return@validator ValidationResult.error(R.string.for_several_rule_password_is_not_unique)
                // The Admin password must be four digits, as in the general password check. Here a
                // failure returns right away, so the Service password is not looked at.
                val adminPassword = passwordRecords[RuleSetting.Admin.name] as String
                if (adminPassword.isBlank() || adminPassword.length != 4 || adminPassword.any { it !in '0'..'9' }) {
                    return@validator ValidationResult.error(R.string.password_admin_must_consist_of_4_digit)
                }
                val servicePassword = passwordRecords[RuleSetting.Service.name] as String
                // filter keeps the characters that are not ASCII letters or digits, and any
                // leftover character fails the check. "aB3z" passes. "ab-1" fails because of '-',
                // and Cyrillic letters fail because they are outside both Latin ranges.
                if (servicePassword.isBlank() || servicePassword.length != 4 || servicePassword.filter { symbol -> symbol !in '0'..'9' && symbol !in 'a'..'z' && symbol !in 'A'..'Z' }
                        .isNotEmpty()) {
                    isValid =
                        ValidationResult.error(R.string.password_service_must_consist_of_4_symbols)
                }
                isValid
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error deserialize to printer settings from json",
                    e = e
                )
                ValidationResult.error(R.string.validation_error)
            }
        }

        // Only non-blank is required. The level name is not compared with any list.
        val validatorLevelLogging: Validator = { value ->
            if (value.isNotBlank()) ValidationResult.success()
            else ValidationResult.error(R.string.validation_error)
        }

        // The value is parsed through the interface type, so the injected Gson has to produce a
        // concrete class. The type field then picks a branch. The as? cast checks that the object
        // really is that type's settings class, and a mismatch gets the type's own error. Types
        // with no branch pass without further checks.
        val validatorPredictionSettings: Validator = validator@{ value ->
            try {
                val settings = gson.fromJson(value, IBasePredictionSettings::class.java)
                when (settings.type) {
                    PredictionServiceType.SCALAVISION -> {
                        val scalavisionSettings = settings as? ScalaVisionSettings
                        if (scalavisionSettings == null) {
                            ValidationResult.error(R.string.type_scalavision_must_have_structure_for_scalavision)
                        } else {
                            // The url check and the token check run in turn. The first failing
                            // ValidationResult is returned unchanged, so the user sees
                            // not_correct_url or the_field_cannot_be_empty instead of a
                            // prediction-specific message.
                            var validationResult = validatorBaseUrl(scalavisionSettings.url)
                            if (!validationResult.success) {
                                return@validator validationResult
                            }
                            validationResult = validatorNotEmpty(scalavisionSettings.token)
                            if (!validationResult.success) {
                                return@validator validationResult
                            }
                            ValidationResult.success()
                        }
                    }
                    // For this type only the class match is checked. None of its fields are
                    // checked.
                    PredictionServiceType.RETAIL_BOOT -> {
                        val retailBootSettings = settings as? RalbeVioSettings
                        if (retailBootSettings == null) {
                            ValidationResult.error(R.string.type_retail_boot_must_have_structure_for_retail_boot)
                        } else {
                            ValidationResult.success()
                        }
                    }
                    // This branch also writes debug lines through android Log: one when it starts
                    // and one with the url check result.
                    PredictionServiceType.INTROPY -> {
                        Log.e(
                            TAG,
                            "intropy setting!!!! $settings  is IntropySettings ${settings is IntropySettings}"
                        )
                        val intropySettings = settings as? IntropySettings
                        if (intropySettings == null) {
                            ValidationResult.error(R.string.error_unknown)
                        } else {
                            // Same order as the branch above. The url is checked first, then
                            // scaleId must not be empty, and each failure is returned unchanged.
                            val urlValidationResult = validatorBaseUrl(intropySettings.url)
                            Log.e(
                                TAG,
                                "intropy setting!!!! validation url: ${urlValidationResult.success}"
                            )
                            if (!urlValidationResult.success) {
                                return@validator urlValidationResult
                            }
                            val scaleIdResult = validatorNotEmpty(intropySettings.scaleId)
                            if (scaleIdResult.success.not()) {
                                return@validator scaleIdResult
                            }
                            ValidationResult.success()
                        }
                    }
                    else -> ValidationResult.success()
                }
            } catch (t: Throwable) {
                LoggerApp.error(TAG, "error convert to PredictionSettings", t)
                return@validator ValidationResult.error(R.string.error_converting_to_int)
            }
        }

        // Any Int passes, with no lower bound on the timer.
        val validatorAdvertisementStartTimer: Validator = { value ->
            if (value.toIntOrNull() != null) ValidationResult.success()
            else ValidationResult.error(R.string.not_number)
        }

        // The same Int check as the start timer, kept as its own lambda.
        val validatorAdvertisementOneImageTimer: Validator = { value ->
            if (value.toIntOrNull() != null) ValidationResult.success()
            else ValidationResult.error(R.string.not_number)
        }

        // The selected network type decides which fields are needed. Wifi needs a non-blank ssid
        // and security key. Ethernet with a static address needs isOn to be set and ip, gateway
        // and dns1 to be non-blank. DHCP and no connection pass with no further checks.
        val validatorNetworkConnectionSettings: Validator = { value ->
            try {
                val connectionSettings =
                    gson.fromJson(value, NetworkConnectionSettings::class.java)
                // This when is the lambda's result and has no else branch, so it must cover every
                // ConnectionType. Adding a new connection type will need a branch here before the
                // code compiles.
                when (connectionSettings.selectedNetworkType) {
                    ConnectionType.Wifi -> {
                        val ssid = connectionSettings.ssid
                        val securityKey = connectionSettings.securityKey
                        if (ssid.isNullOrBlank() || securityKey.isNullOrBlank()) {
                            ValidationResult.error(R.string.validation_error)
                        } else {
                            ValidationResult.success()
                        }
                    }
                    ConnectionType.Ethernet -> {
                        // A null ipConfig gives a null connectMode and falls to the else branch,
                        // so an Ethernet setting with no IP configuration is rejected.
                        when (connectionSettings.ipConfig?.connectMode) {
                            IpConfiguration.IpAssignment.STATIC -> {
                                val ip = connectionSettings.ipConfig?.ip
                                val gateway = connectionSettings.ipConfig?.gateway
                                val dns = connectionSettings.ipConfig?.dns1
                                // Only dns1 is required. Other DNS fields, if the class has any,
                                // are not checked.
                                if (connectionSettings.isOn == null || ip.isNullOrBlank() || gateway.isNullOrBlank() || dns.isNullOrBlank()) {
                                    ValidationResult.error(R.string.validation_error)
                                } else {
                                    ValidationResult.success()
                                }
                            }
                            IpConfiguration.IpAssignment.DHCP -> {
                                ValidationResult.success()
                            }
                            else -> {
                                ValidationResult.error(R.string.validation_error)
                            }
                        }
                    }
                    ConnectionType.NoConnection -> {
                        ValidationResult.success()
                    }
                }
            } catch (e: Exception) {
                LoggerApp.error(_tag = TAG, message = "error check network connection settings", e = e)
                ValidationResult.error(R.string.validation_error)
            }
        }

        val validatorLabelTextTagSettings: Validator = validator@{ value ->
            try {
                // The value must be a JSON array of tags, and an empty array passes. Input that
                // Gson turns into null makes toList throw, and the catch reports validation_error.
                val tags = gson.fromJson(value, Array<LabelTextTag>::class.java)

                // Returns on the first bad tag. Blank and badly formed names get the same
                // validation_error_name result.
                tags.toList().forEach {
                    if (it.name.isBlank()) {
                        LoggerApp.error(TAG, "Invalid tag name: ${it.name}")
                        return@validator ValidationResult.error(R.string.validation_error_name)
                    }
                    // The name must be 1 to 10 characters, each a Latin letter, a letter in the
                    // Cyrillic range shown or a digit. "Tag1" passes. "my_tag" fails because of
                    // the underscore, and a name of 11 characters fails on length.
                    if (it.name.matches(Regex("^[A-Za-zА-Яа-я0-9]{1,10}$")).not()) {
                        LoggerApp.error(TAG, "Invalid tag name: ${it.name}")
                        return@validator ValidationResult.error(R.string.validation_error_name)
                    }

                    // Both ends are included: 0.0 and 2.0 pass, and 2.5 gets the line spacing
                    // error.
                    if ((it.lineSpace in 0.0..2.0).not()) {
                        LoggerApp.error(TAG, "Invalid tag lineSpace: ${it.lineSpace}")
                        return@validator ValidationResult.error(R.string.line_spacing_should_be_from_0_to_2)
                    }
                }

                ValidationResult.success()
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Error deserializing LabelTextTag settings from JSON: $value", e)
                ValidationResult.error(R.string.validation_error)
            }
        }

        val validatorLineSpacingMultiplier: Validator = { value ->
            if (value.toDoubleOrNull() != null) ValidationResult.success()
            else ValidationResult.error(R.string.not_number)
        }

        // Used for the cost rounding threshold. "1" and "99" pass, "0" and "100" get
        // validation_error, and non-numeric text gets not_number.
        val validator1to99: Validator = { value ->
            value.toIntOrNull()?.let { number ->
                when (number) {
                    in 1..99 -> ValidationResult.success()
                    else -> ValidationResult.error(R.string.validation_error)
                }
            } ?: ValidationResult.error(R.string.not_number)
        }

        // Parse-only check against the reboot settings class.
        val validatorScalesRebootSettings: Validator = { value ->
            try {
                gson.fromJson(value, ScalesRebootSettings::class.java)
                ValidationResult.success()
            } catch (e: Exception) {
                LoggerApp.error(_tag = TAG, message = "error validation ScalesRebootSettings settings", e = e)
                ValidationResult.error(R.string.validation_error)
            }
        }

        // Parse-only check against the label printing statistic settings class.
        val validatorLabelPrintingStatistic: Validator = { value ->
            try {
                gson.fromJson(value, LabelPrintingStatisticSettings::class.java)
                ValidationResult.success()
            } catch (e: Exception) {
                LoggerApp.error(
                    _tag = TAG,
                    message = "error validation LabelPrintingStatisticSettings settings",
                    e = e
                )
                ValidationResult.error(R.string.validation_error)
            }
        }

        // Each barcode prefix setting gets its own named lambda, but all four call the shared
        // prefix check and follow its rules.
        val validatorPrefixForWeightProduct: Validator = { value -> validatorPrefix(value) }

        val validatorPrefixForPieceProduct: Validator = { value -> validatorPrefix(value) }

        val validatorPrefixForResultLabel: Validator = { value -> validatorPrefix(value) }

        val validatorPrefixGS1: Validator = { value -> validatorPrefix(value) }

        // A type listed more than once here keeps the validator of its last entry. Types mapped to
        // validatorNothing accept any text, empty included.
        return hashMapOf(
            SettingType.WATCHER_XQ_VNC_SERVER_STATE to validatorParsToBoolean,
            SettingType.WATCHER_SCALE_STATE to validatorParsToBoolean,
            SettingType.WATCHER_NO_PAPER to validatorParsToBoolean,
            SettingType.WATCHER_PRINTER_STATE to validatorParsToBoolean,
            SettingType.WATCHER_LIGHT_STATE to validatorParsToBoolean,
            SettingType.WATCHER_FTP_SERVER_STATE to validatorParsToBoolean,
            SettingType.TRAFFIC_LIGHT_WAITING_INTERVAL to validatorWatcherInterval,
            SettingType.WAITING_INTERVAL_FOR_SCALES to validatorWatcherInterval,
            SettingType.WAITING_INTERVAL_FOR_VNC to validatorWatcherInterval,
            SettingType.WAITING_INTERVAL_FOR_PRINTER to validatorWatcherInterval,
            SettingType.WAITING_INTERVAL_FOR_PRINTER_OUT_OF_PAPER to validatorWatcherInterval,
            SettingType.WAITING_INTERVAL_FOR_FTP to validatorWatcherInterval,
            SettingType.DATE_FORMAT to dateValidator,
            SettingType.TIME_FORMAT to timeValidator,
            SettingType.BARCODE_STRUCTURE to barcodeStructureValidator,
            SettingType.CART_ITEM_BARCODE_STRUCTURE_NUMBER to validatorBarcodeStructureAndNumber,
            SettingType.HID_BARCODE_STRUCTURE to validatorPositiveOrZeroNumber,
            SettingType.PREFIX_BARCODE_TYPE to validatorPrefixBarcodeType,
            SettingType.PREFIX_BARCODE_FOR_WEIGHT_PRODUCT to validatorPrefixForWeightProduct,
            SettingType.PREFIX_BARCODE_FOR_PIECE_PRODUCT to validatorPrefixForPieceProduct,
            SettingType.PREFIX_BARCODE_FOR_RESULT_LABEL to validatorPrefixForResultLabel,
            SettingType.PREFIX_BARCODE_GS1 to validatorPrefixGS1,
            SettingType.SERIAL_NUMBER to validatorNotEmpty,
            SettingType.LANGUAGE to validatorLanguage,
            SettingType.NAME_SHOP to validatorNothing,
            SettingType.SHOP_ADDRESS to validatorNothing,
            SettingType.PRIORITY_OF_IMAGE_EXTENSION to imageExtensionPriorityValidator,
            SettingType.LABEL_CURRENCY_DESIGNATION to validatorNothing,
            SettingType.NUMBER_SCALES to validatorNumberScales,
            SettingType.NUMBER_ORGANIZATION_GS1 to validatorGS1NumberOrganization,
            SettingType.DEFAULT_TEMPLATE_ID to validatorDefaultLabelTemplate,
            SettingType.TOTAL_LABEL_TEMPLATE_ID to validatorDefaultLabelTemplate,
            SettingType.CART_TOTAL_LABEL_TEMPLATE_ID to validatorDefaultLabelTemplate,
            SettingType.CART_LABEL_TEMPLATE_ID to validatorDefaultLabelTemplate,
            SettingType.SCENARIO_PATH to validatorScenarioPath,
            SettingType.MODEL_SCALES to validatorModelScales,
            SettingType.LABEL_OFFSET_X to validatorOffset,
            SettingType.LABEL_OFFSET_Y to validatorOffset,
            SettingType.LABEL_ROTATION_DEGREE to validatorLabelRotationDegree,
            SettingType.LABEL_TEXT_LOCALE_TYPE to validatorLabelTextLocale,
            SettingType.PRINTER_SETTINGS to validatorPrinterSettings,
            SettingType.PRINTER_ON to validatorParsToBoolean,
            SettingType.SCALES_SETTINGS to validatorScaleSettings,
            SettingType.SCALES_ON to validatorParsToBoolean,
            SettingType.NETWORK_ADAPTER_REBOOT_TYPE to validatorNetworkRebootType,
            SettingType.NETWORK_ADAPTER_REBOOT_TIMEOUT to validatorPositiveOrZeroNumber,
            SettingType.USE_GTIN_FROM_MARKING_CODE to validatorParsToBoolean,
            SettingType.USE_PINYIN to validatorParsToBoolean,
            SettingType.HID_MODE_ON to validatorParsToBoolean,
            SettingType.HID_MODE_SETTINGS to validatorHidModeSettings,
            SettingType.CAMERA_SETTINGS to validatorCameraSettings,
            SettingType.PROTOCOL_OBMENIA to validatorParsToBoolean,
            SettingType.PROTOCOL_POS2 to validatorParsToBoolean,
            SettingType.OBMENIA_MINIMUM_MONETARY_UNIT to validatorParsToBoolean,
            SettingType.OBMENIA_MODE_USING_GROUP_CODE to validatorUseGroupCode,
            SettingType.OBMENIA_PORT_UDP to validatorPort,
            SettingType.POS2_PORT to validatorPort,
            SettingType.NETWORK_PROTOCOL_TYPE to validatorNetworkProtocol,
            SettingType.POS2_PROTOCOL_TYPE to validatorNetworkProtocol,
            SettingType.PREDICTION_ON to validatorParsToBoolean,
            SettingType.PREDICTION_STATISTIC_SETTINGS to validatorPredictionStatisticSettings,
            SettingType.FAVORITE_RATE_PERIOD to validateUIntNonZero,
            SettingType.CALCULATING_PRODUCT_RATE to validatorParsToBoolean,
            SettingType.FILE_DATA_TRANSFER_ON to validatorParsToBoolean,
            SettingType.LOGGING_LEVEL to validatorLevelLogging,
            SettingType.PASSWORDS to validatorPasswords,
            SettingType.MSP_PASSWORDS to validatorMSPPasswords,
            SettingType.SERVER_SCALES_URL to validatorBaseUrl,
            SettingType.PREDICTION_SETTINGS to validatorPredictionSettings,
            SettingType.CALIBRATIONS_COUNT to validatorPositiveOrZeroNumber,
            SettingType.LABEL_HEIGHT_ERROR to validatorLabelHeightError,
            SettingType.TARE to validatorNothing,

            SettingType.ADB_AUTORUN to validatorParsToBoolean,
            SettingType.SSH_AUTORUN to validatorParsToBoolean,
            SettingType.FTP_AUTORUN to validatorParsToBoolean,
            SettingType.SNMP_AUTORUN to validatorParsToBoolean,
            SettingType.SSH_PASSWORD to validatorNotEmpty,
            SettingType.SSH_USERNAME to validatorNotEmpty,
            SettingType.FTP_PASSWORD to validatorNotEmpty,
            SettingType.FTP_USERNAME to validatorNotEmpty,
            SettingType.SNMP_PORT to validatorPort,
            SettingType.XQ_VNC_PASSWORD to validatorNothing,
            SettingType.XQ_VNC_PORT to validatorPort,
            SettingType.XQ_VNC_AUTORUN to validatorParsToBoolean,
            SettingType.XQ_VNC_AS_ROOT to validatorParsToBoolean,


            SettingType.LIGHTS_SETTINGS to validatorLightsSettings,
            SettingType.LIGHTS_ON to validatorParsToBoolean,

            SettingType.CUSTOMER_DISPLAY_SETTINGS to validatorCustomerDisplaySettings,
            SettingType.CUSTOMER_DISPLAY_ON to validatorParsToBoolean,
            SettingType.SNMP_SETTINGS to validatorSnmpSettings,

            SettingType.SYSTEM_WIFI to validatorWiFiSystemSettings,
            SettingType.FONT_PATH to validatorNothing,
            SettingType.CACHING_ENABLE to imageCachingEnabledValidator,
            SettingType.CACHING_DENSITY to imageCachingDensityValidator,
            SettingType.RECOGNITION_NOT_USED_BARCODE_VALUE to validatorNotEmpty,
            SettingType.CONSIDER_PRODUCT_SELECTION_SOURCE_RECOGNITION_FLAG to validatorParsToBoolean,
            SettingType.IN_TOP_N_VALUE to validatorFrom1To10Number,
            SettingType.PRODUCT_NOT_IN_TOP_BARCODE_VALUE to validatorNotEmpty,
            SettingType.PRODUCT_IN_TOP_BARCODE_VALUE to validatorNotEmpty,
            SettingType.RECOGNITION_ERROR_BARCODE_VALUE to validatorNotEmpty,
            SettingType.ADVERTISEMENT_ON to validatorParsToBoolean,
            SettingType.ADVERTISEMENT_START_TIMER to validatorAdvertisementStartTimer,
            SettingType.ADVERTISEMENT_IMAGE_TIMER to validatorAdvertisementOneImageTimer,
            SettingType.DEVICE_SOUND to validatorNothing,
            SettingType.SCREENSAVER_ON to validatorParsToBoolean,
            SettingType.RECOGNITION_ERROR_BARCODE_VALUE to validatorNotEmpty,
            SettingType.MONITORING_SETTINGS to validatorMonitoringSettings,
            SettingType.MONITORING_ON to validatorParsToBoolean,
            SettingType.LOGGING_REMOVE_TIME to validatorNotEmpty,
            SettingType.NETWORK_CONNECTION_SETTINGS to validatorNetworkConnectionSettings,
            SettingType.AUTO_TRANSFER_TYPE to validatorAutoTransfer,
            SettingType.AUTO_PRINT_LABEL_BY_TIMEOUT to validatorFrom0To10Number,
            SettingType.KEEP_PRINT_DIALOG_OPEN_WHILE_WEIGHING_PLATFORM_IS_NOT_EMPTY to validatorParsToBoolean,
            SettingType.PRODUCT_SEARCHING_MODE to validatorFrom1To10Number,
            SettingType.FILES_STORAGE_SERVER_LOGIN to validatorNothing,
            SettingType.FILES_STORAGE_SERVER_PASSWORD to validatorNothing,
            SettingType.MONITORING_CALLBACKS_ON to validatorParsToBoolean,
            SettingType.TYPE_OF_INTERACTION_WITH_DATA to validatorTypeOfInteractionWithData,
            SettingType.LABEL_TEXT_LINE_SPACING_MULTIPLIER to validatorLineSpacingMultiplier,
            SettingType.LABEL_TEXT_TAGS to validatorLabelTextTagSettings,
            SettingType.FILES_STORAGE_SERVER_ENDPOINT to validatorNothing,
            SettingType.FILES_STORAGE_SERVER_BUCKET to validatorNothing,
            SettingType.COST_ROUNDING to validatorParsToBoolean,
            SettingType.COST_ROUNDING_UP_THRESHOLD to validator1to99,
            SettingType.SCALES_REBOOT_SETTINGS to validatorScalesRebootSettings,
            SettingType.WATCHER_NATIVE_MEMORY to validatorParsToBoolean,
            SettingType.LABEL_PRINTING_STATISTICS_SETTINGS to validatorLabelPrintingStatistic,
            SettingType.PRINTER_HEAD_SENSOR_LENGTH to validatorNothing,
            SettingType.PRINTER_PAPER_ADJUST to validatorNothing,
            SettingType.AUTO_RESET_TARE to validatorParsToBoolean,

            SettingType.MONITORING_DEVICE_AUTO_SELECT to validatorParsToBoolean,
            SettingType.SYSTEM_DATE_SETTING to validatorSystemDateSetting
        )
    }

    companion object {
        /**
         * Log tag used by every LoggerApp call here and by the debug android Log lines in the
         * prediction check.
         */
        private const val TAG = "ValidatorSettings"
    }
}
