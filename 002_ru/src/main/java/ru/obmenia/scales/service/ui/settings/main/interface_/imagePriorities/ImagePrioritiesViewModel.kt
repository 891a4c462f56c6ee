/*
 * Holds the user's priority order of image extensions. The order is read from a setting stored as
 * a slash-separated string and published as LiveData for the UI. Each spinner change puts the
 * chosen extension at that position, keeping every extension in the list once. The new order is
 * written back to the same setting, and a toast confirms the save. currentFormats is the working
 * copy that both forceInitialize and updateFormat edit in place.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.imagePriorities

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

class ImagePrioritiesViewModel @Inject constructor(
    private val settingsManager: ISettingsManager,
    private val context: Context
) : BaseViewModel() {

    /**
     * The fixed set of accepted extensions, which is also the default order.
     */
    private val availableFormats = listOf("jpg", "jpeg", "png", "bmp")
    private val _selectedFormats = MutableLiveData<List<String>>(listOf("jpg", "jpeg", "png", "bmp"))
    val selectedFormats: LiveData<List<String>> = _selectedFormats
    private val currentFormats = mutableListOf("jpg", "jpeg", "png", "bmp")

    /**
     * The list is cleared before the launch and refilled only when the coroutine runs, so an
     * updateFormat call in between would index an empty list.
     */
    fun forceInitialize() {
        currentFormats.clear()
        viewModelScope.launch {
            // The stored value must be a String; anything else throws ClassCastException here.
            val priorityOfImageExtensionString = settingsManager.get(SettingType.PRIORITY_OF_IMAGE_EXTENSION) as String
            if (priorityOfImageExtensionString.isNotEmpty()) {
                // Entries are trimmed and lowercased, so "PNG / jpg/bmp/jpeg" gives [png, jpg,
                // bmp, jpeg]; "png/gif" gives [png], whose size is not 4, so the default order is
                // used.
                val validFormats = priorityOfImageExtensionString.split("/")
                    .map { it.trim().lowercase() }
                    .filter { it in availableFormats }

                // Берём сохранённый порядок, только если допустимых форматов столько же, сколько в availableFormats
                if (validFormats.size == availableFormats.size) {
                    currentFormats.addAll(validFormats)
                } else {
                    currentFormats.addAll(availableFormats)
                }
            } else {
                currentFormats.addAll(availableFormats)
            }
            // A copy is published so later in-place edits don't change the list that observers
            // already hold.
            _selectedFormats.value = currentFormats.toList()
        }
    }

    fun getAllFormats(): List<String> {
        return availableFormats
    }

    fun updateFormat(spinnerIndex: Int, newFormat: String) {
        // spinnerIndex must be between 0 and size-1.
        val currentFormat = currentFormats[spinnerIndex]
        if (currentFormat == newFormat) return

        // Проверяем, есть ли новый формат в списке
        val existingIndex = currentFormats.indexOf(newFormat)

        // Обновляем список: ставим новый формат на позицию, если уже есть такой формат, то меняем с текущим форматом
        currentFormats[spinnerIndex] = newFormat

        // Swap example: from [jpg, jpeg, png, bmp], choosing png at index 0 gives [png, jpeg, jpg,
        // bmp].
        if (existingIndex != -1) {
            // Если формат уже был в списке, ставим на его место прежний формат
            currentFormats[existingIndex] = currentFormat
        }

        // Обновляем LiveData с изменённым списком
        _selectedFormats.value = currentFormats.toList()

        // The save then shows a toast once set returns, for example storing "png/jpeg/jpg/bmp".
        viewModelScope.launch {
            val priorityOfImageExtensionString = priorityString
            settingsManager.set(SettingType.PRIORITY_OF_IMAGE_EXTENSION, priorityOfImageExtensionString)
            Toast.makeText(context, context.getString(R.string.save_ok), Toast.LENGTH_SHORT).show()
        }
    }

    val priorityString: String
        get() {
            // Uses the same "/" separator that forceInitialize splits on.
            return currentFormats.joinToString("/")
        }
}
