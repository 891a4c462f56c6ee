/*
 * Answers a weight request by reading weight and tare from the scales holder and packing them into
 * one reply. The reply is a leading zero byte, a status word built from nine flag bits, the weight
 * in thousandths as an Int, the tare in thousandths as a Short, and a trailing zero byte. With no
 * reading, the status falls back to 0x15, 0x0 and both values are sent as zero.
 */
package ru.obmenia.scales.service.protocols.pos2.command

import javax.inject.Inject
import kotlin.math.round
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.protocols.pos2.command.base.Pos2WithPasswordBaseCommandHandler
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class Pos2WeightCommandHandler @Inject constructor(
    private val scalesHolder: IScalesHolder
) : Pos2WithPasswordBaseCommandHandler() {
    override val commandCode: Pos2CommandType get() {
        return Pos2CommandType.WEIGHT
    }

    override suspend fun handleData(data: ByteArray, password: String, host: IpHost): ByteArray {
        val weightAndTare = scalesHolder.getWeightAndTare()

        val statusBytes = weightAndTare?.let {
            // Bit 2 is always set. The stable flag fills bits 0 and 4. The turning-on zero error
            // fills bits 5 and 7, and counts as false when null.
            getStatusByteArray(
                isStableWeight = it.stable,
                isZeroWeightOnPlatform = it.weight == 0.0,
                isBit2Set = true,
                isTareSet = it.tare != 0.0,
                isSecondStableWeight = it.stable,
                isErrorZeroSetting = it.turningOnSetZeroError ?: false,
                isWeightGreaterThanMax = it.overweight,
                isUnstableWeightOnStartup = it.turningOnSetZeroError ?: false,
                isErrorC = false
            ) ?: byteArrayOf(0x15, 0x0)
        } ?: byteArrayOf(0x15, 0x0)


        // Values are scaled by 1000 and rounded, e.g. weight 1.001 becomes 1001. The tare
        // passes through Short, so only tares up to 32.767 keep their value.
        return byteArrayOf(
            0x0,
            *statusBytes,
            *(round((weightAndTare?.weight ?: 0.0) * 1000).toInt().toByteArrayLittleEndian()),
            *((round((weightAndTare?.tare ?: 0.0) * 1000).toInt().toShort()).toByteArrayLittleEndian()),
            0x0
        )
    }

    /**
     * Sets bit i for the i-th flag in argument order. For example, stable, bit 2 and tare give
     * 0b1101 = 13, written through toByteArrayLittleEndian.
     */
    fun getStatusByteArray(
        isStableWeight: Boolean,
        isZeroWeightOnPlatform: Boolean,
        isBit2Set: Boolean,
        isTareSet: Boolean,
        isSecondStableWeight: Boolean,
        isErrorZeroSetting: Boolean,
        isWeightGreaterThanMax: Boolean,
        isUnstableWeightOnStartup: Boolean,
        isErrorC: Boolean
    ): ByteArray? {
        val booleanArray = booleanArrayOf(
            isStableWeight,
            isZeroWeightOnPlatform,
            isBit2Set,
            isTareSet,
            isSecondStableWeight,
            isErrorZeroSetting,
            isWeightGreaterThanMax,
            isUnstableWeightOnStartup,
            isErrorC
        )
        var result: Short = 0

        // The range 0..8 covers all nine flags, so isErrorC lands in the second byte.
        for (i in 0..8) {
            if (booleanArray[i]) {
                result = (result.toInt() or (1 shl i)).toShort()
            }
        }

        return result.toByteArrayLittleEndian()
    }

    private fun getBit(byte: Int, position: Int): Boolean {
        return (byte shr position and 1) == 1
    }
}
