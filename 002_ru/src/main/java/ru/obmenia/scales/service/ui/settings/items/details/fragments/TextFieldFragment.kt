/*
 * Shows one settings value in an editable text field and returns the edited text to the previous
 * screen. The navigation arguments supply the title resource, the starting value and whether the
 * value is masked. Tapping the apply menu item starts a coroutine that runs the validator from the
 * activity-scoped shared view model, then shows or clears the field error on the main thread. Only
 * on success is the text posted as a fragment result under RESULT_TEXT before navigating up.
 * Destroying the view cancels pending coroutines and releases the binding.
 */
package ru.obmenia.scales.service.ui.settings.items.details.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.HiddenPassTransformationMethod
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentTextfieldBinding

class TextFieldFragment : Fragment() {

    companion object {
        const val RESULT_TEXT = "RESULT_TEXT"
        private const val TAG = "TextFieldFragment"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws if it is used
     * outside that window.
     */
    private var _binding: FragmentTextfieldBinding? = null

    private lateinit var sharedViewModel: SharedTextFieldViewModel
    private val binding: FragmentTextfieldBinding
        get() = _binding!!

    private val args: TextFieldFragmentArgs by navArgs()
    /**
     * Lives as long as the fragment object, and only its children are cancelled when the view
     * goes, so it can be used again if the view is recreated.
     */
    private val scope = CustomCoroutineScope()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_textfield,
            container,
            false,
        )

        val activity = requireActivity()
        // Obtained from the activity's provider, so this fragment uses the same instance, and the
        // same validator, as other fragments of that activity.
        sharedViewModel = ViewModelProvider(activity).get(SharedTextFieldViewModel::class.java)

        with(binding) {
            data = args.textFieldData

            (requireActivity() as AppCompatActivity).supportActionBar?.apply {
                title = resources.getString(args.textFieldData.name)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val hidePass = ContextCompat.getDrawable(requireContext(), R.drawable.eye_6256bf8m8tpv)
        val showPass = ContextCompat.getDrawable(requireContext(), R.drawable.eye_close)

        // A null transformation means the text is shown in plain form, so each tap switches
        // between masked and plain text and swaps the icon to match.
        if (args.textFieldData.hideValue) {
            binding.textField.transformationMethod = HiddenPassTransformationMethod()

            with(binding.eyeIv) {
                visibility = View.VISIBLE
                setImageDrawable(hidePass)
                setOnClickListener {
                    if (binding.textField.transformationMethod == null) {
                        binding.textField.transformationMethod = HiddenPassTransformationMethod()
                        setImageDrawable(hidePass)
                    } else {
                        binding.textField.transformationMethod = null
                        setImageDrawable(showPass)
                    }
                }
            }
        }

        binding.textField.setText(args.textFieldData.currentValue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this call the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.app_bar_setting_apply, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_apply -> {

                // Returns true at once, so the item counts as handled even while validation is
                // still running or if it fails.
                scope.launch {
                    if (checkValidation(binding.textField.text.toString())) {
                        // The scope's dispatcher is not fixed here, so the result and navigation
                        // are moved onto the main thread.
                        withContext(Dispatchers.Main) {
                            setFragmentResult(
                                RESULT_TEXT,
                                Bundle().apply {
                                    putString(RESULT_TEXT, binding.textField.text.toString())
                                },
                            )
                            findNavController().navigateUp()
                        }
                    }
                }

                true
            }
            else -> false
        }

    private suspend fun checkValidation(text: String): Boolean {

        // The value is replaced with "***" in the log when the field data asks for masking.
        LoggerApp.debug(
            TAG,
            """check validation text: ${if (args.textFieldData.shouldMaskValueForLog()) "***" else text}""",
        )

        val validationResult = sharedViewModel.validator(text)

        withContext(Dispatchers.Main) {
            if (validationResult.success) {
                binding.textField.error = null
            } else {
                // validationResult.error is a string resource id that is resolved to text for the
                // error shown on the field.
                binding.textField.error = resources.getString(validationResult.error)
            }
        }

        return validationResult.success
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending apply coroutines before the binding is nulled, because their main-thread
        // blocks read the binding.
        scope.coroutineContext.cancelChildren()
        _binding = null
    }
}
