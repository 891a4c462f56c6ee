/*
 * Handles the path picked in the file dialog by running ScriptEncryptionJob in the view model's
 * scope on the IO dispatcher. Any exception becomes an error toast on the main thread and is then
 * logged.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import android.view.View

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal class ScriptFileChosenHandler(
    private val viewModel: PreSellSettingsViewModel,
    private val view: View,
    private val scope: CoroutineScope
) : Function1<String, Unit> {
    override fun invoke(file: String) {
        // The work lives in viewModelScope, not in scope, which only supplies the log tag.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                ScriptEncryptionJob(viewModel, file, view).invoke()
            } catch (e: Throwable) {
                // The catch block runs on IO, so the toast has to hop to the main thread first.
                withContext(Dispatchers.Main) {
                    view.context.toast(R.string.error_has_occurred)
                }
                LoggerApp.error(
                    scope.javaClass.simpleName,
                    "Error loading the modification file",
                    e
                )
            }
        }
    }
}
