/*
 * Builds the endpoint URLs for the scales launcher API from one shared base, exposed through
 * read-only getters.
 */
package ru.obmenia.scales.launcher.service

import ru.obmenia.scales.common.Constants

object DataUrl {
    /**
     * Each endpoint appends its path to this base, e.g. API_BASE + "/scales/supported_apps".
     */
    private const val BASE_URL = "${Constants.API_BASE}/scales/"
    private const val SUPPORTED_APPS = "${BASE_URL}supported_apps"
    private const val IS_READY = "${BASE_URL}isReady"
    private const val GET_READINESS_STATUS = "${BASE_URL}readiness-status"

    val supportedAppsUrl: String
        get() = SUPPORTED_APPS

    /**
     * Without this, Java callers would see the getter as isReadyUrl().
     */
    @get:JvmName("getIsReadyUrl")
    val isReadyUrl: String
        get() = IS_READY

    val readinessStatus: String
        get() = GET_READINESS_STATUS
}
