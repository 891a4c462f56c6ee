/*
 * Closed set of login states, made of four stateless singletons plus a connection error carrying
 * an optional message.
 */
package ru.obmenia.scales.service.monitoring.thingsboard.model

sealed class LoginProcessingResult {
    object Nothing : LoginProcessingResult()
    object Success : LoginProcessingResult()
    object Processing : LoginProcessingResult()
    object AccessError : LoginProcessingResult()
    /**
     * This is the only case that holds data, so it is a class rather than a shared object.
     */
    class ConnectionError(val message: String?) : LoginProcessingResult()
}
