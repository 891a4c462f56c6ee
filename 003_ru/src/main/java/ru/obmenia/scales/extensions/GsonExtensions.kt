package ru.obmenia.scales.extensions

import com.google.gson.Gson

/**
 * преобразование строки в Json в объект типа T
 */
inline fun <reified T: Any> Gson.fromJson(json: String): T {
    // reified T allows gson.fromJson<Foo>(json). Generic arguments of T are erased.
    return this.fromJson(json, T::class.java)
}
