/*
 * Declares the settings that every prediction service kind shares, and the Gson adapters that
 * convert them to and from JSON. Serializing writes out the concrete object. Deserializing reads
 * the "type" field, normalizes it, maps a legacy name to its current one, writes the result back,
 * and then hands the object to the settings class chosen from the enum.
 */
package ru.obmenia.scales.service.main.predict.base

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.main.predict.fake.FakePredictionSettings
import ru.obmenia.scales.service.main.predict.intropy.model.IntropySettings
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionSettings
import ru.obmenia.scales.service.main.predict.visionAI.RalbeVioSettings
import ru.obmenia.scales.service.main.predict.visionway.model.VisionWaySettings

interface IBasePredictionSettings {

    val type: PredictionServiceType
    var learningModeEnabled: Boolean
    var usePreTrainedProducts: Boolean?
    var predictOnlyByStabilizing: Boolean?
    var numberOfDaysOfStoringBackups: Int?

    companion object {
        // The context serializes by the object's runtime class, so the fields of the concrete
        // settings type are written, not only the interface members.
        fun getSerializer(): JsonSerializer<IBasePredictionSettings> =
            JsonSerializer { src, _, context -> context.serialize(src) }

        // Works on a deep copy, so rewriting "type" below leaves the caller's JSON tree unchanged.
        fun getDeserializer(): JsonDeserializer<IBasePredictionSettings> =
            JsonDeserializer { json, _, context ->

                val jObject = json.asJsonObject.deepCopy()
                val typeJsonElement = jObject["type"]
                // A missing or non-primitive "type" gives null. Otherwise the value is trimmed and
                // uppercased, so " vision_ai " becomes "VISION_AI" and is then mapped to
                // "RETAIL_BOOT".
                var typeString = typeJsonElement?.takeIf { it.isJsonPrimitive }
                    ?.asString?.trim()?.uppercase()

                // Legacy type name is mapped to its current value
                typeString = when (typeString) {
                    "VISION_AI" -> "RETAIL_BOOT"
                    else -> typeString
                }
                // Writes the normalized name back, so the concrete class reads the current value
                // rather than the raw one.
                jObject.addProperty("type", typeString)
                // A null type fails here with NullPointerException, and an unknown name fails in
                // valueOf with IllegalArgumentException.
                val type = PredictionServiceType.valueOf(typeString!!)
                // This when is the lambda's result, so it must cover every enum constant, and a
                // new PredictionServiceType will not compile without a branch here.
                when (type) {
                    PredictionServiceType.SCALAVISION -> context.deserialize<ScalaVisionSettings>(
                        jObject,
                        ScalaVisionSettings::class.java
                    )

                    PredictionServiceType.RETAIL_BOOT -> context.deserialize<RalbeVioSettings>(
                        jObject,
                        RalbeVioSettings::class.java
                    )

                    PredictionServiceType.INTROPY -> context.deserialize<IntropySettings>(
                        jObject,
                        IntropySettings::class.java
                    )

                    PredictionServiceType.FAKE -> context.deserialize<FakePredictionSettings>(
                        jObject,
                        FakePredictionSettings::class.java
                    )

                    PredictionServiceType.VISION_WAY -> context.deserialize<VisionWaySettings>(
                        jObject,
                        VisionWaySettings::class.java
                    )
                }
            }
    }
}
