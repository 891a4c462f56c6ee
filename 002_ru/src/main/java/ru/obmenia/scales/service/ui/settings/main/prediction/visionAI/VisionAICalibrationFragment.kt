/*
 * Shows a screen for reading, setting and auto-starting video camera calibration, passing button
 * presses to VisionAICalibrationViewModel and reporting outcomes as toasts. onCreate initialises
 * the view model and subscribes to its two result streams. onCreateView binds the layout to the
 * view model and sends all three buttons to btnClick. Each onStart asks for fresh calibration
 * data, so the fields are refreshed whenever the screen becomes visible again.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentRalbevioCalibBinding
import ru.obmenia.scales.service.ui.base.BaseFragment
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Фрагмент для калибровки видеокамеры (получение калибровки,
 * выполнение автоматической калибровки).
 */
class VisionAICalibrationFragment : BaseFragment() {

    companion object {
        private const val TAG: String = "RalbeVioCalibFragment"
    }

    /**
     * Created lazily through the factory on first access, so init in onCreate is the first use and
     * creates it.
     */
    override val viewModel: VisionAICalibrationViewModel by lazy {
        factory.create(VisionAICalibrationViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the observers are attached, so the view model is set up before any result is
        // delivered.
        viewModel.init(this)

        // Observed with the fragment as owner rather than the view lifecycle. True shows the
        // success toast and false shows the fetch error, so both outcomes are reported.
        viewModel.calibrationUpdateResult.observe(this) {
            if (it) toast(R.string.calibration_is_ok) else toast(R.string.error_get_calibration)
        }

        // Only a false value is reported. A successful auto-calibration shows nothing here.
        viewModel.calibrationStatus.observe(this) {
            if (!it) toast(R.string.error_auto_calibration)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentRalbevioCalibBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_ralbevio_calib, container, false)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)

        // The !! throws at view creation if the layout has no view with this id.
        binding.root.findViewById<Button>(R.id.btnCalibrate)!!.setOnClickListener { btnClick(it) }
        binding.root.findViewById<Button>(R.id.btnAutoCalibrate)!!.setOnClickListener { btnClick(it) }
        binding.root.findViewById<Button>(R.id.btnGetCalibrationParams)!!.setOnClickListener { btnClick(it) }

        return binding.root
    }

    override fun onStart() {
        LoggerApp.debug(TAG, "on start")
        super.onStart()
        // Called after super.onStart, so calibration is re-read on every start as well as on an
        // explicit button press.
        viewModel.updateCalibrationData()
    }

    /**
     * Обработчик нажатий на кнопки
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnCalibrate -> {
                // проверяем параметры калибровки
                if (!viewModel.isValidTopAndLeft()) {
                    toast(R.string.error_set_calibration_left_and_top_must_be_greater_0)
                    return
                }
                if (!viewModel.isValidWidthAndHeight()) {
                    toast(R.string.error_calibration_left_plus_width_less_1280_top_plus_height_less_720)
                    return
                }
                viewModel.setCalibration()
            }
            R.id.btnAutoCalibrate -> {
                // запускаем автокалибровку
                viewModel.autoCalibrate()
            }
            R.id.btnGetCalibrationParams -> {
                // получаем текущую калибровку
                viewModel.updateCalibrationData()
            }
            else -> {
                // Only reached if btnClick is wired to some view other than the three buttons
                // above.
                LoggerApp.warn(TAG, "unknown view id")
            }
        }
    }
}
