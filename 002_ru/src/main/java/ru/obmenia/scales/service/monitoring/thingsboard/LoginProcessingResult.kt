/*
 * Lists the possible outcomes of processing a login as a closed set, so a when over them can be
 * exhaustive.
 */
package ru.obmenia.scales.service.monitoring.thingsboard

internal sealed class LoginProcessingResult {
	object Nothing: LoginProcessingResult()
	object Success: LoginProcessingResult()
	object Processing: LoginProcessingResult()
	object AccessError: LoginProcessingResult()
	/**
	 * This is the only case that carries data, an optional message.
	 */
	class ConnectionError(val message: String?): LoginProcessingResult()
}
