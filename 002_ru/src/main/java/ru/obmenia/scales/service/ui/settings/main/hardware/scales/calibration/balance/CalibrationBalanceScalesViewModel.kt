/*
 * Backs a balance-scale calibration screen. It polls the held scales every 100 ms and publishes
 * the weight as text through currentWeight, and it passes zero and weight calibration requests to
 * the injected BalanceScales. The scales field is set by injectHardwareScales, which the holder is
 * asked to call from init, so calibration relies on that injection having happened first. Each
 * calibration reports its outcome by invoking the ok or not-ok callback on the main dispatcher.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.service.common.IHardwareScalesInjectionDestination
import ru.obmenia.scales.service.hardware.scales.base.HardwareScales
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales
import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScalesResponseType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getCalibrationsCount
import ru.obmenia.scales.service.main.settings.base.setCalibrationsCount

class CalibrationBalanceScalesViewModel @Inject constructor(
    private val scalesHolder: IScalesHolder,
    private val settingsManager: ISettingsManager
) : BaseViewModel(), IHardwareScalesInjectionDestination {

	val currentWeight: LiveData<String>
		get() = mutableCurrentWeight
	private val mutableCurrentWeight = MutableLiveData<String>()

	init {
		// Placeholder shown until the first poll sets a value.
		mutableCurrentWeight.value = "----"
		scalesHolder.injectHardwareScales(this)

		// Runs until viewModelScope is cancelled when the view model is cleared; each pass reads
		// through the holder, not the injected scales field.
		viewModelScope.launch {
			while (isActive) {
				withContext(Dispatchers.Main) {
					val weight = scalesHolder.getWeightAndTare()?.weight
					// A null weight shows "----" (formatted with "%.3f" it would read "nul"). A
					// weight of 1.5 becomes "1.500", with the locale's decimal separator.
					val stringWeight = String.format("%.3f", weight)
					mutableCurrentWeight.value =
						if (weight != null)
							stringWeight
						else
							"----"
				}
				// Spaces reads to about ten per second.
				delay(100)
			}
		}
	}

	private lateinit var scales: BalanceScales

	override fun injectHardwareScales(scales: HardwareScales) {
		// Only a BalanceScales is accepted; any other type throws, so calibration cannot run
		// against a different implementation.
		if (scales !is BalanceScales)
			throw IllegalArgumentException("${this::class.simpleName} must contain ${BalanceScales::class.simpleName} implementation. Obtained ${scales::class.simpleName}")

		this.scales = scales
	}

	fun calibrateByWeight(
		weight: Int,
		okCallback: (() -> Unit)? = null,
		noOkCallback: (() -> Unit)? = null
	) {
		viewModelScope.launch {
			try {
				// A null response invokes neither callback.
				scales.calibrateByWeight(weight)?.let {
					viewModelScope.launch(Dispatchers.Main) {
						// Both CORRECT and ONLY_HEADER count as success; any other response type
						// goes to noOkCallback.
						if (it == BalanceScalesResponseType.CORRECT || it == BalanceScalesResponseType.ONLY_HEADER) {
							// The stored calibration count grows by one per successful weight
							// calibration, for example 4 becomes 5.
							val count = (settingsManager.getCalibrationsCount())
							settingsManager.setCalibrationsCount(count + 1)
							okCallback?.invoke()
						} else {
							noOkCallback?.invoke()
						}
					}
				}
			} catch (e: Exception) {
				// An exception from the scales is logged and then reported through noOkCallback on
				// the main dispatcher.
				LoggerApp.log(e)
				viewModelScope.launch(Dispatchers.Main) {
					noOkCallback?.invoke()
				}
			}
		}
	}

	fun calibrateByZero(
		okCallback: (() -> Unit)? = null,
		noOkCallback: (() -> Unit)? = null
	) {
		viewModelScope.launch {
			try {
			// Uses the same success rule as calibrateByWeight but leaves the calibration count
			// unchanged.
			scales.calibrateByZero()?.let {
				viewModelScope.launch(Dispatchers.Main) {
					if (it == BalanceScalesResponseType.CORRECT || it == BalanceScalesResponseType.ONLY_HEADER) {
						okCallback?.invoke()
					} else {
						noOkCallback?.invoke()
					}
				}
			}
			} catch (e: Exception) {
				LoggerApp.log(e)
				viewModelScope.launch(Dispatchers.Main) {
					noOkCallback?.invoke()
				}
			}
		}
	}

}
