package ru.obmenia.scales.service.hardware.scales.impl.balance

import java.nio.ByteBuffer

/**
 * Builds and reads the M_ER packages of BalanceScales, as far as the sources define them. A command is its
 * header bytes followed by its data; the callers pass empty headers except for the total-parameters write.
 * No reply frame is defined (neither its start nor the header of each kind, see Constant), so findPackage
 * finds none and readBuffer drops what it reads: the driver writes its commands and times out waiting for
 * the answers.
 */
class PackageParser {

    /** The metrology block written by setTotalParameters: gravitational, capacity and lower limit in grams. */
    data class PackageParametersData(
        val gravitational: Int = 0,
        val capacity: Int = 0,
        val division: UByte = 0u,
        val unit: Int = 0,
        val lowerLimitWeightValue: Int = 0,
    ) {
        /** Big-endian, in declaration order: 4 + 4 + 1 + 1 + 4 bytes. */
        fun toByteArray(): ByteArray = ByteBuffer.allocate(14)
            .putInt(gravitational)
            .putInt(capacity)
            .put(division.toByte())
            .put(unit.toByte())
            .putInt(lowerLimitWeightValue)
            .array()
    }

    /** One weighing reply: net and tare in grams, and whether the power-on zero has been set. */
    data class PackageWeighData(
        val net_weight: Int = 0,
        val tare_weight: Int = 0,
        val turn_on_zero_mark: Boolean = false,
    )

    fun generateCommandPackage(header: ByteArray, data: ByteArray = byteArrayOf()): ByteArray = header + data

    fun generateTotalParametersData(data: PackageParametersData): ByteArray = data.toByteArray()

    /** Index of the first package in buffer, or -1: no reply frame is defined. */
    fun findPackage(buffer: ByteArray): Int = -1

    /** The Constant kind of the package at start, or null when it is not known. */
    fun parsedPackage_DefineType(buffer: ByteArray, start: Int): Int? = null

    fun parsePackage_OneByteResult(buffer: ByteArray, start: Int): Int = buffer[start].toInt()

    fun parsePackage_Parameters(buffer: ByteArray, start: Int): PackageParametersData = PackageParametersData()

    fun parsePackage_Weighing(buffer: ByteArray, start: Int): PackageWeighData = PackageWeighData()
}
