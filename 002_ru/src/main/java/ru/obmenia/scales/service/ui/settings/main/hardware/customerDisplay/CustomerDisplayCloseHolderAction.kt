/*
 * Closes the view model's customer display holder by suspending until the holder's close returns.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay

internal class CustomerDisplayCloseHolderAction(
    private val viewModel: CustomerDisplaySettingsViewModel
) {
    suspend fun run() {
        viewModel.customerDisplayHolder.close()
    }
}
