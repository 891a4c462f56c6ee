/*
 * Contract for a byte-level device link that opens, reads within a timeout, writes and closes.
 */
package ru.obmenia.scales.service.hardware.connection.base

interface IDeviceInteractor {
    val lastException: Exception?
    suspend fun open(): Boolean
    fun close(): Boolean
    suspend fun read(timeout: Long): ByteArray?
    suspend fun write(bytes: ByteArray): Boolean
}
