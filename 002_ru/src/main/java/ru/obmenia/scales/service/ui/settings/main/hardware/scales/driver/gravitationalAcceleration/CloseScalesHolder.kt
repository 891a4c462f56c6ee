package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

/**
 * Closes the scales holder of the view model.
 */
suspend fun closeScalesHolder(viewModel: GravitationalAccelerationViewModel) {
    viewModel.scalesHolder.close()
}
