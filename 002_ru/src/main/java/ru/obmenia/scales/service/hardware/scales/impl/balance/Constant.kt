package ru.obmenia.scales.service.hardware.scales.impl.balance

/**
 * The kinds of M_ER reply that BalanceScales.readBuffer dispatches on, as PackageParser.parsedPackage_DefineType
 * names them. These are the parser's own type codes, not bytes on the wire: the sources do not define the
 * reply headers of the M_ER protocol.
 */
object Constant {
    const val HEADER_RESPONSE_ZERO = 1
    const val HEADER_RESPONSE_TARE = 2
    const val HEADER_RESPONSE_ANTI_FALL_REPAIR = 3
    const val HEADER_RESPONSE_ZERO_WEIGHTING_LEARNING = 4
    const val HEADER_RESPONSE_FULL_WEIGHTING_LEARNING = 5
    const val HEADER_RESPONSE_ALLOW_SCALE_CALIBRATION = 6
    const val HEADER_RESPONSE_GRAVITATIONAL = 7
    const val HEADER_RESPONSE_CAPACITY = 8
    const val HEADER_RESPONSE_DIVISION = 9
    const val HEADER_RESPONSE_UNIT = 10
    const val HEADER_RESPONSE_TAKE_TARE = 11
    const val HEADER_RESPONSE_WEIGHING_MODE = 12
    const val HEADER_RESPONSE_MINIMUM_WEIGHING = 13
    const val HEADER_RESPONSE_ZERO_HIDING = 14
    const val HEADER_RESPONSE_TOTAL_PARAMETERS = 15
    const val HEADER_RESPONSE_VERSION_AD = 16
    const val HEADER_RESPONSE_GET_TOTAL_PARAMETERS = 17
    const val HEADER_RESPONSE_WEIGHING = 18
}
