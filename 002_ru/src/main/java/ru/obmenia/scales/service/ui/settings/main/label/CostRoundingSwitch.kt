/*
 * Handles the cost-rounding toggle. Turning it on opens a warning confirmation dialog: accepting
 * stores true, and declining stores false and unchecks the switch item. Turning it off stores
 * false and closes any shown dialog. While the shared BooleanRef flag is true, a call only resets
 * the flag to false and changes nothing else.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.ConfirmDialog
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase

internal class CostRoundingSwitch(
  private val costRoundingSettingsFirstSwitching: Ref.BooleanRef,
  private val viewModel: LabelSettingsViewModel
) :
  (Boolean) -> Unit {
  override fun invoke(isChecked: Boolean) {
    // The first switching is only consumed, without any reaction
    if (!costRoundingSettingsFirstSwitching.element) {
      // Finding the item and writing the dialog LiveData run on the main dispatcher of the view
      // model scope.
      viewModel.viewModelScope.launch(Dispatchers.Main) {
        val cropToUI: ItemSwitchBase? =
          viewModel.items?.find { itemUi -> itemUi.name == R.string.use_cost_rounding } as? ItemSwitchBase
        // Only enabling asks for confirmation, and the pending value changes only after the user
        // answers.
        if (isChecked) {
          viewModel.mShowDialog.value = ConfirmDialog.ConfirmDialogLiveDataClass(
            viewModel.context.resources.getString(R.string.warning),
            viewModel.context.resources.getString(R.string.cost_rounding_warning),
            {
              viewModel.mShowDialog.value?.showDialog = false
              viewModel.currentCostRoundingSettings = true
              cropToUI?.update()
            },
            {
              viewModel.mShowDialog.value?.showDialog = false
              viewModel.currentCostRoundingSettings = false
              // Unchecks the item so that the redrawn switch shows the declined state and not the
              // user's tap.
              cropToUI?.checked = false
              cropToUI?.update()
            },
            true
          )
        } else {
          viewModel.mShowDialog.value?.showDialog = false
          viewModel.currentCostRoundingSettings = false
          cropToUI?.update()
        }
      }
    } else {
      // Later calls take the normal path.
      costRoundingSettingsFirstSwitching.element = false
    }
  }
}
