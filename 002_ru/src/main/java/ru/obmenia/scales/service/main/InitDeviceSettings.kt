package ru.obmenia.scales.service.main

/**
 * A plain no-argument callback, so it runs without a coroutine.
 */
internal class InitDeviceSettings(
    private val loader: BackgroundServiceLoader
) : () -> Unit {

    override fun invoke() {
        loader.systemManager.initDeviceSettings()
    }

}
