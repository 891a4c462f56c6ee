/*
 * Shows a dialog fragment whose content is a JSON layout from the current scenario folder,
 * rendered through Proteus with data built from the value, key, mask and extra parameters.
 * onCreateView creates a rounded container, setChildView picks either the layout or an error
 * layout, and getView wires controls found by fixed ids. Accept passes the text of the value view
 * to the callback and then closes, reset clears that text, and cancel closes. Every close ends in
 * onDismissListener. The injected handlers must be present before onCreateView, which is why
 * injection happens in onAttach.
 */
package ru.obmenia.scales.ui.dialog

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
import androidx.fragment.app.DialogFragment
import com.flipkart.android.proteus.Proteus
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.view.ProteusLinearLayout
import dagger.android.support.AndroidSupportInjection
import java.io.File
import java.io.StringReader
import java.util.Locale
import javax.inject.Inject
import org.json.JSONObject
import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.front.R
import ru.obmenia.scales.ui.ScenarioHolder

class AcceptDialog(
    private var dialogLayoutName: String?,
    private val dataKey: String?,
    private val dataValue: String,
    private val mask: String?,
    private val parameters: Map<String, String>,
    private val onAcceptButtonClick:(String)-> Unit,
    private val onDismissListener:()->Unit
) : DialogFragment() {

    /** For the fragment manager's re-creation; the callbacks are not kept then, so it only closes. */
    constructor() : this(null, null, "", null, emptyMap(), {}, {})

    /**
     * Created in onCreateView, and setView needs it to exist, so views can only be placed after
     * that point.
     */
    private lateinit var mParentView: ProteusLinearLayout
    private var mAcceptButtonView: View? = null
    private var mResetButtonView: View? = null
    private var mCancelButtonView: View? = null
    /**
     * Optional, but if the layout defines it, it must be a TextView.
     */
    private var mTextValueView: View? = null

    @Inject
    lateinit var layoutHandler: ScalesLayoutHandler

    @Inject
    lateinit var proteus: Proteus

    @Inject
    lateinit var scenarioHolder: ScenarioHolder

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach makes sure the injected fields are set before any later
        // lifecycle step uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the fragment manager rebuilt this dialog without its data, so it
        // closes right away.
        if (savedInstanceState != null) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every close: accept, cancel, a tap on the error view, or a dismissal by the
        // system.
        onDismissListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mParentView = ProteusLinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 20.0f
            }
        }
        // The transparent window leaves only the rounded container visible as the dialog's shape.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // These immersive flags hide the status and navigation bars while the dialog is shown.
        dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        setChildView()
        return mParentView
    }

    private fun setChildView() {
        // A null or blank name gets the error view with the "('dialog-layout')" suffix rather than
        // a crash.
        if(dialogLayoutName.isNullOrBlank()) {
            setView(getErrorView(context?.getText(R.string.error_screen_layout_file_not_found)
                .toString() + " ('dialog-layout')"))
            return
        }
        // The check ignores case, so "accept" becomes "accept.json" while "accept.JSON" stays
        // unchanged.
        if (!dialogLayoutName!!.lowercase(Locale.getDefault()).endsWith(".json")) {
            dialogLayoutName += ".json"
        }
        val dialogScreenFile = File(scenarioHolder.getFullScenarioPath(), dialogLayoutName!!)

        if (!dialogScreenFile.exists()) {
            setView(getErrorView(context?.getText(R.string.error_screen_layout_file_not_found)
                .toString() + " ('dialog-layout')"))
            return
        }

        // In org.json, putting a null value removes the key, so a null dataKey leaves
        // dialogDataKey out, and a null mask becomes "".
        val jsonObj = JSONObject()
        jsonObj.put(DIALOG_DATA_VALUE_PARAMETER, dataValue)
        jsonObj.put(DIALOG_DATA_KEY_PARAMETER, dataKey)
        jsonObj.put(DIALOG_DATA_MASK_PARAMETER, mask ?: "")

        // Parameters are added last, so one named "mask" or "dialogDataValue" overrides the
        // built-in value.
        for ((k,v) in parameters)
            jsonObj.put(k, v)
        val data = jsonObj.toString()
        Log.i(TAG, "json data: $data")
        setView(getView(dialogScreenFile, StringReader(data)))
    }

    private fun findControlViewById(view:View, id:String):View? {
        // Throws ClassCastException if the view is not a ProteusView.
        val ret = (view as ProteusView).viewManager.findViewById(id)
        Log.i(TAG, "found view by id $id: ${ret?.javaClass?.name}")
        return ret
    }

    private fun getView(dialogScreenFile: File, data: StringReader): View {
        // The existence check used the full scenario path, but only the bare file name is passed
        // here.
        val ret = layoutHandler.getView(requireContext(), proteus, dialogScreenFile.name, data)
        // A missing id yields null, and that control is simply left unwired.
        mAcceptButtonView = findControlViewById(ret, ACCEPT_BUTTON_ID)
        mResetButtonView = findControlViewById(ret, RESET_BUTTON_ID)
        mCancelButtonView = findControlViewById(ret, CANCEL_BUTTON_ID)
        mTextValueView = findControlViewById(ret, ACCEPT_TEXT_VALUE_VIEW_ID)
        // A non-TextView under the text id replaces the whole layout with an error view.
        if (mTextValueView!=null && mTextValueView !is TextView) {
            return getErrorView(String.format(getContext()?.getText(R.string.x_element_must_be_y)
                .toString(), ACCEPT_TEXT_VALUE_VIEW_ID, "TextView"))
        }
        val textValueView = mTextValueView?.let { it as TextView}
        mAcceptButtonView?.setOnClickListener {
            // The text is read when the button is clicked, and it is "" if there is no text view.
            val selectedValue = textValueView?.getText()?.toString()?:""
            onAcceptButtonClick(selectedValue)
            // The callback runs before dismiss, so onAcceptButtonClick always comes before
            // onDismissListener.
            dismiss()
        }
        mResetButtonView?.setOnClickListener { textValueView?.setText("") }
        mCancelButtonView?.setOnClickListener { dismiss() }
        return ret
    }

    private fun setView(view: View) {
        // A view that still has a parent would throw on addView, so it is detached first.
        if (view.parent is ViewGroup) {
            val parent = view.parent as ViewGroup
            parent.removeView(view)
        }
        // The container holds exactly one child, either the layout or an error.
        mParentView.removeAllViews()
        mParentView.addView(view)
    }

    private fun getErrorView(errorText: String): View {
        // Tapping anywhere on the error view closes the dialog.
        val view = layoutHandler.getView(requireContext(),proteus, ERROR_DIALOG)
        view.isClickable = true
        view.setOnClickListener {
            dismiss()
        }
        val text = (view as ProteusView).viewManager.findViewById(PRINT_INFO_TEXT_VIEW_ID) as? TextView
        // If the error layout has no PRINT_INFO TextView, the problem is logged and the view is
        // shown without the message.
        if (text == null) LoggerApp.error(TAG, "need insert in $ERROR_DIALOG text view with id $PRINT_INFO_TEXT_VIEW_ID")
        else text.text = errorText
        return view
    }

    private fun getErrorView(textResId: Int): View {
        return getErrorView(getString(textResId))
    }

    companion object {
        private const val ACCEPT_BUTTON_ID = "ACCEPT_BUTTON"
        private const val ACCEPT_TEXT_VALUE_VIEW_ID = "TEXT_VALUE_VIEW"
        private const val CANCEL_BUTTON_ID = "CANCEL_BUTTON"
        private const val RESET_BUTTON_ID = "RESET_BUTTON"
        const val PRINT_INFO_TEXT_VIEW_ID = "PRINT_INFO"

        private const val DIALOG_DATA_KEY_PARAMETER = "dialogDataKey"
        private const val DIALOG_DATA_MASK_PARAMETER = "mask"
        private const val DIALOG_DATA_VALUE_PARAMETER = "dialogDataValue"

        const val ERROR_DIALOG = "error_dialog.json"

        private const val TAG = "PrintDialog"
    }
}
