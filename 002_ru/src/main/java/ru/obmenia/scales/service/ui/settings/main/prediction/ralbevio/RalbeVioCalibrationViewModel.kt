/*
 * Backs a calibration screen where a rectangle on the camera image is edited as top, left, width
 * and height, each held both in pixels and as a fraction of the image size. The screen calls init
 * first, which checks the prediction settings and, if they allow, fetches a photo from the device.
 * It then links each pixel field to its fraction field with observers sized to that photo, and
 * loads the device's current rectangle. State moves from LoadState to NormalState, or to an
 * ErrorState with a message. After that, the rectangle can be reloaded, auto-calibrated or written
 * back to the device.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio

import android.graphics.Bitmap
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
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
import ru.obmenia.scales.service.main.predict.ralbevio.IRalbeVioDevice
import ru.obmenia.scales.service.main.predict.ralbevio.model.CalibrationData
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager

class RalbeVioCalibrationViewModel @Inject constructor(
    private val predictionSettingsManager: IPredictionSettingsManager,
    private val camera: IRalbeVioDevice?
) : BaseViewModel() {
    companion object {
        private const val TAG = "RalbeVioCalibVM"
        private const val IMAGE_HEIGHT = 720
        private const val IMAGE_WIDTH = 1280
    }

    val topPixel = MutableLiveData<Int>()
    val leftPixel = MutableLiveData<Int>()
    val widthPixel = MutableLiveData<Int>()
    val heightPixel = MutableLiveData<Int>()
    val topPercent = MutableLiveData<Double>()
    val leftPercent = MutableLiveData<Double>()
    val widthPercent = MutableLiveData<Double>()
    val heightPercent = MutableLiveData<Double>()
    val cameraPhoto = ObservableField<Bitmap>()

    init {
        _state.value = LoadState
    }

    /**
     * A null field is not in any range, so an unset top or left gives false.
     */
    fun isValidTopAndLeft(): Boolean {
        return leftPixel.value in 0..IMAGE_WIDTH && topPixel.value in 0..IMAGE_HEIGHT
    }

    /**
     * Checks the right and bottom edges. Left 100 with width 1180 ends at 1280 and passes; width
     * 1181 ends at 1281 and fails. Throws if any of the four pixel fields is still null.
     */
    fun isValidWidthAndHeight(): Boolean {
        val width = leftPixel.value!! + widthPixel.value!!
        if (width !in 1..IMAGE_WIDTH)
            return false
        val height = topPixel.value!! + heightPixel.value!!
        return height in 1..IMAGE_HEIGHT
    }

    private fun registerObservers(
        pixelsLiveData: MutableLiveData<Int>,
        percentLiveData: MutableLiveData<Double>,
        relativeSize: Int,
        owner: LifecycleOwner
    ) {
        val calculatePercent: (Int) -> Double = { it.toDouble() / relativeSize }
        // Rounds to the nearest pixel, so 0.3337 on 1280 becomes 427 px.
        val calculatePixel: (Double) -> Int = { round(it * relativeSize).toInt() }

        // The two observers feed each other. The equality checks stop the loop: pixel 427 on width
        // 1280 sets the fraction to 0.33359..., which rounds back to 427, so the pixel is not set
        // again.
        pixelsLiveData.observe(owner, Observer {
            if (percentLiveData.value == null ||
                calculatePixel(percentLiveData.value!!) != it
            )
                percentLiveData.value = calculatePercent(it)
        })

        percentLiveData.observe(owner, Observer {
            val pixelValue = calculatePixel(it)
            if (pixelsLiveData.value == null ||
                pixelValue != pixelsLiveData.value
            )
                pixelsLiveData.value = pixelValue
        })
    }

    /**
     * If now prediction service type isn't Retail bot, state will be error
     */
    fun init(owner: LifecycleOwner) {
        // Both checks must pass before initData runs; otherwise the state becomes an ErrorState
        // naming which check failed.
        viewModelScope.launch(Dispatchers.Main) {
            if (predictionSettingsManager.getPredictionSettings().type != PredictionServiceType.RETAIL_BOOT) {
                _state.value =
                    ErrorState(R.string.current_prediction_service_is_not_retail_bot)
                return@launch
            }

            if (predictionSettingsManager.getPredictionIsOn()) initData(owner)
            else {
                _state.value = ErrorState(R.string.prediction_is_off)
            }
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun initData(owner: LifecycleOwner) {
        try {
            // Any failure here ends in the catch below, including a null camera or a null image.
            cameraPhoto.set(camera!!.getImage())
            // registering observers
            val width = cameraPhoto.get()!!.width
            val height = cameraPhoto.get()!!.height
            LoggerApp.debug(TAG, "got image from device w: $width, h: $height")
            // The observers use the photo's own width and height as the base for fractions, not
            // the IMAGE_WIDTH and IMAGE_HEIGHT constants.
            registerObservers(widthPixel, widthPercent, width, owner)
            registerObservers(leftPixel, leftPercent, width, owner)
            registerObservers(topPixel, topPercent, height, owner)
            registerObservers(heightPixel, heightPercent, height, owner)

            // Runs after the observers exist, so the loaded pixels also fill the fraction fields.
            updateCalibrationData()

            withContext(Dispatchers.Main) {
                _state.value = NormalState
            }
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error init ralbevio calibration view model", e)
            _state.value = ErrorState(R.string.error_init_data_calibration)
        }
    }

    /**
     * Returns false when there is no camera or it reports no calibration; the fields then keep
     * their values.
     */
    fun updateCalibrationData(): Boolean {
        camera?.getCalibration()?.let {
            LoggerApp.debug(TAG, "update calibration $it")
            setByCalibrationData(it)
            return true
        }
        return false
    }

    fun autoCalibrate(): Boolean {
        camera?.autoCalibrate()?.let {
            setByCalibrationData(it)
            return true
        }
        return false
    }

    /**
     * Requires all four pixel fields to be set, since getCalibrationData throws on a null one.
     */
    fun setCalibration(): Boolean = camera?.setCalibration(getCalibrationData()) ?: false

    private fun getCalibrationData(): CalibrationData {
        return CalibrationData(
            topPixel.value!!,
            leftPixel.value!!,
            widthPixel.value!!,
            heightPixel.value!!
        )
    }

    /**
     * Each assignment fires that field's observers, which recompute its fraction.
     */
    fun setByCalibrationData(data: CalibrationData) {
        heightPixel.value = data.height
        topPixel.value = data.top
        leftPixel.value = data.left
        widthPixel.value = data.width
    }
}
