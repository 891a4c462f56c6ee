/*
 * Holds a mutable TypeCamera and supplies the Gson adapters that let camera settings be stored
 * under the base type. The deserializer reads the typeCamera field and then has Gson build either
 * UsbCameraSettings or AndroidCameraSettings from the same JSON. The serializer hands the object
 * back to the context. Subclasses must supply clone.
 */
package ru.obmenia.scales.service.main.settings.hardware.camera.base

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

import ru.obmenia.scales.service.main.settings.hardware.camera.impl.AndroidCameraSettings
import ru.obmenia.scales.service.main.settings.hardware.camera.impl.UsbCameraSettings
import ru.obmenia.scales.service.settings.camera.TypeCamera

abstract class BaseSettingsCamera(var typeCamera: TypeCamera) {
    override fun toString(): String {
        return "Type: $typeCamera"
    }

    /**
     * Returns the base type, so callers can copy settings without knowing which concrete class
     * they hold.
     */
    abstract fun clone(): BaseSettingsCamera

    companion object {
        // Picks the concrete settings class by the "typeCamera" field
        val deserializer = JsonDeserializer<BaseSettingsCamera> { json: JsonElement, _: Type?, context: JsonDeserializationContext ->
            when (context.deserialize<TypeCamera>(json.asJsonObject["typeCamera"], TypeCamera::class.java)) {
                TypeCamera.USB_CAMERA -> context.deserialize(json, UsbCameraSettings::class.java)
                TypeCamera.ANDROID_CAMERA -> context.deserialize(json, AndroidCameraSettings::class.java)
            }
        }

        /**
         * Gson's context.serialize(src) works from the object's runtime class, so the concrete
         * class's fields are written along with typeCamera, which the deserializer reads back.
         */
        val serializer = JsonSerializer<BaseSettingsCamera> { src: BaseSettingsCamera, _: Type?, context: JsonSerializationContext ->
            context.serialize(src)
        }
    }
}
