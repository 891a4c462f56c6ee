/*
 * Shows a print dialog whose content is a Proteus layout, chosen from JSON files in the current
 * scenario folder by product type, print state, weight state and which files exist. onCreateView
 * asks serviceManager for the current product and reads the auto-print timeout and product type
 * from the returned JSON. switchChildView then picks a layout file, getView inflates it and wires
 * its buttons, and setView swaps it into parentView. printLabel sends the print request, marks the
 * dialog as printed and redraws. getBarcode then renders the returned barcode to a bitmap and
 * redraws again, so updateBarcodeView can place the bitmap. actionType sets the confirmation flags
 * and decides what the print button does.
 */
package ru.obmenia.scales.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.flipkart.android.proteus.Proteus
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory
import com.flipkart.android.proteus.view.ProteusLinearLayout

import dagger.android.support.AndroidSupportInjection

import java.io.File
import java.io.StringReader

import javax.inject.Inject

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

import org.json.JSONObject

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.extensions.handleOneClickOnTouchListener
import ru.obmenia.scales.proteus.ProteusImageView
import ru.obmenia.scales.proteus.views.ProteusAcceptDialogViewRelativeLayout
import ru.obmenia.scales.proteus.views.ProteusClickableRelativeLayout

/**
 * actionType must be one of the seven print variants listed in needConfirm. Any other value makes
 * needConfirm, forcedConfirmation and the print button handler throw IllegalArgumentException.
 * onInnerButtonClick runs on every tap of a clickable layout in the inflated screen.
 */
class PrintDialog(
    private val actionType: ActionType,
    private val parameters: Map<String, String>,
    private val onInnerButtonClick: () -> Unit
) : DialogFragment() {

    /**
     * This is a getter, so the table is checked on every read. The result is true for every print
     * variant except PRINT_DIALOG and PRINT_DIALOG_TO_HOME, and it is passed to
     * printSelectedProduct.
     */
    private val needConfirm
        get() = when (actionType) {
            ActionType.PRINT_DIALOG -> false
            ActionType.PRINT_DIALOG_WITH_CONFIRM_PREDICTION -> true
            ActionType.FORCED_CONFIRMATION_PREDICTION -> true
            ActionType.PRINT_DIALOG_WITH_FORCED_CONFIRMATION_PREDICTION -> true
            ActionType.PRINT_DIALOG_TO_HOME -> false
            ActionType.PRINT_DIALOG_TO_HOME_WITH_CONFIRM_PREDICTION -> true
            ActionType.PRINT_DIALOG_TO_HOME_WITH_FORCED_CONFIRMATION_PREDICTION -> true
            else -> throw IllegalArgumentException("PrintDialog need call only for PRINT action")
        }

    /**
     * The result is true only for the three variants with FORCED in their name. By this table and
     * the one above, every forced variant also needs confirmation.
     */
    private val forcedConfirmation
        get() = when (actionType) {
            ActionType.PRINT_DIALOG -> false
            ActionType.PRINT_DIALOG_WITH_CONFIRM_PREDICTION -> false
            ActionType.FORCED_CONFIRMATION_PREDICTION -> true
            ActionType.PRINT_DIALOG_WITH_FORCED_CONFIRMATION_PREDICTION -> true
            ActionType.PRINT_DIALOG_TO_HOME -> false
            ActionType.PRINT_DIALOG_TO_HOME_WITH_CONFIRM_PREDICTION -> false
            ActionType.PRINT_DIALOG_TO_HOME_WITH_FORCED_CONFIRMATION_PREDICTION -> true
            else -> throw IllegalArgumentException("PrintDialog need call only for PRINT action")
        }

    /**
     * All injected fields are filled in onAttach, so none of them may be read before the fragment
     * is attached.
     */
    @Inject lateinit var scenarioHolder: ScenarioHolder

    @Inject lateinit var serviceManager: ServiceManager

    @Inject lateinit var proteus: Proteus

    @Inject lateinit var adapter: ProteusTypeAdapterFactory

    @Inject lateinit var layoutHandler: ScalesLayoutHandler

    /**
     * This is the container built in onCreateView. setView clears it before adding a screen, so
     * after setView it holds one child, which getBarcode and updateBarcodeView reach as its last
     * child.
     */
    lateinit var parentView: ProteusLinearLayout

    var isClosed = false

    /**
     * printLabel sets this to true. Once it is true, switchChildView with fixed set to true picks
     * the is-printed screen.
     */
    var printed = false

    /**
     * onCreateView sets this once, from whether the force-print layout file exists. It is one of
     * the conditions for showing that screen.
     */
    private var isForcePrintButtonScreenExists: Boolean = false

    /**
     * onDestroyView removes this observer inside a try that swallows exceptions. If the lateinit
     * was never assigned, the UninitializedPropertyAccessException is caught there and teardown
     * continues.
     */
    internal lateinit var observer: Observer<WeightAndTare>

    private var mLastWeightData: WeightAndTare? = null

    /**
     * switchChildView sets this to the name of the layout file it inflates.
     */
    private var mCurrentView: String? = null

    /**
     * This holds the info text view's text as inflated, before any handler changes it.
     */
    private var mInfoText : CharSequence? = null

    /**
     * This is parsed from a string field of the product JSON. A non-numeric value throws
     * NumberFormatException inside the callback.
     */
    private var timeoutAutoPrintingLabel: Int = 0

    /**
     * The value 1 means sold by weight and 2 means sold by piece. It is compared against
     * PRODUCT_TYPE_BY_PIECE when choosing between the piece and weighing layouts.
     */
    private var productType: Int = PRODUCT_TYPE_BY_WEIGHT

    private var productIsSelected: Boolean = false

    private var productQuantity: Int = 0

    /**
     * This becomes true after a tap on any inner clickable layout.
     */
    private var productQuantityChanged: Boolean = false

    /**
     * printLabel reads this, so it must be assigned before printLabel runs, or the read throws.
     */
    internal lateinit var mLastJsonWeighingData: String

    /**
     * This is null when the service returned no usable barcode or when rendering it failed.
     */
    private var barcode: Bitmap? = null

    private var barcodeImageView: AppCompatImageView? = null

    /**
     * Injection runs before super.onAttach so the injected fields are ready for the framework
     * callbacks that follow.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    val scope = CustomCoroutineScope()

    /**
     * Any tap on an inner clickable layout stops this timer.
     */
    internal val autoPrintTimerManager = TimerManager()

    internal val printedMutex = Mutex()

    /**
     * This is the monitor for updateCurrentProductData.
     */
    private val lock = Any()

    /**
     * The method returns parentView straight away, while it is still empty. The screen arrives
     * later, when the currentProduct success callback calls switchChildView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parentView = ProteusLinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 20f
            }
        }
        // A transparent window background makes only the rounded 20f corners of parentView
        // visible. The system UI flags hide the status and navigation bars.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.decorView?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
        val scenarioPath = scenarioHolder.getFullScenarioPath()

        // This existence check runs only once, so a force-print file added later is not picked up
        // by this dialog.
        isForcePrintButtonScreenExists = File(scenarioPath, PRINT_DIALOG_FORCE_PRINT_BUTTON).exists()
        serviceManager.currentProduct(null, parameters,
            { weightJsonData ->

            val jsonObj = JSONObject(weightJsonData)
            // For example, a value of "5" stores 5.
            timeoutAutoPrintingLabel = jsonObj.getString("timeoutAutoPrintingLabel").toInt()

            productType = getProductTypeFromJsonData(weightJsonData)

            // fixed=false always picks an initial (not yet printed) screen, whatever the value of
            // printed.
            switchChildView(false, StringReader(weightJsonData), productType = productType)

        }, onCreateViewHandler(this@PrintDialog))

        return parentView
    }

    /**
     * Walks the tree depth-first with the root first. It collects every view that is a
     * ProteusClickableRelativeLayout or a ProteusAcceptDialogViewRelativeLayout. A non-group view
     * that is neither type yields an empty list.
     */
    private fun findViewOfType(rootView: View, targetViewType: Class<out ProteusView>): List<View> {
        val result = mutableListOf<View>()

        if (rootView is ProteusClickableRelativeLayout || rootView is ProteusAcceptDialogViewRelativeLayout)
            result.add(rootView)

        if (rootView is ViewGroup) {
            for (i in 0 until rootView.childCount) {
                val child = rootView.getChildAt(i)
                val childResult = findViewOfType(child, targetViewType)
                result.addAll(childResult)
            }
        }

        return result
    }

    /**
     * Keys are checked in the fixed order id, code, plu, buttonNumber. For example, parameters
     * holding both code and plu give "code", and parameters holding none of the keys give "id".
     */
    private fun getProductIdentifierTypeName(): String {
        return when {
            parameters.containsKey("id") -> "id"
            parameters.containsKey("code") -> "code"
            parameters.containsKey("plu") -> "plu"
            parameters.containsKey("buttonNumber") -> "buttonNumber"
            else -> "id"
        }
    }

    /**
     * Returns without a request when productIsSelected is already true. Otherwise it asks
     * serviceManager for the product, with success and error handlers bound to this dialog and the
     * given view.
     */
    private fun selectCurrentProduct(proteusView: ProteusView) {

        if (productIsSelected) {
            return
        }

        serviceManager.currentProduct(null, parameters,
            selectCurrentProductHandler(this@PrintDialog, proteusView),
            selectCurrentProductErrorHandler(this@PrintDialog))
    }

    /**
     * The request is issued under lock, so calls from different threads cannot interleave their
     * currentProduct calls.
     */
    internal fun updateCurrentProductData(proteusView: ProteusView, weightData: WeightAndTare) {

        synchronized(lock) {
            serviceManager.currentProduct(null, parameters,
                updateCurrentProductDataHandler(
                    this@PrintDialog,
                    weightData,
                    proteusView
                ),

                updateCurrentProductDataErrorHandler(
                    this@PrintDialog,
                    weightData,
                    proteusView
                )
            )
        }
    }

    private fun clearCurrentProduct() {
        serviceManager.clearCurrentProduct(clearCurrentProductHandler(), clearCurrentProductErrorHandler(this))
    }

    private var printButtonView: View? = null

    var textViewInfo: TextView? = null

    /**
     * runBlocking blocks the calling thread until layoutHandler returns the inflated view. The
     * lookups and listener wiring below need that finished view.
     */
    private fun getView(fileFromFile: File, data: StringReader?): View {
        val view = runBlocking {
            layoutHandler.getView(requireContext(), proteus, fileFromFile.name, data)
        }
        val listClickable : List<View> = findViewOfType(view, ProteusClickableRelativeLayout::class.java)
        val dialogParent = findViewOfType(view, ProteusAcceptDialogViewRelativeLayout::class.java)
        val proteusView = view as ProteusView

        if (dialogParent.isNotEmpty())
        {
            for (clickable : View in listClickable) {
                view.handleOneClickOnTouchListener(clickable) {

                    onInnerButtonClick()

                    autoPrintTimerManager.stop()

                    productQuantityChanged = true
                }
            }
        }


        // On each tap of a clickable layout, the parent callback runs, auto-printing stops, and
        // the quantity is flagged as changed.
        if (listClickable.isNotEmpty()) {

            for (clickable : View in listClickable) {

                view.handleOneClickOnTouchListener(clickable) {

                    onInnerButtonClick()

                    autoPrintTimerManager.stop()

                    productQuantityChanged = true
                }
            }
        }

        // The four plain and confirm variants close the dialog. The three to-home variants send
        // GO_HOME to the activity instead. The context check skips the click if the fragment is
        // already detached.
        printButtonView = proteusView.viewManager.findViewById(PRINT_BUTTON_ID)
        printButtonView?.setOnClickListener {
            if (context != null) {
                when (actionType) {
                    ActionType.PRINT_DIALOG_WITH_CONFIRM_PREDICTION -> dismiss()
                    ActionType.PRINT_DIALOG -> dismiss()
                    ActionType.FORCED_CONFIRMATION_PREDICTION -> dismiss()
                    ActionType.PRINT_DIALOG_WITH_FORCED_CONFIRMATION_PREDICTION -> dismiss()
                    ActionType.PRINT_DIALOG_TO_HOME -> (requireActivity() as SingleActivity).handleAction(Action(ActionType.GO_HOME, null))
                    ActionType.PRINT_DIALOG_TO_HOME_WITH_CONFIRM_PREDICTION -> (requireActivity() as SingleActivity).handleAction(Action(ActionType.GO_HOME, null))
                    ActionType.PRINT_DIALOG_TO_HOME_WITH_FORCED_CONFIRMATION_PREDICTION -> (requireActivity() as SingleActivity).handleAction(Action(ActionType.GO_HOME, null))
                    else -> throw IllegalArgumentException("unknown action type for PrintDialog")
                }
            }
        }

        // The force-print button prints straight away, with no confirmation step in this dialog.
        proteusView.viewManager.findViewById(FORCE_PRINT_BUTTON_ID)?.setOnClickListener {
            printLabel()
        }

        // The non-null cast requires every inflated screen to contain a TextView with id
        // PRINT_INFO; otherwise getView throws.
        textViewInfo = proteusView.viewManager.findViewById(PRINT_INFO_TEXT_VIEW_ID) as TextView
        mInfoText = textViewInfo?.text

        // The product request is sent only after the buttons are wired, so the handlers receive a
        // fully set-up view.
        selectCurrentProduct(proteusView)

        return view
    }

    /**
     * If the scale has no current reading, 0.0 is used as the weight. printed is set before the
     * redraw, so switchChildView picks the is-printed screen. The barcode request follows, and its
     * callback redraws that screen again with the image.
     */
    internal fun printLabel() {
        LoggerApp.debug("PrintDialog", "call print from PrintDialog")
        val weight = serviceManager.weight?.value?.weight ?: 0.0
        serviceManager.printSelectedProduct(
            weight,
            needConfirm,
            forcedConfirmation,
            parameters,
            printLabelHandler(this)
        )
        printed = true
        switchChildView(true, data = StringReader(mLastJsonWeighingData), productType = productType)
        Log.e("PrintDialog", "Начало получения штрихкода")
        getBarcode(weight, serviceManager.weight?.value?.tare ?: 0.0)
    }

    /**
     * barcodeNumber comes from the screen's barcode view when that view is a ProteusImageView, and
     * is 1 otherwise.
     */
    private fun getBarcode(weight: Double, tare: Double) {
        val proteusView = parentView.children.last() as ProteusView
        var barcodeNumber = 1

        if (proteusView.viewManager != null) {
            barcodeImageView = proteusView.viewManager.findViewById(BARCODE_IMAGE_ID) as AppCompatImageView?
            barcodeNumber = if (barcodeImageView != null && barcodeImageView is ProteusImageView) (barcodeImageView as ProteusImageView).barcodeNumber else 1
        }

        serviceManager.getBarcode(weight, serviceManager.weight?.value?.tare ?: 0.0, barcodeNumber, parameters)
        { result ->
            Log.e("PrintDialog", "Получен ответ о штрихкоде. " + result.result?.barcode)
            val barcodeApi = result.result

            // A failed result, a missing result, or a null or empty barcode string all clear the
            // bitmap, and no rendering is tried.
            if (!result.success || (barcodeApi == null) || (barcodeApi.barcode == null) || (barcodeApi.barcode!!.isEmpty()))
                barcode = null
            else try {
                // A 2D code is drawn into a 160x160 square. Other types use a 400x160 canvas with
                // 120-pixel bars and the visible text at size 24 below them.
                barcode = if (SupportedBarcodeType.is2DBarcode(barcodeApi.barcodeType))
                    BitmapPrinter(160, 160, 0f, 0f)
                        .printBarcodeOnly(
                            0f,
                            0f,
                            barcodeApi.barcodeType,
                            160,
                            160,
                            barcodeApi.barcode!!,
                        )
                        .bitmap
                else BitmapPrinter(400, 160, 0f, 0f)
                    .printBarcodeWithText(
                        0f,
                        0f,
                        barcodeApi.barcodeType,
                        400,
                        120,
                        barcodeApi.barcode!!,
                        visibleText = barcodeApi.viewBarcode,
                        textSize = 24F,
                        textMarging = 1.9F,
                        typeface = Typeface.DEFAULT
                    )
                    .bitmap
            } catch (e: Exception) {
                LoggerApp.error("PrintDialog", "Error during barcode generation")
                barcode = null
            }
            // Redrawing goes through setView, which calls updateBarcodeView, so the new bitmap
            // appears on the freshly inflated screen.
            switchChildView(true, data = StringReader(mLastJsonWeighingData), productType = productType)
        }
    }

    /**
     * Sets the image only when both the view and a bitmap exist. With no bitmap, the image the
     * layout already shows stays as it is.
     */
    private fun updateBarcodeView() {
        val proteusView = parentView.children.last() as ProteusView

        if (proteusView.viewManager != null) {

            barcodeImageView = proteusView.viewManager.findViewById(BARCODE_IMAGE_ID) as AppCompatImageView?

            if (barcodeImageView != null) {
                var bitmap: Bitmap? = barcode

                if (bitmap != null) {
                    Log.e("PrintDialog","Найден контрол и есть штрихкод")
                    barcodeImageView?.setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * Rules are checked in order. First, fixed=false gives the initial screen. Next, printed gives
     * the printed screen. Next, an over- or underweight reading that is shown and nonzero gives
     * the force-print screen, if its file exists. Last comes the print-button screen if it exists,
     * then the plain screen. For example, fixed=true, printed=false, overweight, showWeight true,
     * weight 1.2 and an existing force file give print_dialog_force_print_button.json. The method
     * does nothing when detached.
     */
    internal fun switchChildView(fixed: Boolean, data: StringReader? = null, productType: Int = PRODUCT_TYPE_BY_WEIGHT) {

        val scenarioPath = scenarioHolder.getFullScenarioPath()

        val isWithPrintButtonExists = File(scenarioPath, PRINT_DIALOG_WITH_PRINT_BUTTON).exists()

        var fileName : String

        if (context != null) {
            when {
                !fixed -> {
                    fileName = getDialogFileName(
                        PRINT_DIALOG_PIECE_PRODUCT,
                        if (!isWithPrintButtonExists) PRINT_DIALOG else PRINT_DIALOG_WITH_PRINT_BUTTON,
                        productType
                    )
                }

                printed -> {
                    fileName = getDialogFileName(
                        PRINT_DIALOG_PIECE_PRODUCT_IS_PRINTED,
                        PRINT_DIALOG_IS_PRINTED,
                        productType
                    )
                }

                (serviceManager.weight?.value?.overweight == true || serviceManager.weight?.value?.underweight == true) && serviceManager.weight?.value?.showWeight == true && serviceManager.weight?.value?.weight != 0.0
                        && isForcePrintButtonScreenExists -> {
                    fileName = PRINT_DIALOG_FORCE_PRINT_BUTTON
                }

                isWithPrintButtonExists -> {
                    fileName = getDialogFileName(
                        PRINT_DIALOG_PIECE_PRODUCT,
                        PRINT_DIALOG_WITH_PRINT_BUTTON,
                        productType
                    )
                }

                else -> {
                    fileName = getDialogFileName(
                        PRINT_DIALOG_PIECE_PRODUCT,
                        PRINT_DIALOG,
                        productType)
                }
            }
            val view: View
            val file = File(scenarioPath, fileName)
            // If the chosen file is missing, an error view carrying the not-found message is shown
            // instead, and mCurrentView keeps its previous value.
            if (file.exists()) {
                mCurrentView = fileName
                view = getView(file, data)
            } else {
                val errorText = resources.getString(ru.obmenia.scales.front.R.string.error_screen_layout_file_not_found)
                view = layoutHandler.getErrorView(requireContext(), errorText)
            }
            setView(view)
            return
        }

    }

    private fun getErrorView(@StringRes errorText: Int): View? {
        return getErrorView(getString(errorText))
    }
    private fun getErrorView(errorText: String): View? {
        if (context == null) { return null }

        val view = layoutHandler.getView(requireContext(), proteus, ERROR_DIALOG)
        view.isClickable = true
        view.setOnClickListener { dismiss() }

        val textView = (view as ProteusView).viewManager.findViewById(PRINT_INFO_TEXT_VIEW_ID) as? TextView
        if (textView == null)
            LoggerApp.error("PrintDialog","need insert in error_dialog.json text view with id $PRINT_INFO_TEXT_VIEW_ID")
        else
            textView.text = errorText

        return view
    }

    /**
     * The piece layout is used only when its file exists and productType is 2. For example, type 2
     * with no piece file falls back to the weighing layout.
     */
    private fun getDialogFileName(pieceCaseScreenName: String, weighingScreenName: String, productType: Int) : String {
        val scenarioPath = scenarioHolder.getFullScenarioPath()
        return if (File(scenarioPath, pieceCaseScreenName).exists()
                && productType == PRODUCT_TYPE_BY_PIECE
        ) pieceCaseScreenName else weighingScreenName
    }

    /**
     * getString followed by a new JSONObject accepts purchase either as a nested object or as a
     * JSON-encoded string, because org.json coerces the value to text.
     */
    internal fun getProductQuantityFromJsonData(weightJsonData: String): Int {
        val jsonObject = JSONObject(weightJsonData)
        val jsonPurchaseStr = jsonObject.getString("purchase")
        return JSONObject(jsonPurchaseStr).getInt("quantity")
    }

    internal fun getWeightOneFromJsonData(weightJsonData: String): Double {
        val jsonObject = JSONObject(weightJsonData)
        val jsonPurchaseStr = jsonObject.getString("purchase")
        val jsonProductStr = JSONObject(jsonPurchaseStr).getString("product")
        return JSONObject(jsonProductStr).getDouble("weightOne")
    }

    /**
     * type is read as a double and truncated, so 2.0 becomes 2 (by piece). A missing key throws
     * JSONException.
     */
    private fun getProductTypeFromJsonData(weightJsonData: String): Int {
        val jsonObject = JSONObject(weightJsonData)
        val jsonPurchaseStr = jsonObject.getString("purchase")
        val jsonProductStr = JSONObject(jsonPurchaseStr).getString("product")
        val doubleTypeVal = JSONObject(jsonProductStr).getDouble("type")
        return doubleTypeVal.toInt()
    }

    /**
     * The view is first detached from any old parent, because addView throws IllegalStateException
     * for a child that already has a parent. updateBarcodeView runs last, so every new screen gets
     * the current bitmap again.
     */
    internal fun setView(view: View?) {


        if (view?.parent is ViewGroup) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
        parentView.removeAllViews()


        parentView.apply { addView(view) }

        updateBarcodeView()
    }

    /**
     * Each exception from removing the observer is swallowed, so teardown does not stop part-way.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCurrentProduct()

        try {
            serviceManager.weight?.removeObserver(observer)
        }
        catch (ignored : Exception)
        {
        }
    }

    /**
     * The context is cast to SingleActivity. The activity's reference is cleared only while it
     * still points to this dialog, so a newer dialog stays registered.
     */
    override fun onDismiss(dialog: DialogInterface) {
        LoggerApp.debug("PrintDialog", "on dismiss")
        val activity = context as SingleActivity
        if (activity.printDialog == this) {
            activity.printDialog = null
        }
        super.onDismiss(dialog)
    }

    private fun handleReinitializationAction() {
        if (context == null) return

        try {
            val activity = requireActivity() as SingleActivity

            activity.handleAction(Action(ActionType.REINITIALIZATION, null))
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Layout file names are resolved against the scenario folder, the IDs are looked up through
     * the Proteus viewManager, and the product type codes are compared with the JSON type field.
     */
    companion object {
        private const val TAG = "PrintDialog"
        private const val PRINT_DIALOG = "print_dialog.json"
        private const val PRINT_DIALOG_WITH_PRINT_BUTTON = "print_dialog_with_print_button.json"
        private const val PRINT_DIALOG_PIECE_PRODUCT = "print_dialog_piece_product.json"
        private const val PRINT_DIALOG_PIECE_PRODUCT_IS_PRINTED = "print_dialog_piece_product_is_printed.json"
        private const val PRINT_DIALOG_IS_PRINTED = "print_dialog_is_fixed.json"
        private const val ERROR_DIALOG = "error_dialog.json"
        private const val PRINT_DIALOG_FORCE_PRINT_BUTTON = "print_dialog_force_print_button.json"
        private const val PRINT_BUTTON_ID = "PRINT_BUTTON"
        private const val FORCE_PRINT_BUTTON_ID = "FORCE_PRINT_BUTTON"
        private const val PRINT_INFO_TEXT_VIEW_ID = "PRINT_INFO"
        private const val PRODUCT_TYPE_BY_WEIGHT = 1
        private const val PRODUCT_TYPE_BY_PIECE = 2
        private const val BARCODE_IMAGE_ID = "BARCODE_IMAGE_ID"
    }
}
