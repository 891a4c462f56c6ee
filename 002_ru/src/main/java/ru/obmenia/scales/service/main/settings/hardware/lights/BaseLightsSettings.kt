/*
 * Base for light settings variants, each tagged with a type. The companion supplies Gson adapters
 * that pick the concrete subclass from that tag when reading JSON.
 */
package ru.obmenia.scales.service.main.settings.hardware.lights

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer

abstract class BaseLightsSettings(
	val type: LightsSettingsType
) {
	abstract fun clone(): BaseLightsSettings

	companion object {
		val serializer: JsonSerializer<BaseLightsSettings>
			get() = JsonSerializer { src, _, context ->
				context.serialize(src)
			}

		val deserializer: JsonDeserializer<BaseLightsSettings>
			get() = JsonDeserializer { json, _, context ->
				val type: LightsSettingsType = context.deserialize<LightsSettingsType>(
					json.asJsonObject.get("type"),
					LightsSettingsType::class.java
				)
				// A type of FAKE yields FakeLightSettings and DEFAULT yields
				// DefaultLightsSettings. The JSON object must hold a type field that resolves to
				// one of these constants.
				when (type) {
					LightsSettingsType.DEFAULT -> context.deserialize<DefaultLightsSettings>(json, DefaultLightsSettings::class.java)
					LightsSettingsType.FAKE -> context.deserialize<FakeLightSettings>(json, FakeLightSettings::class.java)
				}
			}
	}
}
