/*
 * Decodes the weight reply payload after BasePos2Response has split the frame. The first two bytes
 * become a status word whose low ten bits set the flag fields, followed by the weight and tare
 * integers. Every field keeps its default when the reply had no payload, such as a NAK.
 */
package ru.obmenia.scales.service.usbRs.pos2.response

import ru.obmenia.scales.service.usbRs.ByteUtils

/**
 * Ответ на вес
 */
class WeightPos2Response : BasePos2Response {

    /**
     * Слово состояния
     */
    var status: Int = 0

    /**
     * Вес фиксирован?
     */
    var isWeightFixed: Boolean = false

    /**
     * Автоноль включен?
     */
    var isAutozero: Boolean = false

    /**
     * Канал включен?
     */
    var isChannelEnabled: Boolean = false

    /**
     * Установлена тара?
     */
    var isHasTare: Boolean = false

    /**
     * Вес успокоился?
     */
    var isWeightCalm: Boolean = false

    /**
     * Автоматическая установка нуля невозможна?
     */
    var isAutozeroError: Boolean = false

    /**
     * Перегрузка?
     */
    var isOverload: Boolean = false

    /**
     * Ошибка при измерении веса или калибровке?
     */
    var isMeasureError: Boolean = false

    /**
     * Недогруз?
     */
    var isUnderload: Boolean = false

    /**
     * Нет ответа от АЦП
     */
    var isNoAdcResponse: Boolean = false

    /**
     * Вес
     */
    var weight: Int = 0

    /**
     * Тара
     */
    var tare: Int = 0


    constructor(resp: ByteArray?) : super(resp!!) {
        if (data != null) {
            // The payload must hold at least 8 bytes (a frame length of 10 or more): status in
            // bytes 0–1, weight in 2–5, tare in 6–7.
            status = ByteUtils.byteArray2ToLeInt(byteArrayOf(data!![0], data!![1]))

            isWeightFixed = getBit(0)
            isAutozero = getBit(1)
            isChannelEnabled = getBit(2)
            isHasTare = getBit(3)
            isWeightCalm = getBit(4)
            isAutozeroError = getBit(5)
            isOverload = getBit(6)
            isMeasureError = getBit(7)
            isUnderload = getBit(8)
            isNoAdcResponse = getBit(9)
            weight = ByteUtils.byteArray4ToLeInt(
                byteArrayOf(data!![2], data!![3], data!![4], data!![5])
            )
            tare = ByteUtils.byteArray2ToLeInt(byteArrayOf(data!![6], data!![7]))
        }
    }

    /**
     * Shifts the status word right by k and tests the low bit; status 0x0005 sets bits 0 and 2, so
     * the weight is fixed and the channel is enabled.
     */
    private fun getBit(k: Int): Boolean {
        return (status shr k) and 1 == 1
    }

    override fun toString(): String {
        return String.format("Weight: %s, Tare: %s", weight, tare)
    }
}
