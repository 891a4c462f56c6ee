/*
 * Network-adapter reboot modes keyed by integer codes, with NO as the default.
 */
package ru.obmenia.scales.service.hardware.connection.network

//todo нужно ли передавать под getByCode значения из бд ?
enum class NetworkRebootType(val code: Int) {
    NO(0),
    TIMER(1),
    LOST_CONNECTION(2);

    companion object {
        val default: NetworkRebootType
            get() = getByCode(defaultCode)

        val defaultCode: Int
            get() = NO.code
        /**
         * Linear scan over all constants; an unknown code such as 5 throws
         * IllegalArgumentException instead of falling back.
         */
        fun getByCode(code: Int): NetworkRebootType {
            return values().find { it.code == code }
                ?: throw IllegalArgumentException("NetworkRebootType with code $code not found")
        }
    }
}
