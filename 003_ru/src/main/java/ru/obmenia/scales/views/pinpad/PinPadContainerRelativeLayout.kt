/*
 * Lets the user type a number on a pin pad and submits it as an action. When the layout is
 * attached, it searches its own view tree for digit keys, an accept key, a remove key and a result
 * view, then sets click listeners on them. Digit taps build an integer in the result view's
 * result. Each change can schedule acceptPrintAction on the view handler after timeout. Pressing
 * accept runs the action at once instead. The pending callback and resultView.result are the state
 * that every handler shares, so each handler cancels the pending callback before changing the
 * number.
 */
package ru.obmenia.scales.views.pinpad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.children
import java.util.ArrayList
import java.util.Stack
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.extensions.handleAction
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ActionType
import ru.obmenia.scales.views.IStateComponent

open class PinPadContainerRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes), IStateComponent {

    companion object {
        private const val TAG = "PinPadContainer"
        private const val PIN_PAD_ACCEPT_RESULT_ARG = "[accept_result]"
    }

    /**
     * Delay in milliseconds before an entered number is submitted on its own; zero or a negative
     * value turns auto-submit off, leaving only the accept key.
     */
    var timeout: Long = 2000
    val isTimeout get() = timeout > 0
    /**
     * Key for the default action data, giving for example "plu=123".
     */
    var numberType = "plu"
    private var digitsViews: List<PinPadDigitLayoutView> = emptyList()
    private var acceptView: PinPadAccept? = null
    private var clearView: PinPadRemove? = null
    private var resultView: PinPadResultLayoutView? = null
    var acceptAction: Action? = null
    /**
     * Used only while acceptAction is null.
     */
    var acceptActionType: ActionType = ActionType.PRINT_DIALOG_WITH_CONFIRM_PREDICTION

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        researchItems()
    }

    /**
     * Only the views found by the last researchItems call get listeners, and setting a listener
     * replaces any earlier one on that view.
     */
    fun refreshListeners() {
        digitsViews.forEach { view ->
            view.setOnClickListener {
                LoggerApp.debug(TAG, "click digit ${view.digit}")
                updateResultText(view)
            }
        }
        acceptView?.setOnClickListener {
            LoggerApp.debug(TAG, "click accept")
            // Accept with no number does nothing; otherwise the pending timer is cancelled so the
            // action cannot run a second time from the timer.
            if (resultView?.result != null) {
                handler.removeCallbacks(acceptPrintAction)
                acceptPrintAction.run()
            }
        }
        clearView?.setOnClickListener {
            LoggerApp.debug(TAG, "click remove")
            clearOneDigit()
        }
    }

    /**
     * Runs from either the timer or the accept key, and always ends by clearing the number so the
     * next entry starts empty.
     */
    private val acceptPrintAction = Runnable {
        LoggerApp.debug(TAG, "accept action start")
        if (acceptAction == null) {
            handleAction(
                action = Action(
                    acceptActionType,
                    "$numberType=${resultView?.result?.toString()}"
                )
            )
        } else {
            acceptAction!!.let {
                // The placeholder is replaced with the number, e.g. data "a=[accept_result]&b=1"
                // with result 42 becomes "a=42&b=1".
                if (it.data?.contains(PIN_PAD_ACCEPT_RESULT_ARG) == true) {
                    handleAction(
                        action = it.copy(
                            data = it.data!!.replace(
                                PIN_PAD_ACCEPT_RESULT_ARG, resultView?.result?.toString() ?: ""
                            )
                        )
                    )
                } else {
                    // Without a placeholder the number is appended, e.g. data "plu=" with result
                    // 42 becomes "plu=42".
                    handleAction(
                        action = it.copy(
                            data = it.data + resultView?.result?.toString()
                        )
                    )
                }
            }

        }
        resultView?.result = null
    }

    /**
     * Cancelling first means every tap restarts the countdown. With no result yet, previousResult
     * is 0, so digit 5 gives 0*10+5=5. A leading 0 therefore collapses: 0 then 5 gives 5. Without
     * a result view or maxLength, the limit is 7 digits.
     */
    internal fun updateResultText(digitLayoutView: PinPadDigitLayoutView) {
        handler.removeCallbacks(acceptPrintAction)
        val digit: Int? = digitLayoutView.digit
        val previousResult = resultView?.result ?: 0
        val maxLength = resultView?.maxLength ?: 7
        // The limit is checked on the value before the new digit. With maxLength 3, the result 12
        // plus digit 3 gives 123, and after that the next digit is ignored.
        if (digit != null && previousResult.toString().length < maxLength) {
            resultView?.result = previousResult * 10 + digit
            if (isTimeout) {
                handler.postDelayed(acceptPrintAction, timeout)
            }
        } else {
            // A rejected or empty digit still restarts the timer when a number has been entered.
            if (isTimeout && resultView?.result != null) {
                handler.postDelayed(acceptPrintAction, timeout)
            }
        }
    }

    /**
     * Runs four separate depth-first walks. All digit keys are kept. For the other three kinds,
     * the first match in pop order wins. Children are pushed in order, so later children are
     * visited before earlier ones.
     */
    fun researchItems() {
        LoggerApp.debug(TAG, "researching items")
        val root = this

        // Each search walks the whole view tree depth-first, starting from this layout
        val digitsStack = Stack<View>()
        digitsStack.add(root)
        val foundDigits = ArrayList<PinPadDigitLayoutView>()
        while (digitsStack.isNotEmpty()) {
            val view = digitsStack.pop()
            if (view is PinPadDigitLayoutView) {
                foundDigits.add(view)
            }
            if (view is ViewGroup) {
                digitsStack.addAll(view.children.asIterable())
            }
        }
        // The list is replaced rather than merged, so keys no longer in the tree get no new
        // listener.
        digitsViews = foundDigits

        val acceptStack = Stack<View>()
        acceptStack.add(root)
        val foundAccept = ArrayList<PinPadAccept>()
        while (acceptStack.isNotEmpty()) {
            val view = acceptStack.pop()
            if (view is PinPadAccept) {
                foundAccept.add(view)
            }
            if (view is ViewGroup) {
                acceptStack.addAll(view.children.asIterable())
            }
        }
        acceptView = foundAccept.firstOrNull()

        val removeStack = Stack<View>()
        removeStack.add(root)
        val foundRemove = ArrayList<PinPadRemove>()
        while (removeStack.isNotEmpty()) {
            val view = removeStack.pop()
            if (view is PinPadRemove) {
                foundRemove.add(view)
            }
            if (view is ViewGroup) {
                removeStack.addAll(view.children.asIterable())
            }
        }
        clearView = foundRemove.firstOrNull()

        val resultStack = Stack<View>()
        resultStack.add(root)
        val foundResult = ArrayList<PinPadResultLayoutView>()
        while (resultStack.isNotEmpty()) {
            val view = resultStack.pop()
            if (view is PinPadResultLayoutView) {
                foundResult.add(view)
            }
            if (view is ViewGroup) {
                resultStack.addAll(view.children.asIterable())
            }
        }
        resultView = foundResult.firstOrNull()

        // Listeners are set only after all four fields are found, because the click handlers read
        // resultView.
        refreshListeners()
    }

    /**
     * Integer division drops the last digit: 123 becomes 12. 5 becomes 0, which is stored as null,
     * empties the text, and schedules no new timer.
     */
    private fun clearOneDigit() {
        handler.removeCallbacks(acceptPrintAction)
        resultView?.result?.let {
            val newValue = it / 10
            resultView?.result = if (newValue != 0) {
                if (isTimeout) {
                    handler.postDelayed(acceptPrintAction, timeout)
                }
                newValue
            } else null
        }
    }

    /**
     * Only the number is reset; a setter on the result view redraws its text as empty.
     */
    override fun clearState() {
        resultView?.result = null
    }
}
