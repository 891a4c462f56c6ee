/*
 * Builds scales API endpoint addresses at compile time by appending path segments to one base that
 * ends in a slash.
 */
package ru.obmenia.scales.domain

import ru.obmenia.scales.common.Constants

object DataUrl {
    /**
     * The trailing slash lets each path join directly.
     */
    private const val BASE_URL = "${Constants.API_BASE}/scales/"

    private const val GET_IS_READY = "${BASE_URL}isReady"
    val isReady = GET_IS_READY

    private const val GET_SCALES_INFORMATION = "${BASE_URL}scales_information"
    val scalesInformation = GET_SCALES_INFORMATION

    private const val GET_READINESS_STATUS = "${BASE_URL}readiness-status"
    val readinessStatus = GET_READINESS_STATUS
}
