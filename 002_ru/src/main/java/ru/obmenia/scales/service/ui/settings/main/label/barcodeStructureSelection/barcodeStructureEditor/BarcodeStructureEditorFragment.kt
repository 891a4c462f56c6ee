/*
 * Lets the user edit one numbered barcode structure: a chip row holds the chosen structure items,
 * a list offers items to add, two spinners pick the barcode type and the data type, and a preview
 * shows the barcode text and image or an error. User actions go to the view model, and the view
 * model's LiveData drive the UI back through the observers set in addObservers. The observers also
 * chain recalculation: a new item list asks for the structure to be rebuilt, a new structure or
 * data type asks for barcode data and test text, and new preview data asks for a bitmap sized to
 * the image view. Saving checks the structure first and saves only when it is valid.
 */
package ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.dialog.EditTextDialog
import ru.obmenia.scales.common.dialog.HexOrTextDialog
import ru.obmenia.scales.common.dialog.SingleChoiceDialog
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentBarcodeStructureEditorBinding
import ru.obmenia.scales.service.hardware.printer.barcodeParser.BarcodeItemType
import ru.obmenia.scales.service.hardware.printer.model.BarcodeData
import ru.obmenia.scales.service.hardware.printer.model.BarcodeItemInformation
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.ui.base.BaseFragment

/**
 * Screen fragment whose options menu is enabled in onCreate so the save action appears; all view
 * references are bound in onCreateView before any observer is registered.
 */
class BarcodeStructureEditorFragment : BaseFragment() {

    /**
     * View references are lateinit and assigned from the binding in onCreateView; touching them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mRvStructureItems: RecyclerView
    private lateinit var mTvTestData: TextView
    private lateinit var mSpBarcodeType: Spinner
    private lateinit var mSpDataType: Spinner
    private lateinit var mCHGSelectedItems: ChipGroup
    private lateinit var mTvBarcode: TextView
    private lateinit var mIvBarcode: ImageView
    private lateinit var mTvError: TextView
    private lateinit var mTvNumber: TextView

    /**
     * Barcode types offered in the type spinner, in enum order with GS1_DATA_MATRIX left out;
     * spinner positions index into this list, so its order must match the adapter built from it.
     */
    private val selectableBarcodeTypes: List<SupportedBarcodeType> =
        SupportedBarcodeType.values().filter {
            it != SupportedBarcodeType.GS1_DATA_MATRIX
        }

    /**
     * Replaced by a new adapter on each supportedStructureItems emission rather than updated in
     * place.
     */
    private var mAdapter: BarcodeSupportedItemsRvAdapter? = null

    /**
     * Created on first access through factory.create, so binding, observers and listeners of this
     * fragment all share one instance.
     */
    override val viewModel: BarcodeStructureEditorViewModel by lazy {
        factory.create(BarcodeStructureEditorViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentBarcodeStructureEditorBinding =
            DataBindingUtil.inflate(
                inflater, R.layout.fragment_barcode_structure_editor,
                container,
                false
            )
        // Ties LiveData expressions in the layout to the view lifecycle, so they stop updating
        // once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // The structure number must come as the "structure_number" argument; getInt yields 0 for a
        // missing key, so the second check catches a missing key as well as an explicit 0, while
        // the first only catches absent arguments.
        val structureNumber = arguments?.getInt("structure_number")
        checkNotNull(structureNumber) { "structure number is null!" }
        check(structureNumber != 0) { "structure number is null!" }

        mRvStructureItems = binding.recyclerView
        mTvTestData = binding.tvTestData
        mSpBarcodeType = binding.spBarcodeType
        mSpDataType = binding.spDataType
        mCHGSelectedItems = binding.chgSelectedItems
        mTvBarcode = binding.tvBarcode
        mIvBarcode = binding.ivBarcode
        mTvError = binding.tvError
        mTvNumber = binding.tvStructureNumber
        mTvNumber.text = "№$structureNumber"

        // Entries are the enum names, so selectedItem is a name string that the structure observer
        // can compare with data.type.name.
        val adapterSpBarcodeType = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item, selectableBarcodeTypes.map { it.name }
        )
        adapterSpBarcodeType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSpBarcodeType.adapter = adapterSpBarcodeType
        mSpBarcodeType.onItemSelectedListener = itemSelectedListener

        // Entries are localized labels in PrintableData.Type.values() order, so a spinner position
        // maps straight back to that enum.
        val adapterSpDataType = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item_selected_brown, PrintableData.Type.values().map { getString(it.resourceId) }
        )
        adapterSpDataType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSpDataType.adapter = adapterSpDataType
        mSpDataType.onItemSelectedListener = dataTypeItemSelectedListener

        // Runs after both spinners have their listeners and before the observers exist; LiveData
        // still hands its latest value to observers registered afterwards.
        viewModel.init(structureNumber)

        val itemDecoration =
            DividerItemDecoration(mRvStructureItems.context, DividerItemDecoration.VERTICAL)
        mRvStructureItems.addItemDecoration(itemDecoration)

        addObservers()

        return binding.root
    }

    private fun addObservers() {
        viewModel.testDataString.observe(viewLifecycleOwner) { data: String? ->
            mTvTestData.text = data
        }

        // Each emission builds a fresh adapter around the new list, so item clicks report
        // positions within that list.
        viewModel.supportedStructureItems.observe(viewLifecycleOwner) { data: List<BarcodeItemInformation> ->
            mAdapter = getSupportedBarcodeItemsAdapter(data)
            mRvStructureItems.adapter = mAdapter
        }

        // Rebuilds all chips, then asks the view model to recompute the structure from the new
        // items, which feeds the selectedBarcodeStructure observer below.
        viewModel.selectedItems.observe(viewLifecycleOwner) { items ->
            updateSelectedItemsViews(items)
            viewModel.updateBarcodeStructure()
        }

        viewModel.selectedBarcodeStructure.observe(viewLifecycleOwner) { data ->
            if (mSpBarcodeType.selectedItem != data.type.name) {
                val index = selectableBarcodeTypes.indexOf(data.type)
                if (index >= 0) {
                    mSpBarcodeType.setSelection(index)
                }
            }

            // The structure and data type observers trigger the same two recalculations, so either
            // change refreshes both the preview and the test text.
            viewModel.updateBarcodeDataByBarcodeStructure()
            viewModel.updateTestDataString()
        }

        viewModel.selectedDataType.observe(viewLifecycleOwner) { data ->
            if (mSpDataType.selectedItem != data.name) {
                // The index is the position in PrintableData.Type.values(), the order the data
                // type adapter was built in.
                mSpDataType.setSelection(PrintableData.Type.values().indexOf(data))
            }
            viewModel.updateBarcodeDataByBarcodeStructure()
            viewModel.updateTestDataString()
        }

        // Valid preview data shows its text in black and requests a bitmap; null only marks the
        // text as a red ERROR and leaves the image as it was.
        viewModel.barcodePreviewData.observe(viewLifecycleOwner) { data: BarcodeData? ->
            if (data != null) {
                mTvBarcode.setTextColor(Color.BLACK)
                mTvBarcode.text = data.viewBarcode
                updateBarcode()
            } else {
                mTvBarcode.text = "ERROR"
                mTvBarcode.setTextColor(Color.RED)
            }
        }

        // A new bitmap clears any earlier error; the error observer below does the reverse, so
        // whichever emits last decides what is shown.
        viewModel.barcodeBitmap.observe(viewLifecycleOwner) { data: Bitmap? ->
            mIvBarcode.setImageBitmap(data)
            mIvBarcode.setBackgroundColor(Color.WHITE)
            mTvError.visibility = View.INVISIBLE
        }

        viewModel.barcodeError.observe(viewLifecycleOwner) { data: String? ->
            mIvBarcode.setImageBitmap(null)
            mIvBarcode.setBackgroundColor(Color.LTGRAY)
            mTvError.text = data
            mTvError.visibility = View.VISIBLE
            mTvBarcode.text = "ERROR"
            mTvBarcode.setTextColor(Color.RED)
        }
    }

    /**
     * post runs the block later on the UI thread, after the pending layout, so the size passed on
     * is the image view's laid-out size.
     */
    private fun updateBarcode() {
        mIvBarcode.post {
            val width = mIvBarcode.width
            val height = mIvBarcode.height
            viewModel.updateBarcodeBitmap(width, height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requested here, after onCreateView has registered the observers, so the resulting
        // supportedStructureItems emission reaches one.
        updateSupportedBarcodeItemsAdapter()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.app_bar_settings, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is not called and the save action never shows.
        setHasOptionsMenu(true)
    }

    /**
     * The save action returns true whether or not anything is saved, so the event counts as
     * handled; any other item returns false and is left to others.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            // Refreshed before validation so isBarcodeStructureValid checks current data; an
            // invalid structure only produces a short toast and nothing is saved.
            viewModel.refreshBarcodeData()

            if (!viewModel.isBarcodeStructureValid()) {
                Toast.makeText(
                    requireContext(),
                    R.string.error_incorrect_barcode_structure,
                    Toast.LENGTH_SHORT
                ).show()
                return true
            }
            viewModel.save(requireContext())
            return true
        }
        return false
    }

    private fun updateSelectedItemsViews(selectedItems: List<BarcodeItemInformation>) {
        // All chips are rebuilt from scratch on every change, which keeps each close-icon
        // listener's captured index equal to the item's current position.
        if (mCHGSelectedItems.childCount > 0) {
            mCHGSelectedItems.removeAllViews()
        }
        // One tinted pencil and one tinted delete drawable are shared by every chip built in this
        // pass.
        val pencil = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_edit)
        pencil?.setTint(Color.rgb(69, 69, 69))

        val delete = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_delete_3)
        delete?.setTint(Color.rgb(69, 69, 69))

        // Zero size on all corners gives square chips; build() runs once per chip, so each chip
        // gets its own model.
        val shapeAppearanceModel = com.google.android.material.shape.ShapeAppearanceModel.Builder()
        shapeAppearanceModel.setAllCornerSizes(0f)
        selectedItems.forEachIndexed { index: Int, item: BarcodeItemInformation ->
            val chip = Chip(requireContext())
            chip.text = item.getFormattedTag()
            chip.tag = item.itemType.name
            chip.isCloseIconVisible = true
            chip.shapeAppearanceModel = shapeAppearanceModel.build()
            chip.chipIcon = pencil
            chip.chipIconSize = 18f
            chip.closeIcon = delete
            chip.closeIconSize = 18f
            chip.setOnCloseIconClickListener {
                viewModel.removeFromSelectedItems(index, item)
            }
            chip.setOnClickListener {
                showSelectedItemDialog(requireContext(), item)
            }
            mCHGSelectedItems.addView(chip)
        }
    }

    /**
     * CHECKSUM opens a choice dialog; every other type goes to the text dialog, which throws for
     * types it does not list.
     */
    private fun showSelectedItemDialog(context: Context, item: BarcodeItemInformation) {
        when (item.itemType) {
            BarcodeItemType.CHECKSUM -> {
                showSelectedItemRadioButtonsDialog(context, item)
            }
            else -> {
                showSelectedItemEditTextDialog(context, item)
            }
        }
    }

    /**
     * Only CHECKSUM is handled: the choices are four barcode type names, and item.format is passed
     * as the current choice.
     */
    private fun showSelectedItemRadioButtonsDialog(context: Context, item: BarcodeItemInformation) {
        val title: Int?
        val values: Array<String>
        when (item.itemType) {
            BarcodeItemType.CHECKSUM -> {
                title = item.itemType.descriptionId
                values = arrayOf(
                    SupportedBarcodeType.EAN_13.name,
                    SupportedBarcodeType.EAN_8.name,
                    SupportedBarcodeType.UPC_E.name,
                    SupportedBarcodeType.UPC_A.name,
                )
            }
            else -> throw Exception("Unsupported! BarcodeItemType $item")
        }

        SingleChoiceDialog(
            title = title,
            items = values,
            currentItem = item.format,
            okAction = { result ->
                try {
                    // Any exception from updating the item is shown as a long toast with its
                    // message instead of escaping the click handler.
                    viewModel.updateSelectedItemData(item, result, context)
                } catch (e: Exception) {
                    Toast.makeText(
                        requireContext(),
                        e.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        ).show(childFragmentManager, null)
    }

    /**
     * Picks a title, hint message, input type and dialog kind by item type, then opens
     * HexOrTextDialog or EditTextDialog; the entered value goes to updateSelectedItemData, and any
     * exception from it becomes a long toast.
     */
    private fun showSelectedItemEditTextDialog(context: Context, item: BarcodeItemInformation) {
        val title: Int?
        val message: Int?
        val type: Int
        val editText: String?
        val useHexOrTextDialog: Boolean

        when (item.itemType) {
            // Length-style items take digits only. The start value prefers barcodeValue, then
            // format, then the length as text: with both null and length 5 the field starts with
            // "5", with length 0 it starts empty.
            BarcodeItemType.CODE,
            BarcodeItemType.PLU,
            BarcodeItemType.PREFIX,
            BarcodeItemType.PRICE,
            BarcodeItemType.COST,
            BarcodeItemType.TARE,
            BarcodeItemType.QUANTITY,
            BarcodeItemType.TOTAL_WEIGHT,
            BarcodeItemType.TOTAL_WEIGHT_OR_QUANTITY,
            BarcodeItemType.TOTAL_PACKAGES,
            BarcodeItemType.GTIN,
            BarcodeItemType.WRAPTYPE,
            BarcodeItemType.IN_RECOGNITION_TOP_FLAG,
            BarcodeItemType.TOP_1,
            BarcodeItemType.TOP_2,
            BarcodeItemType.TOP_3,
            BarcodeItemType.TOP_4,
            BarcodeItemType.TOP_5,
            BarcodeItemType.TOP_N,
            BarcodeItemType.LABEL_NUMBER,
            BarcodeItemType.CATEGORY_NUMBER,
            BarcodeItemType.ADDITION_PRODUCT_DATA -> {
                title = item.itemType.descriptionId
                message = R.string.length_of_barcode_istructure_item
                editText = if (item.barcodeValue != null) {
                    item.barcodeValue
                } else if (item.format != null) {
                    item.format
                } else {
                    var length = ""
                    if (item.length > 0) {
                        length = item.length.toString()
                    }
                    length
                }
                type = InputType.TYPE_CLASS_NUMBER
                useHexOrTextDialog = false
            }
            // Date items take free text with capital letters forced on and the date format hint;
            // their start value is chosen as for the length items.
            BarcodeItemType.MANUFDATE, BarcodeItemType.DATE,
            BarcodeItemType.SHLDATE -> {
                title = item.itemType.descriptionId
                message = R.string.date_format_description
                editText = if (item.barcodeValue != null) {
                    item.barcodeValue
                } else if (item.format != null) {
                    item.format
                } else {
                    var length = ""
                    if (item.length > 0) {
                        length = item.length.toString()
                    }
                    length
                }
                type = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                useHexOrTextDialog = false
            }
            // Same input rules as the date items, with the time format hint instead.
            BarcodeItemType.SHLTIME -> {
                title = item.itemType.descriptionId
                message = R.string.time_format_description
                editText = if (item.barcodeValue != null) {
                    item.barcodeValue
                } else if (item.format != null) {
                    item.format
                } else {
                    var length = ""
                    if (item.length > 0) {
                        length = item.length.toString()
                    }
                    length
                }
                type = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                useHexOrTextDialog = false
            }
            // AI and TEXT items go to the hex-or-text dialog, which takes its default text from
            // format alone, not from the start value chosen here.
            BarcodeItemType.AI,
            BarcodeItemType.TEXT -> {
                title = item.itemType.descriptionId
                message = R.string.custim_text
                editText = if (item.barcodeValue != null) {
                    item.barcodeValue
                } else if (item.format != null) {
                    item.format
                } else {
                    var length = ""
                    if (item.length > 0) {
                        length = item.length.toString()
                    }
                    length
                }
                type = InputType.TYPE_CLASS_TEXT
                useHexOrTextDialog = true
            }
            // Uses the separator hint and the same hex-or-text dialog as the custom text items.
            BarcodeItemType.CART_PRODUCTS -> {
                title = item.itemType.descriptionId
                message = R.string.separator
                editText = if (item.barcodeValue != null) {
                    item.barcodeValue
                } else if (item.format != null) {
                    item.format
                } else {
                    var length = ""
                    if (item.length > 0) {
                        length = item.length.toString()
                    }
                    length
                }
                type = InputType.TYPE_CLASS_TEXT
                useHexOrTextDialog = true
            }
            // showSelectedItemDialog sends CHECKSUM to the choice dialog, so only a direct call
            // reaches this throw; types not listed throw too.
            BarcodeItemType.CHECKSUM -> {
                throw Exception("Unsupported! BarcodeItemType $item")
            }
            else -> throw Exception("Unsupported! BarcodeItemType $item")
        }

        // Mode follows the stored format: a "hex:" prefix opens HEX mode with the prefix removed,
        // anything else opens TEXT with format unchanged. Example: format "hex:AB" gives HEX with
        // default "AB"; a null format gives TEXT with no default.
        if (useHexOrTextDialog) {
            val mode =
                if (item.format?.startsWith("hex:") == true) HexOrTextDialog.Mode.HEX else HexOrTextDialog.Mode.TEXT
            val editText = when (mode) {
                HexOrTextDialog.Mode.HEX -> item.format?.substringAfter("hex:")
                else -> item.format
            }

            HexOrTextDialog(
                requireContext(),
                message,
                defaultText = editText,
                mode = mode,
                onSuccess = { result, resultMode ->
                    try {
                        when (resultMode) {
                            HexOrTextDialog.Mode.HEX -> {
                                viewModel.updateSelectedItemData(
                                    item,
                                    "hex:${if (result.last() == ' ') result.dropLast(1) else result}",
                                    context
                                )
                            }
                            else ->
                                viewModel.updateSelectedItemData(item, result, context)
                        }
                    } catch (e: Exception) {
                        Toast.makeText(
                            requireContext(),
                            e.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                },
            )
        } else {
            // Plain values go through EditTextDialog with the input type and start value chosen
            // above.
            EditTextDialog(
                context = context,
                title = title,
                message = message,
                startValue = editText,
                inputType = type,
                okAction = { result ->
                    try {
                        viewModel.updateSelectedItemData(item, result, context)
                    } catch (e: Exception) {
                        Toast.makeText(
                            requireContext(),
                            e.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            ).show()
        }
    }

    /**
     * Only forwards to the view model; the new list arrives through the supportedStructureItems
     * observer.
     */
    private fun updateSupportedBarcodeItemsAdapter() {
        viewModel.updateSupportedBarcodeItemsAdapter()
    }

    /**
     * адаптер пунктов списка доступных пунктов структуры
     */
    private fun getSupportedBarcodeItemsAdapter(
        items: List<BarcodeItemInformation>
    ): BarcodeSupportedItemsRvAdapter {
        // A click on an offered item is forwarded, with its position, to
        // onSupportedBarcodeItemClicked.
        val itemClickListener: BarcodeSupportedItemsRvAdapter.OnItemClickListener =
            object : BarcodeSupportedItemsRvAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: BarcodeItemInformation) {
                    viewModel.onSupportedBarcodeItemClicked(position, item)
                }
            }
        return BarcodeSupportedItemsRvAdapter(
            items,
            requireContext(),
            itemClickListener
        )
    }

    /**
     * Turns spinner choices into barcode type updates; setSelection calls made by the structure
     * observer also come back through here.
     */
    private val itemSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position is taken from selectableBarcodeTypes, which matches the adapter
                // order because the adapter was built from that same list. A type without an entry
                // leaves the spinner on its first one, whose first callback is then no choice.
                if (position > 0 || viewModel.selectedBarcodeStructure.value?.type in selectableBarcodeTypes) {
                    viewModel.updateSelectedBarcodeType(selectableBarcodeTypes[position])
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    /**
     * Maps the spinner position back through PrintableData.Type.values(); the initial selection
     * and programmatic setSelection calls also arrive here, so the view model may receive the
     * current type again.
     */
    private val dataTypeItemSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                viewModel.updateSelectedDataType(PrintableData.Type.values()[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
}
