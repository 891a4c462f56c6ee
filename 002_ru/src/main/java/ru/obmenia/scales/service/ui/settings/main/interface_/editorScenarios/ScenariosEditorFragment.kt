/*
 * Lets the user view and edit the settings of one scenario folder picked from a spinner, whose
 * entries come from the activity-scoped view model's listOfScenarios flow. Picking an entry reads
 * settings.json on the IO dispatcher. It then fills the fixed fields, the keyboard-language list
 * and the custom-param rows on the main thread, using the spinner entry's values where the file
 * gives none, and builds color and dimension rows from theme.json. Color and dimension edits are
 * written into theme.json as soon as they are made. The other fields reach storage only when the
 * save button passes validation and calls writeScenarioSettings. The entry's editable flag, kept
 * in isEditingEnabled, decides whether rows get listeners or are locked, so setFieldsEnabled has
 * to run before the theme and param rows are loaded.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaredrummler.android.colorpicker.ColorPickerDialog

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentScenariosEditorBinding
import ru.obmenia.scales.service.ui.base.BaseFragment
import ru.obmenia.scales.service.util.ScenarioValidator
import ru.obmenia.scales.service.util.colorPicker.ColorPickerResultHandler
import ru.obmenia.scales.service.util.colorPicker.ColorPickerResultListener
import ru.obmenia.scales.service.util.extensions.hideKeyboard
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Views are looked up once in onCreateView and data arrives through onViewCreated's collector.
 * onDestroyView unhooks the color-picker listener and resets the first-load flag, so a recreated
 * view starts from the loading state again.
 */
class ScenariosEditorFragment : BaseFragment(), ColorPickerResultListener {

    /**
     * Inflated in onCreateView; every lateinit view below is taken from it, so none of them may be
     * touched before that method has run.
     */
    private lateinit var binding: FragmentScenariosEditorBinding
    /**
     * Scoped to the host activity, so the selected index and the scenario list persist while this
     * fragment's view is destroyed and recreated.
     */
    override val viewModel by activityViewModels<ScenariosEditorViewModel> { factory }

    /**
     * Each text field is paired with its TextInputLayout; validation messages are set on the
     * layout while the value is read from the edit text.
     */
    private lateinit var textInputLayoutScenariosName: TextInputLayout
    private lateinit var editTextScenariosName: TextInputEditText
    private lateinit var textInputLayoutDefaultTimeout: TextInputLayout
    private lateinit var editTextDefaultTimeout: TextInputEditText
    private lateinit var textInputLayoutPlaceholder: TextInputLayout
    private lateinit var editTextPlaceholderPath: TextInputEditText
    private lateinit var switchSettingButton: SwitchCompat
    private lateinit var switchDisabledLabelParamInProductCard: SwitchCompat
    private lateinit var switchDisabledDiscountLabelParamInProductCard: SwitchCompat
    private lateinit var textInputLayoutProductLabelNumber: TextInputLayout
    private lateinit var editTextProductLabelNumber: TextInputEditText
    private lateinit var textInputLayoutDiscountProductLabelNumber: TextInputLayout
    private lateinit var editTextDiscountProductLabelNumber: TextInputEditText
    private lateinit var textInputLayoutTotalLabelNumber: TextInputLayout
    private lateinit var editTextTotalLabelNumber: TextInputEditText
    private lateinit var textInputLayoutCartItemLabelNumber: TextInputLayout
    private lateinit var editTextCartItemLabelNumber: TextInputEditText
    private lateinit var textInputLayoutTotalCartLabelNumber: TextInputLayout
    private lateinit var editTextTotalCartLabelNumber: TextInputEditText

    /**
     * Gets a new adapter on every list emission, see updateSpinnerAdapter.
     */
    private lateinit var spinnerScenarios: Spinner
    /**
     * Shows the editable or not-editable text, in green or red, for the selected entry.
     */
    private lateinit var textViewScenariosEditable: TextView
    private lateinit var llThemeColors: LinearLayout
    /**
     * Holds one generated row per string color found in theme.json.
     */
    private lateinit var llColorItems: LinearLayout
    private lateinit var llThemeDimensions: LinearLayout
    /**
     * Holds one generated row per keyboard language; all rows are rebuilt on every reorder.
     */
    private lateinit var llKeyboardLanguages: LinearLayout
    private lateinit var switchUiLanguageSwitchingEnabled: SwitchCompat
    private lateinit var switchAutoResetUiLanguageToSystem: SwitchCompat

    private lateinit var llCustomParams: LinearLayout

    private lateinit var tvCustomParamsTitle: TextView
    private lateinit var tvThemeColorsTitle: TextView
    private lateinit var tvThemeDimensionsTitle: TextView

    /**
     * Both buttons are hidden and disabled for entries that are not editable.
     */
    private lateinit var btnDownloadScenarios: ImageButton
    private lateinit var btnDeleteScenarios: ImageButton

    /**
     * Becomes true once the first list emission has filled the settings block and removed the
     * loading view. It stops later emissions from repeating that step and is reset in
     * onDestroyView.
     */
    private var isInitialDataLoaded = false

    /**
     * Set by the name field's watcher on any change, including the programmatic setText in
     * updateUIWithData, which is why that method clears it at its end. saveChanges runs the
     * duplicate-name check only while it is true.
     */
    private var selectedScenariosNameChanged: Boolean = false

    /**
     * Its keys decide which color rows exist and in what order. loadThemeColors and
     * onColorSelected write the same value into this map, originalColorsMap and baseColorsMap.
     */
    private var themeColorsMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Folder whose theme.json the color and dimension writers target; set by loadThemeColors each
     * time a scenario is shown.
     */
    private var currentScenarioFolderName: String = ""
    /**
     * Key snapshot taken by setupColorSelector; setFieldsEnabled rebuilds color rows only when it
     * is not empty.
     */
    private var colorNames: List<String> = listOf()
    private var originalColorsMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Value source when setupColorSelector rebuilds rows, with DEFAULT_COLOR used for a missing
     * key.
     */
    private var baseColorsMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Key snapshot taken by setupDimensionSelector; setFieldsEnabled rebuilds dimension rows only
     * when it is not empty.
     */
    private var dimensionNames: List<String> = listOf()
    /**
     * Its keys define the dimension rows; each accepted edit writes the same value here and into
     * baseDimensionsMap.
     */
    private var originalDimensionsMap: MutableMap<String, String> = mutableMapOf()
    private var baseDimensionsMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Filled on load and kept in step by each param row's watcher; saving does not read it, since
     * collectCustomParams builds its map from the row views.
     */
    private var customParamsMap: MutableMap<String, String> = mutableMapOf()

    /**
     * One keyboard-language row: code is a KeyboardLanguage code string and enabled follows the
     * row's switch. Position in the list is the display order and, for enabled items, the saved
     * order.
     */
    private data class KeyboardLanguageItem(
        val code: String,
        var enabled: Boolean
    )

    /**
     * Replaced as a whole by setupKeyboardLanguages. Row listeners address it by index, which
     * stays valid because every reorder rebuilds all rows.
     */
    private var keyboardLanguagesState: MutableList<KeyboardLanguageItem> = mutableListOf()

    companion object {
        // imageAlpha values on the 0..255 scale for arrow buttons that cannot and can move.
        const val LANGUAGE_ARROW_DEFAULT_ALPHA = 140
        const val LANGUAGE_ARROW_ACTIVE_ALPHA = 255

        // Fallback for previews and the picker when a color does not parse, and for rows whose
        // base value is missing.
        const val DEFAULT_COLOR = "#FFFFFF"
        // Top-level keys in theme.json whose object values hold the color and the dimension
        // entries.
        const val THEME_COLORS = "colors"
        const val THEME_DIMENS = "dimens"

        // Known keyboard languages: code is the string stored in settings and labelRes is the text
        // shown. Declaration order is the default order for languages not in the saved list.
        private enum class KeyboardLanguage(
            val code: String,
            @StringRes val labelRes: Int
        ) {
            RUSSIAN("RUSSIAN", R.string.keyboard_language_russian),
            ARMENIAN("ARMENIAN", R.string.keyboard_language_armenian),
            ENGLISH("ENGLISH", R.string.keyboard_language_english),
            KYRGYZ("KYRGYZ", R.string.keyboard_language_kyrgyz),
            KAZAKH("KAZAKH", R.string.keyboard_language_kazakh),
            UZBEK("UZBEK", R.string.keyboard_language_uzbek),
            GEORGIAN("GEORGIAN", R.string.keyboard_language_georgian),
            AZERBAIJANI("AZERBAIJANI", R.string.keyboard_language_azerbaijani);

            companion object {
                /**
                 * Returns null for a code not declared here, which createKeyboardLanguageItem
                 * turns into showing the raw code.
                 */
                fun fromCode(code: String): KeyboardLanguage? = values().firstOrNull { it.code == code }
            }
        }

        // Codes of all eight languages in declaration order. setupKeyboardLanguages drops saved
        // codes missing from it and appends the unsaved ones in this order.
        val ALL_KEYBOARD_LANGUAGES: List<String> = KeyboardLanguage.values().map { it.code }

        const val TAG = "ScenariosEditorFragment"
    }

    /**
     * Animation for the loading view: a full 0-to-360 turn about the view's center every 1000 ms,
     * repeated without end at constant speed. It is created on first use in showLoading and
     * stopped by clearAnimation in hideLoading.
     */
    private val rotateAnimation: RotateAnimation by lazy {
        RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
    }
    /**
     * Mirrors the current entry's editable flag once setFieldsEnabled has run. It is read when
     * building dimension and param rows, when rebuilding keyboard rows after a move, and by
     * showColorPickerDialog as a final gate.
     */
    private var isEditingEnabled = true

    /**
     * Name of the color whose picker is open; set by a row click, consumed by onColorSelected and
     * cleared by onDialogDismissed.
     */
    private var currentEditingColorName: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scenarios_editor, container, false)
        // Ties data-binding observers to the view's lifecycle rather than the fragment's, so they
        // stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        textInputLayoutScenariosName = binding.textInputlayoutScenariosName
        editTextScenariosName = binding.etScenarioName
        textInputLayoutDefaultTimeout = binding.textInputlayoutDefaultTimeout
        editTextDefaultTimeout = binding.etDefaultTimeout
        textInputLayoutPlaceholder = binding.textInputlayoutPlaceholderPath
        editTextPlaceholderPath = binding.etPlaceholderPath
        switchSettingButton = binding.swServiceButtons
        switchDisabledLabelParamInProductCard = binding.swDisabledLabelParamInProductCard
        switchDisabledDiscountLabelParamInProductCard = binding.swDisabledDiscountLabelParamInProductCard
        textInputLayoutProductLabelNumber = binding.textInputlayoutProductLabelNumber
        editTextProductLabelNumber = binding.etProductLabelNumber
        textInputLayoutDiscountProductLabelNumber = binding.textInputlayoutDiscountProductLabelNumber
        editTextDiscountProductLabelNumber = binding.etDiscountProductLabelNumber
        textInputLayoutTotalLabelNumber = binding.textInputlayoutTotalLabelNumber
        editTextTotalLabelNumber = binding.etTotalLabelNumber
        textInputLayoutCartItemLabelNumber = binding.textInputlayoutCartItemLabelNumber
        editTextCartItemLabelNumber = binding.etCartItemLabelNumber
        textInputLayoutTotalCartLabelNumber = binding.textInputlayoutTotalCartLabelNumber
        editTextTotalCartLabelNumber = binding.etTotalCartLabelNumber

        spinnerScenarios = binding.spinnerScenarios
        textViewScenariosEditable = binding.tvScenariosEditable
        llThemeColors = binding.llThemeColors
        llColorItems = binding.llColorItems
        llThemeDimensions = binding.llThemeDimensions
        llKeyboardLanguages = binding.llKeyboardLanguages
        switchUiLanguageSwitchingEnabled = binding.swUiLanguageSwitchingEnabled
        switchAutoResetUiLanguageToSystem = binding.swAutoResetUiLanguageToSystem

        llCustomParams = binding.llCustomParams

        tvCustomParamsTitle = binding.tvCustomParamsTitle
        tvThemeColorsTitle = binding.tvThemeColorsTitle
        tvThemeDimensionsTitle = binding.tvThemeDimensionsTitle
        btnDownloadScenarios = binding.btnDownloadScenarios
        btnDeleteScenarios = binding.btnDeleteScenarios

        // Each new view starts editable; updateUIWithData lowers the flag through setFieldsEnabled
        // for read-only entries.
        isEditingEnabled = true

        // onTextChanged also fires for setText, not only for typing.
        editTextScenariosName.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    selectedScenariosNameChanged = true
                }
                override fun afterTextChanged(s: Editable?) {}
            }
        )

        // Добавляем валидацию для числовых полей
        addLabelNumberValidation(editTextProductLabelNumber, textInputLayoutProductLabelNumber)
        addLabelNumberValidation(editTextDiscountProductLabelNumber, textInputLayoutDiscountProductLabelNumber)
        addLabelNumberValidation(editTextTotalLabelNumber, textInputLayoutTotalLabelNumber)
        addLabelNumberValidation(editTextCartItemLabelNumber, textInputLayoutCartItemLabelNumber)
        addLabelNumberValidation(editTextTotalCartLabelNumber, textInputLayoutTotalCartLabelNumber)

        // Копируем сценарий
        binding.btnCopyScenarios.setOnClickListener {
            // Does nothing when no entry is selected.
            viewModel.selectedScenarios?.let { showScenariosCopyDialog(it) }
        }

        // Download (сохраняем настройки)
        binding.btnDownloadScenarios.setOnClickListener {
            // Validates and writes settings.json; color and dimension changes were already saved
            // when they were made.
            saveChanges()
        }

        // Удаляем сценарий (с подтверждением)
        binding.btnDeleteScenarios.setOnClickListener {
            // Deletion happens only after the user confirms in showDeleteConfirmationDialog.
            lifecycleScope.launch {
                viewModel.selectedScenarios?.let { showDeleteConfirmationDialog(it) }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with setListener(null) in onDestroyView.
        ColorPickerResultHandler.setListener(this)

        // Content stays hidden until the first list emission has been handled.
        showLoading()

        // Refreshes the list on the first touch of the spinner so the dropdown reflects folders
        // added or removed meanwhile. Returning false leaves the touch to the spinner, so it still
        // opens.
        spinnerScenarios.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                viewModel.updateScenariosList()
            }
            false
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The system's selected scenario is turned into an index before collection starts, so
            // the first updateSpinnerAdapter call selects it; lastChangedScenarios starts as that
            // entry.
            val systemSelectedScenarios = viewModel.getSystemSelectedScenarios()
            viewModel.selectedScenariosIndex = viewModel.getSelectedSelectedScenariosIndex(systemSelectedScenarios)
            viewModel.lastChangedScenarios = viewModel.selectedScenarios
            // Collection runs only while the view is at least STARTED and starts again each time
            // it returns there. Every emission rebuilds the adapter, but only the first loads the
            // settings and removes the loading view.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.listOfScenarios.collect { scenariosList ->
                    updateSpinnerAdapter(scenariosList)
                    if (!isInitialDataLoaded) {
                        isInitialDataLoaded = true
                        updateSettingsBlock()
                        hideLoading()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every return to the foreground; the collector in onViewCreated redraws the
        // spinner from the new list.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.updateScenariosList() }
    }

    /**
     * Creates a new adapter per call and restores the stored index before attaching the listener.
     * Whenever the spinner reports a selection, the position is stored and the settings block is
     * reloaded from disk, which replaces any unsaved edits in the fixed fields.
     */
    fun updateSpinnerAdapter(scenariosList: List<EditorScenariosInfo>) {
        val fragmentActivity = requireContext()
        val scenariosSpinnerAdapter = ScenariosSpinnerAdapter(fragmentActivity, scenariosList)
        spinnerScenarios.adapter = scenariosSpinnerAdapter
        spinnerScenarios.setSelection(viewModel.selectedScenariosIndex)

        spinnerScenarios.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.selectedScenariosIndex = position
                updateSettingsBlock()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Shows the spinning progress view and hides contentGroup; hideLoading reverses both.
     */
    private fun showLoading() {
        binding.progressLoading.visibility = View.VISIBLE
        binding.progressLoading.startAnimation(rotateAnimation)

        binding.contentGroup.visibility = View.GONE
    }

    /**
     * Returns the launched Job. lifecycleScope runs on the main dispatcher, so the views are
     * touched on the UI thread.
     */
    fun hideLoading() = lifecycleScope.launch {
        binding.progressLoading.clearAnimation()
        binding.progressLoading.visibility = View.GONE

        binding.contentGroup.visibility = View.VISIBLE
    }

    /**
     * Opens the copy dialog as a child fragment, passing the display name and the folder name.
     */
    private fun showScenariosCopyDialog(scenariosInfo: EditorScenariosInfo) {
        val dialog = CopyScenariosDialogFragment.newInstance(
            scenariosInfo.scenarioName,
            scenariosInfo.scenarioFolderName,
        )
        dialog.show(childFragmentManager, "ScenariosEditorFragment")
    }

    /**
     * The positive button deletes the given entry and then reloads the list so the spinner drops
     * it; the negative button only closes the dialog.
     */
    fun showDeleteConfirmationDialog(scenariosInfo: EditorScenariosInfo) {
        AlertDialog.Builder(requireContext())
            .setTitle("Подтверждение удаления")
            .setMessage("Вы действительно хотите удалить сценарий \"${scenariosInfo.scenarioName}\"?\n\nЭто действие нельзя отменить.")
            .setPositiveButton("Удалить") { _, _ ->
                lifecycleScope.launch {
                    viewModel.deleteSelectedScenarios(scenariosInfo)
                    viewModel.updateScenariosList()
                }
            }
            .setNegativeButton("Отмена", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ColorPickerResultHandler.setListener(null)
        // Sends refresh = true under this key every time the view is torn down, for any listener
        // registered for it.
        setFragmentResult("refresh_interface_view_model_items", bundleOf("refresh" to true))
        // Lets the next view show the loading state and reload the settings block on its first
        // emission.
        isInitialDataLoaded = false
    }

    /**
     * Returns without effect when no entry is selected. Otherwise it reads settings.json off the
     * main thread and switches back to fill the views. An exception from either stage is logged
     * and not reported to the user.
     */
    fun updateSettingsBlock() {
        val selectedScenarios = viewModel.selectedScenarios ?: return
        
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Null when the file is missing or cannot be read, in which case updateUIWithData
                // uses the spinner entry's values.
                val freshSettings = loadSettingsFromFile(selectedScenarios.scenarioFolderName)
                
                withContext(Dispatchers.Main) {
                    updateUIWithData(selectedScenarios, freshSettings)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    android.util.Log.e("ScenariosEditorFragment", "Error updating settings block: ${e.message}", e)
                }
            }
        }
    }
    
    /**
     * Each value comes from the file when present, else from the spinner entry. Example: with no
     * settings.json, the name, timeout and label numbers come from the entry; keyboardLanguages is
     * null, so every language shows unchecked in default order; and both UI-language switches are
     * off.
     */
    fun updateUIWithData(selectedScenarios: EditorScenariosInfo, freshSettings: AppScenarioInfo?) {
        val scenarioName = freshSettings?.name ?: selectedScenarios.scenarioName
        val placeholderPath = freshSettings?.placeholder ?: selectedScenarios.placeholderPath
        val defaultTimeout = freshSettings?.defaultTimeout ?: selectedScenarios.defaultTimeout
        val serviceButton = freshSettings?.serviceButton ?: selectedScenarios.serviceButton
        val disabledLabelParamInProductCard = freshSettings?.disabledLabelParamInProductCard ?: selectedScenarios.disabledLabelParamInProductCard
        val disabledDiscountLabelParamInProductCard = freshSettings?.disabledDiscountLabelParamInProductCard ?: selectedScenarios.disabledDiscountLabelParamInProductCard
        val productLabelNumber = freshSettings?.productLabelNumberFromScenario ?: selectedScenarios.productLabelNumberFromScenario
        val discountProductLabelNumber = freshSettings?.discountProductLabelNumberFromScenario ?: selectedScenarios.discountProductLabelNumberFromScenario
        val totalLabelNumber = freshSettings?.totalLabelNumberFromScenario ?: selectedScenarios.totalLabelNumberFromScenario
        val cartItemLabelNumber = freshSettings?.cartItemLabelNumberFromScenario ?: selectedScenarios.cartItemLabelNumberFromScenario
        val totalCartLabelNumber = freshSettings?.totalCartLabelNumberFromScenario ?: selectedScenarios.totalCartLabelNumberFromScenario
        val keyboardLanguages = freshSettings?.keyboardLanguage
        // Comparing with true turns a missing file or a null field into false.
        val uiLanguageSwitchingEnabled = freshSettings?.uiLanguageSwitchingEnabled == true
        val autoResetUiLanguageToSystem = freshSettings?.autoResetUiLanguageToSystem == true
        
        // Each field is filled, loses focus and has its old error removed, so messages from a
        // previous scenario do not remain.
        editTextScenariosName.isEnabled = selectedScenarios.editable
        editTextScenariosName.setText(scenarioName)
        editTextScenariosName.clearFocus()
        editTextScenariosName.error = null
        
        editTextPlaceholderPath.isEnabled = selectedScenarios.editable
        editTextPlaceholderPath.setText(placeholderPath)
        editTextPlaceholderPath.clearFocus()
        editTextPlaceholderPath.error = null
        
        editTextDefaultTimeout.isEnabled = selectedScenarios.editable
        editTextDefaultTimeout.setText(defaultTimeout.toString())
        editTextDefaultTimeout.clearFocus()
        editTextDefaultTimeout.error = null
        
        switchSettingButton.isChecked = serviceButton
        switchSettingButton.isEnabled = selectedScenarios.editable
        
        switchDisabledLabelParamInProductCard.isChecked = disabledLabelParamInProductCard
        switchDisabledLabelParamInProductCard.isEnabled = selectedScenarios.editable

        switchDisabledDiscountLabelParamInProductCard.isChecked = disabledDiscountLabelParamInProductCard
        switchDisabledDiscountLabelParamInProductCard.isEnabled = selectedScenarios.editable

        editTextProductLabelNumber.isEnabled = selectedScenarios.editable
        editTextProductLabelNumber.setText(productLabelNumber.toString())
        editTextProductLabelNumber.clearFocus()
        // Clears both the error flag and the message, the same reset the live validator applies to
        // a valid value.
        textInputLayoutProductLabelNumber.isErrorEnabled = false
        textInputLayoutProductLabelNumber.error = null

        editTextDiscountProductLabelNumber.isEnabled = selectedScenarios.editable
        editTextDiscountProductLabelNumber.setText(discountProductLabelNumber.toString())
        editTextDiscountProductLabelNumber.clearFocus()
        textInputLayoutDiscountProductLabelNumber.isErrorEnabled = false
        textInputLayoutDiscountProductLabelNumber.error = null

        editTextTotalLabelNumber.isEnabled = selectedScenarios.editable
        editTextTotalLabelNumber.setText(totalLabelNumber.toString())
        editTextTotalLabelNumber.clearFocus()
        textInputLayoutTotalLabelNumber.isErrorEnabled = false
        textInputLayoutTotalLabelNumber.error = null

        editTextCartItemLabelNumber.isEnabled = selectedScenarios.editable
        editTextCartItemLabelNumber.setText(cartItemLabelNumber.toString())
        editTextCartItemLabelNumber.clearFocus()
        textInputLayoutCartItemLabelNumber.isErrorEnabled = false
        textInputLayoutCartItemLabelNumber.error = null

        editTextTotalCartLabelNumber.isEnabled = selectedScenarios.editable
        editTextTotalCartLabelNumber.setText(totalCartLabelNumber.toString())
        editTextTotalCartLabelNumber.clearFocus()
        textInputLayoutTotalCartLabelNumber.isErrorEnabled = false
        textInputLayoutTotalCartLabelNumber.error = null
        
        // Label text and color show whether the entry can be edited: green when editable, red when
        // not.
        val scenariosEditable =
            if (selectedScenarios.editable) {
                textViewScenariosEditable.setTextColor(
                    textViewScenariosEditable.context.getColor(R.color.primary_green)
                )
                textViewScenariosEditable.context.getString(R.string.editable)
            } else {
                textViewScenariosEditable.setTextColor(
                    textViewScenariosEditable.context.getColor(R.color.settings_red)
                )
                textViewScenariosEditable.context.getString(R.string.not_editable)
            }
        textViewScenariosEditable.text = scenariosEditable

        // Must run before loadThemeColors and loadCustomParams below, because those read
        // isEditingEnabled when building dimension and param rows. Its own rebuild of color,
        // dimension and keyboard rows still uses the previous scenario's data and is replaced
        // right after.
        setFieldsEnabled(selectedScenarios.editable)

        // Keyboard rows come only from the file's list, never from the spinner entry.
        setupKeyboardLanguages(keyboardLanguages, selectedScenarios.editable)

        switchUiLanguageSwitchingEnabled.isChecked = uiLanguageSwitchingEnabled
        switchUiLanguageSwitchingEnabled.isEnabled = selectedScenarios.editable

        switchAutoResetUiLanguageToSystem.isChecked = autoResetUiLanguageToSystem
        switchAutoResetUiLanguageToSystem.isEnabled = selectedScenarios.editable

        // For read-only entries, save and delete are removed from the layout as well as disabled.
        if (selectedScenarios.editable) {
            btnDownloadScenarios.visibility = View.VISIBLE
            btnDeleteScenarios.visibility = View.VISIBLE
        } else {
            btnDownloadScenarios.visibility = View.GONE
            btnDeleteScenarios.visibility = View.GONE
        }

        // Color rows are built here with setupColorSelector's default of enabled. For a read-only
        // entry they stay clickable, and the picker is held back by the isEditingEnabled check in
        // showColorPickerDialog.
        loadThemeColors(selectedScenarios.scenarioFolderName)
        loadCustomParams(selectedScenarios.scenarioFolderName)
        // Runs after the rows are rebuilt so each title follows its container's new child count.
        updateSectionHeadersVisibility()

        // The setText calls above fired the name watcher; clearing the flag limits the
        // duplicate-name check to edits made after loading.
        selectedScenariosNameChanged = false
        
        // Moves focus to the root so no field keeps the cursor, then hides the keyboard.
        binding.root.isFocusable = true
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        context?.hideKeyboard(binding.root)
    }

    private fun saveChanges() {
        val selectedScenarios = viewModel.selectedScenarios ?: return
        if (!selectedScenarios.editable) {
            context?.toast(R.string.scenarios_not_editable)
            return
        }

        // Raw texts; blank fields stay empty strings here and are checked below.
        val name = "${editTextScenariosName.text}"
        val defaultTimeout = "${editTextDefaultTimeout.text}"
        val placeholder = "${editTextPlaceholderPath.text}"
        // Blank text, or text that does not fit an Int, is stored as 0. Validation below accepts
        // only text that parses as an Int. Example: "3000000000" fails validation.
        val productLabelNumber = "${editTextProductLabelNumber.text}".toIntOrNull() ?: 0
        val discountProductLabelNumber = "${editTextDiscountProductLabelNumber.text}".toIntOrNull() ?: 0
        val totalLabelNumber = "${editTextTotalLabelNumber.text}".toIntOrNull() ?: 0
        val cartItemLabelNumber = "${editTextCartItemLabelNumber.text}".toIntOrNull() ?: 0
        val totalCartLabelNumber = "${editTextTotalCartLabelNumber.text}".toIntOrNull() ?: 0

        var allOk = true

        // Валидация имени сценария
        if (name.isBlank()) {
            textInputLayoutScenariosName.error = getString(R.string.field_must_is_not_empty)
            allOk = false
        } else if (!ScenarioValidator.isValidScenarioFolderName(name)) {
            textInputLayoutScenariosName.error = context?.getString(R.string.validation_error_windows_filename)
            allOk = false
        } else {
            textInputLayoutScenariosName.error = null
        }
        // Compared against the display names of all listed entries; a match replaces any earlier
        // name error with the duplicate message.
        val scenariosList = viewModel.listOfScenarios.value.map { it.scenarioName }
        if (selectedScenariosNameChanged && scenariosList.contains(name)) {
            textInputLayoutScenariosName.error = context?.getString(R.string.scenarios_already_exist)
            allOk = false
        }

        // The timeout must parse as an Int within 1000..300000 inclusive: "1000" and "300000"
        // pass, while "999", "300001" and "5s" fail.
        val defaultTimeoutInt = defaultTimeout.toIntOrNull()
        if (defaultTimeout.isBlank() || defaultTimeoutInt == null || defaultTimeoutInt !in 1000..300000) {
            textInputLayoutDefaultTimeout.error = "Введите значение от 1000 до 300000"
            allOk = false
        } else {
            textInputLayoutDefaultTimeout.error = null
        }

        // Проверка существования файла плейсхолдера в текущем сценарии
        val checkUri = Constants.APP_SCENARIOS_PATH + "/" +
                selectedScenarios.scenarioFolderName + "/" +
                placeholder.substringAfter("/")
        // The placeholder is looked up inside the selected folder, using the text after its first
        // slash, or the whole text when it has none. Example: "Shop/img/logo.png" in folder "A" is
        // checked as APP_SCENARIOS_PATH/A/img/logo.png. The file must exist and its extension must
        // be exactly jpg, jpeg, png or bmp, so "logo.PNG" fails.
        val file = File(checkUri)
        val isFileExists = file.exists() && listOf("jpg", "jpeg", "png", "bmp").contains(file.extension)

        // A blank placeholder skips the file check and is saved blank.
        if (placeholder.isNotBlank() && !isFileExists) {
            textInputLayoutPlaceholder.error = context?.getString(R.string.not_found)
            allOk = false
        } else {
            textInputLayoutPlaceholder.error = null
        }

        // Валидация числовых полей номеров этикеток
        if (!validateLabelNumber("${editTextProductLabelNumber.text}")) {
            // Repeats the live watcher's rule so that a field not edited since loading is also
            // checked. A failure clears allOk but the remaining fields are still checked, so every
            // faulty field shows its message.
            textInputLayoutProductLabelNumber.isErrorEnabled = true
            textInputLayoutProductLabelNumber.error = context?.getString(R.string.validation_error)
            allOk = false
        } else {
            textInputLayoutProductLabelNumber.isErrorEnabled = false
            textInputLayoutProductLabelNumber.error = null
        }

        if (!validateLabelNumber("${editTextDiscountProductLabelNumber.text}")) {
            textInputLayoutDiscountProductLabelNumber.isErrorEnabled = true
            textInputLayoutDiscountProductLabelNumber.error = context?.getString(R.string.validation_error)
            allOk = false
        } else {
            textInputLayoutDiscountProductLabelNumber.isErrorEnabled = false
            textInputLayoutDiscountProductLabelNumber.error = null
        }

        if (!validateLabelNumber("${editTextTotalLabelNumber.text}")) {
            textInputLayoutTotalLabelNumber.isErrorEnabled = true
            textInputLayoutTotalLabelNumber.error = context?.getString(R.string.validation_error)
            allOk = false
        } else {
            textInputLayoutTotalLabelNumber.isErrorEnabled = false
            textInputLayoutTotalLabelNumber.error = null
        }

        if (!validateLabelNumber("${editTextCartItemLabelNumber.text}")) {
            textInputLayoutCartItemLabelNumber.isErrorEnabled = true
            textInputLayoutCartItemLabelNumber.error = context?.getString(R.string.validation_error)
            allOk = false
        } else {
            textInputLayoutCartItemLabelNumber.isErrorEnabled = false
            textInputLayoutCartItemLabelNumber.error = null
        }

        if (!validateLabelNumber("${editTextTotalCartLabelNumber.text}")) {
            textInputLayoutTotalCartLabelNumber.isErrorEnabled = true
            textInputLayoutTotalCartLabelNumber.error = context?.getString(R.string.validation_error)
            allOk = false
        } else {
            textInputLayoutTotalCartLabelNumber.isErrorEnabled = false
            textInputLayoutTotalCartLabelNumber.error = null
        }

        // An error anywhere skips the write and only shows the generic save-error toast.
        if (allOk) {
            viewModel.showProgressDialog(requireContext())
            try {
                val customParams = collectCustomParams()

                // layouts and protected are copied unchanged from the spinner entry; everything
                // else comes from the form. defaultTimeout.toLong() cannot fail here because
                // validation already accepted the text as an Int.
                val updatedScenario = AppScenarioInfo(
                    name = name,
                    defaultTimeout = defaultTimeout.toLong(),
                    layouts = selectedScenarios.layouts,
                    protected = selectedScenarios.protected,
                    placeholder = placeholder,
                    serviceButton = switchSettingButton.isChecked,
                    disabledLabelParamInProductCard = switchDisabledLabelParamInProductCard.isChecked,
                    disabledDiscountLabelParamInProductCard = switchDisabledDiscountLabelParamInProductCard.isChecked,
                    productLabelNumberFromScenario = productLabelNumber,
                    discountProductLabelNumberFromScenario = discountProductLabelNumber,
                    totalLabelNumberFromScenario = totalLabelNumber,
                    cartItemLabelNumberFromScenario = cartItemLabelNumber,
                    totalCartLabelNumberFromScenario = totalCartLabelNumber,
                    keyboardLanguage = collectKeyboardLanguages(),
                    uiLanguageSwitchingEnabled = switchUiLanguageSwitchingEnabled.isChecked,
                    autoResetUiLanguageToSystem = switchAutoResetUiLanguageToSystem.isChecked,
                    params = customParams
                )

                // Passes the folder name of the selected entry, not the edited display name, then
                // reloads the list.
                viewModel.writeScenarioSettings(updatedScenario, selectedScenarios.scenarioFolderName)
                viewModel.updateScenariosList()

                // The saved entry is found again by folder name. If the reloaded list already
                // holds it, it becomes lastChangedScenarios and its position becomes the
                // selection; otherwise both stay as they were.
                val newScenarios = viewModel.listOfScenarios.value.find {
                    it.scenarioFolderName == selectedScenarios.scenarioFolderName
                }

                newScenarios?.let {
                    viewModel.lastChangedScenarios = it
                    viewModel.selectedScenariosIndex = viewModel.listOfScenarios.value.indexOf(it)
                }
                Toast.makeText(context, R.string.saved, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                // Any exception while collecting params or writing is logged and reported by
                // toast; the form keeps what the user typed.
                Log.e(TAG, "Save error, message: ${e.message}", e)
                Toast.makeText(context, R.string.error_save, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, R.string.error_save, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clears all rows and maps first so a scenario without theme.json shows no theme sections.
     * Only string values are kept: "primary": "#112233" becomes a row, while "primary": 5 is
     * skipped. An exception, such as a root or a "colors" value that is not an object, is logged
     * and stops loading, so dimensions are not loaded either.
     */
    private fun loadThemeColors(scenarioFolderName: String) {
        llThemeColors.removeAllViews()
        llColorItems.removeAllViews()
        llThemeDimensions.removeAllViews()
        themeColorsMap.clear()
        originalColorsMap.clear()
        baseColorsMap.clear()
        originalDimensionsMap.clear()
        baseDimensionsMap.clear()
        currentScenarioFolderName = scenarioFolderName

        try {
            val themeFile = File(Constants.APP_SCENARIOS_PATH + "/" + scenarioFolderName + "/theme.json")
            // A missing file leaves the sections empty; nothing is created here.
            if (themeFile.exists()) {
                val jsonContent = themeFile.readText()
                val rootObject = JsonParser.parseString(jsonContent).asJsonObject
                
                if (rootObject.has(THEME_COLORS)) {
                    val colorsObject = rootObject.getAsJsonObject(THEME_COLORS)
                    colorsObject.entrySet().forEach { entry ->
                        val colorName = entry.key
                        val element = entry.value
                        if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
                            val colorValue = element.asString
                            themeColorsMap[colorName] = colorValue
                            originalColorsMap[colorName] = colorValue
                            baseColorsMap[colorName] = colorValue
                        }
                    }
                    
                    // Rows are built only when at least one string color was found.
                    if (themeColorsMap.isNotEmpty()) {
                        setupColorSelector()
                    }
                }

                // Dimensions are read from the same root even when there is no colors object.
                loadThemeDimensions(rootObject)
            }
        } catch (error: Exception) {
            Log.e(TAG, "Error loading theme colors: ${error.message}", error)
        }
    }

    /**
     * Follows the same rules as colors: string values only, and rows built only when at least one
     * exists. Rows are built with isEditingEnabled, which setFieldsEnabled set earlier in
     * updateUIWithData.
     */
    private fun loadThemeDimensions(rootObject: JsonObject) {
        originalDimensionsMap.clear()
        baseDimensionsMap.clear()

        if (rootObject.has(THEME_DIMENS)) {
            val dimensionsObject = rootObject.getAsJsonObject(THEME_DIMENS)
            dimensionsObject.entrySet().forEach { entry ->
                val dimensionName = entry.key
                val element = entry.value
                if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
                    val dimensionValue = element.asString
                    originalDimensionsMap[dimensionName] = dimensionValue
                    baseDimensionsMap[dimensionName] = dimensionValue
                }
            }

            if (originalDimensionsMap.isNotEmpty()) {
                setupDimensionSelector(isEditingEnabled)
            }
        }
    }

    /**
     * Rows follow the key order of originalDimensionsMap; "0dp" is shown for a key with no base
     * value.
     */
    private fun setupDimensionSelector(isEnabled: Boolean = true) {
        dimensionNames = originalDimensionsMap.keys.toList()
        llThemeDimensions.removeAllViews()

        dimensionNames.forEach { dimensionName ->
            val dimensionValue = baseDimensionsMap[dimensionName] ?: "0dp"
            createDimensionItem(dimensionName, dimensionValue, isEnabled)
        }
    }

    /**
     * The value is set before the watcher is attached, so filling the row does not write to disk.
     * Each later change with non-blank trimmed text is written to theme.json at once: typing
     * "12dp" into an empty field writes "1", "12", "12d" and "12dp" in turn. Clearing the field
     * writes nothing, so the file keeps the last non-blank value.
     */
    private fun createDimensionItem(dimensionName: String, dimensionValue: String, isEnabled: Boolean = true) {
        val inflater = LayoutInflater.from(requireContext())
        val itemView = inflater.inflate(R.layout.item_dimension_editor, llThemeDimensions, false)

        val dimensionNameText = itemView.findViewById<TextView>(R.id.tv_dimension_name)!!
        val dimensionValueInput = itemView.findViewById<TextInputEditText>(R.id.et_dimension_value)!!

        dimensionNameText.text = dimensionName
        dimensionValueInput.setText(dimensionValue)

        if (isEnabled) {
            dimensionValueInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val newValue = s.toString().trim()
                    if (newValue.isNotEmpty()) {
                        originalDimensionsMap[dimensionName] = newValue
                        baseDimensionsMap[dimensionName] = newValue
                        saveThemeDimension(currentScenarioFolderName, dimensionName, newValue)
                    }
                }
            })
        } else {
            // Read-only rows get no watcher and cannot take focus or clicks.
            dimensionValueInput.isEnabled = false
            dimensionValueInput.isClickable = false
            dimensionValueInput.isFocusable = false
        }

        llThemeDimensions.addView(itemView)
    }

    /**
     * Rows follow themeColorsMap's key order; values come from baseColorsMap, with DEFAULT_COLOR
     * for a missing one.
     */
    private fun setupColorSelector(isEnabled: Boolean = true) {
        llColorItems.removeAllViews()
        colorNames = themeColorsMap.keys.toList()

        colorNames.forEach { colorName ->
            val colorValue = baseColorsMap[colorName] ?: DEFAULT_COLOR
            createColorItem(colorName, colorValue, isEnabled)
        }
    }

    private fun createColorItem(colorName: String, colorValue: String, isEnabled: Boolean = true) {
        val inflater = LayoutInflater.from(requireContext())
        val itemView = inflater.inflate(R.layout.item_color_editor, llColorItems, false)

        val colorNameText = itemView.findViewById<TextView>(R.id.tv_color_name)!!
        val colorPreview = itemView.findViewById<View>(R.id.color_preview)!!
        val colorValueText = itemView.findViewById<TextView>(R.id.tv_color_value)!!

        colorNameText.text = colorName
        colorValueText.text = colorValue

        // An unparsable value such as "red1" keeps its text in the row, but the preview falls back
        // to white and the error is logged.
        try {
            val parsedColor = Color.parseColor(colorValue)
            colorPreview.setBackgroundColor(parsedColor)
        } catch (error: Exception) {
            Log.e(TAG, "Error parsing color: $colorValue", error)
            colorPreview.setBackgroundColor(Color.parseColor(DEFAULT_COLOR))
        }

        if (isEnabled) {
            // Clicks on the row and on the preview container do the same thing: clear focus,
            // record which color is being edited, and open the picker. The current value is taken
            // from themeColorsMap, then baseColorsMap, then the value the row was built with.
            itemView.setOnClickListener {
                clearAllFocus()
                currentEditingColorName = colorName
                val currentColor = themeColorsMap[colorName] ?: baseColorsMap[colorName] ?: colorValue
                showColorPickerDialog(currentColor)
            }
            val colorPreviewContainer = itemView.findViewById<LinearLayout>(R.id.color_preview_container)
            colorPreviewContainer?.setOnClickListener {
                clearAllFocus()
                currentEditingColorName = colorName
                val currentColor = themeColorsMap[colorName] ?: baseColorsMap[colorName] ?: colorValue
                showColorPickerDialog(currentColor)
            }
        } else {
            // Read-only rows and their preview containers ignore clicks and focus.
            itemView.isClickable = false
            itemView.isFocusable = false
            itemView.isEnabled = false
            
            val colorPreviewContainer = itemView.findViewById<LinearLayout>(R.id.color_preview_container)
            colorPreviewContainer?.isClickable = false
            colorPreviewContainer?.isFocusable = false
            colorPreviewContainer?.isEnabled = false
        }

        llColorItems.addView(itemView)
    }

    /**
     * Each section's title and container are shown or hidden together, depending on whether the
     * container has any rows.
     */
    private fun updateSectionHeadersVisibility() {
        val hasCustomParams = llCustomParams.childCount != 0
        tvCustomParamsTitle.visibility = if (hasCustomParams) View.VISIBLE else View.GONE
        llCustomParams.visibility = if (hasCustomParams) View.VISIBLE else View.GONE

        val hasColors = llColorItems.childCount != 0
        tvThemeColorsTitle.visibility = if (hasColors) View.VISIBLE else View.GONE
        llColorItems.visibility = if (hasColors) View.VISIBLE else View.GONE

        val hasDimensions = llThemeDimensions.childCount != 0
        tvThemeDimensionsTitle.visibility = if (hasDimensions) View.VISIBLE else View.GONE
        llThemeDimensions.visibility = if (hasDimensions) View.VISIBLE else View.GONE
    }

    /**
     * Clears focus from every text input, including generated dimension and param rows found by
     * id. It then moves focus to the root and hides the keyboard before the picker opens.
     */
    private fun clearAllFocus() {
        editTextScenariosName.clearFocus()
        editTextDefaultTimeout.clearFocus()
        editTextPlaceholderPath.clearFocus()
        editTextProductLabelNumber.clearFocus()
        editTextDiscountProductLabelNumber.clearFocus()
        editTextTotalLabelNumber.clearFocus()
        editTextCartItemLabelNumber.clearFocus()
        editTextTotalCartLabelNumber.clearFocus()

        for (i in 0 until llThemeDimensions.childCount) {
            val itemView = llThemeDimensions.getChildAt(i)
            val dimensionValueInput = itemView.findViewById<TextInputEditText>(R.id.et_dimension_value)
            dimensionValueInput?.clearFocus()
        }

        for (i in 0 until llCustomParams.childCount) {
            val itemView = llCustomParams.getChildAt(i)
            val customParamValueInput = itemView.findViewById<TextInputEditText>(R.id.et_param_value)
            customParamValueInput?.clearFocus()
        }

        binding.root.requestFocus()
        context?.hideKeyboard(binding.root)
    }

    /**
     * Returns without a dialog for read-only entries, and an unparsable current value opens the
     * picker at white. Id 1 is the only id onColorSelected acts on. The alpha slider is hidden,
     * matching onColorSelected, which drops alpha.
     */
    private fun showColorPickerDialog(currentColor: String) {
        if (!isEditingEnabled) return

        ColorPickerDialog.newBuilder()
            .setColor(runCatching { Color.parseColor(currentColor) }.getOrElse { Color.parseColor(DEFAULT_COLOR) })
            .setDialogTitle(R.string.select_color)
            .setShowAlphaSlider(false)
            .setAllowCustom(true)
            .setAllowPresets(true)
            .setDialogId(1)
            .show(requireActivity())
    }

    /**
     * Rewrites the whole theme.json: the file is parsed, the "colors" object is created if
     * missing, one property is set, and the full root is written back, so other keys survive. A
     * missing file starts from an empty root. Default Gson output is compact, so the file's
     * earlier formatting is not kept. Errors, including a root that is not an object, are logged.
     */
    private fun saveThemeColor(scenarioFolderName: String, colorName: String, colorValue: String) {
        try {
            val themeFile = File(Constants.APP_SCENARIOS_PATH + "/" + scenarioFolderName + "/theme.json")
            val gson = Gson()
            
            val rootObject = if (themeFile.exists()) {
                val jsonContent = themeFile.readText()
                JsonParser.parseString(jsonContent).asJsonObject
            } else {
                JsonObject()
            }

            if (!rootObject.has(THEME_COLORS)) {
                rootObject.add(THEME_COLORS, JsonObject())
            }

            val colorsObject = rootObject.getAsJsonObject(THEME_COLORS)
            colorsObject.addProperty(colorName, colorValue)

            val newContent = gson.toJson(rootObject)
            themeFile.writeText(newContent)
        } catch (error: Exception) {
            Log.e(TAG, "Error saving theme color: ${error.message}", error)
        }
    }

    /**
     * Same steps as saveThemeColor, applied to the "dimens" object; it runs for every accepted
     * change in a dimension row.
     */
    private fun saveThemeDimension(scenarioFolderName: String, dimensionName: String, dimensionValue: String) {
        try {
            val themeFile = File(Constants.APP_SCENARIOS_PATH + "/" + scenarioFolderName + "/theme.json")
            val gson = Gson()

            val rootObject = if (themeFile.exists()) {
                val jsonContent = themeFile.readText()
                JsonParser.parseString(jsonContent).asJsonObject
            } else {
                JsonObject()
            }

            if (!rootObject.has(THEME_DIMENS)) {
                rootObject.add(THEME_DIMENS, JsonObject())
            }

            val dimensionsObject = rootObject.getAsJsonObject(THEME_DIMENS)
            dimensionsObject.addProperty(dimensionName, dimensionValue)

            val newContent = gson.toJson(rootObject)
            themeFile.writeText(newContent)
        } catch (error: Exception) {
            Log.e(TAG, "Error saving theme dimension: ${error.message}", error)
        }
    }

    /**
     * Finds the row whose name text equals currentEditingColorName and updates its preview and hex
     * text. The value is parsed before the loop, so one that fails leaves every row unchanged and
     * is only logged.
     */
    private fun updateColorPreview(colorValue: String) {
        try {
            val parsedColor = Color.parseColor(colorValue)
            
            for (i in 0 until llColorItems.childCount) {
                val itemView = llColorItems.getChildAt(i)
                val colorPreview = itemView.findViewById<View>(R.id.color_preview)!!
                val colorValueText = itemView.findViewById<TextView>(R.id.tv_color_value)!!
                val colorNameText = itemView.findViewById<TextView>(R.id.tv_color_name)!!
                
                if (colorNameText.text.toString() == currentEditingColorName) {
                    colorPreview.setBackgroundColor(parsedColor)
                    colorValueText.text = colorValue
                }
            }
        } catch (error: Exception) {
            Log.e(TAG, "Error updating color preview: $colorValue", error)
        }
    }

    /**
     * Converts the picked ARGB int to "#RRGGBB" by masking off alpha: 0xFF3366CC becomes
     * "#3366CC", and 0x0000000A becomes "#00000A" through zero padding. The pick is ignored when
     * no color name is recorded. Otherwise the three color maps, theme.json and the row preview
     * are updated, in that order.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        if (dialogId == 1) {
            val colorValue = String.format("#%06X", color and 0xFFFFFF)

            val colorName = currentEditingColorName
            if (colorName != null) {
                originalColorsMap[colorName] = colorValue
                themeColorsMap[colorName] = colorValue
                baseColorsMap[colorName] = colorValue
                saveThemeColor(currentScenarioFolderName, colorName, colorValue)
                updateColorPreview(colorValue)
            }
        }
    }

    /**
     * Stores the flag for later row builders, then toggles the fixed fields. Enabling a
     * LinearLayout does not change its children, so the color, dimension and keyboard rows are
     * rebuilt with the flag instead. The keyboard rebuild passes only the enabled codes, so
     * disabled languages go back to default order after the enabled ones.
     */
    private fun setFieldsEnabled(enabled: Boolean) {
        isEditingEnabled = enabled

        editTextScenariosName.isEnabled = enabled
        editTextDefaultTimeout.isEnabled = enabled
        editTextPlaceholderPath.isEnabled = enabled
        switchDisabledLabelParamInProductCard.isEnabled = enabled
        switchDisabledDiscountLabelParamInProductCard.isEnabled = enabled
        editTextProductLabelNumber.isEnabled = enabled
        editTextDiscountProductLabelNumber.isEnabled = enabled
        editTextTotalLabelNumber.isEnabled = enabled
        editTextCartItemLabelNumber.isEnabled = enabled
        editTextTotalCartLabelNumber.isEnabled = enabled

        llColorItems.isEnabled = enabled
        llColorItems.isClickable = enabled
        llColorItems.isFocusable = enabled
        llThemeDimensions.isEnabled = enabled
        llThemeDimensions.isClickable = enabled
        llThemeDimensions.isFocusable = enabled

        llKeyboardLanguages.isEnabled = enabled
        llKeyboardLanguages.isClickable = enabled
        llKeyboardLanguages.isFocusable = enabled
        switchUiLanguageSwitchingEnabled.isEnabled = enabled
        switchAutoResetUiLanguageToSystem.isEnabled = enabled

        llCustomParams.isEnabled = enabled
        llCustomParams.isClickable = enabled
        llCustomParams.isFocusable = enabled

        btnDownloadScenarios.isEnabled = enabled
        btnDeleteScenarios.isEnabled = enabled

        // Skipped until a color list has been built at least once.
        if (colorNames.isNotEmpty()) {
            setupColorSelector(enabled)
        }

        if (dimensionNames.isNotEmpty()) {
            setupDimensionSelector(enabled)
        }

        val enabledLanguages = keyboardLanguagesState.filter { it.enabled }.map { it.code }
        setupKeyboardLanguages(enabledLanguages, enabled)

        updateSectionHeadersVisibility()
    }

    /**
     * Clearing the name stops a later result from being applied to a color whose picker has
     * already closed.
     */
    override fun onDialogDismissed(dialogId: Int) {
        currentEditingColorName = null
    }

    /**
     * Maps settings.json straight onto AppScenarioInfo with Gson. A missing file gives null, and
     * so does any read or parse error, which is also logged. Runs on the IO dispatcher when called
     * from updateSettingsBlock.
     */
    private fun loadSettingsFromFile(scenarioFolderName: String): AppScenarioInfo? {
        return try {
            val settingsFile = File(Constants.APP_SCENARIOS_PATH + "/" + scenarioFolderName + "/settings.json")
            if (settingsFile.exists()) {
                val jsonContent = settingsFile.readText()
                val gson = Gson()
                gson.fromJson(jsonContent, AppScenarioInfo::class.java)
            } else {
                null
            }
        } catch (error: Exception) {
            Log.e(TAG, "Error loading settings from file: ${error.message}", error)
            null
        }
    }

    /**
     * Reads settings.json again, on the calling thread, and builds one row per entry of the
     * "params" object; a missing file or a non-object "params" gives no rows. Primitives show as
     * their text, so 5 shows as "5" and true as "true". Objects, arrays and null show as JSON text
     * such as "[1,2]" or "null". Saving passes every value back as a string.
     */
    private fun loadCustomParams(scenarioFolderName: String) {
        llCustomParams.removeAllViews()
        customParamsMap.clear()

        try {
            val settingsFile = File(Constants.APP_SCENARIOS_PATH + "/" + scenarioFolderName + "/settings.json")
            if (settingsFile.exists()) {
                val jsonContent = settingsFile.readText()
                val rootObject = JsonParser.parseString(jsonContent).asJsonObject

                if (rootObject.has("params") && rootObject.get("params").isJsonObject) {
                    val paramsObject = rootObject.getAsJsonObject("params")
                    paramsObject.entrySet().forEach { entry ->
                        val key = entry.key
                        val value = if (entry.value.isJsonPrimitive) {
                            entry.value.asString
                        } else {
                            entry.value.toString()
                        }
                        customParamsMap[key] = value
                        // Rows follow the key order of the JSON object and use isEditingEnabled,
                        // which updateUIWithData set beforehand.
                        createCustomParamItem(key, value, isEditingEnabled)
                    }
                }
            }
        } catch (error: Exception) {
            Log.e(TAG, "Error loading custom params: ${error.message}", error)
        }
    }

    /**
     * The key is a fixed label and only the value can be edited. The watcher is attached after
     * setText, so filling the row does not count as an edit.
     */
    private fun createCustomParamItem(key: String, value: String, isEnabled: Boolean = true) {
        val inflater = LayoutInflater.from(requireContext())
        val itemView = inflater.inflate(R.layout.item_custom_param_editor, llCustomParams, false)

        val paramKeyText = itemView.findViewById<TextView>(R.id.tv_param_key)!!
        val paramValueInput = itemView.findViewById<TextInputEditText>(R.id.et_param_value)!!

        paramKeyText.text = key
        paramValueInput.setText(value)

        if (isEnabled) {
            paramValueInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    customParamsMap[key] = s.toString()
                }
            })
        } else {
            paramValueInput.isEnabled = false
            paramValueInput.isClickable = false
            paramValueInput.isFocusable = false
        }

        llCustomParams.addView(itemView)
    }

    /**
     * Builds the params map from the row views in display order rather than from customParamsMap.
     * Keys are trimmed and rows with an empty key are skipped. Values are kept exactly as typed,
     * including surrounding spaces and empty text.
     */
    private fun collectCustomParams(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        for (i in 0 until llCustomParams.childCount) {
            val itemView = llCustomParams.getChildAt(i)
            val paramKeyText = itemView.findViewById<TextView>(R.id.tv_param_key)
            val paramValueInput = itemView.findViewById<TextInputEditText>(R.id.et_param_value)

            val key = paramKeyText?.text?.toString()?.trim().orEmpty()
            val value = paramValueInput?.text?.toString().orEmpty()

            if (key.isNotEmpty()) {
                result[key] = value
            }
        }
        return result
    }

    /**
     * Валидация числовых полей номеров этикеток
     */
    private fun addLabelNumberValidation(
        editText: TextInputEditText, 
        textInputLayout: TextInputLayout
    ) {
        // Re-checks after every change so the message appears and disappears while typing, using
        // the same rule as saveChanges.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (validateLabelNumber(s.toString())) {
                    textInputLayout.isErrorEnabled = false
                    textInputLayout.error = null
                } else {
                    textInputLayout.isErrorEnabled = true
                    textInputLayout.error = context?.getString(R.string.validation_error)
                }
            }
        }
        editText.addTextChangedListener(textWatcher)
    }
    
    /**
     * Проверка корректности введенного числового значения
     */
    private fun validateLabelNumber(value: String): Boolean {
        // Blank is allowed and saved as 0. Otherwise the text must parse as an Int; example: "12"
        // passes, "1.5" and "abc" fail.
        if (value.isBlank()) return true // Пустое значение разрешено
        
        // toInt accepts a leading sign, so "-5" and "+7" pass. Surrounding spaces are not trimmed,
        // so "12 " fails.
        return try {
            value.toInt()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Puts the saved codes first, in their saved order, followed by every other known code in
     * declaration order; codes not in ALL_KEYBOARD_LANGUAGES are dropped. Only saved codes are
     * checked. Example: ["ENGLISH", "KAZAKH", "XX"] gives ENGLISH and KAZAKH checked at the top,
     * then RUSSIAN, ARMENIAN, KYRGYZ, UZBEK, GEORGIAN and AZERBAIJANI unchecked. A null list gives
     * all eight unchecked in declaration order.
     */
    private fun setupKeyboardLanguages(selectedOrder: List<String>?, isEnabled: Boolean = true) {
        llKeyboardLanguages.removeAllViews()

        val selectedSet = selectedOrder?.toSet() ?: emptySet()
        val ordered = buildList {
            selectedOrder?.forEach { code ->
                if (code in ALL_KEYBOARD_LANGUAGES) {
                    add(code)
                }
            }
            // contains refers to the list being built, so codes already added from the saved order
            // are not added again.
            ALL_KEYBOARD_LANGUAGES.forEach { code ->
                if (contains(code).not()) {
                    add(code)
                }
            }
        }

        keyboardLanguagesState = ordered.map { code ->
            KeyboardLanguageItem(code = code, enabled = selectedSet.contains(code))
        }.toMutableList()

        keyboardLanguagesState.forEachIndexed { index, item ->
            createKeyboardLanguageItem(index, item, isEnabled)
        }
    }

    /**
     * The label is the language's string resource, or the raw code when the code is unknown. The
     * switch state is set before its listener is attached, and the listener writes straight into
     * keyboardLanguagesState by index without rebuilding rows.
     */
    private fun createKeyboardLanguageItem(index: Int, item: KeyboardLanguageItem, isEnabled: Boolean) {
        val inflater = LayoutInflater.from(requireContext())
        val itemView = inflater.inflate(R.layout.item_keyboard_language_editor, llKeyboardLanguages, false)

        val languageNameText = itemView.findViewById<TextView>(R.id.tv_language_name)!!
        val languageSwitch = itemView.findViewById<SwitchCompat>(R.id.sw_language_enabled)!!
        val moveUpButton = itemView.findViewById<ImageButton>(R.id.btn_language_up)!!
        val moveDownButton = itemView.findViewById<ImageButton>(R.id.btn_language_down)!!

        val labelRes = KeyboardLanguage.fromCode(item.code)?.labelRes
        val label = labelRes?.let { getString(it) } ?: item.code
        languageNameText.text = label

        languageSwitch.isChecked = item.enabled
        languageSwitch.isEnabled = isEnabled

        if (isEnabled) {
            languageSwitch.setOnCheckedChangeListener { _, isChecked ->
                keyboardLanguagesState.getOrNull(index)?.enabled = isChecked
            }
        } else {
            languageSwitch.setOnCheckedChangeListener(null)
        }

        // The first row cannot move up and the last cannot move down, and read-only entries
        // disable both arrows. The arrows stay visible in every case; their tint, alpha and
        // listeners show whether they work.
        val canMoveUp = isEnabled && index > 0
        val canMoveDown = isEnabled && index < keyboardLanguagesState.lastIndex
        moveUpButton.visibility = View.VISIBLE
        moveDownButton.visibility = View.VISIBLE

        moveUpButton.isEnabled = canMoveUp
        moveUpButton.isClickable = canMoveUp
        moveUpButton.isFocusable = canMoveUp
        moveUpButton.setBackgroundResource(R.drawable.button_border)
        moveUpButton.imageTintList = ColorStateList.valueOf(
            requireContext().getColor(if (canMoveUp) R.color.keyboard_arrow_active else R.color.gray)
        )
        moveUpButton.imageAlpha =
            if (canMoveUp) LANGUAGE_ARROW_ACTIVE_ALPHA else LANGUAGE_ARROW_DEFAULT_ALPHA
        if (canMoveUp) {
            moveUpButton.setOnClickListener { moveKeyboardLanguage(index, index - 1) }
        } else {
            moveUpButton.setOnClickListener(null)
        }

        moveDownButton.isEnabled = canMoveDown
        moveDownButton.isClickable = canMoveDown
        moveDownButton.isFocusable = canMoveDown
        moveDownButton.setBackgroundResource(R.drawable.button_border)
        moveDownButton.imageTintList = ColorStateList.valueOf(
            requireContext().getColor(if (canMoveDown) R.color.keyboard_arrow_active else R.color.gray)
        )
        moveDownButton.imageAlpha =
            if (canMoveDown) LANGUAGE_ARROW_ACTIVE_ALPHA else LANGUAGE_ARROW_DEFAULT_ALPHA
        if (canMoveDown) {
            moveDownButton.setOnClickListener { moveKeyboardLanguage(index, index + 1) }
        } else {
            moveDownButton.setOnClickListener(null)
        }

        llKeyboardLanguages.addView(itemView)
    }

    /**
     * Ignores out-of-range indices, moves one item, then rebuilds all rows from the enabled codes.
     * Example: [RUSSIAN on, ENGLISH on, KAZAKH on] with index 2 moved to 1 gives RUSSIAN, KAZAKH,
     * ENGLISH.
     */
    private fun moveKeyboardLanguage(fromIndex: Int, toIndex: Int) {
        if (fromIndex !in keyboardLanguagesState.indices || toIndex !in keyboardLanguagesState.indices) return
        val item = keyboardLanguagesState.removeAt(fromIndex)
        keyboardLanguagesState.add(toIndex, item)
        val enabledOrder = keyboardLanguagesState.filter { it.enabled }.map { it.code }
        setupKeyboardLanguages(enabledOrder, isEditingEnabled)
    }

    /**
     * Enabled codes in display order, or null when none is enabled; loading null again shows every
     * language unchecked in default order.
     */
    private fun collectKeyboardLanguages(): List<String>? {
        val enabledOrder = keyboardLanguagesState.filter { it.enabled }.map { it.code }
        return enabledOrder.ifEmpty { null }
    }
}
