/*
 * Mutable password settings; passwordProtected starts false but may also be null.
 */
package ru.obmenia.scales.service.monitoring.commonModels

data class MonitoringPasswordData(
    var password: String? = null,
    var passwordProtected: Boolean? = false
) {
    /**
     * Copies both fields into a new instance, so setting the copy's vars leaves this one
     * unchanged.
     */
    fun clone() = MonitoringPasswordData(password, passwordProtected)

}
