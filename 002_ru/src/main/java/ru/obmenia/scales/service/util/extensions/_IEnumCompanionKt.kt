/*
 * Builds Gson adapters that store an IEnum as its integer code and read it back through the
 * companion's getByCode lookup.
 */
package ru.obmenia.scales.service.util.extensions

import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

fun <T : IEnum> IEnumCompanion<T>.getDeserializer(): JsonDeserializer<T> {
    return JsonDeserializer { json, typeOfT, context -> this.getByCode(json.asInt) }
}

fun <T : IEnum> IEnumCompanion<T>.getSerializer(): JsonSerializer<T> {
    return JsonSerializer { src, typeOfSrc, context ->
        JsonPrimitive(src.code)
    }
}

/**
 * The JvmName keeps this getter from clashing on the JVM with the getSerializer() function, which
 * has the same signature.
 */
@get:JvmName("serializerProperty")
val <T : IEnum> IEnumCompanion<T>.serializer: JsonSerializer<T> get() = getSerializer()

@get:JvmName("deserializerProperty")
val <T : IEnum> IEnumCompanion<T>.deserializer: JsonDeserializer<T> get() = getDeserializer()
