/*
 * Watches the service manager's weight LiveData and handles each update by fetching the current
 * product's JSON, rewriting its purchase fields for display and deciding whether to switch the
 * child layout, print a label or return to the main window. Each update runs under the shared
 * lock, and the printed flag is read under printedMutex. Once printed is set, the only remaining
 * reaction is closing the dialog when the weight disappears or drops to zero or below. Service
 * errors are shown as an error view on the main thread.
 */
package ru.obmenia.scales.ui

import android.util.Log
import android.view.View

import androidx.annotation.MainThread
import androidx.lifecycle.Observer

import com.flipkart.android.proteus.ProteusView

import java.io.StringReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.json.JSONObject

import ru.obmenia.scales.common.LoggerApp

/**
 * Must run on the main thread because LiveData.observe is called at the end.
 */
@MainThread
private suspend fun PrintDialog.selectCurrentProduct(view: ProteusView?) {
    productIsSelected = true
    Log.d(
        "PrintDialog",
        "The product is selected in front application"
    )
    // The observer is kept in the dialog's field and only registered after it is fully built.
    observer = Observer { weightData ->
        synchronized(lock) {
            // The product is requested by productParamName and productParamValue; the first
            // callback gets the product JSON as result, the second gets an error message.
            serviceManager.currentProduct(null,
                productParamName,
                productParamValue,
                { result ->
                    mLastJsonWeighingData = result
                    LoggerApp.debug("PrintDialog", "got weighing data " + weightData.weight)
                    printedMutex.withLock {
                        if (printed) {
                            // Если после печати вес отсутствует или не положительный,
                            // закрываем печать и возвращаемся на основное окно
                            if (weightData?.weight == null || weightData.weight <= 0) {
                                // isClosed makes GO_MAIN fire once, since every later zero or
                                // missing weight update reaches this branch again.
                                if (!isClosed) {
                                    LoggerApp.error(
                                        "PrintDialog",
                                        "weight data is not valid $weightData"
                                    )
                                    // Закрываем печать и возвращаемся на основное окно
                                    requireActivity().let { activity ->
                                        (activity as SingleActivity).handleAction(
                                            Action(ActionType.GO_MAIN, null)
                                        )
                                    }
                                    isClosed = true
                                }
                            }
                        } else {
                            // Стабильный ноль при окне с кнопкой печати – переключаем окно
                            if (weightData.stable && weightData.weight == 0.0 && mCurrentView == "print_dialog_force_print_button.json") {
                                switchChildView(
                                    weightData.stable,
                                    StringReader(mLastJsonWeighingData)
                                )
                            } else if (!weightData.overweight && !weightData.underweight && mCurrentView == "print_dialog_force_print_button.json") {
                                switchChildView(
                                    weightData.stable,
                                    StringReader(mLastJsonWeighingData)
                                )
                            } else if (weightData.underweight || weightData.overweight) {
                                if (weightData?.showWeight == true) {
                                    // An out-of-range weight switches layout only when it is
                                    // shown, stable and non-zero, and only from print_dialog.json
                                    // or print_dialog_is_fixed.json.
                                    if (weightData.stable && weightData.weight != 0.0 && (mCurrentView == "print_dialog_is_fixed.json" || mCurrentView == "print_dialog.json")) {
                                        switchChildView(
                                            weightData.stable,
                                            StringReader(mLastJsonWeighingData)
                                        )
                                    }
                                }
                            }
                            // Кнопку печати отображаем только при стабильном и показываемом весе
                            val forcePrintButton = if (weightData.stable && weightData.showWeight == true) View.VISIBLE else View.GONE
                            // В случае когда вес не показывается, проставляем "-" в полях веса и стоимости
                            val modifyChosenJson = if (weightData?.showWeight == true) {
                                // Only the button visibility changes here; for example, stable
                                // with showWeight true gives VISIBLE, stable with showWeight null
                                // gives GONE.
                                val originalJsonObject = JSONObject(result)
                                originalJsonObject.getJSONObject("purchase")
                                    .put("forcePrintButtonVisibility", forcePrintButton)
                                originalJsonObject.toString()
                            } else {
                                val originalJsonObject = JSONObject(result)
                                // Hidden weight masks both weight and cost with dashes, so no
                                // value is displayed.
                                originalJsonObject.getJSONObject("purchase").apply {
                                    put("intPartWeight", "-")
                                    put("fractPartWeight", "---")
                                    put("intPartCost", "---")
                                    put("fractPartCost", "--")
                                    put("forcePrintButtonVisibility", forcePrintButton)
                                }
                                originalJsonObject.toString()
                            }
                            val newValue =
                                adapter.OBJECT_TYPE_ADAPTER.fromJson(modifyChosenJson)
                            // The view is left untouched if it has no view manager or the adapter
                            // could not parse the JSON.
                            if (view?.viewManager != null && newValue != null) {
                                view.viewManager.update(newValue)
                            }
                            // A null weight counts as 0.0, so nothing is printed. For example, a
                            // stable 1.25 that is neither over nor under calls printLabel directly
                            // inside the lock, while over- and underweight labels are printed in
                            // separate coroutines.
                            if (weightData?.stable == true && (weightData?.weight ?: 0.0) > 0.0) {
                                if (weightData.overweight) {
                                    scope.launch {
                                        printOverweightLabel(weightData, result)
                                    }
                                } else if (weightData.underweight) {
                                    scope.launch {
                                        printUnderweightLabel(weightData, result)
                                    }
                                } else {
                                    printLabel()
                                }
                            }
                        }
                    }
                }, { msg ->
                    scope.launch {
                        withContext(Dispatchers.Main) {
                            if (context != null) {
                                // msg is asserted non-null, so a null error message throws here.
                                val errorView = getErrorView(msg!!)
                                errorView?.let { setView(it) }
                            } else {
                                LoggerApp.error(
                                    "PrintDialog",
                                    "Unable to show error window. Error: $msg"
                                )
                            }
                        }
                    }
                })
        }
    }
    // The observation is tied to this dialog's lifecycle and stops when it is destroyed.
    serviceManager.weight.observe(this, observer)
}
