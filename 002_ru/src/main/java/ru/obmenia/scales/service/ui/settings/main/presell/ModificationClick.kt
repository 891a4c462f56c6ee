/*
 * On click, reads the modification on the IO dispatcher, then passes it and the clicked view to
 * ModificationResultToast on the main thread.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModificationClick(
    private val viewModel: PreSellSettingsViewModel
) : (View) -> Unit {
    override fun invoke(v: View) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val modification = viewModel.scenarioProtection.getModification()

            // The view is only touched after switching back to Main, since views belong to the UI
            // thread.
            withContext(Dispatchers.Main) {
                ModificationResultToast(modification, v)()
            }
        }
    }
}
