package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import java.net.URLEncoder

// Formats a query parameter as "name=value" with the value URL-encoded.
private object UrlEncodedPairFormatter : (Pair<String, String>) -> CharSequence {
    /**
     * Only the value is encoded, and spaces become "+", so ("q", "a b") gives "q=a+b".
     */
    override fun invoke(pair: Pair<String, String>) =
        "${pair.first}=${URLEncoder.encode(pair.second, "UTF-8")}".trim()
}
