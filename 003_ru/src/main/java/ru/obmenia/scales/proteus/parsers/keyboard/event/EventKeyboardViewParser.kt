/*
 * Maps keyboard attributes of a Proteus layout onto an EventKeyboardView. Each attribute name is
 * registered with a processor that copies its string, action object or nested layout into a
 * matching view property. The class is abstract: subclasses supply the view type and create the
 * view, and they call this addAttributeProcessors before adding their own processors. The
 * keyboard_layout_parameters attribute takes the longest path: for each of five locales it reads a
 * comma-separated key=value string, turns it into integer sizes, stores them per locale and
 * records that locale as available.
 */
package ru.obmenia.scales.proteus.parsers.keyboard.event

import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Value
import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ActionType
import ru.obmenia.scales.views.keyboard.EventKeyboardView

abstract class EventKeyboardViewParser : ViewTypeParser<EventKeyboardView>() {

    private val attributeKeyLayoutObject = "key_layout_object"
    private val attributeRemoveLayoutObject = "remove_layout_object"
    private val attributeTextLayoutObject = "text_layout_object"
    private val attributeActionStartInput = "action_startInput"
    private val attributeActionClearInput = "action_clearInput"
    private val attributeStartSearch = "start_search"
    private val attributeLocale = "locale"
    private val attributeDataMask = "mask"
    private val attributeSwitchAlphabetObject = "switch_alphabet_layout_object"
    private val attributeKeyboardLayoutParameters = "keyboard_layout_parameters"

    /**
     * Declaring ViewGroup as the parent type lets Proteus apply ViewGroup attributes to these
     * keyboards in addition to the ones registered below.
     */
    override fun getParentType(): String {
        return "ViewGroup"
    }

    override fun addAttributeProcessors() {

        addAttributeProcessor(attributeStartSearch, object : StringAttributeProcessor<EventKeyboardView>() {
            override fun setString(view: EventKeyboardView, value: String) {
                view.startSearch = value
            }
        })

        addAttributeProcessor(attributeDataMask, object : StringAttributeProcessor<EventKeyboardView>() {
            override fun setString(view: EventKeyboardView, value: String) {
                view.dataMask = value
            }
        })

        addAttributeProcessor(attributeActionStartInput, object : ValueAttributeProcessor<EventKeyboardView>() {
            override fun setObjectValue(view: EventKeyboardView, value: Value) {
                // The action object needs a type string naming an ActionType constant. If type is
                // absent the !! throws, and an unknown name makes valueOf throw. The data entry
                // may stay null.
                val type = ActionType.valueOf(value.asObject.getAsString("type")!!)
                val data = value.asObject.getAsString("data")
                view.actionInput = Action(type, data)
            }
        })

        addAttributeProcessor(attributeActionClearInput, object : ValueAttributeProcessor<EventKeyboardView>() {
            override fun setObjectValue(view: EventKeyboardView, value: Value) {
                // Parsed the same way as the start-input action, but stored as the action run on
                // clear.
                val type = ActionType.valueOf(value.asObject.getAsString("type")!!)
                val data = value.asObject.getAsString("data")
                view.actionOnClear = Action(type, data)
            }
        })

        // Nested layout objects are kept on the view as Layout values; nothing is inflated here.
        addAttributeProcessor(attributeKeyLayoutObject, object : ValueAttributeProcessor<EventKeyboardView>() {
            override fun setObjectValue(view: EventKeyboardView, value: Value) {
                view.keyboardButtonLayout = value.asLayout
            }
        })

        addAttributeProcessor(attributeRemoveLayoutObject, object : ValueAttributeProcessor<EventKeyboardView>() {
            override fun setObjectValue(view: EventKeyboardView, value: Value) {
                view.removeButtonLayout = value.asLayout
            }
        })

        addAttributeProcessor(attributeTextLayoutObject, object : ValueAttributeProcessor<EventKeyboardView>() {
            override fun setObjectValue(view: EventKeyboardView, value: Value) {
                view.textViewLayout = value.asLayout
            }
        })

        addAttributeProcessor(attributeLocale, object : StringAttributeProcessor<EventKeyboardView>() {
            // Unlike the other string processors in this class, this one accepts a null, which is
            // passed straight to the view.
            override fun setString(view: EventKeyboardView, value: String?) {
                view.locale = value
            }
        })

        addAttributeProcessor(attributeSwitchAlphabetObject, object : ValueAttributeProcessor<EventKeyboardView>() {
            override fun setObjectValue(view: EventKeyboardView, value: Value) {
                view.switchAlphabetLayout = value.asLayout
            }
        })

        addAttributeProcessor(attributeKeyboardLayoutParameters, object : ValueAttributeProcessor<EventKeyboardView>() {
            override fun setObjectValue(view: EventKeyboardView, value: Value) {
                // Each locale is checked separately, so the object may hold any subset of them. A
                // locale missing from the object leaves its earlier entry on the view untouched.
                setEventKeyboardViewRequiredParameters(EventKeyboardView.Locale.ENGLISH, value, view)
                setEventKeyboardViewRequiredParameters(EventKeyboardView.Locale.KYRGYZ, value, view)
                setEventKeyboardViewRequiredParameters(EventKeyboardView.Locale.KAZAKH, value, view)
                setEventKeyboardViewRequiredParameters(EventKeyboardView.Locale.ARMENIAN, value, view)
                setEventKeyboardViewRequiredParameters(EventKeyboardView.Locale.RUSSIAN, value, view)
            }
        })
    }

    private fun setEventKeyboardViewRequiredParameters(locale: EventKeyboardView.Locale, value: Value, view: EventKeyboardView) {

        // Lookups use the enum constant name, such as ENGLISH, so the keys in the attribute object
        // must match those names exactly.
        if (value.asObject.has(locale.name)) {

            // The contains check keeps availableLanguages free of repeats if the attribute is
            // processed again for the same view.
            if (!view.availableLanguages.contains(locale.name)) {
                view.availableLanguages.add(locale.name)
            }

            // Pairs are split only on a comma followed by a space. For example,
            // "keyboard_key_height=40, keyboard_key_width=30" gives two pairs, but "a=1,b=2" stays
            // one piece, and its value "1,b" later fails toInt.
            val localeParams = value.asObject.getAsString(locale.name)?.split(", ")

            // Locale.valueOf(locale.name) returns the same constant. If getAsString gives null,
            // the !! throws instead of storing anything.
            view.keyboardLayoutParameters[EventKeyboardView.Locale.valueOf(locale.name)] =
                localeParams?.let { getKeyboardLayoutParameters(it) }!!
        }
    }

    /**
     * Builds the sizes from key=value pairs. A repeated key keeps its last value, and keys outside
     * the seven read below are ignored.
     */
    private fun getKeyboardLayoutParameters(localeParams: List<String>): EventKeyboardView.KeyboardLayoutParameters {
        val attributes = mutableMapOf<String, Int>()

        for (param in localeParams) {
            val keyValue = param.split("=")

            // Each pair needs an = followed by an integer. "keyboard_key_width" alone has no index
            // 1 and throws, and "width=4.5" throws from toInt. Only the part between the first and
            // second = is used, so "a=1=2" yields 1.
            attributes[keyValue[0]] = keyValue[1].toInt()

        }

        // Any of the seven sizes absent from the string becomes 0. For example,
        // "keyboard_key_height=40" alone gives a key height of 40 and 0 for all the rest.
        return EventKeyboardView.KeyboardLayoutParameters(
            keyboardKeyHeight = attributes["keyboard_key_height"] ?: 0,
            keyboardKeyWidth = attributes["keyboard_key_width"] ?: 0,
            keyboardKeyTextSize = attributes["keyboard_key_text_size"] ?: 0,
            keyboardRemoveKeyWidth = attributes["keyboard_remove_key_width"] ?: 0,
            keyboardRemoveKeyHeight = attributes["keyboard_remove_key_height"] ?: 0,
            keyboardSwitchButtonHeight = attributes["keyboard_switch_button_height"] ?: 0,
            keyboardSwitchButtonWidth = attributes["keyboard_switch_button_width"] ?: 0,
        )
    }
}
