/*
 * Keeps a dialog above the soft keyboard without resizing the dialog. The dialog window is set to
 * adjust nothing. A transparent, zero-width, full-height PopupWindow set to ADJUST_RESIZE is shown
 * over it, and its visible display frame shrinks when the keyboard opens. A global-layout listener
 * on both the popup's view and the dialog decor compares that frame with the tallest one seen. It
 * pins the dialog to the top with a y offset while the keyboard is open, and restores the original
 * gravity and y when it closes. Detaching the decor removes the listeners, dismisses the popup and
 * resets the position.
 */
package ru.obmenia.scales.common.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Позиционирует окно диалога над клавиатурой.
 *
 * Использует невидимый PopupWindow для отслеживания видимой области экрана
 * и сдвигает диалог вверх, пока клавиатура открыта.
 */
@Suppress("DEPRECATION")
fun Dialog.positionAboveKeyboard() {
    val dialogWindow = window ?: return
    dialogWindow.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    )
    val dialogDecor = dialogWindow.decorView
    // Saved so both the keyboard-closed branch and the detach cleanup can restore the dialog's own
    // placement.
    val originalGravity = dialogWindow.attributes.gravity
    val originalY = dialogWindow.attributes.y
    val insetsBounds = Rect()
    // The tallest visible height seen so far is treated as the height with no keyboard. It only
    // grows.
    var maximumVisibleHeight = 0
    // With density 2.0, the threshold is 200 px and the gap is 16 px.
    val keyboardThreshold = (MIN_KEYBOARD_HEIGHT_DP * context.resources.displayMetrics.density).toInt()
    val keyboardGap = (KEYBOARD_GAP_DP * context.resources.displayMetrics.density).toInt()
    val keyboardAnchor = View(context)
    // Zero width covers nothing on screen. MATCH_PARENT height makes its visible frame span the
    // full screen height. It is not focusable.
    val keyboardPopup = PopupWindow(keyboardAnchor, 0, WindowManager.LayoutParams.MATCH_PARENT, false)
    keyboardPopup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    keyboardPopup.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
    keyboardPopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    // Not touchable, so touches pass through to the dialog.
    keyboardPopup.isTouchable = false

    val reposition = ViewTreeObserver.OnGlobalLayoutListener {
        if (keyboardAnchor.isAttachedToWindow) {
            keyboardAnchor.getWindowVisibleDisplayFrame(insetsBounds)
        } else {
            // Before the popup is attached, the frame is emptied, so the size check below skips
            // the pass.
            insetsBounds.setEmpty()
        }

        // Skip layouts where the visible frame or the dialog decor has no size yet.
        if (insetsBounds.height() <= 0 || dialogDecor.height <= 0) return@OnGlobalLayoutListener

        maximumVisibleHeight = maxOf(maximumVisibleHeight, insetsBounds.height())
        val keyboardHeightDelta = maximumVisibleHeight - insetsBounds.height()
        // If the tallest height is 1920 and the current height is 1100, the delta is 820, which is
        // above 200, so the keyboard counts as open. Smaller shrinks are ignored.
        val isKeyboardVisible = keyboardHeightDelta > keyboardThreshold

        val targetGravity: Int
        val targetY: Int
        if (isKeyboardVisible) {
            targetGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            val visibleHeight = insetsBounds.height()
            // A visible height of 1100, a decor of 600 and a gap of 16 give a y of 484, putting
            // the bottom 16 px above the visible area. A taller decor clamps to 0.
            val idealY = visibleHeight - dialogDecor.height - keyboardGap
            targetY = idealY.coerceAtLeast(0)
        } else {
            targetGravity = originalGravity
            targetY = originalY
        }

        val layoutParams = dialogWindow.attributes
        // Writing the attributes only when they change avoids a window update on every layout
        // pass.
        if (layoutParams.gravity != targetGravity || layoutParams.y != targetY) {
            layoutParams.gravity = targetGravity
            layoutParams.y = targetY
            dialogWindow.attributes = layoutParams
        }
    }

    keyboardAnchor.viewTreeObserver.addOnGlobalLayoutListener(reposition)
    // Registered on both views: the anchor reports keyboard-driven frame changes, and the decor
    // reports its own size changes.
    dialogDecor.viewTreeObserver.addOnGlobalLayoutListener(reposition)

    // The show is posted and rechecks isShowing and attachment, since the dialog may be dismissed
    // before the runnable runs.
    val showKeyboardPopup = object : Runnable {
        override fun run() {
            if (isShowing && dialogDecor.isAttachedToWindow) {
                keyboardPopup.showAtLocation(dialogDecor, Gravity.TOP or Gravity.START, 0, 0)
            }
        }
    }
    dialogDecor.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
        }

        override fun onViewDetachedFromWindow(view: View) {
            dialogDecor.removeCallbacks(showKeyboardPopup)
            if (keyboardAnchor.viewTreeObserver.isAlive) {
                keyboardAnchor.viewTreeObserver.removeOnGlobalLayoutListener(reposition)
            }
            if (dialogDecor.viewTreeObserver.isAlive) {
                dialogDecor.viewTreeObserver.removeOnGlobalLayoutListener(reposition)
            }
            keyboardPopup.dismiss()

            // Сбрасываем позицию окна на исходную
            val layoutParams = dialogWindow.attributes
            layoutParams.gravity = originalGravity
            layoutParams.y = originalY
            dialogWindow.attributes = layoutParams

            // The listener removes itself, so this cleanup runs once.
            dialogDecor.removeOnAttachStateChangeListener(this)
        }
    })
    dialogDecor.post(showKeyboardPopup)
}

private const val MIN_KEYBOARD_HEIGHT_DP = 100
private const val KEYBOARD_GAP_DP = 8
