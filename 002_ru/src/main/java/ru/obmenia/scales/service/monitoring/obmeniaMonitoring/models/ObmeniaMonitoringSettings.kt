/*
 * Settings for this monitoring variant, paired with a hand-written Gson adapter for them. The
 * constructor passes a fixed monitoring type to the base class, so only the connection settings
 * and the ping interval vary. The adapter writes type, pingDuration and connectionSettings as one
 * object. When reading, it restores only the last two and skips every other key.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.concurrent.TimeUnit

import ru.obmenia.scales.service.monitoring.MonitoringSettings
import ru.obmenia.scales.service.monitoring.MonitoringType

data class ObmeniaMonitoringSettings(
    override val connectionSettings: ObmeniaMonitoringConnectionSettings,
    override var pingDuration: Long = TimeUnit.MINUTES.toMillis(9),
) : MonitoringSettings(
    connectionSettings = connectionSettings,
    type = MonitoringType.OBMENIA_MONITORING,
    pingDuration = pingDuration,
) {
    companion object {
        class ObmeniaMonitoringSettingsAdapter : TypeAdapter<ObmeniaMonitoringSettings>() {
            override fun write(jsonWriter: JsonWriter, item: ObmeniaMonitoringSettings) {
                jsonWriter.beginObject()
                jsonWriter.name("type").value(item.type.toString())
                jsonWriter.name("pingDuration").value(item.pingDuration)
                // jsonValue splices the separately serialized settings in as a nested object, not
                // as a quoted string.
                jsonWriter.name("connectionSettings").jsonValue(Gson().toJson(item.connectionSettings))
                jsonWriter.endObject()
            }

            override fun read(jsonReader: JsonReader): ObmeniaMonitoringSettings {
                var connectionSettings: ObmeniaMonitoringConnectionSettings? = null
                // Stays at 540000 ms when the pingDuration key is absent, matching the constructor
                // default.
                var pingDuration: Long = TimeUnit.MINUTES.toMillis(9)
                var name: String

                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    name = jsonReader.nextName()
                    if (name == "connectionSettings") {
                        connectionSettings = Gson().fromJson(
                            jsonReader, ObmeniaMonitoringConnectionSettings::class.java
                        )
                    } else if (name == "pingDuration") {
                        pingDuration = jsonReader.nextLong()
                    } else {
                        // This branch also consumes the written type key, which needs no reading
                        // because the constructor supplies the type.
                        jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()

                // A connectionSettings key is required; without it the !! throws
                // NullPointerException.
                return ObmeniaMonitoringSettings(connectionSettings = connectionSettings!!, pingDuration = pingDuration)
            }

        }
    }
}
