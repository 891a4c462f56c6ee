/*
 * A layout that opens an AcceptDialog when tapped or when its condition logic calls run().
 * Accepting substitutes the entered value into acceptURL and sends it through serviceManager,
 * while dismissing sends dismissURL unchanged. After either request succeeds, the enclosing
 * ProteusDataViewRelativeLayout reloads its data. Condition registration and the click listener
 * are set up on attach, and the conditions are removed again on detach.
 */
package ru.obmenia.scales.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewParent
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.extensions.getActivity
import ru.obmenia.scales.extensions.getActivityContext
import ru.obmenia.scales.extensions.handleAction
import ru.obmenia.scales.proteus.event.Event
import ru.obmenia.scales.proteus.event.TriggeringType
import ru.obmenia.scales.proteus.views.ProteusDataViewRelativeLayout
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.ui.dialog.AcceptDialog

open class AcceptDialogViewRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    private val serviceManager: ServiceManager
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), IConditions {

    /**
     * Found again on each attach. While it is null, finished requests trigger no refresh.
     */
    private var dataViewRelativeLayout: ProteusDataViewRelativeLayout? = null
    /**
     * Replaced by a new dialog every time showDialog runs.
     */
    private lateinit var dialog: AcceptDialog
    var dataKey: String? = null
    var dataValue: String? = null
    var dataMask: String? = null
    var dialogLayout: String? = null
    var acceptAction: Action? = null
    var dismissAction: Action? = null
    var acceptURL: String? = null
    var dismissURL: String? = null
    var dialogLayoutParameters: Map<String, String> = mapOf()

    override var event: Event? = null
    override var triggeringType: TriggeringType = TriggeringType.RUN
    override var comparisonResult = MutableLiveData<Boolean>()
    override var weightObserver: Observer<WeightAndTare?>? = null
    override var comparisonResultObserver: Observer<Boolean>? = null
    private val randomV = (1000..9999).random()
    /**
     * A non-null value starts an asynchronous comparison whose Boolean is written into
     * comparisonResult. Setting null only clears the field and starts nothing.
     */
    override var comparisonDataUrl: String? = null
        set(value) {
            value?.let {
                serviceManager.compareByDataUrl(it) { result ->
                    this.comparisonResult.value = result
                }
            }
            field = value
        }
    /**
     * A non-null value is compared at once, before the field is stored.
     */
    override var comparison: String? = null
        set(value) {
            value?.let {
                compareByValues(it)
            }
            field = value
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts at this view with depth 0, so this view and at most 30 ancestors are checked.
        dataViewRelativeLayout = findDataViewRelativeLayout(this, 0)
        if (dataViewRelativeLayout == null)
            LoggerApp.debug(
                TAG,
                "The parent control \"${ProteusDataViewRelativeLayout::class.java.simpleName}\" was not found for the \"${this::class.java.simpleName}\" control  "
            )
        // The activity context must implement LifecycleOwner, otherwise the cast throws.
        this.registerConditions(this, getActivityContext() as LifecycleOwner, serviceManager)
        setOnClickListener {
            showDialog()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering stops condition updates for a view that is off screen.
        this.deleteConditions(serviceManager)
    }

    // Walks up the view hierarchy (at most 30 levels) looking for the enclosing data layout
    private fun findDataViewRelativeLayout(view: ViewParent, i: Int): ProteusDataViewRelativeLayout? {
        if (view is ProteusDataViewRelativeLayout) return view
        else {
            // Returns null when the root is reached or the depth counter hits 30 without a match.
            if (view.parent != null && i < 30) {
                return findDataViewRelativeLayout(view.parent, i + 1)
            } else
                return null
        }
    }

    /**
     * The condition-driven path opens the same dialog as a tap.
     */
    override fun run() {
        showDialog()
    }

    private fun showDialog() {
        // The first lambda receives the entered value on accept, and the second runs on dismiss.
        dialog = AcceptDialog(
            dialogLayout,
            dataKey,
            dataValue ?: "",
            dataMask,
            dialogLayoutParameters,
            { value ->
                acceptURL?.let {
                    // Every placeholder occurrence is replaced. For example,
                    // "…?w=[accept-dialog-value]" with value "42" becomes "…?w=42".
                    val acceptURL = it.replace("[accept-dialog-value]", value)
                    Log.i(TAG,"action request: $acceptURL")
                    serviceManager.getData(
                        acceptURL,
                        {
                            Log.i(TAG,"action result: $it")
                            // The refresh runs only on success and only when an enclosing data
                            // layout was found.
                            dataViewRelativeLayout?.refreshByDataUrl {
                                Log.d(TAG," The \"${DataViewRelativeLayout::class.java.simpleName}\" control has been updated  ")
                            }
                        },
                        {
                            Log.e(TAG,"action error: $it")
                        }
                    )
                }
                // Runs right after the request is started, without waiting for its result.
                acceptAction?.let {
                    handleAction(it)
                }
            },
            {
                // The dismiss URL is sent as is, with no value substitution.
                dismissURL?.let {
                    Log.i(TAG,"dismiss action request: $it")
                    serviceManager.getData(
                        it,
                        {
                            Log.i(TAG,"dismiss action result: $it")
                            dataViewRelativeLayout?.refreshByDataUrl {
                                Log.d(TAG," The \"${DataViewRelativeLayout::class.java.simpleName}\" control has been updated  ")
                            }
                        },
                        {
                            Log.e(TAG,"dismissaction error: $it")
                        }
                    )
                }
                dismissAction?.let {
                    handleAction(it)
                }
            }
        )
        // Requires an activity that provides supportFragmentManager. The dialog is shown with no
        // tag.
        dialog.show(getActivity().supportFragmentManager, null)
    }

    companion object {
        private const val TAG = "AcceptDialogView"
    }
}
