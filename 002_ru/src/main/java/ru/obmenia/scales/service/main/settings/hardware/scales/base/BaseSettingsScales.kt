/*
 * Holds the weight limits and zero-reset options shared by the concrete scales settings classes,
 * and supplies Gson adapters for them. Deserializing reads the JSON "type" field first, then hands
 * the whole object to the class registered for that type. Serializing passes the object back to
 * the Gson context. Subclasses implement clone, so holders can copy settings without knowing the
 * model.
 */
package ru.obmenia.scales.service.main.settings.hardware.scales.base

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer
import ru.obmenia.scales.service.main.settings.hardware.scales.ScalesType
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.FakeEscaleSettings
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings

abstract class BaseSettingsScales(
    val type: ScalesType,
    var maxWeight: Double,
    var minWeight: Double,
    var timeoutForResetToZero: Int,
    var weightDeviationForResetToZero: Double,
    var showAnyWeight: Boolean = false
) {
    abstract fun clone(): BaseSettingsScales

    /**
     * Auto-zero counts as on for any nonzero deviation, so 0.0 turns it off and a negative value
     * turns it on.
     */
    fun isAutoSetZero() = weightDeviationForResetToZero != 0.0

    /**
     * A separator comes first and each field gets its own line, so appended text starts on a fresh
     * line.
     */
    override fun toString(): String {
        return "${System.lineSeparator()}" +
                "type = $type${System.lineSeparator()}" +
                "maxWeight = $maxWeight${System.lineSeparator()}" +
                "minWeight = $minWeight${System.lineSeparator()}" +
                "timeout for reset to zero = $timeoutForResetToZero${System.lineSeparator()}" +
                "weight deviation for reset to zero = $weightDeviationForResetToZero${System.lineSeparator()}" +
                "show any weight = $showAnyWeight${System.lineSeparator()}"
    }

    companion object {

        // Picks the concrete settings class by the "type" field of the JSON object
        fun getDeserializer(): JsonDeserializer<BaseSettingsScales> = JsonDeserializer { json, _, context ->

            when (context.deserialize<ScalesType>(json.asJsonObject.get("type"), ScalesType::class.java)) {

                // The when has no else branch, so a new ScalesType constant stops compilation
                // until it gets a branch here.
                ScalesType.FAKE_ESCALE -> context.deserialize(json, FakeEscaleSettings::class.java)
                ScalesType.POS2_M -> context.deserialize(json, Pos2MScalesSettings::class.java)
                ScalesType.M_ER -> context.deserialize(json, BalanceSettings::class.java)
            }
        }

        /**
         * Gson's context.serialize(Object) uses the runtime class, so subclass fields and the
         * inherited type field are written, and the deserializer later reads that field back.
         */
        fun getSerializer(): JsonSerializer<BaseSettingsScales> = JsonSerializer { `object`, _, context -> context.serialize(`object`) }

    }
}
