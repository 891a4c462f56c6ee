/*
 * Compares two cached JSON lists of product item IDs, taken before and after a restore, and
 * publishes counts and a per-ID table. loadData reads both files on the IO dispatcher and parses
 * each into a sorted list of integers. It then runs calculateCounts, which fills the public count
 * fields and posts the items through analyticaItems. The state moves from LoadState to
 * NormalState, and the counts are only meaningful once NormalState arrives.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.backupAnalytica

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.common.ui.base.LoadState
import ru.obmenia.scales.common.ui.base.NormalState
import ru.obmenia.scales.service.main.predict.visionAI.model.ItemIDListContainer

import kotlin.io.readText

class VisionAIBackupAnalyticaViewModel @Inject constructor(
    private val gson: Gson
) : BaseViewModel() {

    private var beforeRestore: List<Int>? = null
    private var afterRestore: List<Int>? = null

    /**
     * These are plain fields written from the IO coroutine, not LiveData, so observers are not
     * notified when they change.
     */
    var itWasCount: Int = 0
    var itBecameCount: Int = 0

    private var addedList: List<Int> = ArrayList()
    private var removedList: List<Int> = ArrayList()
    var added: Int = 0
    var deleted: Int = 0

    private val _analyticaItems = MutableLiveData<List<VisionAIBackupAnalyticaItem>>(emptyList())
    val analyticaItems: LiveData<List<VisionAIBackupAnalyticaItem>> = _analyticaItems

    fun loadData(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            _state.postValue(LoadState)
            val beforeFile = File(context.cacheDir, "beforeRestoreProducts.json")
            val afterFile = File(context.cacheDir, "afterRestoreProducts.json")
            // If either file is missing, nothing is recomputed: lists and counts keep their
            // previous values (null and zero at first).
            if (beforeFile.exists() && afterFile.exists()) {
                // Entries that are not integers are dropped, so ["3","x","1"] becomes [1,3].
                beforeRestore = gson.fromJson(beforeFile.readText(), ItemIDListContainer::class.java)
                    .itemIDList
                    .mapNotNull { it.toIntOrNull() }
                    .sortedBy { it }

                afterRestore = gson.fromJson(afterFile.readText(), ItemIDListContainer::class.java)
                    .itemIDList
                    .mapNotNull { it.toIntOrNull() }
                    .sortedBy { it }

                calculateCounts()
                _state.postValue(NormalState)
            } else {
                _state.postValue(NormalState)
            }
        }
    }

    private fun calculateCounts() {
        // Duplicate IDs are counted each time they appear.
        itWasCount = beforeRestore?.count() ?: 0
        itBecameCount = afterRestore?.count() ?: 0

        // With before [1,2] and after [2,3], addedList is [3] and removedList is [1], so added and
        // deleted are both 1.
        beforeRestore?.let {
            addedList = afterRestore?.filter { id -> !it.contains(id) } ?: emptyList()
        }
        afterRestore?.let {
            removedList = beforeRestore?.filter { id -> !it.contains(id) } ?: emptyList()
        }

        added = addedList.count()
        deleted = removedList.count()

        // Ordered Union
        val unionList = (beforeRestore ?: emptyList()).union(afterRestore ?: emptyList()).toList()
            .sortedBy { it }

        // The union removes duplicates, so in that example the items are 1 (was only), 2 (both)
        // and 3 (became only).
        val items = unionList.map { id ->
            VisionAIBackupAnalyticaItem(
                code = id,
                itWas = beforeRestore?.contains(id) ?: false,
                itBecome = afterRestore?.contains(id) ?: false
            )
        }
        _analyticaItems.postValue(items)
    }
}
