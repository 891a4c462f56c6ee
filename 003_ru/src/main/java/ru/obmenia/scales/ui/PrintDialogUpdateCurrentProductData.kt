/*
 * Applies one weighing update to the print dialog. It first stores the product quantity and the
 * raw JSON. Then, while holding printedMutex, it decides whether to rebuild the child view and
 * rewrites the purchase JSON to hide or show weight and cost. It pushes the result into the
 * Proteus view manager and, on a stable positive weight, either shows an overweight or underweight
 * message or prints a label. Once printed is true, all of this is skipped, and a non-positive
 * weight instead sends the activity to the main screen a single time, guarded by isClosed.
 */
package ru.obmenia.scales.ui

import android.view.View
import com.flipkart.android.proteus.ProteusView
import java.io.File
import java.io.StringReader
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.front.R

/**
 * Updates dialog's content text and fields with provided [data] and [weightData]
 *
 * @param data json data to set new text to the corresponding fields
 * @param weightData wrapper of the most important weight data: weight, stability, main weight info along with some notification about current weight
 * @see ServiceManager.WeightData
 */
internal suspend fun PrintDialog.updateCurrentProductData(
    data: String?, weightData: ServiceManager.WeightData, view: ProteusView
) {
    productQuantity = getProductQuantityFromJsonData(data)
    // The switchChildView calls below rebuild from this stored copy, not from the data parameter
    // directly.
    mLastJsonWeighingData = data
    val stable = weightData.stable
    val weight = weightData.weight
    val overWeight = weightData.overweight
    val underWeight = weightData.underweight
    val showWeight = weightData.showWeight
    LoggerApp.debug("PrintDialog", "got weighing data " + weightData.weight)
    // The printed check, the view update and any printLabel call happen in one critical section
    // for every caller that takes this lock.
    printedMutex.withLock {
        if (!printed) {
            // At most one branch runs, and each rebuilds the child view from the stored JSON. The
            // first two leave the force-print layout, on a stable zero weight or on any in-range
            // weight. The third leaves the fixed or basic layout when a stable, shown, non-zero
            // weight is out of range.
            when {
                (stable && weight.toDouble() == 0.0
                        && mCurrentView == "print_dialog_force_print_button.json") -> {
                    switchChildView(
                        stable,
                        StringReader(mLastJsonWeighingData),
                        productType
                    )
                }
                (!overWeight && !underWeight
                        && mCurrentView == "print_dialog_force_print_button.json") -> {
                    switchChildView(
                        stable,
                        StringReader(mLastJsonWeighingData),
                        productType
                    )
                }
                ((underWeight || overWeight) && showWeight && stable && weight.toDouble() != 0.0
                        && (mCurrentView == "print_dialog_is_fixed.json" || mCurrentView == "print_dialog.json")) -> {
                    switchChildView(
                        stable,
                        StringReader(mLastJsonWeighingData),
                        productType
                    )
                }
            }

            // A positive weightOne value in the JSON switches the info line to the put-item
            // prompt; zero or negative leaves the text as it was.
            val minimumStableWeightForPrintAllowed = getWeightOneFromJsonData(data) > 0.0

            if (minimumStableWeightForPrintAllowed) {
                this.textViewInfo?.setText(R.string.put_item_on_the_scale)
            }

            // stable=true with showWeight=false gives GONE; both must be true for VISIBLE.
            val printButtonVisibility = if (stable && showWeight) View.VISIBLE else View.GONE
            val jsonDataWithHiddenWeight: String
            // Hidden weight replaces the weight and cost parts with dash placeholders, so the
            // layout still renders something in those fields.
            if (!showWeight) {
                val jsonWithPurchase = JSONObject(data)
                val purchase = jsonWithPurchase.getJSONObject("purchase")
                purchase.put("intPartWeight", "-")
                purchase.put("fractPartWeight", "---")
                purchase.put("intPartCost", "---")
                purchase.put("fractPartCost", "--")
                purchase.put("forcePrintButtonVisibility", printButtonVisibility)
                jsonDataWithHiddenWeight = jsonWithPurchase.toString()
            } else {
                val jsonWithVisibleWeight = JSONObject(data)
                jsonWithVisibleWeight.getJSONObject("purchase").put("forcePrintButtonVisibility", printButtonVisibility)
                jsonDataWithHiddenWeight = jsonWithVisibleWeight.toString()
            }
            // The update is applied only when both the parsed object and the view manager exist;
            // otherwise the view keeps its old values.
            val updatedObject = adapter.OBJECT_TYPE_ADAPTER.fromJson(jsonDataWithHiddenWeight)
            val mViewManager = view.viewManager
            if (mViewManager != null && updatedObject != null) {
                mViewManager.update(updatedObject)
            }
            // Overweight is checked before underweight, and neither message nor printing happens
            // unless the reading is stable and above zero.
            if (stable && weight.toDouble() > 0.0) {
                when {
                    overWeight -> {
                        // launch does not wait for the message, so the lock is not held while it
                        // is shown.
                        scope.launch {
                            this@updateCurrentProductData.showOverweightMessage()
                        }
                    }
                    underWeight -> {
                        scope.launch {
                            this@updateCurrentProductData.showUnderweightMessage()
                        }
                    }
                    // product types: 1 - weighed product, 2 - piece product
                    else -> when (productType) {
                        1 -> {
                            val checkFile = File(
                                scenarioHolder.getFullScenarioPath(),
                                "print_dialog_with_print_button.json"
                            )
                            // Weighed products print automatically only when the scenario has no
                            // layout with a manual print button.
                            if (!checkFile.exists()) {
                                printLabel()
                            }
                        }
                        2 -> {
                            val checkFile = File(
                                scenarioHolder.getFullScenarioPath(),
                                "print_dialog_piece_product.json"
                            )
                            // Piece products also need a quantity above zero, so a quantity of 0
                            // blocks automatic printing.
                            val minPrice = productQuantity > 0
                            if (!checkFile.exists() && minPrice) {
                                printLabel()
                            }
                        }
                    }
                }
            }
        } else if (weight <= 0 && !isClosed) {
            // After printing, a non-positive weight is logged, and the app returns to the main
            // screen; isClosed stops later updates from repeating this.
            LoggerApp.error("PrintDialog", "weight data is not valid $weightData")
            val singleActivity = requireActivity() as SingleActivity
            singleActivity.handleAction(Action(ActionType.GO_MAIN, null))
            isClosed = true
        }
    }
}
