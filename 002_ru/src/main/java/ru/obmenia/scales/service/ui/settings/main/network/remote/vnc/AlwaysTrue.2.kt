package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

/**
 * Change check that never compares anything and reports a change on every call.
 */
private object AlwaysTrue: () -> Boolean {
    override fun invoke(): Boolean = true
}
