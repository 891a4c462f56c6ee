/*
 * Handles the show-any-weight switch. Turning it on asks for confirmation, and turning it off
 * writes false at once. A boolean ref shared with the caller suppresses the first call, so setting
 * the switch's initial state shows no dialog. Every handled change hides the dialog, stores the
 * setting and refreshes the switch item.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.ConfirmDialog
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase

internal class ShowAnyWeightSwitchListener(private val costRoundingSettingsFirstSwitching: Ref.BooleanRef, private val model: DriverScalesViewModel) :
    Function1<Boolean, Unit> {
    override operator fun invoke(isChecked: Boolean) {
        // The first switch event is skipped, only the flag is cleared
        if (!costRoundingSettingsFirstSwitching.element) {
            // The main dispatcher keeps the dialog value and switch item updates on the UI thread.
            model.viewModelScope.launch(Dispatchers.Main) {
                // The switch is found by its name resource. If it is absent, the setting still
                // changes but nothing is refreshed.
                val switchItem = model.items?.find { it.name == R.string.show_any_weight } as? ItemSwitchBase
                if (isChecked) {
                    model.mShowDialog.value = ConfirmDialog.ConfirmDialogLiveDataClass(
                        model.context.getString(R.string.warning),
                        model.context.getString(R.string.show_any_weight_warning),
                        {
                            model.mShowDialog.value?.showDialog = false
                            model.settings.scalesSettings.showAnyWeight = true
                            switchItem?.update()
                        },
                        {
                            model.mShowDialog.value?.showDialog = false
                            model.settings.scalesSettings.showAnyWeight = false
                            // Cancel also unchecks the switch so it matches the stored false.
                            switchItem?.checked = false
                            switchItem?.update()
                        },
                        true
                    )
                } else {
                    model.mShowDialog.value?.showDialog = false
                    model.settings.scalesSettings.showAnyWeight = false
                    switchItem?.update()
                }
            }
        } else {
            costRoundingSettingsFirstSwitching.element = false
        }
    }
}
