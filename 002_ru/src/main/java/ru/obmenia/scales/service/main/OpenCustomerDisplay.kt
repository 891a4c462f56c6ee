package ru.obmenia.scales.service.main

internal suspend fun openCustomerDisplay(loader: BackgroundServiceLoader) {
    val customerDisplayIsOn = loader.customerDisplaySettingsManager.getCustomerDisplayIsOn()
    // A display that is switched off is never opened.
    if (!customerDisplayIsOn) return

    val result = loader.customerDisplayHolder.open(
        loader.customerDisplaySettingsManager.getCustomerDisplaySettings()
    )
    // Defaults are applied only after open reports success.
    if (result) {
        loader.customerDisplayHolder.setDefaultSettings()
    }
}
