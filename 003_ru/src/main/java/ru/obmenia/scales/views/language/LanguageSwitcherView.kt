/*
 * Shows the current locale tag and, when switching is enabled, cycles through locales on tap. Each
 * attach recomputes the available tags, hides the view when fewer than two exist, and rewires the
 * click handler, so settings changes take effect only on the next attach.
 */
package ru.obmenia.scales.views.language

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.common.locale.AppLocaleManager
import ru.obmenia.scales.extensions.getActivity
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.ui.SingleActivity
import ru.obmenia.scales.views.keyboard.KeyboardLanguagesSettings

open class LanguageSwitcherView @JvmOverloads constructor(
    private val serviceManager: ServiceManager,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val LANGUAGE_TAG_VIEW_ID = "LANGUAGE_TAG"
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val availableLocales = AppLocaleManager.resolveAvailableLocaleTags(KeyboardLanguagesSettings.preferredLanguages)
        // Zero or one tag leaves nothing to switch to, so the view is hidden and made
        // non-interactive.
        if (availableLocales.size <= 1) {
            visibility = View.GONE
            isClickable = false
            isFocusable = false
            return
        }

        visibility = View.VISIBLE

        // The tag text is set only when this view is a ProteusView with a LANGUAGE_TAG child;
        // otherwise nothing is set.
        val languageTagView = localeTagView()
        languageTagView?.text = AppLocaleManager.getCurrentLocaleTag(context, availableLocales).uppercase()

        val switchingEnabled = LanguageSwitcherSettings.switchingEnabled
        if (switchingEnabled) {
            isClickable = true
            isFocusable = true
            setOnClickListener {
                AppLocaleManager.switchToNextLocale(availableLocales)
                val newLocale =
                    AppLocaleManager.temporaryLocaleTag ?: AppLocaleManager.baseLocaleTag
                AppLocaleManager.updateConfig(this.getActivity(), newLocale)
                // The service manager receives the temporary tag, possibly null, and its callback
                // refreshes the window; the cast throws unless getActivity() returns a
                // SingleActivity.
                serviceManager.setWeighingModeLocale(AppLocaleManager.temporaryLocaleTag, {
                    (this.getActivity() as SingleActivity).refreshWindowView()
                })
            }
        } else {
            isClickable = false
            isFocusable = false
            setOnClickListener(null)
        }
    }

    private fun localeTagView(): TextView? {
        val proteusView = this as? ProteusView ?: return null
        val view = proteusView.getViewManager()?.findViewById(LANGUAGE_TAG_VIEW_ID)
        return view as? TextView
    }
}
