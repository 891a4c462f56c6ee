/*
 * Lists the hardware connection kinds, each with a numeric code and a string resource for its
 * display name. The companion maps codes or names back to constants by a linear search over
 * values().
 */
package ru.obmenia.scales.service.main.settings.hardware.connection

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion
import ru.obmenia.scales.service.R

enum class HardwareConnectionType(
    override val code: Int,
    val resourceId: Int
) : IEnum {

    SPI(code = 1, resourceId = R.string.spi),
    RS(code = 2, resourceId = R.string.rs),
    USB_RS(code = 3, resourceId = R.string.usb_rs),
    ETHERNET(code = 4, resourceId = R.string.ethernet),
    USB_CDC(code = 5, resourceId = R.string.usb_cdc);

    companion object : IEnumCompanion<HardwareConnectionType> {

        /**
         * Throws IllegalArgumentException for an unknown code such as 6; callers that cannot rule
         * that out should use getByCodeOrNull.
         */
        override fun getByCode(code: Int): HardwareConnectionType {
            return getByCodeOrNull(code)
                ?: throw IllegalArgumentException("HardwareConnectionType with code $code not found")
        }


        override fun getByCodeOrNull(code: Int): HardwareConnectionType? {
            return values().find { it.code == code }
        }

        /**
         * Matching is exact and case-sensitive, so "USB_RS" matches and "usb_rs" does not.
         */
        override fun getByNameOrNull(name: String): HardwareConnectionType? {
            return values().find { it.name == name }
        }
    }

}
