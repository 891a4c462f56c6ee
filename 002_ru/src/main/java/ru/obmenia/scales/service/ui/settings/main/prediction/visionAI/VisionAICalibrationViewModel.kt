/*
 * Backs a screen that edits the vision device's calibration rectangle (top, left, width, height),
 * showing each edge both in pixels and as a fraction of the captured image. init(owner) must be
 * called first. It checks that the selected prediction service is RETAIL_BOOT and switched on,
 * fetches a photo, ties each pixel field to its fraction field by observers sized to that photo,
 * and loads the device's current calibration. After that, autoCalibrate asks the device for a
 * rectangle and setCalibration writes the four pixel values back. Their outcomes arrive through
 * calibrationStatus and calibrationUpdateResult.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI

import android.graphics.Bitmap
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.round
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.common.ui.base.LoadState
import ru.obmenia.scales.common.ui.base.NormalState
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice
import ru.obmenia.scales.service.main.predict.visionAI.model.CalibrationData
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager

class VisionAICalibrationViewModel @Inject constructor(
    private val predictionSettingsManager: IPredictionSettingsManager,
    private val camera: IVisionAIDevice?
) : BaseViewModel() {

    /**
     * IMAGE_WIDTH and IMAGE_HEIGHT bound only the two validators; the pixel/fraction observers use
     * the size of the fetched photo instead.
     */
    companion object {
        private const val TAG = "RalbeVioCalibVM"
        private const val IMAGE_WIDTH = 1280
        private const val IMAGE_HEIGHT = 720
    }

    val topPixel = MutableLiveData<Int>()
    val leftPixel = MutableLiveData<Int>()
    val widthPixel = MutableLiveData<Int>()
    val heightPixel = MutableLiveData<Int>()

    val topPercent = MutableLiveData<Double>()
    val leftPercent = MutableLiveData<Double>()
    val widthPercent = MutableLiveData<Double>()
    val heightPercent = MutableLiveData<Double>()

    /**
     * Set true after the device's calibration is read or written, and false when the camera is
     * absent, nothing is returned or the write fails.
     */
    private val _calibrationUpdateResult = MutableLiveData<Boolean>()
    val calibrationUpdateResult: LiveData<Boolean> = _calibrationUpdateResult

    /**
     * Reports the outcome of autoCalibrate only; false also covers a thrown exception.
     */
    private val _calibrationStatus = MutableLiveData<Boolean>()
    val calibrationStatus: LiveData<Boolean> = _calibrationStatus

    val cameraPhoto = ObservableField<Bitmap>()

    /**
     * Stays in LoadState until init(owner) replaces it with NormalState or an ErrorState.
     */
    init {
        _state.value = LoadState
    }

    /**
     * Both edges accept 0 through the bound inclusive, and a null value gives false, since an Int?
     * tested against an IntRange is false for null.
     */
    fun isValidTopAndLeft(): Boolean {
        return (leftPixel.value in 0..IMAGE_WIDTH)
                && (topPixel.value in 0..IMAGE_HEIGHT)
    }

    /**
     * Checks the right and bottom edges: left + width must fall in 1..1280 and top + height in
     * 1..720. So left 100 with width 1180 passes (1280), and width 1181 fails (1281). Unlike
     * isValidTopAndLeft, all four values must be non-null or this throws.
     */
    fun isValidWidthAndHeight(): Boolean {
        return 1 <= (leftPixel.value!! + widthPixel.value!!) && (leftPixel.value!! + widthPixel.value!!) < (IMAGE_WIDTH + 1)
                && 1 <= (topPixel.value!! + heightPixel.value!!) && (topPixel.value!! + heightPixel.value!!) < (IMAGE_HEIGHT + 1)
    }

    // Keeps the pixel and percent values in sync, relative to the image size
    private fun registerObservers(
        pixelsLiveData: MutableLiveData<Int>,
        percentLiveData: MutableLiveData<Double>,
        relativeSize: Int,
        owner: LifecycleOwner
    ) {
        // Fractions run from 0 to 1 of the photo side, not 0 to 100: 640 px of a 1280 px width is
        // 0.5.
        val calculatePercent = { pixels: Int -> pixels.toDouble() / relativeSize }
        // Rounds to the nearest pixel: 0.3337 * 720 = 240.26 gives 240.
        val calculatePixel = { percent: Double -> round(percent * relativeSize).toInt() }

        // Writes the fraction only when it would map back to a different pixel value. The fraction
        // observer below, fired by that write, then finds its pixel already equal, so the round
        // trip stops.
        pixelsLiveData.observe(owner) { pixels ->
            if (percentLiveData.value?.let { calculatePixel(it) } != pixels || pixels == null) {
                percentLiveData.value = calculatePercent(pixels!!)
            }
        }
        // Entering a fraction overwrites the pixel only when rounding gives a new number, which
        // again ends the cycle after one pass.
        percentLiveData.observe(owner) { percent ->
            val pixels = calculatePixel(percent)

            if (pixelsLiveData.value != pixels) {
                pixelsLiveData.value = pixels
            }
        }
    }

    fun init(owner: LifecycleOwner) {
        // Runs on the main thread because LiveData.observe, reached later through initData, must
        // be called there.
        viewModelScope.launch(Dispatchers.Main) {
            val predictionSettings = predictionSettingsManager.getPredictionSettings()

            if (predictionSettings.type != PredictionServiceType.RETAIL_BOOT) {
                _state.value = ErrorState(R.string.current_prediction_service_is_not_retail_bot)
            } else if (predictionSettingsManager.getPredictionIsOn()) {
                initData(owner)
            } else {
                _state.value = ErrorState(R.string.prediction_is_off)
            }
        }
    }

    /**
     * Any failure here, including a null camera or photo, ends in ErrorState. Observers are bound
     * to the photo's real width and height, so the fractions match the picture shown.
     */
    private suspend fun initData(owner: LifecycleOwner) {
        try {
            cameraPhoto.set(camera!!.getImage())
            val width = cameraPhoto.get()!!.width
            val height = cameraPhoto.get()!!.height

            LoggerApp.debug(TAG, "got image from device w: $width, h: $height")

            registerObservers(widthPixel, widthPercent, width, owner)
            registerObservers(leftPixel, leftPercent, width, owner)

            registerObservers(topPixel, topPercent, height, owner)
            registerObservers(heightPixel, heightPercent, height, owner)

            // Starts a separate IO job; NormalState is set below without waiting for the
            // calibration to arrive.
            updateCalibrationData()
            withContext(Dispatchers.Main) {
                _state.value = NormalState
            }
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error init ralbevio calibration view model", e)
            _state.value = ErrorState(R.string.error_init_data_calibration)
        }
    }

    fun updateCalibrationData() {
        // Runs on IO, so results go out with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            if (camera == null) {
                _calibrationUpdateResult.postValue(false)
                return@launch
            }

            val calibrationData = camera.getCalibration()
            if (calibrationData != null) {
                LoggerApp.debug(TAG, "update calibration $calibrationData")
                // The posted pixel values reach the observers on the main thread, which then fill
                // in the fractions.
                setByCalibrationData(calibrationData)
                _calibrationUpdateResult.postValue(true)
            } else {
                _calibrationUpdateResult.postValue(false)
            }
        }
    }

    fun autoCalibrate() {
        // Uses viewModelScope's main dispatcher, so LiveData can be set directly.
        viewModelScope.launch {
            try {
                if (camera == null) {
                    _calibrationStatus.value = (false)
                    return@launch
                }

                val calibrationData = camera.autoCalibrate()
                if (calibrationData != null) {
                    setByCalibrationData(calibrationData)
                    _calibrationStatus.value = (true)
                } else {
                    _calibrationStatus.value = (false)
                }
            } catch (e: Exception) {
                _calibrationStatus.value = (false)
                LoggerApp.error(TAG, "error autoCalibrate: ${e.message}")
            }
        }
    }

    /**
     * A missing camera reports false; all four pixel fields must hold values, or
     * getCalibrationData throws.
     */
    fun setCalibration() {
        viewModelScope.launch {
            val result =
                camera?.setCalibration(calibrationData = getCalibrationData()) ?: false
            _calibrationUpdateResult.postValue(result)
        }
    }

    private fun getCalibrationData(): CalibrationData {
        return CalibrationData(
            top = topPixel.value!!,
            left = leftPixel.value!!,
            width = widthPixel.value!!,
            height = heightPixel.value!!
        )
    }

    /**
     * postValue lets this run from the IO job; each field updates later on the main thread, one
     * post per field.
     */
    fun setByCalibrationData(data: CalibrationData) {
        heightPixel.postValue(data.height)
        topPixel.postValue(data.top)
        leftPixel.postValue(data.left)
        widthPixel.postValue(data.width)
    }
}
