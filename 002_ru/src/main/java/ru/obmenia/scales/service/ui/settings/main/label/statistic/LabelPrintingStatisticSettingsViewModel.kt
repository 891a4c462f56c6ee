/*
 * Backs the label printing statistics settings screen. At construction it loads the stored config
 * and keeps two copies: the saved one and a working one that the screen edits. The switch and the
 * day-count field write into the working copy. Each item's change check compares it with the saved
 * copy. Calling save persists the working copy, makes it the new saved copy, asks the statistic
 * saver to reload its settings and refreshes every item's view.
 */
package ru.obmenia.scales.service.ui.settings.main.label.statistic

import android.content.Context
import android.text.InputType
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.util.extensions.toast

class LabelPrintingStatisticSettingsViewModel @Inject constructor(
    userScales: UserScales,
    private val predictionStatisticManager: ILabelPrintingStatisticSettingsManager,
    private val predictionStatisticSaver: IPredictionStatisticSaver,
    private val appContext: Context
) :
    ViewModelBaseItems(userScales) {

    /**
     * Last persisted config, which the item handlers compare against to detect unsaved edits.
     */
    private var labelPrintingStatisticSettings: LabelPrintingStatisticSettings
    /**
     * Working copy edited by the items. It is made with copy() because the switch mutates isOn in
     * place. With one shared instance, the comparison would always be equal.
     */
    private var currentLabelPrintingStatisticSettings: LabelPrintingStatisticSettings

    init {
        // runBlocking blocks the constructing thread until the manager returns the config, so both
        // non-null properties are assigned before init continues.
        labelPrintingStatisticSettings = runBlocking {
            predictionStatisticManager.getLabelPrintingStatisticConfig()
        }
        currentLabelPrintingStatisticSettings = this.labelPrintingStatisticSettings.copy()

        Log.d(TAG, "init")
        // The item list is built later on the main dispatcher, so items stays unset until that
        // coroutine runs.
        viewModelScope.launch(Dispatchers.Main) {
            generateListSettings()
        }
    }

    private fun generateListSettings() {

        val settings = arrayOf<ItemUI>(
            ItemSwitchBase(
                name = R.string.saving,
                ruleSetting =  RuleSetting.Admin,
                handlerItemUI = HandlerItemUI({ currentLabelPrintingStatisticSettings.isOn != labelPrintingStatisticSettings.isOn }),
                onChangeListener = { currentLabelPrintingStatisticSettings.isOn = it },
                isChecked = currentLabelPrintingStatisticSettings.isOn
            ),
            ItemTextFieldBase(
                name = R.string.number_of_days_for_full_prediction_statistic,
                currentValue = currentLabelPrintingStatisticSettings.numberOfDaysOfStoringPrintedLabels.toString(),
                ruleSetting =  RuleSetting.Admin,
                handlerItemUI = HandlerItemUI({ currentLabelPrintingStatisticSettings.numberOfDaysOfStoringPrintedLabels != labelPrintingStatisticSettings.numberOfDaysOfStoringPrintedLabels }),
                onChangeListener = {
                    try {
                        // toInt throws for text like "abc" or "99999999999", which overflows Int.
                        // In that case the working value stays unchanged and an error toast is
                        // shown instead.
                        currentLabelPrintingStatisticSettings = currentLabelPrintingStatisticSettings.copy(numberOfDaysOfStoringPrintedLabels = it.toInt())
                    }catch (ex: Exception){
                        viewModelScope.launch {
                            withContext(Dispatchers.Main) {
                                appContext.toast(R.string.error_save)
                            }
                        }
                    }
                                  },
                inputType = InputType.TYPE_CLASS_NUMBER,
                validator = {
                    val numberOfDays = it.toIntOrNull() ?: return@ItemTextFieldBase ValidationResult.error(R.string.validation_error)
                    if (numberOfDays > 30){
                        // Input passes only if it parses to an Int no greater than 30. For
                        // example, "45" shows a toast and fails, while "30" passes. Negative
                        // numbers such as "-5" are not rejected here.
                        viewModelScope.launch {
                            withContext(Dispatchers.Main) {
                                appContext.toast(R.string.error_save)
                            }
                        }

                        return@ItemTextFieldBase ValidationResult.error(R.string.validation_error)
                    }
                    ValidationResult.success()
                }

            ),
            SettingItemButtonAction(
                name = R.string.view_statistics,
                rule =  RuleSetting.Admin,
                action = {view -> view.findNavController().navigate(R.id.action_LabelPrintingStatisticFragment_to_ViewLabelStatisticsFragment)},
                ),
        )

        // Each item's view is updated before the list is published, so the initial state is
        // already shown.
        settings.forEach { it.updateView() }
        items = settings
    }

    fun save(context: Context) {
        viewModelScope.launch {
            try {
                predictionStatisticManager.setLabelPrintingStatisticConfig(currentLabelPrintingStatisticSettings)
                // The saved copy is replaced only after a successful write, so the handlers stop
                // reporting changes. If the write fails, the old saved values stay and the edits
                // remain marked as pending.
                labelPrintingStatisticSettings = currentLabelPrintingStatisticSettings.copy()
                // The saver reloads only after the new config is stored, so it reads the updated
                // values.
                predictionStatisticSaver.loadSettings()
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                LoggerApp.log(e, TAG)
                withContext(Dispatchers.Main) {
                    context.toast(R.string.error_save)
                }
            }
            // This runs after both the success and the failure branch, so the change markers
            // always match the current saved copy.
            items?.forEach { it.updateView() }
        }
    }

    companion object {
        /**
         * Log tag used by Log.d and LoggerApp.
         */
        private const val TAG = "LabelPrintingStatisticSettingsViewModel"
    }
}
