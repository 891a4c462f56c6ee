/*
 * Turns any object into a JSON string, and a JSON string back into an instance of the requested
 * class.
 */
package ru.obmenia.scales.service.repository.base

interface IJsonSerializer {
    fun serialize(data: Any): String
    fun <T>deserialize(json: String,type:Class<T>): T
}
