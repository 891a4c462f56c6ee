/*
 * Converts product fields between the fixed-width byte layout of the MSP scale protocol and Kotlin
 * values, for use by product command handlers. Names, Rostest codes and message ids each get a
 * decoder and an encoder. Text is encoded and decoded with the charset that settingsManager
 * derives from the configured language. Message ids also touch messageRepository, so reading one
 * can insert a record.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product.base

import android.util.Log
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

/**
 * Subclasses inherit password handling from HandlerCommandWithPassword and add these field
 * conversions.
 */
public abstract class HandlerCommandProduct (
    settingsManager: ISettingsManager,
    private val messageRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    /**
     * Joins the two name halves with a newline. That newline is the separator getPairShtrihName
     * splits on, so a name survives a decode and encode round trip.
     */
    suspend fun getNameProduct(bytes: ByteArray): String {
        val charset = settingsManager.getShtrihASCIICharsetByLanguage()

        Log.i("firstName", bytes.subArray(0, 27).joinToString(" "))
        Log.i("secondName", bytes.subArray(28, 55).joinToString(" "))

        var firstName = String(bytes.subArray(0, 27).excludeZeroesWithEnd(), charset)
        val secondName = String(bytes.subArray(28, 55).excludeZeroesWithEnd(), charset)

        // An empty second half adds nothing. An empty first half takes the second half without a
        // leading newline.
        if (secondName.isNotEmpty()) {
            firstName += if (firstName.isEmpty()) {
                secondName
            } else {
                "\n$secondName"
            }
        }

        return firstName
    }

    suspend fun getPairShtrihName(name: String): Pair<ByteArray, ByteArray> {
        if (!name.contains("\n")) {
            val charset = settingsManager.getShtrihASCIICharsetByLanguage()
            // Without a newline the whole name goes into the first half, and the second half is 28
            // zero bytes.
            return Pair(addZerosOrDeleteBytes(name.toByteArray(charset), 28), ByteArray(28) { 0 })
        } else {
            val result = mutableListOf<ByteArray>()

            // With limit 2, any later newlines stay inside the second half. The contains check
            // guarantees two parts, so result[0] and result[1] exist.
            val split = name.split("\n", limit = 2)

            for (s in split) {
                val charset = settingsManager.getShtrihASCIICharsetByLanguage()
                result.add(addZerosOrDeleteBytes(s.toByteArray(charset), 28))
            }

            return Pair(result[0], result[1])
        }
    }

    /**
     * Pads with zero bytes or cuts down to fit a fixed field. For example, 3 bytes with needSize
     * 28 get 25 zeros appended.
     */
    fun addZerosOrDeleteBytes(bytes: ByteArray, needSize: Int): ByteArray {
        if (needSize <= 0)
            throw IllegalArgumentException("size must greater 0")

        if (bytes.size > needSize) {
            return bytes.subArray(0, (needSize - 1))
        } else if (bytes.size < needSize) {
            val array = bytes.toMutableList()

            for (i in bytes.size until needSize)
                array.add((0).toByte())

            return array.toByteArray()
        }

        return bytes
    }

    suspend fun getByteArrayRostestCode(rostestCode: String?): ByteArray {
        if (rostestCode == null)
            // A null code is encoded as four zero bytes, which getStringRostestCode maps back to
            // null.
            return ByteArray(4) { 0 }

        val charset = settingsManager.getShtrihASCIICharsetByLanguage()
        return addZerosOrDeleteBytes(rostestCode.toByteArray(charset), 4)
    }

    suspend fun getStringRostestCode(bytes: ByteArray): String? {
        // Only an exact four-zero array means "no code", since contentEquals also compares sizes.
        val isNullRostestCode = ByteArray(4) { 0 }.contentEquals(bytes)
        if (isNullRostestCode) {
            return null
        }

        val charset = settingsManager.getShtrihASCIICharsetByLanguage()
        return String(bytes.excludeZeroesWithEnd(), charset)
    }

    suspend fun getMessageId(bytes: UByteArray): Int? {
        val messageId = bytes.subArray(0, 1).toUByteArray().toUShortFromLittleEndian().toInt()

        // An id of 0 means no message is attached.
        if (messageId == 0)
            return null

        val offlineMessage = messageRepository.getById(messageId)

        // Unknown message ids are stored with an empty text
        if (offlineMessage == null) {
            // The stored record uses the id with empty text and false.
            val offlineMessageDto = MessageDto(messageId, "", false)
            messageRepository.save(offlineMessageDto)
        }

        return messageId
    }
}
