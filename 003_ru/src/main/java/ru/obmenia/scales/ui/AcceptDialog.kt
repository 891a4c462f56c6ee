/*
 * Shows a dialog whose content is inflated from a scenario JSON layout, with the caller's values
 * passed in as layout data. onAttach injects the scenario holder and layout handler, and
 * onCreateView builds a rounded container. setChildView then picks the layout file, serializes the
 * data and hands both to getView, which inflates the layout and wires the accept and cancel
 * buttons by id. A missing file or a wrong control type swaps the content for a view built from
 * error_dialog.json in the same scenario folder, and tapping that view closes the dialog.
 */
package ru.obmenia.scales.ui

import android.content.Context
import android.content.DialogInterface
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

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.view.ProteusLinearLayout

import dagger.android.support.AndroidSupportInjection

import java.io.File
import java.io.FileReader
import java.io.StringReader
import java.util.Locale

import javax.inject.Inject

import org.json.JSONObject

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.front.R

/**
 * Dialog built from a JSON layout in the scenario folder. The key, value, mask and extra
 * parameters are bound as layout data, and accepting passes the text of TEXT_VALUE_VIEW to
 * onAcceptButtonClick. A dialog that the fragment manager re-creates has lost its callbacks and
 * only closes.
 */
class AcceptDialog(
    private var dialogLayoutName: String?,
    private val dataKey: String?,
    private val dataValue: String,
    private val mask: String?,
    private val parameters: Map<String, String>,
    private val onAcceptButtonClick: (value: String) -> Unit,
    private val onDismissListener: () -> Unit
) :
    DialogFragment() {

    /** For the fragment manager's re-creation; the callbacks are not kept then. */
    constructor() : this(null, null, "", null, emptyMap(), {}, {})

    /**
     * Supplies the scenario folder where both the dialog layout and error_dialog.json are looked
     * up.
     */
    @Inject
    lateinit var scenarioHolder: ScenarioHolder

    /**
     * Inflates a JSON layout from a reader, with an optional second reader holding the layout
     * data.
     */
    @Inject
    lateinit var layoutHandler: ScalesLayoutHandler


    private lateinit var mParentView: ProteusLinearLayout
    /**
     * Each of these controls is null when the layout has no view with its id, and the matching
     * click listener is then never set.
     */
    private var mTextValueView: View? = null
    private var mAcceptButtonView: View? = null
    private var mCancelButtonView: View? = null

    override fun onAttach(context: Context) {
        // Injection comes first, so scenarioHolder and layoutHandler are ready before onCreateView
        // reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for any close, whether by accept, cancel, a tap on the error view or the system, so
        // callers get one notice per dismissal.
        onDismissListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val parentView = ProteusLinearLayout(context)
        val mLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        parentView.layoutParams = mLayoutParams

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 20f
        parentView.background = shape

        mParentView = parentView

        // A transparent window background lets only the rounded container show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.decorView?.systemUiVisibility = 5638

        // setChildView adds into mParentView, so the container must be assigned before this call.
        setChildView()

        return mParentView
    }

    private fun setChildView() {

        if (dialogLayoutName.isNullOrBlank()) {
            val screenErrorText = "${context?.getText(R.string.error_screen_layout_file_not_found)} ('dialog-layout')"
            setView(getErrorView(screenErrorText))
            return
        }

        // The extension check ignores case: "weight" becomes "weight.json", while "Weight.JSON"
        // stays as it is. The result is stored back into the field.
        if (!dialogLayoutName!!.toLowerCase(Locale.getDefault()).endsWith(".json")) {
            dialogLayoutName = "$dialogLayoutName.json"
        }

        val dialogLayoutFile = File(scenarioHolder.getFullScenarioPath(), dialogLayoutName!!)
        if (!dialogLayoutFile.exists()) {
            val screenErrorText = "${context?.getText(R.string.error_screen_layout_file_not_found)} ('dialog-layout')"
            setView(getErrorView(screenErrorText))
            return
        }

        // For key "k", value "5" and a null mask, the data is
        // {"dialogDataValue":"5","dialogDataKey":"k","mask":""}. Entries from parameters are put
        // afterwards, so one named "mask" replaces the mask. With org.json, putting a null dataKey
        // leaves that key out.
        val jsonRequest = JSONObject()
        jsonRequest.run {
            put(DIALOG_DATA_VALUE_PARAMETER, dataValue)
            put(DIALOG_DATA_KEY_PARAMETER, dataKey)
            put(DIALOG_DATA_MASK_PARAMETER, mask ?: "")
            parameters.forEach { it ->
                put(it.key, it.value)
            }
        }
        val data = jsonRequest.toString()

        Log.i(TAG, "json data: $data")
        setView(getView(dialogLayoutFile, StringReader(data)))
    }

    private fun findControlViewById(view: View, id: String): View? {
        // The lookup goes through the Proteus viewManager rather than the Android view tree, so
        // the view must be a ProteusView.
        val controlView: View? = (view as ProteusView).viewManager.findViewById(id)
        Log.i(TAG, "found view by id $id: $controlView")
        return controlView
    }

    private fun getView(dialogScreenFile: File, data: StringReader): View {
        val view = layoutHandler.getView(requireContext(), FileReader(dialogScreenFile), data)
        mAcceptButtonView = findControlViewById(view, ACCEPT_BUTTON_ID)
        mCancelButtonView = findControlViewById(view, CANCEL_BUTTON_ID)
        // If TEXT_VALUE_VIEW exists but is not a TextView, the whole layout is replaced by an
        // error view naming the id and the expected type, and neither button gets a listener.
        mTextValueView = findControlViewById(view, ACCEPT_TEXT_VALUE_VIEW_ID)?.also {
            if (it !is TextView) {
                val error =
                    String.format(
                        context?.getText(R.string.x_element_must_be_y).toString(),
                        ACCEPT_TEXT_VALUE_VIEW_ID,
                        "TextView"
                    )
                return getErrorView(error)
            }
        }
        
        mAcceptButtonView?.setOnClickListener {
            // With no TEXT_VALUE_VIEW in the layout, the callback receives an empty string.
            var value = (mTextValueView as? TextView)?.text?.toString() ?: ""
            // The callback runs before dismiss, so onAcceptButtonClick always precedes
            // onDismissListener.
            onAcceptButtonClick(value)
            dismiss()
        }
        mCancelButtonView?.setOnClickListener {
            dismiss()
        }

        return view
    }

    private fun setView(view: View) {
        // The container holds one child at a time, so a later error view fully replaces the
        // inflated layout.
        mParentView.removeAllViews()
        mParentView.addView(view)
    }

    /**
     * Resolves a string resource, then builds the same error view as the text overload.
     */
    private fun getErrorView(@StringRes error: Int): View {
        val errorText = this.getString(error)
        return getErrorView(errorText)
    }

    private fun getErrorView(errorText: String): View {
        // The error layout comes from the current scenario folder and is inflated without any
        // data.
        val screenErrorsFile = File(scenarioHolder.getFullScenarioPath(), ERROR_DIALOG)
        val view = layoutHandler.getView(requireContext(), FileReader(screenErrorsFile))
        // A tap anywhere on the error view closes the dialog.
        view.isClickable = true
        view.setOnClickListener {

            this.dismiss()
        }

        val printInfoView: View? = (view as ProteusView).viewManager.findViewById(PRINT_INFO_TEXT_VIEW_ID)
        val printTextView = printInfoView as? TextView
        // Without a PRINT_INFO TextView the error text is shown nowhere, and only a hint about the
        // missing view is logged.
        if (printTextView == null) {
            LoggerApp.error(TAG, "need insert in $ERROR_DIALOG text view with id $PRINT_INFO_TEXT_VIEW_ID")
        } else {
            printTextView.text = errorText
        }
        return view
    }

    /**
     * The ids below are matched against ids in the JSON layouts, so renaming one means changing
     * every scenario layout that uses it.
     */
    companion object {
        const val ERROR_DIALOG = "error_dialog.json"
        const val PRINT_INFO_TEXT_VIEW_ID = "PRINT_INFO"
        private const val DIALOG_DATA_VALUE_PARAMETER = "dialogDataValue"
        private const val DIALOG_DATA_KEY_PARAMETER = "dialogDataKey"
        private const val DIALOG_DATA_MASK_PARAMETER = "mask"
        private const val ACCEPT_TEXT_VALUE_VIEW_ID = "TEXT_VALUE_VIEW"
        private const val ACCEPT_BUTTON_ID = "ACCEPT_BUTTON"
        private const val CANCEL_BUTTON_ID = "CANCEL_BUTTON"

        private const val TAG: String = "PrintDialog"
    }
}
