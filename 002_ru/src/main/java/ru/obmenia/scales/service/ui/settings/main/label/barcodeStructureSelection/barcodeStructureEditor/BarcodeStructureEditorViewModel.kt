/*
 * Backs a screen that edits one stored barcode structure. It keeps an ordered list of selected
 * barcode items, joins their formatted tags into the structure string, builds a preview from fixed
 * sample printable data, and writes the structure into the barcode settings. init(structureNumber)
 * loads the stored structure for that number, or a blank EAN-13 one, then parses it into the
 * selected items and builds the sample-data text. After item edits, refreshBarcodeData rebuilds
 * the structure string and the preview data, and updateBarcodeBitmap draws from that preview.
 * Preview failures are published in barcodeError, which isBarcodeStructureValid reads together
 * with the item list.
 */
package ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Typeface
import android.widget.Toast

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.printer.barcodeParser.BarcodeItemType
import ru.obmenia.scales.service.hardware.printer.barcodeParser.BarcodeStructureParser
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator
import ru.obmenia.scales.service.hardware.printer.model.BarcodeData
import ru.obmenia.scales.service.hardware.printer.model.BarcodeItemInformation
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager

class BarcodeStructureEditorViewModel @Inject constructor(
    private val barcodeSettings: IBarcodeSettingsManager,
    private val gson: Gson,
    private val barcodeDataCreator: BarcodeDataCreator
) :
    BaseViewModel() {

    companion object {
        const val TAG = "BarcodeStructureEditorVM"
    }

    /**
     * Number of the structure being edited; it stays 0 until init sets it, and loading, preview
     * and save all match on it.
     */
    private var structureNumber: Int = 0

    private val _supportedStructureItems =
        MutableLiveData<List<BarcodeItemInformation>>(mutableListOf())
    /**
     * Choices offered for adding, filled by updateSupportedBarcodeItemsAdapter.
     */
    var supportedStructureItems: LiveData<List<BarcodeItemInformation>> = _supportedStructureItems

    /**
     * Ordered items of the structure; their order is the order of their tags in the structure
     * string.
     */
    private val _selectedItems = MutableLiveData<MutableList<BarcodeItemInformation>>()
    var selectedItems: LiveData<MutableList<BarcodeItemInformation>> = _selectedItems

    private var _selectedBarcodeStructure = MutableLiveData<BarcodeStructure>()
    var selectedBarcodeStructure: LiveData<BarcodeStructure> = _selectedBarcodeStructure

    /**
     * Chooses which sample data the preview and the sample-data text use; it starts as
     * ProductLabel.
     */
    private var _selectedDataType = MutableLiveData(PrintableData.Type.ProductLabel)
    var selectedDataType: LiveData<PrintableData.Type> = _selectedDataType


    /**
     * Fixed sample data for the preview, with the piece weight set to 10.0.
     */
    private val printableTotalLabelTestData = PrintableData.getTestTotalLabel().copy(
        productData = PrintableData.getTestProduct().productData.copy(pieceWeight = 10.0)
    )

    /**
     * Product-label sample with a scale weight of 2.5 and a piece weight of 10.0.
     */
    private val printableProductLabelTestData = PrintableData.getTestProduct().copy(
        scaleWeight = 2.5,
        productData = PrintableData.getTestProduct().productData.copy(pieceWeight = 10.0)
    )

    private val printableCartItem =
        PrintableData.getTestCartItem()

    private val printableCartTestData =
        PrintableData.getTestCart()


    private val _testDataString = MutableLiveData<String>("")
    val testDataString: LiveData<String> = _testDataString

    /**
     * Stays null while there are no selected items or after a failed preview build.
     */
    private val _barcodePreviewData = MutableLiveData<BarcodeData?>(null)
    val barcodePreviewData: LiveData<BarcodeData?> = _barcodePreviewData

    private val _barcodeBitmap = MutableLiveData<Bitmap?>(null)
    val barcodeBitmap: LiveData<Bitmap?> = _barcodeBitmap

    /**
     * Message from the last failed preview or bitmap build; cleared before each preview build.
     */
    private val _barcodeError = MutableLiveData<String?>(null)
    val barcodeError: LiveData<String?> = _barcodeError

    /**
     * Starts with an empty list so that add and remove, which act through value?., already work
     * before init loads the stored items.
     */
    init {
        _selectedItems.value = ObservableArrayList()
    }

    fun isBarcodeStructureValid(): Boolean {
        val error = barcodeError.value
        val items = _selectedItems.value
        val itemsIsNullOrEmpty = items == null || items.isEmpty()

        // Valid means either no items together with an error message, or some items with no error.
        // Items with an error, or no items and no error, give false.
        return itemsIsNullOrEmpty && !error.isNullOrEmpty()
                || !itemsIsNullOrEmpty && error.isNullOrEmpty()
    }

    fun onSupportedBarcodeItemClicked(position: Int, item: BarcodeItemInformation) {
        // Appends item.copy() instead of the passed item, then re-posts the same list so observers
        // see the in-place change. The position is not used.
        _selectedItems.value?.add(item.copy())
        _selectedItems.postValue(_selectedItems.value)
    }

    fun removeFromSelectedItems(position: Int, item: BarcodeItemInformation) {
        // Removes by position alone; a position outside the list throws IndexOutOfBoundsException.
        _selectedItems.value?.removeAt(position)
        _selectedItems.postValue(_selectedItems.value)
    }

    /**
     * The structure string is rebuilt first. With no items the preview and error are cleared and
     * no preview build is started.
     */
    fun refreshBarcodeData() {
        updateBarcodeStructure()
        if (_selectedItems.value.isNullOrEmpty()) {
            _barcodePreviewData.postValue(null)
            _barcodeError.postValue(null)
            return
        }
        updateBarcodeDataByBarcodeStructure()
    }

    /**
     * Validation failures throw, leaving the item unchanged, and the caller must report them.
     */
    @Throws(Exception::class)
    fun updateSelectedItemData(item: BarcodeItemInformation, value: String, context: Context) {
        // Branches are selected by the BarcodeItemType ordinal
        when (item.itemType.ordinal) {
            // For these ordinals the value is a length.
            2, 3, 1, 5, 6, 11, 4, 20, 19, 21, 15, 13, 22, 23, 24, 25, 26, 27, 28, 31, 30, 32 -> {
                // An empty value or any integer below -1 becomes -1, and other non-numbers throw.
                // For example, "" and "-7" give -1, "-1" gives -1, "12" gives 12, "abc" throws
                // "Only digits", and "31" passes parsing but is rejected just below.
                val length = if (value.isEmpty() || (value.toIntOrNull() != null && value.toInt() < -1)) -1
                else value.toIntOrNull() ?: throw IllegalArgumentException("Error. Only digits!")

                if (length > 30)
                    throw IllegalArgumentException(context.getString(R.string.invalid_length))

                item.length = length
            }
            // valueOf throws when the text is not an exact SupportedBarcodeType name, so only
            // valid names are stored as the format.
            16 -> item.format =
                SupportedBarcodeType.valueOf(value).name
            7, 10, 8 -> {
                // Every character must be d, m or y in either case, so "ddMMyy" passes and "dd.MM"
                // fails on the dot. An empty value passes.
                val isInvalid = value.any { !listOf('d', 'm', 'y').contains(it.lowercaseChar()) }
                if (isInvalid) throw IllegalArgumentException("Error! Only 'd', 'm' or 'y'")
                item.format = value
            }
            9 -> {
                // Same check with h, m and s. For example, "HHmm" passes and "hh:mm" fails.
                val isTimeInvalid = value.any { !listOf('h', 'm', 's').contains(it.lowercaseChar()) }
                if (isTimeInvalid) throw IllegalArgumentException("Error! Only 'h', 'm' or 's'")
                item.format = value
            }
            14, 29 -> {
                // The raw text is stored both as the fixed value and as the format, without
                // validation.
                item.barcodeValue = value
                item.format = value
            }
            18 -> {
                item.barcodeValue = value
                item.format = value
            }
            else -> {
                // Any other ordinal is refused.
                throw Exception("Unsupported! BarcodeItemType $item")
            }
        }
        // The item was changed in place, so the unchanged list is re-posted to notify observers.
        _selectedItems.postValue(_selectedItems.value)
    }

    fun updateSupportedBarcodeItemsAdapter() {
        // Only item types that have a descriptionId are offered. Each starts with length -1 and no
        // format or value.
        _supportedStructureItems.postValue(BarcodeItemType.values()
            .filter { it.descriptionId != null }
            .map { BarcodeItemInformation(itemType = it, length = -1, format = null, barcodeValue = null) }
            .toMutableList())
    }

    fun updateBarcodeStructure() {
        // Concatenates the tags in list order; an empty or missing list gives "".
        val text = _selectedItems.value?.fold("") { acc, item -> acc + item.getFormattedTag() } ?: ""
        val structure = selectedBarcodeStructure.value?.copy(structure = text)
        // Assigned through value, not postValue, so the preview build that refreshBarcodeData
        // starts right after reads the new string. Nothing changes when no structure is loaded
        // yet.
        if (structure != null) _selectedBarcodeStructure.value = structure
    }

    fun updateBarcodeDataByBarcodeStructure() {
        viewModelScope.launch {
            // Clears the earlier error so that only this attempt's failure is shown.
            _barcodeError.postValue(null)
            try {
                // The single edited structure is serialized as a one-element JSON list and placed
                // into the sample data as its barcode structure.
                val barcodeStructure = listOf(selectedBarcodeStructure.value!!)
                val json = gson.toJson(barcodeStructure)
                _barcodePreviewData.postValue(
                    barcodeDataCreator.getBarcodeDataAtStructureNumber(
                        structureNumber = structureNumber,
                        printableData = when (selectedDataType.value) {
                            // Sample product data in the label branches also get the prefix type
                            // PRODUCT_TYPE.
                            PrintableData.Type.TotalLabel -> {
                                printableTotalLabelTestData.copy(
                                    productData = printableTotalLabelTestData.productData.copy(
                                        barcodeStructure = json,
                                        barcodePrefixType = PrefixBarcodeType.PRODUCT_TYPE
                                    )
                                )
                            }
                            PrintableData.Type.CartItemLabel -> {
                                printableCartItem.copy(
                                    productData = printableCartItem.productData.copy(
                                        barcodeStructure = json,
                                        barcodePrefixType = PrefixBarcodeType.PRODUCT_TYPE
                                    )
                                )
                            }
                            PrintableData.Type.TotalCart -> {
                                // The cart sample carries the structure on the cart itself, with
                                // no prefix type set.
                                printableCartTestData.copy(barcodeStructure = json)
                            }
                            PrintableData.Type.ProductLabel -> {
                                printableProductLabelTestData.copy(
                                    productData = printableProductLabelTestData.productData.copy(
                                        barcodeStructure = json,
                                        barcodePrefixType = PrefixBarcodeType.PRODUCT_TYPE
                                    )
                                )
                            }
                            else -> {
                                printableProductLabelTestData.copy(
                                    productData = printableProductLabelTestData.productData.copy(
                                        barcodeStructure = json,
                                        barcodePrefixType = PrefixBarcodeType.PRODUCT_TYPE
                                    )
                                )
                            }
                        }
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // On any failure the preview is cleared and the exception message becomes the
                // error.
                _barcodePreviewData.postValue(null)
                _barcodeError.postValue(e.message)
            }
        }
    }

    /**
     * Builds a readable listing of the sample values the preview uses, so the user can check the
     * barcode content against it.
     */
    fun updateTestDataString() {
        viewModelScope.launch {
            val sb = StringBuilder()
            if (selectedDataType.value == PrintableData.Type.ProductLabel
                || selectedDataType.value == PrintableData.Type.CartItemLabel
                || selectedDataType.value == PrintableData.Type.TotalLabel
            ) {
                // All three label types show the product-label sample's fields, and the label
                // number comes from the cart-item sample.
                sb.append("CODE=${printableProductLabelTestData.productData.code}\n")
                sb.append("PLU=${printableProductLabelTestData.productData.pluNumber}\n")
                // A missing prefix type is shown as PRODUCT_TYPE, matching what the preview build
                // sets.
                sb.append("PREFIX TYPE=${printableProductLabelTestData.productData.barcodePrefixType ?: PrefixBarcodeType.PRODUCT_TYPE}\n")
                // The prefix is read from the current settings, not from the sample data.
                sb.append("PREFIX=${barcodeSettings.getPrefixBarcodeWeightProduct()}\n")
                sb.append("PRODUCT TYPE=${printableProductLabelTestData.productData.productType}\n")
                sb.append("PRICE=${printableProductLabelTestData.productData.discountPrice}\n")
                sb.append("COST=${printableProductLabelTestData.productDiscountCost}\n")
                // A missing manufacture date is shown as today's date.
                sb.append("MANUFACTURE DATE=${SimpleDateFormat(
                    "dd.MM.yyyy",
                    Locale.getDefault()
                ).format(printableProductLabelTestData.productData.manufactureDate
                    ?: Date()
                )}\n")
                // A missing shelf life counts as 0. When no shelf-life date can be calculated, "-"
                // is shown.
                val date = ProductDto.calculateShelfLifeDate(
                    printableProductLabelTestData.productData.manufactureDate,
                    printableProductLabelTestData.productData.shelfLife?:0,
                    printableProductLabelTestData.productData.shelfLifeType
                )?.run { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(this) }
                sb.append("SHELF LIFE=${date ?: "-"}\n")
                sb.append("TARE=${printableProductLabelTestData.scaleTare}\n")
                // Piece products show their quantity, and all others show the net scale weight.
                sb.append("QUANTITY=${
                    if (printableProductLabelTestData.productData.productType == ProductType.PIECE)
                        printableProductLabelTestData.productData.quantity
                    else printableProductLabelTestData.scaleNetWeight
                }\n")
                sb.append("WRAP TYPE=${printableProductLabelTestData.productData.wrappingType}\n")
                sb.append("GTIN=${printableProductLabelTestData.productData.gtin}\n")
                sb.append("ADDITION_PRODUCT_DATA=${printableProductLabelTestData.productData.additionProductData}\n")
                sb.append("LABEL_NUMBER=${printableCartItem.number}\n")
            }

            // Total labels add the weighing totals after the common block.
            if (selectedDataType.value == PrintableData.Type.TotalLabel) {
                sb.append("TOTAL WEIGHT=${printableTotalLabelTestData.totalWeighingData.totalWeight}\n")
                sb.append("PACKAGES=${printableTotalLabelTestData.totalWeighingData.packagesCount}\n")
            }

            if (selectedDataType.value == PrintableData.Type.TotalCart) {
                // Cart items are listed by their barcodes, joined with "; ".
                val cartBarcodes = printableCartTestData.cart.cartItems.joinToString(separator = "; ") { item -> item.barcode.barcode }
                sb.append("CART ITEMS: $cartBarcodes\n")
                sb.append("PACKAGES=${printableCartTestData.cart.cartItems.size}\n")
            }
            _testDataString.postValue(sb.toString())
        }
    }

    fun save(context: Context) {
        viewModelScope.launch {
            // Nothing is saved while no structure is loaded.
            val structure = selectedBarcodeStructure.value ?: return@launch
            try {
                val currentStructures = barcodeSettings.getBarcodeStructure().toMutableList()
                // Replaces any stored entry with the same number instead of adding a duplicate.
                // Then the list is sorted by number; for example, stored [1, 3] plus an edited 2
                // becomes [1, 3, 2] and then [1, 2, 3].
                currentStructures.firstOrNull { it.number == structureNumber }
                    ?.run { currentStructures.remove(this) }
                currentStructures.add(structure)
                if (currentStructures.size > 1)
                    currentStructures.sortWith { o1, o2 -> o1.number.compareTo(o2.number) }
                barcodeSettings.setBarcodeStructure(currentStructures)
                Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                // Any failure while reading or writing settings is logged and shown as a
                // save-error toast.
                LoggerApp.error(TAG, e)
                Toast.makeText(context, R.string.error_save, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Assigns through value, so it must run on the main thread, as it does inside viewModelScope.
     * With no stored match, a blank EAN-13 structure with this number is used.
     */
    suspend fun updateBarcodeType() {
        _selectedBarcodeStructure.value =
            barcodeSettings.getBarcodeStructure().firstOrNull { it.number == structureNumber }
                ?: BarcodeStructure(number = structureNumber,
                    structure = "",
                    type = SupportedBarcodeType.EAN_13)
    }

    /**
     * Draws the current preview data as a width × height bitmap in the selected barcode format.
     * Any exception, including absent structure or preview data, goes to barcodeError and keeps
     * the previous bitmap.
     */
    fun updateBarcodeBitmap(width: Int, height: Int) {
        viewModelScope.launch {
            try {
                val barcodePrinter = BitmapPrinter()
                val bitmapBuilder = barcodePrinter.createEmptyBitmap(width, height, 0f, 0f)
                val printedBarcode = bitmapBuilder.printBarcodeWithText(
                    left = 0f,
                    top = 0f,
                    format = selectedBarcodeStructure.value!!.type,
                    width = width,
                    height = height,
                    barcodeData = barcodePreviewData.value!!.barcode,
                    viewData = barcodePreviewData.value!!.viewBarcode,
                    paint = Paint().apply {
                        // Paint for the human-readable text under the bars; no separate small
                        // paint is given.
                        textSize = 14f
                        textScaleX = 1f
                        typeface = Typeface.DEFAULT
                    },
                    paintSmall = null
                )
                _barcodeBitmap.postValue(printedBarcode.build())
            } catch (e: Exception) {
                e.printStackTrace()
                _barcodeError.postValue(e.message)
            }
        }
    }

    fun init(structureNumber: Int) {
        // Set before loading, because updateBarcodeType and save both match stored structures on
        // this number.
        this.structureNumber = structureNumber
        viewModelScope.launch {
            updateBarcodeType()
            // Replaces the initial empty list with the items parsed from the loaded structure
            // string.
            _selectedItems.postValue(
                BarcodeStructureParser().updateUsedBarcodeStructureInformation(
                    selectedBarcodeStructure.value!!
                ).parse().parsedItems
            )
            updateTestDataString()
        }
    }

    fun updateSelectedBarcodeType(barcodeType: SupportedBarcodeType) {
        // Ignored until a structure is loaded; otherwise it posts a copy with the new barcode
        // type.
        _selectedBarcodeStructure.value?.let {
            _selectedBarcodeStructure.postValue(
                it.copy(type = barcodeType)
            )
        }
    }

    fun updateSelectedDataType(valueOf: PrintableData.Type) {
        // The new type is posted only when a current value exists.
        if(_selectedDataType.value!=null)
            _selectedDataType.postValue(valueOf)
    }
}
