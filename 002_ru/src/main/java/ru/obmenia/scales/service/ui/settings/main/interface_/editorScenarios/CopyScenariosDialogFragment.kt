/*
 * Dialog that copies an existing scenario folder under a new display name and folder name. The
 * source name and folder come from the fragment arguments and prefill two inputs. The copy button
 * builds an EditorScenariosInfo from the edited text plus the activity-scoped view model's
 * selected scenario. `validate` checks both inputs. Only if it passes does `createScenariosCopy`
 * duplicate the source folder and rewrite the "name" key in its settings.json. The list is then
 * refreshed and the dialog dismissed, whether copying succeeded or threw.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.io.FileWriter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.databinding.FragmentCopyScenariosDialogBinding
import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory
import ru.obmenia.scales.service.util.ScenarioValidator

/**
 * Must be created through `newInstance`, because `onCreateView` throws when either argument is
 * absent.
 */
class CopyScenariosDialogFragment : DialogFragment() {

    @Inject
    lateinit var factory: ScalesViewModelFactory
    /**
     * Shared with the host activity, so the editor screen sees the same selected scenario and
     * list. The factory must be injected before first access, which `onAttach` does.
     */
    internal val viewModel: ScenariosEditorViewModel by activityViewModels { factory }

    private lateinit var textInputLayoutScenariosName: TextInputLayout
    private lateinit var textInputLayoutScenariosFolderName: TextInputLayout
    private lateinit var editTextScenariosName: TextInputEditText
    lateinit var editTextScenariosFolderName: TextInputEditText

    /**
     * Original folder name, kept apart from the editable folder input. `createScenariosCopy` reads
     * it to locate the source directory, so it is only meaningful after `onCreateView` has set it.
     */
    private var copyingScenariosFolderName: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as ApplicationService).appComponent.inject(this)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val screenWidth = resources.displayMetrics.widthPixels
            // A 32 dp margin on each side, converted to pixels and doubled. For example, density
            // 2.0 gives 64 px per side, 128 px in total, so a 1080 px wide screen yields a 952 px
            // wide dialog.
            val marginPx = (32 * resources.displayMetrics.density).toInt() * 2
            setLayout(screenWidth - marginPx, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
    companion object {
        const val KEY_SCENARIOS_NAME = "scenarios_name"
        const val KEY_SCENARIOS_FILE_NAME = "scenarios_folder_name"
        const val TAG = "CopyScenariosDialogFragment"

        fun newInstance(scenariosName: String, scenariosFileName: String) =
            CopyScenariosDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_SCENARIOS_NAME, scenariosName)
                    putString(KEY_SCENARIOS_FILE_NAME, scenariosFileName)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            DataBindingUtil.inflate<FragmentCopyScenariosDialogBinding>(
                inflater,
                R.layout.fragment_copy_scenarios_dialog,
                container,
                false
            ).apply {
                lifecycleOwner = viewLifecycleOwner
            }



        textInputLayoutScenariosName = binding.textInputlayoutScenariosName
        textInputLayoutScenariosFolderName = binding.textInputlayoutScenariosFileName
        editTextScenariosName = binding.etScenarioName
        editTextScenariosFolderName = binding.etScenarioFileName

        // Missing arguments throw IllegalStateException here, so view creation fails instead of
        // showing empty fields.
        val scenariosName = arguments?.getString(KEY_SCENARIOS_NAME)
            ?: throw IllegalStateException("Scenario name is null!")

        val scenariosFileName = arguments?.getString(KEY_SCENARIOS_FILE_NAME)
            ?: throw IllegalStateException("Scenario file name is null!")

        editTextScenariosName.setText(scenariosName)
        // Stored before the field can be edited, so the copy always reads from the original folder
        // even after the user renames the target.
        copyingScenariosFolderName = scenariosFileName
        editTextScenariosFolderName.setText(scenariosFileName)

        // Read once when the view is created, and the click handler uses this captured object.
        val selectedScenarios = viewModel.selectedScenarios

        binding.buttonCopy.setOnClickListener {
            lifecycleScope.launch {
                // Name and folder name come from the inputs at click time. Every other field is
                // carried over unchanged from the selected scenario.
                val newEditorScenarios = EditorScenariosInfo(
                    scenarioName = editTextScenariosName.text.toString(),
                    scenarioFolderName = editTextScenariosFolderName.text.toString(),
                    layouts = selectedScenarios.layouts,
                    `protected` = selectedScenarios.`protected`,
                    placeholderPath = selectedScenarios.placeholderPath,
                    defaultTimeout = selectedScenarios.defaultTimeout,
                    serviceButton = selectedScenarios.serviceButton,
                    disabledLabelParamInProductCard = selectedScenarios.disabledLabelParamInProductCard,
                    disabledDiscountLabelParamInProductCard = selectedScenarios.disabledDiscountLabelParamInProductCard,
                    productLabelNumberFromScenario = selectedScenarios.productLabelNumberFromScenario,
                    discountProductLabelNumberFromScenario = selectedScenarios.discountProductLabelNumberFromScenario,
                    totalLabelNumberFromScenario = selectedScenarios.totalLabelNumberFromScenario,
                    cartItemLabelNumberFromScenario = selectedScenarios.cartItemLabelNumberFromScenario,
                    totalCartLabelNumberFromScenario = selectedScenarios.totalCartLabelNumberFromScenario,
                    params = selectedScenarios.params
                )

                // On failure `validate` has already set field errors and shown a toast, and the
                // dialog stays open for correction.
                if (validate()) {
                    // The progress dialog is shown before copying. `createScenariosCopy` is not
                    // suspending and no dispatcher switch follows, so the copy runs in this
                    // coroutine on the main thread.
                    withContext(Dispatchers.Main) {
                        viewModel.showProgressDialog(requireContext())
                    }
                    try {
                        createScenariosCopy(newEditorScenarios)
                    } catch (e: Exception) {
                        Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_LONG).show()
                        viewModel.updateScenariosList()
                        dismiss()
                        return@launch
                    }
                    viewModel.updateScenariosList()
                    // Set only on the success path.
                    viewModel.lastChangedScenarios = newEditorScenarios
                    dismiss()
                }
            }
        }

        binding.buttonCloseDialog.setOnClickListener {
            dismiss()
        }

        return binding.root
    }


    //Проверка введенных значений на валидность
    internal fun validate(): Boolean {
        // Both fields are always checked in full, so each one can show its own error at the same
        // time.
        val scenariosName = editTextScenariosName.text.toString()
        val scenariosFileName = editTextScenariosFolderName.text.toString()
        var isValid = true

        if (scenariosName.isBlank()) {
            textInputLayoutScenariosName.error = getString(R.string.validation_error)
            isValid = false
        } else {
            // The display name is held to the same rule as the folder name.
            if (ScenarioValidator.isValidScenarioFolderName(scenariosName)) {
                textInputLayoutScenariosName.error = null
            } else {
                textInputLayoutScenariosName.error =
                    context?.getString(R.string.validation_error_windows_filename)
                isValid = false
            }
        }

        if (scenariosFileName.isBlank()) {
            textInputLayoutScenariosFolderName.error = getString(R.string.validation_error)
            isValid = false
        } else {
            if (ScenarioValidator.isValidScenarioFolderName(scenariosFileName)) {
                textInputLayoutScenariosFolderName.error = null
            } else {
                textInputLayoutScenariosFolderName.error =
                    context?.getString(R.string.validation_error_windows_filename)
                isValid = false
            }
        }

        // Duplicate checks run after the format checks and overwrite their message for the same
        // field. For example, an existing name shows the "already exist" error even though the
        // format check cleared it. The `!!` requires the list LiveData to hold a value.
        val listOfScenariosNames = viewModel.listOfScenarios.value!!.map { it.scenarioName }
        val listOfScenariosFileNames = viewModel.listOfScenarios.value!!.map { it.scenarioFolderName }

        if (scenariosName in listOfScenariosNames) {
            textInputLayoutScenariosName.error =
                context?.getString(R.string.scenarios_already_exist)
            isValid = false
        }

        if (scenariosFileName in listOfScenariosFileNames) {
            textInputLayoutScenariosFolderName.error =
                context?.getString(R.string.scenarios_with_the_folder_name_already_exist)
            isValid = false
        }
        // The "copied" toast appears as soon as validation passes, before `createScenariosCopy`
        // runs.
        if (isValid) {
            Toast.makeText(context, context?.getString(R.string.copied), Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_LONG).show()
        }
        return isValid
    }

    internal fun createScenariosCopy(scenariosInfo: EditorScenariosInfo) {
        val oldDir = File(Constants.APP_SCENARIOS_PATH, copyingScenariosFolderName)
        val newDir = File(Constants.APP_SCENARIOS_PATH, scenariosInfo.scenarioFolderName)

        // Any existing target directory is removed first. Since `validate` rejects folder names
        // already in the list, this only affects directories absent from it.
        if (newDir.exists()) {
            newDir.deleteRecursively()
        }

        // This throw sits outside the try below, so it is not caught or logged here and propagates
        // to the caller.
        if (!newDir.mkdirs()) {
            throw IllegalStateException("Failed to create ${newDir.absolutePath}")
        }

        try {
            // Contents of the source folder are copied into the freshly created `newDir`.
            FileUtil.copyDirRecursive(oldDir, newDir)

            // The copied folder must contain settings.json. If it does not, `readText` throws and
            // the exception is logged and rethrown below.
            val jsonFile = File(newDir.absolutePath + "/settings.json")
            val jsonString = jsonFile.readText()
            val jsonObject = JSONObject(jsonString)
            jsonObject.put("name", scenariosInfo.scenarioName)

            // `toString(4)` indents with four spaces. org.json escapes slashes as "\/", and the
            // replace turns them back, so "a\/b" is written as "a/b".
            val correctedJsonString = jsonObject.toString(4).replace("\\/", "/")

            // FileWriter replaces the file's previous content, and `use` closes the writer even if
            // writing fails.
            FileWriter(jsonFile).use {
                it.write(correctedJsonString)
            }

        } catch (e: Exception) {
            // Logged and then rethrown, so the click handler still shows its error toast and
            // refreshes the list.
            Log.e(TAG, "Error copying files: ${e.message}")
            throw e
        }
    }
}
