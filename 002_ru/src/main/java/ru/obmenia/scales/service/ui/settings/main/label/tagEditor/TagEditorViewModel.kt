/*
 * Keeps the label text tags in LiveData, loading them from ILabelTextSettingsManager and writing
 * every change back there before publishing it. Each operation runs in a viewModelScope coroutine.
 * Loading sorts tags by name, save replaces the tag matching the old name or appends it, and
 * delete removes by index. Edits start from the last value in LiveData, so they act on what the
 * screen was last given.
 */
package ru.obmenia.scales.service.ui.settings.main.label.tagEditor

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.lineSpacing.LabelTextTag
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager

class TagEditorViewModel @Inject constructor(
    private val labelTextSettings: ILabelTextSettingsManager
) : BaseViewModel() {
    companion object {
        const val TAG = "TagEditorViewModel"
    }

    private val _tagsList = MutableLiveData<List<LabelTextTag>>()
    var tagsList: LiveData<List<LabelTextTag>> = _tagsList

    init {
        // Loads once on construction, so observers get data even before the fragment's own
        // refresh.
        refreshData()
    }

    /**
     * Обновляет список тегов
     */
    fun refreshData() {
        viewModelScope.launch {
            val tags = labelTextSettings.getLabelTextTags().toMutableList()
            // Sorting by name fixes the row order, and with it the positions later passed to
            // deleteTagAtPosition.
            if (tags.size > 1) {
                tags.sortBy { pair -> pair.name }
            }
            _tagsList.postValue(tags)
        }
    }

    /**
     * Сохраняет отредактированный тег
     * @param context Контекст для отображения Toast
     * @param tag Измененный тег
     * @param oldTagName Старое имя тега (для поиска в списке)
     */
    fun save(context: Context, tag: LabelTextTag, oldTagName: String) {
        viewModelScope.launch {
            try {
                // With nothing loaded yet the edit starts from an empty list, so the stored list
                // then holds only this tag.
                val currentTags = _tagsList.value?.toMutableList() ?: mutableListOf()
                // Example: oldTagName "B" in [A, B, C] gives index 1 and B is replaced in place; a
                // name that matches no tag appends the tag at the end.
                val index = currentTags.indexOfFirst { it.name == oldTagName }

                if (index != -1) {
                    currentTags[index] = tag
                } else {
                    // Добавляем новый тег
                    currentTags.add(tag)
                }

                labelTextSettings.setLabelTextTags(currentTags)

                // Обновляем LiveData
                _tagsList.postValue(currentTags)

                // Reached only after storage succeeded; an exception from setLabelTextTags skips
                // the LiveData update and shows the error toast instead.
                Toast.makeText(context, R.string.saved, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                LoggerApp.error(TAG, e)
                Toast.makeText(context, R.string.error_save, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Удаляет тег по позиции
     * @param position Позиция тега в списке
     */
    fun deleteTagAtPosition(position: Int) {
        viewModelScope.launch {
            // If no list has been loaded yet, the delete is dropped without a message.
            val currentTags = _tagsList.value?.toMutableList() ?: return@launch
            // An index outside the list, such as 3 on a three-item list, changes nothing and
            // writes nothing.
            if (position in currentTags.indices) {
                currentTags.removeAt(position)
                labelTextSettings.setLabelTextTags(currentTags)
                _tagsList.postValue(currentTags)
            }
        }
    }

}
