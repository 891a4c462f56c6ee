package ru.obmenia.scales.common

/**
 * Keys shared with external apps. Changing a value breaks their lookups.
 */
object ExternalAppDataParam {

    /**
     * Ключ данных о весах
     * для внешних приложений
     */
    const val SCALE_INFO = "scale_info"

    /**
     * Ключ данных о готовности весов
     * для внешних приложений
     */
    const val READINESS_STATUS = "readiness_status"
}
