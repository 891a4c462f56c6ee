/*
 * Holds the settings for the M_ER scales type. The shared limits and zero-reset values go to
 * BaseSettingsScales, while the gravitational value, division, unit and stabilization count are
 * mutable fields here. The companion builds a default from the TYPE_5 metrologic entry and reads a
 * stored JSON setting for M_ER. clone and equalsSettings let a caller copy an instance, edit the
 * copy and then tell whether it differs from the original.
 */
package ru.obmenia.scales.service.main.settings.hardware.scales.impl

import com.google.gson.Gson

import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDeviceInfo
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.ScalesType
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

/**
 * Only the four var properties belong to this class; the other values go straight to the base
 * constructor, with ScalesType.M_ER fixed as the type.
 */
class BalanceSettings(
    var gravitational: Int,
    var division: BalanceScales.TypeDivision,
    var unit: BalanceScales.TypeUnit,
    maxWeight: Double,
    minWeight: Double,
    timeoutForResetToZero: Int,
    weightDeviationForResetToZero: Double,
    var countOfConsecutiveWeighingsForStabilization: Int,
    showAnyWeight: Boolean
) : BaseSettingsScales(ScalesType.M_ER, maxWeight, minWeight, timeoutForResetToZero, weightDeviationForResetToZero, showAnyWeight) {

    companion object {
        /**
         * Division, maximum and minimum weight come from TypeMetrologic.TYPE_5, so these defaults
         * follow that entry. In the order passed, 9 is the reset timeout, 0.009 is the reset
         * deviation and 7 is the stabilization count.
         */
        fun getDefault(): BalanceSettings {
            return BalanceSettings(
                9788700,
                BalanceScales.TypeMetrologic.TYPE_5.divisionType,
                BalanceScales.TypeUnit.KG,
                BalanceScales.TypeMetrologic.TYPE_5.maxWeight,
                BalanceScales.TypeMetrologic.TYPE_5.minWeight,
                9,
                0.009,
                7,
                false
            )
        }

        /**
         * Returns null when nothing is stored under the M_ER setting name. Otherwise the JSON is
         * parsed into a HardwareSettingsScalesHolder rather than into this class.
         */
        suspend fun getFromStorage(
            gson: Gson,
            systemRepository: SettingRepositorySystemDeviceInfo
        ): HardwareSettingsScalesHolder? {
            return systemRepository.getSettingValueByName(
                SettingRepositorySystemDeviceInfo.getSettingScalesName(ScalesType.M_ER)
            )?.let { json ->
                gson.fromJson(json, HardwareSettingsScalesHolder::class.java)
            }
        }
    }

    /**
     * Lines are joined with the system line separator; the reset timeout and reset deviation are
     * not included.
     */
    override fun toString(): String {
        val newLine = System.lineSeparator()
        return "gravitational = $gravitational$newLine" +
                "division = $division$newLine" +
                "unit = $unit$newLine" +
                "maxWeight = $maxWeight$newLine" +
                "minWeight = $minWeight$newLine" +
                "count of consecutive weighings for stabilization = $countOfConsecutiveWeighingsForStabilization$newLine" +
                "show any weight = $showAnyWeight"
    }

    /**
     * Builds a new instance from the current values, so later assignments to the copy's var fields
     * leave this instance unchanged.
     */
    override fun clone(): BaseSettingsScales {
        return BalanceSettings(
            gravitational,
            division,
            unit,
            maxWeight,
            minWeight,
            timeoutForResetToZero,
            weightDeviationForResetToZero,
            countOfConsecutiveWeighingsForStabilization,
            showAnyWeight
        )
    }

    /**
     * True only if every compared value matches, including type and the result of isAutoSetZero.
     * Doubles are compared with ==, so for example 0.009 and 0.0090001 count as different.
     */
    fun equalsSettings(newScalesSettings: BalanceSettings): Boolean {
        return this.type == newScalesSettings.type &&
                this.isAutoSetZero() == newScalesSettings.isAutoSetZero() &&
                this.showAnyWeight == newScalesSettings.showAnyWeight &&
                this.division == newScalesSettings.division &&
                this.countOfConsecutiveWeighingsForStabilization == newScalesSettings.countOfConsecutiveWeighingsForStabilization &&
                this.gravitational == newScalesSettings.gravitational &&
                this.maxWeight == newScalesSettings.maxWeight &&
                this.minWeight == newScalesSettings.minWeight &&
                this.timeoutForResetToZero == newScalesSettings.timeoutForResetToZero &&
                this.unit == newScalesSettings.unit &&
                this.weightDeviationForResetToZero == newScalesSettings.weightDeviationForResetToZero
    }
}
