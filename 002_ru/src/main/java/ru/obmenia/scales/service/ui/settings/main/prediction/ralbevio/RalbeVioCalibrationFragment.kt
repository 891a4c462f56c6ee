/*
 * Calibration screen that inits its view model in onCreate, binds the layout in onCreateView, and
 * refreshes calibration data each time it starts. Three buttons go to btnClick, which calls the
 * matching view model method and turns a false result, or a failed check, into an error toast. The
 * view model is created lazily through the inherited factory the first time viewModel is read,
 * which happens in onCreate.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio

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

class RalbeVioCalibrationFragment : BaseFragment() {

    companion object {
        private const val TAG = "RalbeVioCalibFragment"
    }

    /**
     * Lazy, so the factory is only used when viewModel is first read and not while the fragment is
     * being constructed.
     */
    private val viewModelLazy = lazy {
        factory.create(RalbeVioCalibrationViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.init(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentRalbevioCalibBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_ralbevio_calib, container, false)
        // Uses the view's lifecycle, so the binding stops observing once the view is destroyed,
        // even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.root.findViewById<Button>(R.id.btnCalibrate).setOnClickListener {
            btnClick(it)
        }
        binding.root.findViewById<Button>(R.id.btnAutoCalibrate).setOnClickListener {
            btnClick(it)
        }
        binding.root.findViewById<Button>(R.id.btnGetCalibrationParams).setOnClickListener {
            btnClick(it)
        }
        return binding.root
    }

    override fun onStart() {
        LoggerApp.debug(TAG, "on start")
        super.onStart()
        // The result is ignored here, while the same call from btnGetCalibrationParams shows a
        // toast on failure.
        viewModel.updateCalibrationData()
    }

    fun btnClick(view: View) {

        when(view.id) {

            R.id.btnAutoCalibrate -> {
                if (!viewModel.autoCalibrate()) {
                    toast(R.string.error_auto_calibration)
                }
            }

            R.id.btnCalibrate -> {
                // The checks run in order and the first one that fails picks the toast;
                // setCalibration is only called when both checks pass.
                if (!viewModel.isValidTopAndLeft()) {
                    toast(R.string.error_set_calibration_left_and_top_must_be_greater_0)
                } else if (!viewModel.isValidWidthAndHeight()) {
                    toast(R.string.error_calibration_left_plus_width_less_1280_top_plus_height_less_720)
                } else if (viewModel.setCalibration()) {
                    toast(R.string.calibration_is_ok)
                } else {
                    toast(R.string.error_set_calibration)
                }
            }

            R.id.btnGetCalibrationParams -> {
                if (!viewModel.updateCalibrationData()) {
                    toast(R.string.error_get_calibration)
                }
            }

            else -> LoggerApp.warn(TAG, "unknown view id")
        }

    }

    /**
     * Backed by viewModelLazy, so every read returns the same instance.
     */
    override val viewModel: RalbeVioCalibrationViewModel
        get() = viewModelLazy.value
}
