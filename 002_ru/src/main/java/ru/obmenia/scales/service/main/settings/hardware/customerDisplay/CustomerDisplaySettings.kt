/*
 * Holds the text, colours and language shown on the customer display, along with defaults, a copy
 * method and Gson adapters. On write, the adapters wrap the settings in a one-key JSON object
 * named after the class. On read, they unwrap that key, so data written by one must be read by the
 * other.
 */
package ru.obmenia.scales.service.main.settings.hardware.customerDisplay

import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.JsonSerializer

import ru.obmenia.scales.service.hardware.customerDisplay.CustomerDisplayLanguage

/**
 * All fields are mutable vars, so anything holding the same instance sees changes; clone() gives
 * an independent instance.
 */
data class CustomerDisplaySettings(
    var topLineBackgroundColor : String,
    var topLineText : String,
    var topLineFontColor : String,
    var runningLineBackgroundColor : String,
    var runningLineText : String,
    var runningLineFontColor : String,
    var centralDefaultText : String,
    var language: CustomerDisplayLanguage,
) {

    companion object {

        // The settings are read from a nested object keyed by the class's simple name
        val deserializer : JsonDeserializer<CustomerDisplaySettings>
            get() = JsonDeserializer { element, type, context ->
                return@JsonDeserializer Gson().fromJson(element.asJsonObject.get(CustomerDisplaySettings::class.simpleName), CustomerDisplaySettings::class.java)
            }

        /**
         * Each access builds a new adapter. The inner object is converted by a fresh default Gson
         * rather than the context, so adapters registered elsewhere do not affect the fields. The
         * result has the form {"CustomerDisplaySettings": {...fields...}}.
         */
        val serializer : JsonSerializer<CustomerDisplaySettings>
            get() = JsonSerializer { settings, type, context ->
                val holder = JsonObject()
                holder.add(CustomerDisplaySettings::class.simpleName, Gson().toJsonTree(settings))
                return@JsonSerializer holder
            }

        /**
         * Returns a new instance on every call, so callers may mutate it freely; language is
         * passed positionally, which Kotlin accepts because it stays in its declared last place.
         */
        fun getDefault() : CustomerDisplaySettings {
            return CustomerDisplaySettings(
                topLineBackgroundColor = "#d60909",
                topLineText = "  EXAMPLE",
                topLineFontColor = "#ffffff",
                runningLineBackgroundColor = "#ffffff",
                runningLineText = "Дисплей покупателя",
                runningLineFontColor = "#000000",
                centralDefaultText = "  Добро пожаловать",
                CustomerDisplayLanguage.Русский
            );
        }
    }

    /**
     * Copies field by field; the strings are immutable, so edits to the copy leave the original
     * unchanged, while language is shared by reference.
     */
    fun clone(): CustomerDisplaySettings = CustomerDisplaySettings(
        topLineBackgroundColor= this.topLineBackgroundColor,
        topLineText= this.topLineText,
        topLineFontColor= this.topLineFontColor,
        runningLineBackgroundColor = this.runningLineBackgroundColor,
        runningLineText = this.runningLineText,
        runningLineFontColor = this.runningLineFontColor,
        centralDefaultText = this.centralDefaultText,
        language = this.language
    )

}
