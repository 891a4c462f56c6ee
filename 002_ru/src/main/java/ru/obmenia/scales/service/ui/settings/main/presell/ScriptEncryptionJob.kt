/*
 * Encrypts a chosen scenario file into the app's scenarios path and toasts the Boolean result. The
 * encryption call runs on the caller's dispatcher, and only the final toast switches to main.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import android.view.View

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.Constants

internal class ScriptEncryptionJob(
    private val viewModel: PreSellSettingsViewModel,
    private val fileName: String,
    private val view: View
) {
    suspend operator fun invoke() {
        val scenarioProtection = viewModel.scenarioProtection
        // The destination keeps only the source's file name, e.g. "/usb/a.txt" becomes
        // APP_SCENARIOS_PATH + "/a.txt".
        val encryptScenario = scenarioProtection.encryptScenario(
            File(fileName),
            File(Constants.APP_SCENARIOS_PATH + "/" + File(fileName).name),
            EncryptionProgressListener(view)
        )
        withContext(Dispatchers.Main) {
            ScriptEncryptionToast(view, encryptScenario).invoke()
        }
    }
}
