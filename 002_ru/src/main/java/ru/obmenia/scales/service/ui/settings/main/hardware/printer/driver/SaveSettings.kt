package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterCalibrationSettings
import ru.obmenia.scales.service.ui.settings.items.base.ValidatedUI

internal suspend fun DriverPrinterViewModel.saveSettings(
    context: Context
) {
        // The whole save runs on the IO dispatcher. Only the success toast and the failure
        // handling switch to the main dispatcher.
        withContext(Dispatchers.IO) {
            // These four monitoring values are written before the on/off check and before
            // validation. They persist even when validation or printer re-initialisation later
            // fails.
            settingsManager.set(
                SettingType.WATCHER_PRINTER_STATE,
                currentPrinterStatusMonitoringSettings.toString()
            ) //Должно срабатывать в любом случае даже если нет инициализованного принтера
            settingsManager.set(
                SettingType.WATCHER_NO_PAPER,
                currentSettingsForMonitoringPrinterNoPaperStatus.toString()
            ) //Должно срабатывать в любом случае даже если нет инициализованного принтера
            settingsManager.set(
                SettingType.WAITING_INTERVAL_FOR_PRINTER_OUT_OF_PAPER,
                intervalForPrinterOutOfPaper
            ) //Должно срабатывать в любом случае даже если нет инициализованного принтера
            settingsManager.set(
                SettingType.WAITING_INTERVAL_FOR_PRINTER,
                intervalForPrinter
            ) //Должно срабатывать в любом случае даже если нет инициализованного принтера

            //Обновляем UI
            items?.forEach { ui ->
                ui.updateView()
            }

            // When the printer is switched off, field validation is skipped entirely. The printer
            // is closed and stored as off.
            if (!currentSettingsPrinterOn){
                //Закрываем принтер, если у него стоит чекбокс выкл, и сохраняем его выключенным
                labelPrinterHolder.close()
                printerSettingsManager.setPrinterIsOn(false)
                savedPrinterIsOn = false
                printerSettingsManager.setPrinterSetting(currentSettings)
                firstSettings = printerSettingsManager.getPrinterSettings()

                items?.forEach { ui ->
                    ui.updateView()
                }
                notifySnmpScaleStatusUpdated()
                Toast.makeText(
                    context, R.string.save_ok, Toast.LENGTH_SHORT
                ).show()
                generateNewListSettings()
            } else {
                //Проводим валидацию всех полей
                var validation = true // считаем что все хорошо, пока в каком-либо валидируемом поле не найдена ошибка
                val uis = items!!
                // The loop does not stop at the first invalid field. Every failing field gets its
                // own error set and its view refreshed.
                uis.forEach { ui ->
                    if (ui is ValidatedUI) {
                        val validatedUI = ui as ValidatedUI
                        val validateResult = validatedUI.validate()
                        if (!validateResult.success) {
                            validation = false
                            val errorId = validateResult.error

                            validatedUI.handlerItemUI?.setErrorRes(errorId)
                            ui.updateView()
                        }
                    }
                }
                // On a validation error, nothing printer-related is saved. The stored on-flag and
                // printer settings keep their previous values.
                if (!validation) {
                    Toast.makeText(
                        context, R.string.validation_error, Toast.LENGTH_SHORT
                    ).show()
                    generateNewListSettings()
                } else {
                    //Валидация всех полей без ошибок, можно попытаться пересоздать принтер согласно настройкам

                    //Действие при неудачной реинициализации принтера
                    val noGoodAction:suspend ()-> Unit = {
                        //Выкл принтер, так как он не заинитился
                        savedPrinterIsOn = false
                        printerSettingsManager.setPrinterIsOn(false)

                        // у нас принтер уже выключен, сохраняем в настройках служб текущие параметры
                        printerSettingsManager.setPrinterSetting(currentSettings)
                        firstSettings = printerSettingsManager.getPrinterSettings()
                        withContext(Dispatchers.Main) {
                            items!!.forEach { ui ->
                                ui.updateView()
                            }
                        }
                    }

                    //Берем значения длины головки и плавающей геометрии
                    var currentLen = currentHeadSensorLength
                    // A null value means the head length has not been received yet. The current
                    // scales' calibration is used instead.
                    if (currentLen == null) {
                        //значение еще не получено, берем калибровку текущих весов
                        currentLen = getPrinterCalibrationForCurrentScales().headSensorLen
                    }

                    var adjustment = currentPaperAdjust
                    if (adjustment == null) {
                        //значение еще не получено, берем калибровку текущих весов
                        adjustment = getPrinterCalibrationForCurrentScales().paperAdjust
                    }

                    val printerCalibrationSettings = PrinterCalibrationSettings(currentLen, adjustment)


                    val initPrinterResult =
                        labelPrinterHolder.tryReInit(settings, printerCalibrationSettings)
                    // The settings and the on-flag are persisted only after re-initialisation
                    // succeeds.
                    if (initPrinterResult) {
                        //Обработка удачной реинициализации

                        //Строка ниже производит действительное сохранение
                        printerSettingsManager.setPrinterSetting(settings)
                        printerSettingsManager.setPrinterIsOn(true)

                        settingsManager.set(
                            SettingType.PRINTER_HEAD_SENSOR_LENGTH,
                            currentHeadSensorLength.toString()
                        )
                        settingsManager.set(
                            SettingType.PRINTER_PAPER_ADJUST,
                            currentPaperAdjust.toString()
                        )
                        firstSettings = settings.clone()

                        // у нас принтер включен. Сохраняем все ок.

                        savedPrinterIsOn = true

                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                R.string.printer_init_ok, Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        //Обработка ошибочной реинициализации
                        withContext(Dispatchers.Main) {
                            // On failure, the error is shown first. The printer is then stored as
                            // off, together with currentSettings.
                            showSaveError(context)
                            noGoodAction()
                        }
                    }

                    // This refresh and the status notification happen after both success and
                    // failure.
                    uis.forEach {
                        it.updateView()
                    }
                    notifySnmpScaleStatusUpdated()

                    generateNewListSettings()
                }
            }
        }
    }
