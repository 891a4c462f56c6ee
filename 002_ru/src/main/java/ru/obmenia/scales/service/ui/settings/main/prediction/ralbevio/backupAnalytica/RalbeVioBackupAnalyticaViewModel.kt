/*
 * Compares the product id lists saved before and after a restore and turns them into one row per
 * id. loadData reads both JSON snapshots from the cache directory on an IO coroutine, parses them
 * with Gson into sorted integer lists, then calls calculateCounts, which fills the count fields
 * and posts the rows. The state goes to LoadState, then NormalState; if either file is missing,
 * the rows stay empty.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica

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
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioDevice

class RalbeVioBackupAnalyticaViewModel @Inject constructor(
    private val gson: Gson
) : BaseViewModel() {
    /**
     * Starts empty so observers get an empty list before any load finishes.
     */
    private val _analyticaItems = MutableLiveData<List<RalbeVioBackupAnalyticaItem>>(emptyList())
    val analyticaItems: LiveData<List<RalbeVioBackupAnalyticaItem>> = _analyticaItems

    /**
     * Null until loadData finds both files, and any duplicate ids in the files are kept here.
     */
    private var beforeRestore: List<Int>? = null
    private var afterRestore: List<Int>? = null

    // Ids present only after the restore / only before it
    private var addedList: List<Int> = emptyList()
    private var removedList: List<Int> = emptyList()

    var deleted: Int = 0
    var added: Int = 0

    /**
     * Sizes of the two lists, counting duplicates, whereas the rows hold each id once.
     */
    var itWasCount = 0
    var itBecameCount = 0

    fun loadData(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            _state.postValue(LoadState)

            val beforeFile = File(context.cacheDir, "beforeRestoreProducts.json")
            val afterFile = File(context.cacheDir, "afterRestoreProducts.json")

            if (beforeFile.exists() && afterFile.exists()) {
                val beforeJson = beforeFile.readText()
                val beforeIds = gson.fromJson(
                    beforeJson,
                    RalbeVioDevice.Companion.ItemIDListContainer::class.java
                ).itemIDList
                // Entries that don't parse as integers are dropped instead of failing the load.
                beforeRestore = beforeIds.mapNotNull { it.toIntOrNull() }.sortedBy { it }

                val afterJson = afterFile.readText()
                val afterIds = gson.fromJson(
                    afterJson,
                    RalbeVioDevice.Companion.ItemIDListContainer::class.java
                ).itemIDList
                afterRestore = afterIds.mapNotNull { it.toIntOrNull() }.sortedBy { it }

                // This runs on the IO coroutine, so results reach LiveData through postValue.
                calculateCounts()

                _state.postValue(NormalState)
            } else {
                _state.postValue(NormalState)
            }
        }
    }

    private fun calculateCounts() {
        itWasCount = beforeRestore?.size ?: 0
        itBecameCount = afterRestore?.size ?: 0

        beforeRestore?.let { before ->
            addedList = afterRestore?.filter { it !in before } ?: emptyList()
        }

        afterRestore?.let { after ->
            removedList = beforeRestore?.filter { it !in after } ?: emptyList()
        }

        added = addedList.size
        deleted = removedList.size

        // For example, before [1,2,3] and after [2,3,4] give added [4], removed [1] and rows for
        // ids 1 to 4, where 1 is only before and 4 only after.
        val unionValues = (beforeRestore ?: emptyList())
            .union(afterRestore ?: emptyList())
            .toList()
            .sortedBy { it }

        _analyticaItems.postValue(unionValues.map {
            RalbeVioBackupAnalyticaItem(
                it,
                beforeRestore?.contains(it) == true,
                afterRestore?.contains(it) == true
            )
        })
    }
}
