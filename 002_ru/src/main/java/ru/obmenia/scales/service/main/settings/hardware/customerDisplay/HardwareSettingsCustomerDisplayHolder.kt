/*
 * Bundles a connection configuration with customer display settings as one hardware settings entry
 * and supplies its default as JSON text. There are two copy forms: a full copy of both parts, or
 * one that takes a given connection and keeps the display settings.
 */
package ru.obmenia.scales.service.main.settings.hardware.customerDisplay

import com.google.gson.Gson

import ru.obmenia.scales.service.main.settings.hardware.base.HardwareSettings
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection

data class HardwareSettingsCustomerDisplayHolder (
    override val connectionSettings: BaseSettingsConnection,
    val customerDisplaySettings: CustomerDisplaySettings,
) : HardwareSettings {
    override fun clone(): HardwareSettingsCustomerDisplayHolder = HardwareSettingsCustomerDisplayHolder(
        connectionSettings = this.connectionSettings.clone(),
        customerDisplaySettings = this.customerDisplaySettings.clone()
    )

    /**
     * Reuses this object's CustomerDisplaySettings instead of cloning it; since its fields are
     * vars, changes made through the result also show up here.
     */
    override fun clone(connectionSettings: BaseSettingsConnection): HardwareSettingsCustomerDisplayHolder =
        HardwareSettingsCustomerDisplayHolder(
            connectionSettings = connectionSettings,
            customerDisplaySettings = customerDisplaySettings
        )

    companion object {
        // Serializes with the caller's Gson, so that instance's adapters decide the JSON layout,
        // and returns a string rather than an object.
        fun getDefualt(gson: Gson) : String {
            return gson.toJson(
                HardwareSettingsCustomerDisplayHolder(
                    connectionSettings = UsbRsSettingsConnection("9123", "1659", 9600),
                    customerDisplaySettings = CustomerDisplaySettings.getDefault()
                )
            )
        }
    }
}
