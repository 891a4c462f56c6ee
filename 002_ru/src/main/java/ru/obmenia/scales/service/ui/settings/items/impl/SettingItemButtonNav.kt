/*
 * A settings-list button item. A click navigates through the view's navigation controller to
 * navAction, passing args, or shows a short "not implemented" toast when no action is set. A
 * second click within one second of the last accepted click is ignored. getStateIcon maps the
 * optional state to a status drawable, and a null state is shown as the loading icon.
 */
package ru.obmenia.scales.service.ui.settings.items.impl

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.navigation.findNavController
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.common.ItemStates
import ru.obmenia.scales.service.ui.settings.items.base.ButtonItemUI

class SettingItemButtonNav(
    override val name: Int,
    private val navAction: Int = 0,
    override val shortDefinition: Int? = null,
    override val enabled: Boolean = true,
    private val args: Bundle? = null,
    override val rule: RuleSetting,
    val state: ItemStates? = null
) : ButtonItemUI {

    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds; it starts at zero, so the
     * first click passes once the device has been up over a second.
     */
    private var lastClickTime = 0L

    override fun btnClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // Example: an accepted click at 5000 ms makes one at 5600 return (600 < 1000), while one
        // at 6000 passes (1000 is not below the limit) and becomes the new mark.
        if (now - lastClickTime < CLICK_THRESHOLD) {
            return
        }
        lastClickTime = now

        // Zero means no destination; a failed navigate is printed and swallowed, and the click
        // still counts toward the debounce.
        if (navAction != 0) {
            try {
                view.findNavController().navigate(navAction, args)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(view.context, R.string.functional_not_implemented, Toast.LENGTH_SHORT)
                .show()
        }
    }

    @DrawableRes
    fun getStateIcon(): Int? = when (state) {
        null -> R.drawable.loading_small
        ItemStates.NORMAL -> R.drawable.green_check_mark
        ItemStates.DISABLED -> R.drawable.no_action
        ItemStates.ERROR -> R.drawable.red_error_box
    }

    companion object {
        private const val CLICK_THRESHOLD: Long = 1000
    }
}
