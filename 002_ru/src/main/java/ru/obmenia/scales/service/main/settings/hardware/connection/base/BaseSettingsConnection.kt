/*
 * Describes connection settings for scale hardware and lets Gson store them in JSON under their
 * abstract base type. Each concrete settings class carries a HardwareConnectionType, and that
 * value links the parts. The deserializer reads the connectionType field to pick the concrete
 * class. equalsSettings uses the same value to decide which class both objects must have before it
 * compares them.
 */
package ru.obmenia.scales.service.main.settings.hardware.connection.base

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer

import ru.obmenia.scales.service.main.settings.hardware.connection.HardwareConnectionType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.SpiSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbCdcSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection

/**
 * connectionType is serialized with the subclass fields, and the deserializer needs it to rebuild
 * the right class, so each subclass must pass the constant that matches its own class.
 */
abstract class BaseSettingsConnection(val connectionType: HardwareConnectionType) {

    abstract fun clone(): BaseSettingsConnection

    /**
     * Returns true only when this object is the class its connectionType names, other is that same
     * class, and the two are equal by equals. A null other, a different class, or a type that
     * doesn't match its class all give false. The when has no else branch, so a new enum constant
     * will not compile until a case is added here.
     */
    fun equalsSettings(other: BaseSettingsConnection?): Boolean {
        return when (this.connectionType) {
            HardwareConnectionType.SPI -> this is SpiSettingsConnection && other is SpiSettingsConnection && this == other
            HardwareConnectionType.RS -> this is RsSettingsConnection && other is RsSettingsConnection && this == other
            HardwareConnectionType.USB_RS -> this is UsbRsSettingsConnection && other is UsbRsSettingsConnection && this == other
            HardwareConnectionType.ETHERNET -> this is EthSettingsConnection && other is EthSettingsConnection && this == other
            HardwareConnectionType.USB_CDC -> this is UsbCdcSettingsConnection && other is UsbCdcSettingsConnection && this == other
        }
    }

    companion object {
        /**
         * Gson's context.serialize(Object) uses the runtime class of connection, so the JSON holds
         * every field of the concrete subclass, including connectionType.
         */
        fun getSerializer() =
            JsonSerializer<BaseSettingsConnection> { connection, _, context ->
                context.serialize(connection)
            }

        // Picks the concrete settings class by the stored connection type
        fun getDeserializer() =
            JsonDeserializer<BaseSettingsConnection> { src, _, context ->
                val type: HardwareConnectionType? = context.deserialize(
                    src.asJsonObject.get("connectionType"),
                    HardwareConnectionType::class.java
                )

                // If the connectionType field is absent or names no constant, type is null and the
                // result is null. A non-object src makes asJsonObject throw instead.
                return@JsonDeserializer when (type) {
                    HardwareConnectionType.RS -> context.deserialize(src, RsSettingsConnection::class.java)
                    HardwareConnectionType.USB_RS -> context.deserialize(
                        src,
                        UsbRsSettingsConnection::class.java
                    )

                    HardwareConnectionType.ETHERNET -> context.deserialize(
                        src,
                        EthSettingsConnection::class.java
                    )

                    HardwareConnectionType.SPI -> context.deserialize(
                        src,
                        SpiSettingsConnection::class.java
                    )

                    HardwareConnectionType.USB_CDC -> context.deserialize(
                        src,
                        UsbCdcSettingsConnection::class.java
                    )

                    else -> null
                }
            }
    }
}
