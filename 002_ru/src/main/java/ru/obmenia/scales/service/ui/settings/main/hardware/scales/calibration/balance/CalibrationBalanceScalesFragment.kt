/*
 * Runs a three-step scale calibration on one screen. The begin button reveals the zero step. The
 * zero step reveals the weight input and the weight button. The weight step hides both and shows
 * the closing text. Each step first changes visibility and then hands its work to the view model,
 * along with success and failure callbacks that only show a toast.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentCalibrationBinding
import ru.obmenia.scales.service.ui.base.BaseFragment
import ru.obmenia.scales.service.util.extensions.toast

class CalibrationBalanceScalesFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: FragmentCalibrationBinding? = null

    override val viewModel: CalibrationBalanceScalesViewModel by lazy {
        ViewModelProvider(this, factory).get(CalibrationBalanceScalesViewModel::class.java)
    }

    private val binding: FragmentCalibrationBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_calibration,
            container,
            false
        )

        binding.viewModel = viewModel
        // Lets data-binding expressions in the layout that observe view-model values refresh while
        // this fragment is active.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnCalibrateByWeight.setOnClickListener {
            // toIntOrNull gives null for blank or non-integer text, so input such as "1000.5" ends
            // here with the conversion error toast.
            val calibrationWeight = binding.editTextCalibrationWeight.text.toString().toIntOrNull()
            if (calibrationWeight == null) {
                toast(R.string.error_converting_to_double)
                return@setOnClickListener
            }

            // The reference weight must be at least 1000: 999 is rejected and 1000 passes.
            if (calibrationWeight < 1000) {
                toast(R.string.min_value_1000)
                return@setOnClickListener
            }

            val currentWeight = viewModel.currentWeight.value.toString()
            // A current weight that reads "----" or "0,000" counts as an empty platform, so weight
            // calibration needs a load on the scale.
            if ((currentWeight == "----") or (currentWeight == "0,000")) {
                toast(R.string.empty_platform)
                return@setOnClickListener
            }

            // The controls are hidden before any result arrives, so this step cannot be started
            // again from the screen whether it succeeds or fails.
            binding.btnCalibrateByWeight.visibility = View.INVISIBLE
            binding.layoutTextCalibrationWeight.visibility = View.INVISIBLE
            binding.textEndCalibration.visibility = View.VISIBLE

            viewModel.calibrateByWeight(
                calibrationWeight,
                { toast(R.string.calibration_by_weight_is_success) },
                { toast(R.string.calibration_by_weight_is_not_success) }
            )
        }

        binding.btnCalibrateByZero.setOnClickListener {
            // The weight step is revealed at once, without waiting for the zero calibration
            // result.
            binding.btnCalibrateByZero.visibility = View.INVISIBLE
            binding.btnCalibrateByWeight.visibility = View.VISIBLE
            binding.layoutTextCalibrationWeight.visibility = View.VISIBLE

            viewModel.calibrateByZero(
                { toast(R.string.calibration_by_zero_is_success) },
                { toast(R.string.calibration_by_zero_is_not_success) }
            )
        }

        binding.btnBeginCalibrate.setOnClickListener {
            binding.btnBeginCalibrate.visibility = View.INVISIBLE
            binding.btnCalibrateByZero.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}
