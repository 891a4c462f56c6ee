/*
 * Shows a dialog for editing one label text tag, which newInstance passes in through the arguments
 * under KEY. onCreateView fills the name field, the line-spacing field and the font spinner from
 * that tag, and the save button runs validateAndSave. Validation writes error text into the input
 * layouts. Only when both name and spacing pass does it build a new tag from the inputs and the
 * spinner's chosen font key, hand it with the old name to the activity-scoped view model, and
 * close the dialog. Injection in onCreate has to happen before viewModel is first read, because
 * its factory is the injected field.
 */
package ru.obmenia.scales.service.ui.settings.main.label.tagEditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import javax.inject.Inject

import kotlin.comparisons.compareBy

import ru.obmenia.scales.common.lineSpacing.LabelTextTag
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.databinding.FragmentTagEditorDetailBinding
import ru.obmenia.scales.service.repository.base.FontFilesRepository
import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory

class TagEditorDetailFragment : DialogFragment() {

    private lateinit var spinnerTagFont: Spinner
    private lateinit var etTagName: TextInputEditText
    private lateinit var etTagLinespace: TextInputEditText
    /**
     * Holds the font key of the spinner's latest choice and is written only by the spinner
     * listener; the saved tag takes idFontStyle from here.
     */
    private var selectedFontSizeNumber: Int = 1
    private val viewModel: TagEditorViewModel by activityViewModels { factory }
    private lateinit var textInputLayoutTagName: TextInputLayout
    private lateinit var textInputLayoutTagLinespace: TextInputLayout

    @Inject
    lateinit var factory: ScalesViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the title-less dialog style is set before the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.Tag_Dialog)
        super.onCreate(savedInstanceState)
        (requireActivity().application as ApplicationService).appComponent.inject(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentTagEditorDetailBinding =
            DataBindingUtil.inflate(
                inflater, R.layout.fragment_tag_editor_detail, container, false
            )
        binding.lifecycleOwner = viewLifecycleOwner

        textInputLayoutTagName = binding.textInputlayoutTagname
        textInputLayoutTagLinespace = binding.textInputlayoutTaglinespace

        etTagName = binding.etTagName
        etTagLinespace = binding.etTagLinespace
        spinnerTagFont = binding.spinnerTagFont

        // A missing tag argument stops view creation with an exception, so the dialog has to be
        // created through newInstance.
        val labelTextTag = arguments?.getParcelable<LabelTextTag>(KEY)
            ?: throw IllegalStateException("Label Text Tag is null!")

        etTagName.setText(labelTextTag.name)
        etTagLinespace.setText(labelTextTag.lineSpace.toString())
        setupFontSpinner(labelTextTag.idFontStyle)

        binding.buttonSaveTag.setOnClickListener {
            // The tag's original name is captured here. It lets an edit that keeps the same name
            // pass the duplicate check, and it is passed on to save.
            validateAndSave(labelTextTag.name)
        }

        return binding.root
    }

    private fun validateAndSave(oldTagName: String) {
        // Get input values
        val tagName = etTagName.text.toString()
        val lineSpaceInput = etTagLinespace.text.toString()
        val lineSpace = lineSpaceInput.toDoubleOrNull() ?: -1.0

        // Validation flags
        var isTagNameValid = true
        // Both bounds are inclusive: 0.0 and 2.0 pass, while 2.01 fails.
        val isLineSpaceValid = lineSpace in 0.0..2.0

        // Validate tag name with regex
        val regex = "^[A-Za-zА-Яа-я0-9]{1,10}\$".toRegex()
        // The name must be 1 to 10 Latin or Cyrillic letters or digits. "Tag1" passes, but "my
        // tag" or an 11-character name fails. Ё and ё fall outside the А-Я and а-я ranges.
        if (tagName.isBlank()) {
            textInputLayoutTagName.error =
                getString(R.string.validation_error_name) // Empty field error
            isTagNameValid = false
        } else if (!tagName.matches(regex)) {
            textInputLayoutTagName.error =
                getString(R.string.validation_error_name) // Invalid format error
            isTagNameValid = false
        } else {
            textInputLayoutTagName.error = null // Clear error if valid
        }

        // Check for duplicate tag name
        val existingTags = viewModel.tagsList.value ?: emptyList()
        // A name held by another tag blocks saving, but a match with oldTagName is allowed. This
        // error replaces any format error set above.
        if (existingTags.any { it.name == tagName && it.name != oldTagName }) {
            textInputLayoutTagName.error =
                getString(R.string.error_duplicate_tag_name) // Duplicate error
            isTagNameValid = false
        }

        // Validate line spacing
        if (!isLineSpaceValid) {
            textInputLayoutTagLinespace.error =
                getString(R.string.line_spacing_should_be_from_0_to_2)
        } else {
            textInputLayoutTagLinespace.error = null // Clear error if valid
        }

        // Save if all validations pass
        if (isTagNameValid && isLineSpaceValid) {
            // The tag is rebuilt from the inputs rather than copied from the argument.
            val labelTextTag = LabelTextTag(
                name = tagName,
                lineSpace = lineSpace,
                idFontStyle = selectedFontSizeNumber
            )
            viewModel.save(requireContext(), labelTextTag, oldTagName)
            // The dialog closes only when validation passed and save was called; otherwise it
            // stays open showing the errors.
            dismiss() // Dismiss the dialog after saving
        }
    }


    /**
     * Entries are sorted by the first value, then the second, and each is labelled "first x
     * second+1". For example, a value of (8, 15) is shown as 8x16.
     */
    private fun setupFontSpinner(currentFontStyle: Int) {
        // Sort font sizes by the first dimension, then by the second
        val sortedFontSizes = FontFilesRepository.fontSizes.entries
            .sortedWith(compareBy({ it.value.first }, { it.value.second }))
            .map { entry ->
                entry.key to "${entry.value.first}x${entry.value.second + 1}"
            }


        val adapter = CustomSpinnerAdapter(
            requireContext(),
            sortedFontSizes.map { it.second })
        spinnerTagFont.adapter = adapter

        // Set the current selection
        val currentPosition = sortedFontSizes.indexOfFirst { it.first == currentFontStyle }
        // If the current font key is not among the entries, the spinner stays on its default
        // position.
        if (currentPosition >= 0) {
            spinnerTagFont.setSelection(currentPosition)
        }

        spinnerTagFont.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Positions line up with sortedFontSizes because the adapter's labels came from
                // that same list, so each position maps back to its font key.
                selectedFontSizeNumber = sortedFontSizes[position].first
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }
    }

    companion object {

        const val KEY = "labelTextTag"

        fun newInstance(tag: LabelTextTag): TagEditorDetailFragment =
            TagEditorDetailFragment().apply {
                // The tag is stored as a Parcelable under KEY, and onCreateView reads it back from
                // there.
                arguments = bundleOf(KEY to tag)
            }
    }
}
