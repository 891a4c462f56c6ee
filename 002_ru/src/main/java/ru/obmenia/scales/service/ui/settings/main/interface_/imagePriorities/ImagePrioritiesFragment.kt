/*
 * Lets the user rank four image formats by priority, with one spinner per priority slot, and keeps
 * the spinners in step with a view model shared at activity scope. On view creation it binds the
 * views, asks the view model to initialize, fills the spinners with a fixed format list and then
 * starts observing. A user's pick in slot N is sent to the view model as index N-1. Each emission
 * of the selected formats rebuilds all four adapters from the view model's full format list and
 * restores each spinner's selection from the emitted list.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.imagePriorities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.base.BaseFragment

class ImagePrioritiesFragment : BaseFragment() {

    companion object {
        const val TAG = "ImagePrioritiesFragment"
    }

    /**
     * Scoped to the activity, so every fragment of that activity that uses this view model type
     * shares the same selected-format state.
     */
    override val viewModel: ImagePrioritiesViewModel by activityViewModels { factory }

    private lateinit var spinner1: Spinner
    private lateinit var spinner2: Spinner
    private lateinit var spinner3: Spinner
    private lateinit var spinner4: Spinner
    private lateinit var priority1: TextView
    private lateinit var priority2: TextView
    private lateinit var priority3: TextView
    private lateinit var priority4: TextView

    /**
     * These are reassigned on every observed emission, and the listeners read these fields when an
     * event fires, so they always resolve positions against the latest adapters.
     */
    private lateinit var adapter1: ImageFormatSpinnerAdapter
    private lateinit var adapter2: ImageFormatSpinnerAdapter
    private lateinit var adapter3: ImageFormatSpinnerAdapter
    private lateinit var adapter4: ImageFormatSpinnerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_image_priorities, container, false)
    }

    /**
     * The order matters: views must be bound before spinners are configured, and the view model is
     * initialized before the observer is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)

        viewModel.forceInitialize()

        setupSpinners()
        observeViewModel()
    }

    /**
     * requireViewById throws if an id is missing from the layout, so a layout without all eight
     * views fails here.
     */
    private fun initViews(view: View) {
        spinner1 = view.requireViewById<Spinner>(R.id.spinner1)
        spinner2 = view.requireViewById<Spinner>(R.id.spinner2)
        spinner3 = view.requireViewById<Spinner>(R.id.spinner3)
        spinner4 = view.requireViewById<Spinner>(R.id.spinner4)
        priority1 = view.requireViewById<TextView>(R.id.priority1)
        priority2 = view.requireViewById<TextView>(R.id.priority2)
        priority3 = view.requireViewById<TextView>(R.id.priority3)
        priority4 = view.requireViewById<TextView>(R.id.priority4)

        // The labels are 1-based, while the slot indices passed to updateFormat are 0-based; label
        // 1 corresponds to index 0.
        priority1.text = getString(R.string.priority_number, 1)
        priority2.text = getString(R.string.priority_number, 2)
        priority3.text = getString(R.string.priority_number, 3)
        priority4.text = getString(R.string.priority_number, 4)
    }

    /**
     * Any exception is only logged. A failure before setupSpinnerListeners leaves the spinners
     * without listeners.
     */
    private fun setupSpinners() {
        try {
            // This fixed list is used only until the first observed emission replaces the adapters
            // with viewModel.getAllFormats().
            val formats = listOf("jpg", "jpeg", "png", "bmp")
            LoggerApp.debug(TAG, "Setting up spinners with formats: $formats")

            adapter1 = ImageFormatSpinnerAdapter(requireContext(), formats)
            adapter2 = ImageFormatSpinnerAdapter(requireContext(), formats)
            adapter3 = ImageFormatSpinnerAdapter(requireContext(), formats)
            adapter4 = ImageFormatSpinnerAdapter(requireContext(), formats)

            spinner1.adapter = adapter1
            spinner2.adapter = adapter2
            spinner3.adapter = adapter3
            spinner4.adapter = adapter4

            // The default selections give each slot a different format: jpg, jpeg, png and bmp for
            // slots 1 to 4.
            spinner1.setSelection(0)
            spinner2.setSelection(1)
            spinner3.setSelection(2)
            spinner4.setSelection(3)

            setupSpinnerListeners()

        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error setting up spinners", e)
        }
    }

    /**
     * The four listeners differ only in their adapter, their slot index (0 to 3) and their log
     * text. A null item is ignored, and onNothingSelected leaves the stored formats unchanged.
     */
    private fun setupSpinnerListeners() {
        spinner1.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    val selectedFormat = adapter1.getItem(position)
                    if (selectedFormat != null) {
                        viewModel.updateFormat(0, selectedFormat)
                    }
                } catch (e: Exception) {
                    LoggerApp.error(TAG, "Error in spinner1 selection", e)
                }
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
    
        spinner2.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    val selectedFormat = adapter2.getItem(position)
                    if (selectedFormat != null) {
                        viewModel.updateFormat(1, selectedFormat)
                    }
                } catch (e: Exception) {
                    LoggerApp.error(TAG, "Error in spinner2 selection", e)
                }
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
        
        spinner3.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    val selectedFormat = adapter3.getItem(position)
                    if (selectedFormat != null) {
                        viewModel.updateFormat(2, selectedFormat)
                    }
                } catch (e: Exception) {
                    LoggerApp.error(TAG, "Error in spinner3 selection", e)
                }
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
            
        spinner4.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    val selectedFormat = adapter4.getItem(position)
                    if (selectedFormat != null) {
                        viewModel.updateFormat(3, selectedFormat)
                    }
                } catch (e: Exception) {
                    LoggerApp.error("ImagePriorities", "Error in spinner4 selection", e)
                }
            }
            
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
    }
    
    private fun observeViewModel() {
        // The emitted value is ignored; updateSpinnerSelections reads selectedFormats.value
        // directly. The observer is bound to the view lifecycle, so it stops when the view is
        // destroyed.
        viewModel.selectedFormats.observe(viewLifecycleOwner) { _ ->
            updateSpinnerAdapters()
            updateSpinnerSelections()
        }
    }
    
    /**
     * New adapters replace the spinners' contents on every emission, so each spinner's previous
     * selection must be reapplied afterwards by updateSpinnerSelections.
     */
    private fun updateSpinnerAdapters() {
        val allFormats = viewModel.getAllFormats()
        
        adapter1 = ImageFormatSpinnerAdapter(requireContext(), allFormats)
        adapter2 = ImageFormatSpinnerAdapter(requireContext(), allFormats)
        adapter3 = ImageFormatSpinnerAdapter(requireContext(), allFormats)
        adapter4 = ImageFormatSpinnerAdapter(requireContext(), allFormats)
        
        spinner1.adapter = adapter1
        spinner2.adapter = adapter2
        spinner3.adapter = adapter3
        spinner4.adapter = adapter4
    }
    
    /**
     * Example: with selected formats [png, jpg, bmp, jpeg] and all formats [jpg, jpeg, png, bmp],
     * the positions are 2, 0, 3 and 1.
     */
    private fun updateSpinnerSelections() {
        try {
            // If no value has been emitted yet, the spinners keep whatever their new adapters
            // show.
            val selectedFormats = viewModel.selectedFormats.value ?: return
            
            // With fewer than four entries, no spinner is updated, not even the slots that do have
            // values.
            if (selectedFormats.size < 4) return
            
            val pos1 = adapter1.getPosition(selectedFormats[0])
            val pos2 = adapter2.getPosition(selectedFormats[1])
            val pos3 = adapter3.getPosition(selectedFormats[2])
            val pos4 = adapter4.getPosition(selectedFormats[3])
            
            // A negative position means the format is not in the new adapter, so that spinner is
            // left unchanged rather than given an invalid index.
            if (pos1 >= 0) spinner1.setSelection(pos1)
            if (pos2 >= 0) spinner2.setSelection(pos2)
            if (pos3 >= 0) spinner3.setSelection(pos3)
            if (pos4 >= 0) spinner4.setSelection(pos4)
            
        } catch (e: Exception) {
            LoggerApp.error("ImagePriorities", "Error updating spinner selections", e)
        }
    }
}
