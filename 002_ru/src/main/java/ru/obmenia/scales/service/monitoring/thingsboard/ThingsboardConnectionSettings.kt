/*
 * Holds connection settings whose address defaults to an empty string and whose login and password
 * default to null; the companion object supplies a fixed fallback address.
 */
package ru.obmenia.scales.service.monitoring.thingsboard

internal data class ThingsboardConnectionSettings(
	val address: String = "",
	val login: String? = null,
	val password: String? = null,
) {
	companion object {
		val defaultAddress: String
			get() = "https://telemetry.example/"
	}
}
