/*
 * Drives a calibration screen for POS2 scales by showing a live weight reading and relaying the
 * calibration routine's messages. init asks the holder to inject the scales and a shared mutex,
 * then starts a coroutine that polls the holder's weight every 100 ms and publishes it as text.
 * calibration() runs the routine while holding that mutex; each line the scales send is cleaned
 * up, mapped to a localized message and pushed to currentMessage and the caller on the main
 * thread.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.IHardwareScalesInjectionDestination
import ru.obmenia.scales.service.common.IMutexInjectionDestination
import ru.obmenia.scales.service.hardware.scales.base.HardwareScales
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.hardware.scales.impl.pos2.POS2Scales

class CalibrationPos2ScalesViewModel @Inject constructor(
    private val scalesHolder: IScalesHolder,
    private val context: Context
) :
    BaseViewModel(), IHardwareScalesInjectionDestination, IMutexInjectionDestination {

    /**
     * Set only through injectHardwareScales, which accepts nothing but a POS2Scales.
     */
    private lateinit var scales: POS2Scales
    private lateinit var scalesMutex: Mutex

    /**
     * Shows "----" until the first reading arrives, and again whenever the reading is null.
     */
    private val mutableCurrentWeight = MutableLiveData("----")
    val currentWeight: LiveData<String> get() = mutableCurrentWeight
    private val mutableCurrentMessage = MutableLiveData(
        context.resources.getString(R.string.calibration_instruction_start_command_pos2)
    )
    val currentMessage: LiveData<String> get() = mutableCurrentMessage

    init {
        // If these injections never reach the setters below, calibration() hits an uninitialized
        // lateinit inside its try, so the error is logged and failureCallback runs.
        scalesHolder.injectHardwareScales(this)
        scalesHolder.injectHardwareScalesMutex(this)

        // Poll the current weight every 100 ms while the view model is alive
        viewModelScope.launch(Dispatchers.IO) {
            while (this.isActive) {
                withContext(Dispatchers.Main) {
                    // The reading is formatted in the default locale, e.g. 1.2345 becomes "1.235"
                    // before the unit is appended.
                    val weight = scalesHolder.getWeightAndTare()
                    val result =
                        java.lang.String.format("%.3f", weight?.weight)
                    // A null weight formatted with "%.3f" yields "nul"
                    val resultToShow = if (result != "nul") {
                        "$result ${context.resources.getString(R.string.unitKG)}"
                    } else {
                        "----"
                    }
                    mutableCurrentWeight.value = resultToShow
                }
                // Stops once viewModelScope is cancelled, because isActive turns false.
                delay(100)
            }
        }
    }

    fun calibration(
        okCallback: ((String?) -> Unit)? = null,
        failureCallback: (() -> Unit)? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Holds the shared mutex for the whole calibration so that other holders of the
                // same mutex wait until it ends.
                scalesMutex.withLock {
                    scales.calibrate {
                        viewModelScope.launch(Dispatchers.Main) {
                            // Strips line breaks and every uppercase C, e.g. "OK\r\n" becomes
                            // "OK".
                            val out = it.replace("\n", "").replace("\r", "").replace("C", "")
                            // "kg" and "lb" are checked before "ok", so a line containing both
                            // shows the put-weight instruction.
                            val outputString = when {
                                out.lowercase().contains("kg", ignoreCase = true) -> context.resources.getString(
                                    R.string.calibration_instruction_put_weight_pos2,
                                    out
                                )
                                out.lowercase().contains("lb", ignoreCase = true) -> context.resources.getString(
                                    R.string.calibration_instruction_put_weight_pos2,
                                    out
                                )
                                out.lowercase().contains("ok") -> context.resources.getString(R.string.calibration_is_ok)
                                else -> out
                            }
                            mutableCurrentMessage.value = outputString
                            okCallback?.invoke(out)
                            // On an "ok" line the callback fires twice, first with the text and
                            // then with null.
                            if(out.lowercase().contains("ok")) okCallback?.invoke(null)
                        }
                    }
                }
            } catch (ex: Exception) {
                // Any exception from the lock or from calibrate ends up here, and the last message
                // shown stays on screen.
                LoggerApp.log(ex)
                viewModelScope.launch(Dispatchers.Main) {
                    failureCallback?.invoke()
                }
            }
        }
    }

    override fun injectHardwareScales(scales: HardwareScales) {
        // Rejects every other HardwareScales type, so scales is always a POS2Scales when calibrate
        // is called.
        if (scales !is POS2Scales) {
            throw IllegalArgumentException(
                "${this::class.simpleName} must contain " +
                        "${POS2Scales::class.simpleName} implementation. " +
                        "Obtained ${scales::class.simpleName}"
            )
        }
        this.scales = scales
    }

    override fun injectMutex(mutex: Mutex) {
        scalesMutex = mutex
    }
}
