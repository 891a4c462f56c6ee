package ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios

import android.util.Log
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Обрабатывает клик по выбранному сценарию. Если сценарий редактируемый - запрашивает
 * подтверждение на удаление, иначе - сообщает, что сценарий нельзя редактировать.
 */
internal fun ScenariosEditorFragment.handleSelectedScenariosClick() {
    // With no selected scenario the click does nothing.
    val selectedScenarios = viewModel.selectedScenarios ?: return
    if (selectedScenarios.editable) {
        showDeleteConfirmationDialog(selectedScenarios)
    } else {
        context?.let { it.toast(R.string.scenarios_not_editable) }
    }
}

/**
 * Собирает список сценариев и обновляет выбранный сценарий, спиннер и блок настроек.
 */
internal suspend fun ScenariosEditorFragment.collectScenarios() {
    // This suspends for as long as the flow keeps emitting.
    viewModel.listOfScenarios.collect { scenarios ->
        viewModel.selectedScenariosIndex =
            viewModel.getSelectedSelectedScenariosIndex(viewModel.lastChangedScenarios?.scenarioFolderName.toString())
        updateSpinnerAdapter(scenarios)
        updateSettingsBlock()
        viewModel.hideProgressDialog()
    }
}

/**
 * Удаляет выбранный сценарий с помощью ViewModel, показывая прогресс и результат.
 */
internal suspend fun ScenariosEditorFragment.deleteScenariosWithProgress(scenariosInfo: EditorScenariosInfo) {
    // requireContext throws if the fragment is no longer attached.
    viewModel.showProgressDialog(requireContext())
    val success = viewModel.deleteSelectedScenarios(scenariosInfo)
    if (success) {
        context?.let { it.toast("${context?.getString(R.string.deleted)}: ${scenariosInfo.scenarioName}") }
    } else {
        context?.let { it.toast("Ошибка при удалении: ${scenariosInfo.scenarioName}") }
    }
}

internal fun ScenariosEditorFragment.applyFreshSettings(
    selectedScenarios: EditorScenariosInfo,
    freshSettings: AppScenarioInfo,
) {
    // The UI is filled before the loading indicator is hidden.
    updateUIWithData(selectedScenarios, freshSettings)
    hideLoading()
}

internal fun logScenarioLoadError(e: Exception) {
    Log.e("ScenariosEditorFragment", "Error loading scenario data: ${e.message}", e)
}
