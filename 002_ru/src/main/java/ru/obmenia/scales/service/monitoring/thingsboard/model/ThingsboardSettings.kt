/*
 * Defines this backend's monitoring settings and a Gson adapter that writes them as a JSON object
 * and rebuilds them from one. The connection settings are nested as a sub-object handled by plain
 * Gson. If the key is missing on read, pingDuration falls back to the same value the constructor
 * uses.
 */
package ru.obmenia.scales.service.monitoring.thingsboard.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import ru.obmenia.scales.service.monitoring.MonitoringSettings
import ru.obmenia.scales.service.monitoring.MonitoringType

data class ThingsboardSettings(
    override val connectionSettings: ThingsboardConnectionSettings,
    override var pingDuration: Long = 1000 * 60 * 9
) : MonitoringSettings(connectionSettings, MonitoringType.THINGSBOARD, pingDuration) {
    companion object {
        class ThingsboardSettingsAdapter : TypeAdapter<ThingsboardSettings>() {

            override fun write(jsonWriter: JsonWriter, value: ThingsboardSettings) {
                jsonWriter.beginObject()
                jsonWriter.name("type").value(value.type.toString())
                jsonWriter.name("pingDuration").value(value.pingDuration)
                // A fresh Gson turns the settings into a string, and jsonValue inserts it
                // unquoted, so it nests as an object.
                jsonWriter.name("connectionSettings").jsonValue(Gson().toJson(value.connectionSettings))
                jsonWriter.endObject()
            }

            override fun read(jsonReader: JsonReader): ThingsboardSettings {
                var cs: ThingsboardConnectionSettings? = null
                // 1000 * 60 * 9 evaluates to 540000, the same as the constructor default.
                var pingDuration: Long = 1000 * 60 * 9

                jsonReader.beginObject()
                // Keys may come in any order, and "type" and any other unknown key are skipped.
                while (jsonReader.hasNext()) {
                    when (jsonReader.nextName()) {
                        "connectionSettings" -> {
                            cs = Gson().fromJson(
                                jsonReader,
                                ThingsboardConnectionSettings::class.java
                            )
                        }

                        "pingDuration" -> pingDuration = jsonReader.nextLong()
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()

                // Throws if no connectionSettings key was read.
                return ThingsboardSettings(
                    cs!!,
                    pingDuration
                )
            }

        }
    }

}
