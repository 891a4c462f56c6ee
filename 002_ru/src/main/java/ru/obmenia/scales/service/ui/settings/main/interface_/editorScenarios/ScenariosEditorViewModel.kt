/*
 * Finds scenario folders under the app scenarios directory, publishes them as a state flow,
 * deletes a chosen scenario and writes a scenario's settings.json. Progress-dialog handling also
 * lives here. getExistingScenarios fills the flow once at construction. updateScenariosList then
 * re-scans on the IO dispatcher and publishes the new list on the main dispatcher.
 * selectedScenariosIndex points into the current list and is reset to 0 after a delete. The show,
 * hide and clear paths share mProgressDialog and progressDialogTimeoutJob, so each path cancels
 * the timer before it clears the dialog.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios

import android.content.Context
import android.util.Log

import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.io.File
import java.io.FileWriter
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.ui.ProgressBarDialog
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.ui.settings.SettingsActivity
import ru.obmenia.scales.service.util.AssetManager
import ru.obmenia.scales.service.util.ScenarioValidator

class ScenariosEditorViewModel  @Inject constructor(
    private val gson: Gson,
    private val settingsManager: ISettingsManager,
    private val context: Context
) : BaseViewModel() {
    /**
     * The first scan runs synchronously while the object is built, on the thread that creates the
     * ViewModel.
     */
    private val _listOfScenarios = MutableStateFlow<List<EditorScenariosInfo>>(getExistingScenarios())
    val listOfScenarios: StateFlow<List<EditorScenariosInfo>> = _listOfScenarios;

    private var mProgressDialog: ProgressBarDialog.Builder? = null

    private var progressDialogTimeoutJob: Job? = null

    suspend fun getSystemSelectedScenarios(): String {
        return settingsManager.get(SettingType.SCENARIO_PATH)
    }
    var lastChangedScenarios: EditorScenariosInfo? = null

    var selectedScenariosIndex = 0

    /**
     * Indexes straight into the current list, so it throws if the list is empty or the index is
     * past its end. For example, an empty list with index 0 throws.
     */
    val selectedScenarios: EditorScenariosInfo
        get() = listOfScenarios.value[selectedScenariosIndex]

    companion object {
        const val TAG = "ScenariosEditorViewModel"
        private const val PROGRESS_DIALOG_TIMEOUT_MS = 5000L

    }
    // Сценарии с устройства: папки с читаемым settings.json и home.json с кнопкой перехода в сервис (или защищённые)
    fun getExistingScenarios(): List<EditorScenariosInfo> {

        // A scenario folder whose name is in this asset list is marked not editable.
        val assetsScenariosList = AssetManager.listAssetsScenariosFiles(context.applicationContext)


        val directory = File(Constants.APP_SCENARIOS_PATH)
        val files = directory.listFiles()
        // listFiles returns null when the path is missing or is not a readable directory. In that
        // case no scenarios are reported.
        if (files == null) {
            return emptyList()
        }
        // Oldest folders come first. A plain file has no settings.json inside it, so it maps to
        // null and is dropped.
        val foundScenarioDirectoryNames = files.sortedBy { it.lastModified() }.mapNotNull { file ->
            // Проверяем, что внутри `file` существует "settings.json",
            // который десериализуется в `AppScenarioInfo`.
            val jsonFileDestination = File(file, "settings.json")
            try {
                if (jsonFileDestination.exists())
                {
                    val jsonString = jsonFileDestination.readText()
                    // The parsed object is discarded. This pass only checks that the JSON
                    // deserializes, and any Throwable drops the folder.
                    gson.fromJson(jsonString, AppScenarioInfo::class.java)

                    file.name
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
        }

        val scenariosList = foundScenarioDirectoryNames.mapNotNull {
            val home = File(Constants.APP_SCENARIOS_PATH,"${it}/home.json")
            val settings = File(Constants.APP_SCENARIOS_PATH,"${it}/settings.json")
            // settings.json is read and parsed a second time here, outside any try block. A read
            // or parse failure at this point propagates out of getExistingScenarios.
            val serviceInterface = gson.fromJson(settings.readText(), AppScenarioInfo::class.java)

            val buttonBoolean = ScenarioValidator.hasGoToServiceInComponents(home)
            val homeBoolean = home.exists()
            // A protected scenario is listed even without a go-to-service button. An unprotected
            // one needs the button. Either way, home.json must exist.
            if (homeBoolean && (buttonBoolean || serviceInterface.protected)) {
                // Missing optional settings get defaults: a null name becomes the folder name, the
                // placeholder becomes "", boolean flags become false and label numbers become 0.
                EditorScenariosInfo(
                    scenarioName = serviceInterface.name ?: it,
                    scenarioFolderName = it,
                    editable = !assetsScenariosList.contains(it),
                    layouts = serviceInterface.layouts,
                    protected =  serviceInterface.protected,
                    placeholderPath = serviceInterface.placeholder ?: "",
                    defaultTimeout = serviceInterface.defaultTimeout,
                    serviceButton = serviceInterface.serviceButton ?: false,
                    disabledLabelParamInProductCard = serviceInterface.disabledLabelParamInProductCard ?: false,
                    disabledDiscountLabelParamInProductCard = serviceInterface.disabledDiscountLabelParamInProductCard ?: false,
                    productLabelNumberFromScenario = serviceInterface.productLabelNumberFromScenario ?: 0,
                    discountProductLabelNumberFromScenario = serviceInterface.discountProductLabelNumberFromScenario ?: 0,
                    totalLabelNumberFromScenario = serviceInterface.totalLabelNumberFromScenario ?: 0,
                    cartItemLabelNumberFromScenario = serviceInterface.cartItemLabelNumberFromScenario ?: 0,
                    totalCartLabelNumberFromScenario = serviceInterface.totalCartLabelNumberFromScenario ?: 0,
                    params = serviceInterface.params
                )
            } else {
                null
            }
        }

        return scenariosList
    }

    fun updateScenariosList() {
        // The file scan runs on IO. The flow is updated later on Main, so a read of
        // listOfScenarios right after this call still sees the old list.
        viewModelScope.launch(Dispatchers.IO) {
            val updatedList = getExistingScenarios()
            withContext(Dispatchers.Main) {
                _listOfScenarios.value = updatedList
            }
        }
    }

    suspend fun deleteSelectedScenarios(selectedScenarios: EditorScenariosInfo): Boolean {
        try{
            // если удаляем выбранный сценарий, то сбрасываем на obmenia
            if (getSystemSelectedScenarios() == selectedScenarios.scenarioFolderName){
                settingsManager.set(SettingType.SCENARIO_PATH, "obmenia")
            }
            val screenList = _listOfScenarios.value
            // нужно убедиться, что удаляемый сценарий есть в списке
            if (selectedScenariosIndex in 0 until screenList.size) {
                var mutableList = screenList.toMutableList()
                mutableList.removeAt(selectedScenariosIndex)
                selectedScenariosIndex = 0
                lastChangedScenarios =  selectedScenarios
                // The published list is not edited directly. It is replaced by a fresh disk scan.
                FileUtil.deleteFile(Constants.APP_SCENARIOS_PATH + "/${selectedScenarios.scenarioFolderName}")
                updateScenariosList()
            }
        } catch (e: Exception) {
            // Any failure resets the selection and re-scans, just like the success path, but
            // reports false.
            Log.d(TAG, "error with deleting: ${e.message}")
            selectedScenariosIndex = 0
            lastChangedScenarios =  selectedScenarios
            updateScenariosList()
            return false
        }
        return true
    }

    /**
     * Returns the position of the first entry with a matching folder name, or -1. For example,
     * with [a, b] and "b" the result is 1.
     */
    fun getSelectedSelectedScenariosIndex(selectedScenariosFolderName: String): Int{
        var index = 0
        listOfScenarios.value.forEach {
            if (it.scenarioFolderName == selectedScenariosFolderName){
                return index
            }
            index++
        }
        return -1
    }
    fun writeScenarioSettings(scenarioInfo: AppScenarioInfo, scenariosFolderName: String): Boolean {
        // This local instance shadows the injected Gson. It pretty-prints and writes null fields
        // as explicit nulls.
        val gson = GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create()

        // The scenario folder must already exist. Otherwise FileWriter throws an IOException and
        // the method returns false. An existing file is overwritten.
        val file = File(Constants.APP_SCENARIOS_PATH + "/${scenariosFolderName}/settings.json")

        return try {
            // Сериализуем объект в JSON и записываем в файл
            FileWriter(file).use { writer ->
                gson.toJson(scenarioInfo, writer)
            }
            true // Запись успешно выполнена

        } catch (e: IOException) {
            Log.d(TAG, "Error writing AppScenarioInfo to ${file.absolutePath}: ${e.message}")
            false
        } catch (e: Exception) {
            Log.d(TAG, "An unexpected error occurred during JSON serialization: ${e.message}")
            false
        }
    }
    fun showProgressDialog(context: Context) {
        // A second call while a dialog is visible does nothing and does not restart the timeout.
        if (mProgressDialog?.isShown == true) {
            return
        }
        Log.d(TAG, "showProgressDialog")

        // The old timer is cancelled so it cannot clear the new dialog built below.
        progressDialogTimeoutJob?.cancel()

        mProgressDialog?.clear()

        mProgressDialog = ProgressBarDialog.Builder()

        val builder = mProgressDialog!!

            .setCancelable(false)

            .setDoneTimeout(0)

            .setTitleColor(R.color.black)

            .setLoadingImage(R.drawable.ic_launcher_foreground)

            .setImageRotation(false)

            .setImageColor(R.color.colorAccent)

            .setDoneImage(R.drawable.ic_launcher_foreground)

            .setDoneTitle("Завершено")

            .setLoadingTitle(context.getString(R.string.please_wait))

        // The context must be a SettingsActivity, or the cast throws ClassCastException.
        builder.build(context as SettingsActivity)

        // After 5000 ms, the dialog is cleared only if it is still shown. The job runs in
        // viewModelScope, so it stops when the ViewModel is cleared.
        progressDialogTimeoutJob = viewModelScope.launch {
            delay(PROGRESS_DIALOG_TIMEOUT_MS)


            Log.d(TAG, "Timeout reached. Attempting to hide dialog automatically.")
            mProgressDialog?.let {
                if (it.isShown) {
                    it.clear()
                    mProgressDialog = null
                }
            }
        }
    }

    /**
     * Скрыть ProgressBarDialog.
     */
    fun hideProgressDialog() {
        Log.d(TAG, "hideProgressDialog")
        // Cancelling first keeps a pending auto-hide from firing against a later dialog.
        progressDialogTimeoutJob?.cancel()
        progressDialogTimeoutJob = null

        mProgressDialog?.clear()
        mProgressDialog = null
    }

    override fun onCleared() {
        // Tears down the timer and the dialog so neither outlives the ViewModel.
        super.onCleared()
        progressDialogTimeoutJob?.cancel()
        mProgressDialog?.clear()
        mProgressDialog = null
    }
}
