/*
 * Loads barcode structures from the settings manager and publishes them as a sorted list padded so
 * that numbers 1 through 7 are present. Observers see no value until reInitData runs.
 */
package ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager

/**
 * ViewModel for Select barcode structure from all structures
 */
class BarcodeStructureSelectionViewModel @Inject constructor(private val barcodeSettings: IBarcodeSettingsManager)  :
    BaseViewModel() {

    private var _barcodeStructuresList: MutableLiveData<List<BarcodeStructure>> = MutableLiveData()
    var barcodeStructuresList: LiveData<List<BarcodeStructure>> = _barcodeStructuresList

    fun reInitData() {
        viewModelScope.launch {
            // toMutableList makes a new list, so placeholders can be appended without changing the
            // manager's returned list.
            val tempList = barcodeSettings.getBarcodeStructure().toMutableList()

            // Fill in placeholder structures for any missing numbers 1..7
            for (i in 1 until 8) {
                if (!tempList.any { it.number == i  }) {
                    // For example, if the manager returns numbers 2 and 5, this adds entries 1, 3,
                    // 4, 6 and 7 with an empty structure, and the adapter shows them without a
                    // type.
                    tempList.add(BarcodeStructure(number = i, structure = "", type = SupportedBarcodeType.EAN_13))
                }
            }

            // sortBy orders by number in ascending order and is stable, so each placeholder lands
            // in its slot and duplicate numbers keep the order they were loaded in.
            if (tempList.size > 1) {
                tempList.sortBy {
                    it.number
                }
            }

            // postValue queues the list for the main thread, so observers receive it after this
            // step finishes.
            _barcodeStructuresList.postValue(tempList)
        }
    }


}
