/*
 * Parses JSON into a reified type without passing its class.
 */
package ru.obmenia.scales.service.util.extensions

import com.google.gson.Gson

inline fun <reified T> Gson.fromJson(json: String): T {
    return this.fromJson(json, T::class.java)
}
