/*
 * Starts a single calibration run from one button and reports its progress in toasts. The button
 * is disabled while a run is active. Only certain callback outcomes enable it again. The callbacks
 * reach the view through _binding with safe calls, so a reply that arrives after the view is gone
 * changes nothing.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentCalibrationPos2Binding
import ru.obmenia.scales.service.ui.base.BaseFragment
import ru.obmenia.scales.service.util.extensions.toast

class CalibrationPos2ScalesFragment : BaseFragment() {

    private var _binding: FragmentCalibrationPos2Binding? = null

    override val viewModel: CalibrationPos2ScalesViewModel by lazy {
        ViewModelProvider(this, factory).get(CalibrationPos2ScalesViewModel::class.java)
    }

    internal val binding: FragmentCalibrationPos2Binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_calibration_pos2,
                container,
                false
            )

        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnStartCalibration.setOnClickListener {
            // Disabling the button blocks a second run from starting; only the branches below
            // enable it again.
            it.isEnabled = false
            viewModel.calibration(
                okCallback = { msgFailure: String? ->
                    if (msgFailure != null) {
                        Toast.makeText(view.context, msgFailure, Toast.LENGTH_LONG).show()
                        // A non-null message is always shown. The button comes back only if the
                        // message contains "ok" or "fail" in any case, so "Calibration OK"
                        // re-enables it and other text leaves it disabled.
                        if (msgFailure.lowercase().contains("ok") or
                            msgFailure.lowercase().contains("fail")
                        ) {
                            // A safe call is used because the callback may fire after
                            // onDestroyView has nulled _binding, where the binding getter would
                            // throw.
                            _binding?.btnStartCalibration?.isEnabled = true
                        }
                    } else {
                        // A null message is treated as success.
                        toast(R.string.calibration_by_zero_is_success)
                        _binding?.btnStartCalibration?.isEnabled = true
                    }
                },
                failureCallback = {
                    toast(R.string.calibration_by_zero_is_not_success)
                    _binding?.btnStartCalibration?.isEnabled = true
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
