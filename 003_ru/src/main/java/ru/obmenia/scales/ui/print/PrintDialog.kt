/*
 * Shows a label-printing dialog whose screens are Proteus JSON layouts read from the current
 * scenario folder. The view model pushes DialogViewState values through uiState. A NormalState
 * that carries a weight picks a layout file name from product kind, stability, print status and
 * overload. The layout is re-inflated only when that name changes; otherwise its data is rebound
 * in place. Scale readings from ServiceManager are forwarded to the view model, and showNormalView
 * can call printLabel on its own once the weight is stable. Observers are attached in onStart and
 * removed in onStop, and the dismiss callback fires from onStop or else from onDestroyView.
 */
package ru.obmenia.scales.ui.print

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import androidx.lifecycle.Observer

import com.flipkart.android.proteus.Proteus
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory
import com.flipkart.android.proteus.view.ProteusLinearLayout

import dagger.android.support.AndroidSupportInjection

import java.io.File
import java.io.StringReader

import javax.inject.Inject

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.extensions.handleOneClickOnTouchListener
import ru.obmenia.scales.front.R
import ru.obmenia.scales.proteus.ProteusImageView
import ru.obmenia.scales.proteus.views.ProteusAcceptDialogViewRelativeLayout
import ru.obmenia.scales.proteus.views.ProteusClickableRelativeLayout
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ActionType
import ru.obmenia.scales.ui.ScenarioHolder
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.ui.SingleActivity

/**
 * The callbacks are held as plain constructor fields. onShowDialog runs in every onCreateView.
 * onInnerButtonClick runs on taps of clickable Proteus containers inside the layout.
 * onDismissDialog runs from onStop, or from onDestroyView if onStop has not already called it.
 */
class PrintDialog(
    private val actionType: ActionType,
    private val parameters: Map<String, String>,
    private val onInnerButtonClick: () -> Unit,
    private val onShowDialog: () -> Unit,
    private val onDismissDialog: () -> Unit
) :
    AppCompatDialogFragment() {

    /**
     * Every layout file name here is resolved against scenarioHolder.getFullScenarioPath(). The
     * *_ID values are Proteus view ids looked up through viewManager.findViewById.
     */
    companion object {
        private const val TAG = "PrintDialog"
        private const val PRINT_DIALOG = "print_dialog.json"
        private const val PRINT_DIALOG_WITH_PRINT_BUTTON = "print_dialog_with_print_button.json"
        private const val PRINT_DIALOG_FORCE_PRINT_BUTTON = "print_dialog_force_print_button.json"
        private const val PRINT_DIALOG_IS_PRINTED = "print_dialog_is_fixed.json"
        private const val ERROR_DIALOG = "error_dialog.json"
        private const val PRINT_DIALOG_PIECE_PRODUCT = "print_dialog_piece_product.json"
        private const val PRINT_DIALOG_PIECE_PRODUCT_IS_PRINTED = "print_dialog_piece_product_is_printed.json"
        private const val PRINT_INFO_TEXT_VIEW_ID = "PRINT_INFO"
        private const val PRINT_BUTTON_ID = "PRINT_BUTTON"
        private const val FORCE_PRINT_BUTTON_ID = "FORCE_PRINT_BUTTON"
        private const val BARCODE_IMAGE_ID = "BARCODE_IMAGE_ID"
        const val WEIGHT_PRODUCT_TYPE = 1
        const val PIECE_PRODUCT_TYPE = 2
    }

    /**
     * Evaluated once, in onViewCreated, and passed to the view model. Both plain print actions
     * give false; the five prediction variants give true. Any other ActionType throws there, so
     * the dialog can only be shown for these seven print actions.
     */
    private val needConfirm: Boolean
        get() = when (actionType) {
            ActionType.PRINT_DIALOG,
            ActionType.PRINT_DIALOG_TO_HOME -> false
            ActionType.PRINT_DIALOG_WITH_CONFIRM_PREDICTION,
            ActionType.PRINT_DIALOG_TO_HOME_WITH_CONFIRM_PREDICTION,
            ActionType.FORCED_CONFIRMATION_PREDICTION,
            ActionType.PRINT_DIALOG_WITH_FORCED_CONFIRMATION_PREDICTION,
            ActionType.PRINT_DIALOG_TO_HOME_WITH_FORCED_CONFIRMATION_PREDICTION -> true
            else -> throw IllegalArgumentException("PrintDialog need call only for PRINT action")
        }

    /**
     * Narrower than needConfirm. For example, PRINT_DIALOG_TO_HOME_WITH_CONFIRM_PREDICTION gives
     * needConfirm true but forcedConfirmation false. The three FORCED variants give true for both.
     */
    private val forcedConfirmation: Boolean
        get() = when (actionType) {
            ActionType.PRINT_DIALOG,
            ActionType.PRINT_DIALOG_TO_HOME,
            ActionType.PRINT_DIALOG_WITH_CONFIRM_PREDICTION,
            ActionType.PRINT_DIALOG_TO_HOME_WITH_CONFIRM_PREDICTION -> false
            ActionType.FORCED_CONFIRMATION_PREDICTION,
            ActionType.PRINT_DIALOG_WITH_FORCED_CONFIRMATION_PREDICTION,
            ActionType.PRINT_DIALOG_TO_HOME_WITH_FORCED_CONFIRMATION_PREDICTION -> true
            else -> throw IllegalArgumentException("PrintDialog need call only for PRINT action")
        }

    /**
     * Replaces the whole dialog content with the error layout. When the fragment is detached, or
     * the error view cannot be built, it only logs the error and leaves the current screen in
     * place.
     */
    private fun showErrorView(error: String) {
        context?.let { context ->
            getErrorView(error)?.let { view -> setView(view) }
                ?: LoggerApp.error(TAG, "Unable to show error window. Error: $error")
        } ?: LoggerApp.error(TAG, "Unable to show error window. Error: $error")
    }

    @Inject
    lateinit var viewModel: PrintDialogViewModel

    @Inject
    lateinit var layoutHandler: ScalesLayoutHandler

    @Inject
    lateinit var proteus: Proteus

    @Inject
    lateinit var scenarioHolder: ScenarioHolder

    @Inject
    lateinit var serviceManager: ServiceManager

    private var mInfoText: CharSequence? = null

    private var textViewInfo: TextView? = null

    private var printButtonView: View? = null

    @Inject
    lateinit var adapter: ProteusTypeAdapterFactory
    /**
     * Name of the layout file currently inflated from the scenario folder. It is set only when
     * that file exists, so after a missing-file error view the next state tries the switch again.
     */
    private var mCurrentView: String? = null

    private lateinit var parentView: ProteusLinearLayout
    private var onDismissDialogInvoked: Boolean = false
    /**
     * Both flags are computed once in onCreateView from file existence and then read by
     * getActualViewName on every state.
     */
    private var isForcePrintButtonScreenExists: Boolean = false
    private var isScreenWithPrintButtonExist: Boolean = false

    /**
     * Passes every scale reading, including null, on to the view model.
     */
    private val weightObserver = Observer<WeightAndTare?> {
        viewModel.setWeightData(it)
    }

    private val uiStateObserver = Observer<PrintDialogViewModel.DialogViewState?> {
        it?.let { state -> updateViewByState(state) }
    }

    /**
     * Draws the bitmap into whichever barcode image view setView found last. Null bitmaps are
     * ignored, and so are bitmaps that arrive while no barcode view is bound.
     */
    private val barcodeObserver = Observer<Bitmap?> { bitmap ->
        bitmap?.let { barcodeImageView?.setImageBitmap(it) }
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The callback fires before any content exists. The container built below starts empty and
        // receives its single child through setView once the first state arrives.
        onShowDialog()
        parentView =
            ProteusLinearLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                // A 20 px corner radius is applied to the container background. The window itself
                // is made transparent below, so only this rounded shape is visible.
                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 20f
                }

                background = drawable
            }
        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Hides the navigation and status bars while the dialog is shown. With sticky
            // immersive mode, the bars reappear only briefly after a swipe.
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        // Caches whether the optional scenario screens exist for the lifetime of this view.
        isForcePrintButtonScreenExists =
            File(scenarioHolder.getFullScenarioPath(), PRINT_DIALOG_FORCE_PRINT_BUTTON).exists()
        isScreenWithPrintButtonExist =
            File(scenarioHolder.getFullScenarioPath(), PRINT_DIALOG_WITH_PRINT_BUTTON).exists()
        return parentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading needConfirm and forcedConfirmation here is where an unsupported actionType
        // throws.
        viewModel.initializeCurrentProduct(parameters, needConfirm, forcedConfirmation)
    }

    override fun onStart() {
        super.onStart()
        // The observers are bound to viewLifecycleOwner and registered on every start, which is
        // after the view model has been initialized in onViewCreated.
        viewModel.uiState.observe(viewLifecycleOwner, uiStateObserver)
        viewModel.barcode.observe(viewLifecycleOwner, barcodeObserver)
        serviceManager.weight.observe(viewLifecycleOwner, weightObserver)
    }

    override fun onStop() {
        super.onStop()
        viewModel.uiState.removeObservers(viewLifecycleOwner)
        // The weight observer is removed by instance because serviceManager.weight is shared
        // outside this dialog.
        serviceManager.weight.removeObserver(weightObserver)

        // Setting the flag stops onDestroyView from calling onDismissDialog a second time for the
        // same teardown.
        onDismissDialogInvoked = true
        onDismissDialog()
    }

    /**
     * Finished comes from the view model once the platform is emptied and sends the app to the
     * main screen instead of just dismissing.
     */
    private fun updateViewByState(state: PrintDialogViewModel.DialogViewState) {
        when (state) {
            is PrintDialogViewModel.DialogViewState.Error -> {
                showErrorView(state.error)
            }
            is PrintDialogViewModel.DialogViewState.Finished -> {
                // Platform cleared, close the dialog
                finishDialog()
            }
            is PrintDialogViewModel.DialogViewState.NormalState -> {
                showNormalView(state)
            }
        }
    }

    private fun showNormalView(state: PrintDialogViewModel.DialogViewState.NormalState) {
        // A NormalState without a weight changes nothing on screen. Layout switching and auto
        // printing both wait for the first reading.
        state.weight?.let { weight ->
            updateChildView(state)
            // Runs after updateChildView, so this prompt overrides the template's info text. It
            // applies only while the piece product has a known unit weight and is not yet printed.
            if (state.productState is PrintDialogViewModel.ProductState.PieceProductData) {
                if (state.productState.weightOne > 0 && !state.printed) {
                    textViewInfo?.setText(R.string.put_item_on_the_scale)
                }
            }
            // Example: a stable 0.8 kg reading that is neither over- nor underweight, for a weight
            // product, when print_dialog_with_print_button.json is absent and nothing is printed
            // yet, calls printLabel. If that file exists, no automatic print happens from here.
            if (weight.stable && weight.weight > 0) {
                if (weight.overweight) { // Проверка на перегруз
                    textViewInfo?.run {
                        this.setText(R.string.overweight)
                    } ?: kotlin.run {
                        // textViewInfo is null only when no layout has gone through getView yet.
                        // In that case the overload message is shown as a full error screen
                        // instead of inline text.
                        getErrorView(R.string.overweight)?.let { setView(it) }
                    }
                } else if (weight.underweight) {
                    textViewInfo?.run {
                        this.setText(R.string.underweight)
                    } ?: kotlin.run {
                        getErrorView(R.string.underweight)?.let { setView(it) }
                    }
                } else if (state.productState is PrintDialogViewModel.ProductState.PieceProductData) {
                    // A piece product prints automatically only when both its unit weight and its
                    // quantity are positive. With unit weight 0 it falls through and no automatic
                    // print happens.
                    if (state.productState.weightOne > 0 && state.productState.quantity > 0 && !viewModel.printed) {
                        printLabel()
                    }
                } else if (state.productState == null
                    || state.productState is PrintDialogViewModel.ProductState.WeightProductData
                ) {
                    // The file is checked again on every reading rather than through
                    // isScreenWithPrintButtonExist. A weight product therefore auto prints only on
                    // scenarios without the print-button screen.
                    if (!File(
                            scenarioHolder.getFullScenarioPath(),
                            PRINT_DIALOG_WITH_PRINT_BUTTON
                        ).exists()
                    ) {
                        if (!viewModel.printed) {
                            printLabel()
                        }
                    }
                }
            }
        }
    }

    /**
     * Logged at error level, then the activity routes GO_MAIN. The dialog is not dismissed here
     * directly.
     */
    private fun finishDialog() {
        LoggerApp.error(TAG, "The platform has been cleared. The dialog will be closed")
        (requireActivity() as SingleActivity).handleAction(
            Action(
                ActionType.GO_MAIN,
                null
            )
        )
    }

    /**
     * Walks the tree depth-first, root before children. It collects every view that is a
     * ProteusClickableRelativeLayout or a ProteusAcceptDialogViewRelativeLayout.
     */
    private fun findViewOfType(rootView: View, targetViewType: Class<out ProteusView>): List<View> {
        val list = ArrayList<View>()
        if (rootView is ProteusClickableRelativeLayout) {
            list.add(rootView)
        } else if (rootView is ProteusAcceptDialogViewRelativeLayout) {
            list.add(rootView)
        }
        if (rootView is ViewGroup) {
            for (childView in rootView.children) {
                list += findViewOfType(childView, targetViewType)
            }
        }
        return list
    }

    /**
     * Inflates the scenario layout by file name with the state's JSON data and wires its buttons.
     * It also stores the info text view used later by showNormalView.
     */
    private fun getView(dialogScreenFile: File, data: StringReader?): View {
        layoutHandler.getView(
            requireContext(),
            proteus,
            dialogScreenFile.name,
            data
        ).apply {

            val printButtons =
                findViewOfType(this, ProteusClickableRelativeLayout::class.java)
            val acceptPrintButtons =
                findViewOfType(this, ProteusAcceptDialogViewRelativeLayout::class.java)
            if (acceptPrintButtons.isNotEmpty()) {
                for (button in printButtons) {
                    handleOneClickOnTouchListener(button) {
                        onInnerButtonClick()
                        viewModel.autoPrintTimerManager.restart()
                        viewModel.productQuantityChanged = true
                    }
                }
            }
            if (printButtons.isNotEmpty()) {
                for (button in printButtons) {
                    // A tap on a clickable container notifies the caller, restarts the auto-print
                    // timer and marks the quantity as changed, so the view model can react to the
                    // edit.
                    handleOneClickOnTouchListener(button) {
                        onInnerButtonClick()
                        viewModel.autoPrintTimerManager.restart()
                        viewModel.productQuantityChanged = true
                    }
                }
            }

            val proteusView = this as ProteusView
            // PRINT_BUTTON does not print; it closes the flow. Plain print actions dismiss the
            // dialog, and the TO_HOME variants send GO_HOME through the activity.
            printButtonView = proteusView.viewManager.findViewById(PRINT_BUTTON_ID)
            printButtonView?.setOnClickListener {
                this@PrintDialog.context?.run {
                    when (actionType) {
                        ActionType.PRINT_DIALOG,
                        ActionType.PRINT_DIALOG_WITH_CONFIRM_PREDICTION,
                        ActionType.FORCED_CONFIRMATION_PREDICTION,
                        ActionType.PRINT_DIALOG_WITH_FORCED_CONFIRMATION_PREDICTION -> {
                            dismiss()
                        }
                        ActionType.PRINT_DIALOG_TO_HOME,
                        ActionType.PRINT_DIALOG_TO_HOME_WITH_CONFIRM_PREDICTION,
                        ActionType.PRINT_DIALOG_TO_HOME_WITH_FORCED_CONFIRMATION_PREDICTION -> {
                            (requireActivity() as SingleActivity).handleAction(
                                Action(
                                    ActionType.GO_HOME,
                                    null
                                )
                            )
                        }
                        else -> throw IllegalArgumentException("unknown action type for PrintDialog")
                    }
                }
            }

            // The force button prints unconditionally. This is how a label is printed while
            // getActualViewName shows the overweight or underweight screen.
            proteusView.viewManager.findViewById(FORCE_PRINT_BUTTON_ID)
                ?.setOnClickListener {
                    printLabel()
                }

            textViewInfo = proteusView.viewManager.findViewById(PRINT_INFO_TEXT_VIEW_ID) as TextView
            // Keeps the template's original info text as inflated.
            mInfoText = textViewInfo?.text
            return this
        }
    }

    private fun printLabel(){
        LoggerApp.debug(TAG, "call print from PrintDialog")
        viewModel.printLabel()
    }

    /**
     * Returns the inflated scenario layout, or a generic error view when the file is missing. In
     * the missing-file case mCurrentView keeps its old value.
     */
    private fun getActualView(state: PrintDialogViewModel.DialogViewState.NormalState, actualViewName: String): View {
        val file = File(scenarioHolder.getFullScenarioPath(), actualViewName)
        return if (file.exists()) {
            mCurrentView = actualViewName
            getView(file, state.data)
        } else {
            layoutHandler.getErrorView(
                requireContext(),
                resources.getString(R.string.error_screen_layout_file_not_found)
            )
        }
    }

    /**
     * Skipped while detached, because both inflating and error lookup need a context.
     */
    private fun updateChildView(state: PrintDialogViewModel.DialogViewState.NormalState) {
        if (context == null) {
            return
        }

        // Re-inflating happens only when the file name changes. Same-name states just push new
        // data into the existing Proteus bindings.
        val actualViewName = getActualViewName(state)
        if (needSwitchView(state, actualViewName)) {
            Log.d("TEST!", "actual view name: $actualViewName. state=$state")
            setView(getActualView(state, actualViewName))
        } else {
            updateViewData(state)
        }
    }

    private fun updateViewData(state: PrintDialogViewModel.DialogViewState.NormalState){
        // Works on the last child of the container, which setView keeps as its only child. The
        // state's data string is parsed into a Proteus value and applied through its viewManager.
        if (parentView.children.last() is ProteusView) {
            val view = parentView.children.last() as ProteusView
            val value =
                adapter.OBJECT_TYPE_ADAPTER.fromJson(state.data)
            if (view.viewManager != null && value != null) {
                view.viewManager.update(value)
            }
        }
    }

    /**
     * Only the name decides. Two states that map to the same file never cause a re-inflate.
     */
    private fun needSwitchView(
        state: PrintDialogViewModel.DialogViewState.NormalState,
        newActualViewName: String
    ) = newActualViewName != mCurrentView

    /**
     * Example: stable, not printed, overweight with showWeight true and weight 1.2, and the force
     * file present, selects print_dialog_force_print_button.json. The same case without that file
     * falls to the print-button or plain screen. Once printed, the is-printed screens win over
     * overload.
     */
    private fun getActualViewName(state: PrintDialogViewModel.DialogViewState.NormalState): String {
        return if (state.weight?.stable == true) {
            if (viewModel.printed) {
                getDialogFileName(
                    PRINT_DIALOG_PIECE_PRODUCT_IS_PRINTED,
                    PRINT_DIALOG_IS_PRINTED,
                    state.productState
                )
            } else if ((serviceManager.weight.value?.overweight == true || serviceManager.weight.value?.underweight == true)
                && serviceManager.weight.value?.showWeight == true && serviceManager.weight.value?.weight != 0.0 && isForcePrintButtonScreenExists
            ) {
                PRINT_DIALOG_FORCE_PRINT_BUTTON
            } else {
                if (isScreenWithPrintButtonExist) {
                    getDialogFileName(
                        PRINT_DIALOG_PIECE_PRODUCT,
                        PRINT_DIALOG_WITH_PRINT_BUTTON,
                        state.productState
                    )
                } else {
                    getDialogFileName(
                        PRINT_DIALOG_PIECE_PRODUCT,
                        PRINT_DIALOG,
                        state.productState
                    )
                }
            }
        } else {
            getDialogFileName(
                PRINT_DIALOG_PIECE_PRODUCT,
                if (isScreenWithPrintButtonExist) PRINT_DIALOG_WITH_PRINT_BUTTON else PRINT_DIALOG,
                state.productState
            )
        }
    }

    /**
     * Resolves the string resource, then builds the same error layout as the String overload.
     */
    private fun getErrorView(error: Int): View? {
        val stringError = getString(error)
        return getErrorView(stringError)
    }

    private fun getErrorView(error: String): View? {
        if (context == null) {
            return null
        }

        // The error layout comes from ERROR_DIALOG, and a tap anywhere on it dismisses the dialog.
        val view: View = layoutHandler.getView(
            requireContext(),
            proteus,
            ERROR_DIALOG
        ).apply {
            isClickable = true
            setOnClickListener {
                dismiss()
            }
        }

        val textView: TextView? =
            (view as ProteusView).viewManager.findViewById(PRINT_INFO_TEXT_VIEW_ID) as? TextView ?: run {
                LoggerApp.error(
                    TAG,
                    "need insert in $ERROR_DIALOG text view with id $PRINT_INFO_TEXT_VIEW_ID"
                )
                null
            }
        textView?.run {
            setText(error)
        }
        return view
    }

    /**
     * Example: a piece product with weightOne 0 uses the piece file when it exists. With weightOne
     * 0.25, or with no piece file, it uses the weight-product file. Weight products and a null
     * productState always use the weight file.
     */
    private fun getDialogFileName(
        pieceProductFileName: String,
        weightProductFileName: String,
        productState: PrintDialogViewModel.ProductState?
    ) = if (productState is PrintDialogViewModel.ProductState.PieceProductData) {
        val isFileWithPiece =
            File(scenarioHolder.getFullScenarioPath(), pieceProductFileName).exists()
        if (productState.weightOne <= 0 && isFileWithPiece) {
            pieceProductFileName
        } else {
            //если вес единицы задан или файла для штучного товара нет, берём файл весового товара
            weightProductFileName
        }
    } else {
        weightProductFileName
    }

    private fun setView(view: View) {
        Log.d(TAG, "setView")

        // The view is detached from any former parent first, because addView would otherwise fail
        // for a view that already has one.
        if (view.parent is ViewGroup) {
            (view.parent as? ViewGroup)?.removeView(view)
        }

        parentView.removeAllViews()
        parentView.addView(view)

        // Rebinds barcodeImageView to the new layout, or to null if it has none. For a
        // ProteusImageView it also asks the view model for the barcode of that view's number,
        // which returns through barcodeObserver.
        if (view is ProteusView && view.viewManager != null) {
            val imageView = view.viewManager.findViewById(BARCODE_IMAGE_ID) as AppCompatImageView?
            barcodeImageView = imageView
            if (imageView is ProteusImageView) {
                viewModel.updateBarcode(imageView.getBarcodeNumber())
            }
        }
    }

    private var barcodeImageView: AppCompatImageView? = null

    /**
     * Stops the view model's weight work, clears its current product and stops the auto-print
     * timer. onDismissDialog is called here only if onStop did not already call it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.stopWeightObserver()
        viewModel.clearCurrentProduct()
        viewModel.autoPrintTimerManager.stop()

        if (!onDismissDialogInvoked) {
            onDismissDialogInvoked = true
            onDismissDialog()
        }

    }

    /**
     * The activity's reference is cleared only while it still points at this instance, so a newer
     * dialog stored there is left untouched.
     */
    override fun onDismiss(dialog: DialogInterface) {
        LoggerApp.debug(TAG, "on dismiss")
        val activity = context as SingleActivity
        if (activity.printDialog == this) {
            activity.printDialog = null
        }
        super.onDismiss(dialog)
    }

    /**
     * Запускает реинициализацию через SingleActivity
     */
    private fun handleReinitializationAction() {
        try {
            if (context == null) return
            (requireActivity() as SingleActivity).handleAction(
                Action(
                ActionType.REINITIALIZATION,
                null
            )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
