/*
 * On click, opens a file dialog that lists only .modif files whose names contain one of this
 * scale's network MAC addresses. It then hands the picked path to
 * scenarioProtection.saveModificationFile.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import android.view.View
import java.io.File
import kotlinx.coroutines.CoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.ScaleInformation
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.dialog.OpenFileDialog
import ru.obmenia.scales.service.util.extensions.toast

class ModificationFileChooser(
    private val si: ScaleInformation,
    private val viewModel: PreSellSettingsViewModel,
    private val scope: CoroutineScope
) : (View) -> Unit {
    override fun invoke(v: View) {
        // For MACs a and b, the filter is .*(a|b).*\.modif, so any name containing either MAC and
        // ending in .modif matches.
        OpenFileDialog(v.context)
            .useUsbFlashesForCurrentPath()
            .setFilter(".*(" + si.networkInfo?.joinToString("|") { it.mac } + ").*\\.modif")
            .setOpenDialogListener({ file ->
                try {
                    viewModel.scenarioProtection.saveModificationFile(File(file))

                } catch (e: Throwable) {
                    v.context.toast(R.string.error_has_occurred)
                    // The log tag is the coroutine scope's class name, not this class's.
                    LoggerApp.error(scope.javaClass.simpleName, "Error loading the modification file", e)
                }
            })
            .show()
    }
}
