/*
 * Encodes a date as three bytes (day, month and year modulo 100) using a default
 * GregorianCalendar; Calendar months start at 0, hence the +1, and null gives three zero bytes.
 */
package ru.obmenia.scales.service.util.extensions

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

fun Date?.toByteArray(): ByteArray = GregorianCalendar().let {
    if (this != null) {
        it.time = this
        byteArrayOf(
            it.get(Calendar.DAY_OF_MONTH).toByte(),
            (it.get(Calendar.MONTH) + 1).toByte(),
            (it.get(Calendar.YEAR) % 100).toByte()
        )
    } else byteArrayOf(0x00, 0x00, 0x00)
}
