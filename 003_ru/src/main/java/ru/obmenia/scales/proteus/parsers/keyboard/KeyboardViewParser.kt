/*
 * Registers attribute processors that copy Proteus layout attributes onto a KeyboardView: strings,
 * action objects, nested layouts, a maximum length and per-locale size parameters. Most processors
 * assign one property. The two action attributes build an Action from their "type" and "data"
 * fields. keyboard_layout_parameters walks every Locale, and for each one present as a key it
 * parses a "name=value" list into KeyboardLayoutParameters, using DefaultKeyboardLayoutParameters
 * for missing entries. Subclasses supply createView and getType, and the "ViewGroup" parent type
 * lets ViewGroup attributes apply as well.
 */
package ru.obmenia.scales.proteus.parsers.keyboard

import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Value

import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ActionType
import ru.obmenia.scales.views.keyboard.DefaultKeyboardLayoutParameters
import ru.obmenia.scales.views.keyboard.KeyboardLayoutParameters
import ru.obmenia.scales.views.keyboard.KeyboardView
import ru.obmenia.scales.views.keyboard.Locale

abstract class KeyboardViewParser : ViewTypeParser<KeyboardView>() {

    override fun getParentType(): String = "ViewGroup"

    /**
     * Attribute names as they appear in the layout; keyboard_layout_parameters expects an object
     * whose keys are Locale names.
     */
    private val attributeGrid = "sorted_grid"
    private val attributeKeyLayoutObject = "key_layout_object"
    private val attributeRemoveLayoutObject = "remove_layout_object"
    private val attributeTextLayoutObject = "text_layout_object"
    private val attributeActionStartInput = "action_startInput"
    private val attributeActionClearInput = "action_clearInput"
    private val attributeStartSearch = "start_search"
    private val attributePrefixDataUtl = "prefix_data_url"
    private val attributeLocale = "locale"
    private val attributeDataMask = "mask"
    private val attributeSwitchAlphabetObject = "switch_alphabet_layout_object"
    private val attributeKeyboardLayoutParameters = "keyboard_layout_parameters"

    override fun addAttributeProcessors() {
        addAttributeProcessor(attributeStartSearch, object : StringAttributeProcessor<KeyboardView>() {
            override fun setString(keyboardView: KeyboardView, value: String) {
                keyboardView.startSearch = value
            }
        })
        addAttributeProcessor(attributeDataMask, object : StringAttributeProcessor<KeyboardView>() {
            override fun setString(keyboardView: KeyboardView, value: String) {
                keyboardView.dataMask = value
            }
        })
        addAttributeProcessor(attributeActionStartInput, object : ValueAttributeProcessor<KeyboardView>() {
            override fun setObjectValue(keyboardView: KeyboardView, value: Value) {
                // valueOf throws IllegalArgumentException when "type" is not an ActionType
                // constant, and !! throws when getAsString returns null; "data" may be absent and
                // then stays null.
                val actionType = ActionType.valueOf(value.asObject.getAsString("type")!!)
                val data: String? = value.asObject.getAsString("data")
                keyboardView.actionInput = Action(actionType, data)
            }
        })
        addAttributeProcessor(attributeActionClearInput, object : ValueAttributeProcessor<KeyboardView>() {
            override fun setObjectValue(keyboardView: KeyboardView, value: Value) {
                // Parsed the same way as action_startInput, but stored as the action for clearing
                // input.
                val actionType = ActionType.valueOf(value.asObject.getAsString("type")!!)
                val data: String? = value.asObject.getAsString("data")
                keyboardView.actionOnClear = Action(actionType, data)
            }
        })
        addAttributeProcessor(attributeGrid, object : StringAttributeProcessor<KeyboardView>() {
            override fun setString(keyboardView: KeyboardView, value: String) {
                keyboardView.idGrid = value
            }
        })
        addAttributeProcessor(attributeKeyLayoutObject, object : ValueAttributeProcessor<KeyboardView>() {
            override fun setObjectValue(keyboardView: KeyboardView, value: Value) {
                // asLayout throws unless the attribute value is already a Layout; the same holds
                // for the remove, text and switch-alphabet layouts below.
                keyboardView.keyboardButtonLayout = value.asLayout
            }
        })
        addAttributeProcessor(attributeRemoveLayoutObject, object : ValueAttributeProcessor<KeyboardView>() {
            override fun setObjectValue(keyboardView: KeyboardView, value: Value) {
                keyboardView.removeButtonLayout = value.asLayout
            }
        })
        addAttributeProcessor(attributeTextLayoutObject, object : ValueAttributeProcessor<KeyboardView>() {
            override fun setObjectValue(keyboardView: KeyboardView, value: Value) {
                keyboardView.textViewLayout = value.asLayout
            }
        })
        addAttributeProcessor(attributePrefixDataUtl, object : StringAttributeProcessor<KeyboardView>() {
            override fun setString(keyboardView: KeyboardView, value: String?) {
                // A null value is stored as is, so a missing prefix clears any earlier one.
                keyboardView.prefixDataUrl = value
            }
        })
        addAttributeProcessor(attributeLocale, object : StringAttributeProcessor<KeyboardView>() {
            override fun setString(keyboardView: KeyboardView, value: String?) {
                // Unlike prefix_data_url, a null value leaves the current locale unchanged.
                value?.let { keyboardView.locale = it }
            }
        })
        addAttributeProcessor(attributeSwitchAlphabetObject, object : ValueAttributeProcessor<KeyboardView>() {
            override fun setObjectValue(keyboardView: KeyboardView, value: Value) {
                keyboardView.switchAlphabetLayout = value.asLayout
            }
        })
        addAttributeProcessor(attributeKeyboardLayoutParameters, object : ValueAttributeProcessor<KeyboardView>() {
            override fun setObjectValue(keyboardView: KeyboardView, value: Value) {
                // Each Locale is checked on its own, and locales absent from the object are
                // skipped, so their earlier entries in availableLanguages and
                // keyboardLayoutParameters stay as they were.
                Locale.values().forEach { locale ->
                    setKeyboardViewRequiredParameters(locale, value, keyboardView)
                }
            }
        })
        addAttributeProcessor("maxLength", object : StringAttributeProcessor<KeyboardView>() {
            override fun setString(keyboardView: KeyboardView?, printWidthStr: String?) {
                // toInt throws NumberFormatException on text such as "12a"; a null string sets
                // maxLength to null, and a null view is ignored.
                keyboardView?.maxLength = printWidthStr?.toInt()
            }
        })
    }

    /**
     * Acts only when the object has a key equal to the locale's name. It adds that name to
     * availableLanguages at most once and stores the parsed parameters under the locale, replacing
     * any previous entry.
     */
    private fun setKeyboardViewRequiredParameters(
        locale: Locale,
        value: Value,
        keyboardView: KeyboardView
    ) {
        if (value.asObject.has(locale.name)) {
            if (!keyboardView.availableLanguages.contains(locale.name)) {
                keyboardView.availableLanguages.add(locale.name)
            }
            // Entries must be separated by exactly ", ". For example "a=1,b=2" stays one entry,
            // its value "1,b" fails toIntOrNull, and a falls back to its default. The !! below
            // throws when the key exists but getAsString returns null.
            val localeParams: List<String>? = value.asObject.getAsString(locale.name)?.split(", ")
            keyboardView.keyboardLayoutParameters[Locale.valueOf(locale.name)] =
                localeParams?.let { getKeyboardLayoutParameters(it) }!!
        }
    }

    /**
     * Example: ["keyboard_key_height=60", "keyboard_key_width=x"] gives height 60 and the default
     * width, because "x" is not an integer.
     */
    private fun getKeyboardLayoutParameters(localeParams: List<String>): KeyboardLayoutParameters {
        val parameterMap = mutableMapOf<String, Int?>()

        localeParams.forEach { parameter ->
            val params = parameter.split("=")
            // Entries without "=" are ignored. With several "=", only the text between the first
            // and second is read, and a repeated key keeps its last value.
            if (params.size >= 2) {
                parameterMap[params[0]] = params[1].toIntOrNull()
            }
        }

        // Unknown keys are ignored; each of the seven fields falls back to its default when the
        // key is missing or its value was not an integer.
        val keyboardKeyHeight = parameterMap["keyboard_key_height"]
            ?: DefaultKeyboardLayoutParameters.KEYBOARD_KEY_HEIGHT.value
        val keyboardKeyWidth = parameterMap["keyboard_key_width"]
            ?: DefaultKeyboardLayoutParameters.KEYBOARD_KEY_WIDTH.value
        val keyboardKeyTextSize = parameterMap["keyboard_key_text_size"]
            ?: DefaultKeyboardLayoutParameters.KEYBOARD_KEY_TEXT_SIZE.value
        val keyboardRemoveKeyHeight = parameterMap["keyboard_remove_key_height"]
            ?: DefaultKeyboardLayoutParameters.KEYBOARD_REMOVE_KEY_HEIGHT.value
        val keyboardRemoveKeyWidth = parameterMap["keyboard_remove_key_width"]
            ?: DefaultKeyboardLayoutParameters.KEYBOARD_REMOVE_KEY_WIDTH.value
        val keyboardSwitchButtonHeight = parameterMap["keyboard_switch_button_height"]
            ?: DefaultKeyboardLayoutParameters.KEYBOARD_SWITCH_BUTTON_HEIGHT.value
        val keyboardSwitchButtonWidth = parameterMap["keyboard_switch_button_width"]
            ?: DefaultKeyboardLayoutParameters.KEYBOARD_SWITCH_BUTTON_WIDTH.value

        // Arguments are positional, so their order must match the KeyboardLayoutParameters
        // constructor.
        return KeyboardLayoutParameters(
            keyboardKeyHeight,
            keyboardKeyWidth,
            keyboardKeyTextSize,
            keyboardRemoveKeyHeight,
            keyboardRemoveKeyWidth,
            keyboardSwitchButtonHeight,
            keyboardSwitchButtonWidth
        )
    }

}
