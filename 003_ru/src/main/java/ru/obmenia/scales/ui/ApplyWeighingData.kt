package ru.obmenia.scales.ui

import android.view.View
import com.flipkart.android.proteus.ProteusView
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.front.R
import java.io.File

/**
 * Records the quantity and last json, refreshes the view and may print under printedMutex, then
 * may arm the auto-print timer outside the lock.
 */
internal suspend fun PrintDialog.applyWeighingData(json: String, weightData: WeightAndTare, view: ProteusView) {
    // Получаем количество продаваемых единиц товара
    productQuantity = getProductQuantityFromJsonData(json)
    // Сохраняем последний json с данными взвешивания, он используется при переключении вью
    mLastJsonWeighingData = json
    // Получаем вес единицы товара
    val weightOne = getWeightOneFromJsonData(json)

    LoggerApp.debug("PrintDialog", "got weighing data ${weightData.weight}")
    // Толкьо если печать еще не началась
    printedMutex.withLock {
        // Once printing has happened, incoming data only matters for returning to the main screen.
        if (!printed) {
            // Если вес стабилен и равен нулю на окне с кнопкой принудительной печати, переключаем вью
            if (weightData.stable && weightData.weight == 0.0 && mCurrentView == "print_dialog_force_print_button.json") {
                switchChildView(weightData.stable, mLastJsonWeighingData.reader(), productType)
            }
            // Если нет перегруза/недогруза и сейчас открыто окно с кнопкой принудительной печати, переключаем вью
            else if (!weightData.overweight && !weightData.underweight && mCurrentView == "print_dialog_force_print_button.json") {
                switchChildView(weightData.stable, mLastJsonWeighingData.reader(), productType)
            }
            // Если у нас перегруз/недогруз при стабильном ненулевом показываемом весе, то переключаем вью
            // (только с обычного окна или окна с фиксированным весом)
            else if ((weightData.underweight || weightData.overweight) && weightData.showWeight && weightData.stable && weightData.weight != 0.0
                && (mCurrentView == "print_dialog_is_fixed.json" || mCurrentView == "print_dialog.json")
            ) {
                switchChildView(weightData.stable, mLastJsonWeighingData.reader(), productType)
            }

            // Если задан вес единицы, то надо выписать надпись о том что нужно положить товар на весы
            if (weightOne > 0.0) {
                // The hint is set only if the dialog has a text view.
                val info = getTextViewInfo()
                if (info != null) {
                    info.setText(R.string.put_item_on_the_scale)
                }
            }

            // The force print button is shown only for a stable weight that is also displayed.
            val forcePrintButtonVisibility = if (weightData.stable && weightData.showWeight) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Если вес не показывается, заменяем вес и стоимость прочерками
            val finalJson = if (!weightData.showWeight) {
                // Формируем json_object на базе текущего
                val jsonObject = JSONObject(json)
                // Обращаемся к данным про товар
                val purchase = jsonObject.getJSONObject("purchase")
                // The json must contain a "purchase" object, or getJSONObject throws.
                purchase.put("intPartWeight", "-")
                purchase.put("fractPartWeight", "---")
                purchase.put("intPartCost", "---")
                purchase.put("fractPartCost", "--")
                // Добавляем видимость кнопки принудительной печати
                purchase.put("forcePrintButtonVisibility", forcePrintButtonVisibility)
                // Передаем обновленный объект
                jsonObject.toString()
            } else {
                val jsonObject = JSONObject(json)
                val purchase = jsonObject.getJSONObject("purchase")
                // Добавляем видимость кнопки принудительной печати
                purchase.put("forcePrintButtonVisibility", forcePrintButtonVisibility)
                // Передаем обновленный объект
                jsonObject.toString()
            }

            // The view is not updated if it has no view manager or the json yields no object.
            val contextObject = adapter.OBJECT_TYPE_ADAPTER
                .fromJson(finalJson)
            // Надо обновить данные
            if (view.viewManager != null && contextObject != null) {
                view.viewManager.update(contextObject)
            }

            // Вес стабилен и больше нуля
            if (weightData.stable && weightData.weight > 0.0) {
                // Overweight and underweight actions run in separate coroutines that do not hold
                // printedMutex.
                if (weightData.overweight) {
                    scope.launch {
                        overweightAction(weightOne, json)
                    }
                } else if (weightData.underweight) {
                    scope.launch {
                        underweightAction(weightOne, json)
                    }
                } else when (productType) {
                    // Type 2 prints only with a unit weight and a positive quantity; other types
                    // besides 1 never print here.
                    2 -> {
                        if (weightOne > 0.0 && productQuantity > 0) {
                            printLabel()
                        }
                    }
                    1 ->
                        if (!File(
                                scenarioHolder.getFullScenarioPath(),
                                "print_dialog_with_print_button.json"
                            ).exists()
                        )
                            // Если сценарий не требует нажатия кнопки печати, то выписывать ценник
                            printLabel()
                }
            }
        } else if (weightData.weight <= 0.0 && !isClosed) {
            // Печать уже была, а вес снят — возвращаемся на главный экран
            LoggerApp.error("PrintDialog", "weight data is not valid $weightData")
            (requireActivity() as SingleActivity).handleAction(Action(ActionType.GO_MAIN, null))
            // Stops GO_MAIN from firing again on later zero readings.
            isClosed = true
        }
    }

    // Если задан тайм-аут автопечати, количество не менялось, количество > 0 и вес единицы не задан, запускаем таймер автопечати
    if (timeoutAutoPrintingLabel > 0 && !productQuantityChanged && productQuantity > 0 && weightOne <= 0.0) {
        //  todo можно сделать так что пока менялись данные решать что делать
        autoPrintTimerManager.time = (timeoutAutoPrintingLabel * 1000).toLong()
        autoPrintTimerManager.start()
        // По окончанию таймера печатаем
        autoPrintTimerManager.action = {
            autoPrintLabel()
        }
    }
}
