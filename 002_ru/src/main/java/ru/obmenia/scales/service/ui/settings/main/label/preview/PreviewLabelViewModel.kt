/*
 * Renders a preview bitmap of a built-in test label and prints that same test label on request.
 * Selecting a label type replaces testData with the matching test sample and starts a coroutine
 * that asks the printer holder for a bitmap. That coroutine publishes the bitmap through
 * previewBitmap, or sets an error state if rendering fails. The init block runs this once for the
 * product label, so testData is set before printLabel can read it. Printing first checks the
 * printer-on setting, then prints only while the state is NormalState.
 */
package ru.obmenia.scales.service.ui.settings.main.label.preview

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.common.ui.base.NormalState
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.util.extensions.showErrorDialog
import ru.obmenia.scales.service.util.extensions.toast

class PreviewLabelViewModel @Inject constructor(
  private val printerHolder: IPrinterHolder,
  private val scalesHolder: IScalesHolder,
  private val printerSettingsManager: IPrinterSettingsManager,
): BaseViewModel() {

  /**
   * Holds the current bitmap render so that a newer type selection can cancel the older one before
   * starting its own.
   */
  private var job: Job? = null
  private lateinit var testData: PrintableData
  private var selectedDataType: PrintableData.Type = PrintableData.Type.ProductLabel
  private val TAG = "PreviewLabelVM"

  private val _previewBitmap = MutableLiveData<Bitmap>()
  val previewBitmap: LiveData<Bitmap> = _previewBitmap

  init {
    updateLabelBySelectedDataType()
  }

  private fun updateLabelBySelectedDataType() {
    testData = when (selectedDataType) {
      PrintableData.Type.TotalLabel -> PrintableData.getTestTotalLabel()
      PrintableData.Type.ProductLabel -> PrintableData.getTestProduct()
      PrintableData.Type.CartItemLabel -> PrintableData.getTestCartItem()
      PrintableData.Type.TotalCart -> PrintableData.getTestCart()
    }
    try {
      if (job?.isActive == true) {
        job?.cancel()
      }
    } catch (_: Exception) {

    }
    job = null
    job = viewModelScope.launch {
      try {
        val bitmap = printerHolder.getBitmap(testData)
        // LiveData.value must be set on the main thread, so both the bitmap and the error state
        // are posted under Dispatchers.Main.
        withContext(Dispatchers.Main) {
          _previewBitmap.value = bitmap
        }
      } catch (e: Throwable) {
        LoggerApp.error(TAG, "error get bitmap", e)
        withContext(Dispatchers.Main) {
          _state.value = ErrorState(R.string.error_generate_label_check_default_label_template)
        }
      }
    }
  }

  private suspend fun getWeight(): WeightAndTare {
    val tare = scalesHolder.getWeightAndTare()
    return tare ?: WeightAndTare(0.0, 0.0, true, false, false, true)
  }

  fun printLabel(view: View) {
    // Runs on Main because the error dialog and toast work with views; the dialog's fragment is
    // found from the clicked view.
    viewModelScope.launch(Dispatchers.Main) {
      val isOn = printerSettingsManager.getPrinterIsOn()
      if (!isOn) {
        view.findFragment<Fragment>().showErrorDialog(R.string.printer_is_off)
        return@launch
      }
      try {
        // Printing is skipped when the state is not NormalState, for example after a failed render
        // set ErrorState; the completion callback is left empty.
        if (_state.value == NormalState) {
          printerHolder.printLabel(testData) { }
        }
      } catch (e: PrinterException) {
        LoggerApp.error(TAG, e)
        view.context.toast(e.userMessage)
      }
    }
  }

  /**
   * Entry point for the type picker; it swaps the test data and re-renders the preview right away.
   */
  fun updateSelectedDataType(type: PrintableData.Type) {
    selectedDataType = type
    updateLabelBySelectedDataType()
  }
}
