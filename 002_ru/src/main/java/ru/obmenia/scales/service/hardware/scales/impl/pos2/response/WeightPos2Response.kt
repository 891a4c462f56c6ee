/*
 * Decodes a weight reply from the base response's data bytes, with status flags from bytes 0–1,
 * weight from bytes 2–5 and tare from bytes 6–7.
 */
package ru.obmenia.scales.service.hardware.scales.impl.pos2.response

import ru.obmenia.scales.service.hardware.connection.usbRs.ByteUtils

/**
 * A null byte array throws here before the base parses it.
 */
class WeightPos2Response(resp: ByteArray?) : BasePos2Response(resp!!) {


    var status = 0
    var isWeightFixed = false
    var isAutozero = false
    var isChannelEnabled = false
    var isHasTare = false
    var isWeightCalm = false
    var isAutozeroError = false
    var isOverload = false
    var isMeasureError = false
    var isUnderload = false
    var isNoAdcResponse = false

    var weight = 0
    var tare = 0


    init {
        // When data is null, every field keeps its default of zero or false. Otherwise data needs
        // at least 8 bytes, or indexing throws.
        if (data != null) {
            status =
                ByteUtils.byteArray2ToLeInt(byteArrayOf(data!![0], data!![1]))
            isWeightFixed = getBit(0) //фиксирован
            isAutozero = getBit(1) //автоустановка нуля
            isChannelEnabled = getBit(2) //канал включен
            isHasTare = getBit(3) //тара
            isWeightCalm = getBit(4) //успокоение веса
            isAutozeroError = getBit(5) //ошибка автоустановки нуля
            isOverload = getBit(6) //перегруз
            isMeasureError = getBit(7)
            isUnderload = getBit(8)
            isNoAdcResponse = getBit(9)

            weight = ByteUtils.byteArray4ToLeInt(
                byteArrayOf(
                    data!![2],
                    data!![3],
                    data!![4],
                    data!![5]
                )
            )

            tare = ByteUtils.byteArray2ToLeInt(
                byteArrayOf(
                    data!![6],
                    data!![7]
                )
            )
        }
    }

    private fun getBit(k: Int): Boolean {
        // Shifts the status right by k and tests the lowest bit. For example, status 0x0041 sets
        // bits 0 and 6, which gives weight fixed and overload.
        return status shr k and 0x01 == 1
    }


    override fun toString(): String {
        return "Weight: $weight, Tare: $tare"
    }

}
