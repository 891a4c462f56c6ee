/*
 * Holds monitoring connection settings, a MonitoringType and a ping duration that defaults to
 * 30_000 when none is passed; the members are open so subclasses can override them.
 */
package ru.obmenia.scales.service.monitoring

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringConnectionSettings

open class MonitoringSettings(
    open val connectionSettings: MonitoringConnectionSettings,
    var type: MonitoringType,
    open var pingDuration: Long = DEFAULT_PING_DURATION
) {
    /**
     * This is a shallow copy: the new instance shares the same connectionSettings object unless a
     * different one is passed in.
     */
    open fun copy(
        connectionSettings: MonitoringConnectionSettings = this.connectionSettings,
        type: MonitoringType = this.type,
        pingDuration: Long = this.pingDuration
    ): MonitoringSettings = MonitoringSettings(connectionSettings, type, pingDuration)

    companion object {
        const val DEFAULT_PING_DURATION = 30_000L
    }
}
