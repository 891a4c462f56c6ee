/*
 * Builds the label settings screen and saves the font, label text locale and cost rounding choices
 * made on it. The init block starts an IO coroutine that reads the stored font path and label text
 * locale settings. It then creates the switches and the chooser, text field, switch and navigation
 * items, and hands the finished array to setItems on the main thread. Item listeners write the
 * chosen values into fields of this view model (newFontPath, currentLabelTextLocaleSettings,
 * currentCostRoundingSettings), and save() later persists them from those fields. save() reads
 * lateinit fields that only the init coroutine assigns, so it must run after that coroutine has
 * finished.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import android.content.Context
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.bitmapprinter.AutoTransferType
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.ConfirmDialog
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleSettings
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleType
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.common.LabelRotationDegree
import ru.obmenia.scales.service.repository.base.IFontFilesRepository
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemChoose
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemTextField

/**
 * Receives two ISettingsManager instances. settingsManager is passed to the base class and to the
 * generated items, and settings is used directly by this class for COST_ROUNDING and for the shop
 * name and address writes.
 */
class LabelSettingsViewModel @Inject constructor(
    userScales: UserScales,
    settingsManager: ISettingsManager,
    validatorSettings: IValidatorSettings,
    private val labelTemplateRepository: ILabelTemplateRepository,
    internal val context: Context,
    private val fontManager: IFontFilesRepository,
    private val barcodeSettings: IBarcodeSettingsManager,
    private val labelTextSettingsManager: ILabelTextSettingsManager,
    internal val settings: ISettingsManager,
    val labelTemplateBitmapHolder: ILabelTemplateBitmapHolder,
    private val customerDisplayHolder: ICustomerDisplayHolder,
    private val customerDisplaySettingsManager: ICustomerDisplaySettingsManager,
) : ViewModelBaseSimpleSettings(settingsManager, validatorSettings, userScales) {

    /**
     * Stays null until the font chooser reports a selection. save() applies a font only when this
     * is non-null and differs from oldFontPath.
     */
    internal var newFontPath: String? = null
    /**
     * Assigned from FONT_PATH in the init coroutine and updated after a font is applied. Reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var oldFontPath: String
    /**
     * The working copy that the two locale switches edit. Each change replaces it with a
     * data-class copy instead of mutating it.
     */
    internal lateinit var currentLabelTextLocaleSettings: LabelTextLocaleSettings
    /**
     * Snapshot of the last loaded or persisted locale settings. It is null until the init
     * coroutine assigns it.
     */
    internal var savedLabelTextLocaleSettings: LabelTextLocaleSettings? = null
    /**
     * Built inside the init coroutine because its initial checked state depends on settings loaded
     * there.
     */
    private lateinit var useUiDynamicTextLocale: ItemSwitchBase
    private lateinit var useUiStaticTextLocale: ItemSwitchBase
    /**
     * Blocks the constructing thread until COST_ROUNDING is read. toBoolean yields true only for
     * the text "true", ignoring case, and any other stored value means false. This value is the
     * baseline the rounding switch compares against.
     */
    private var costRoundingSettings: Boolean = runBlocking {settings.get(SettingType.COST_ROUNDING).toBoolean()}
    /**
     * Starts equal to the stored value and changes only through the rounding switch listener.
     */
    internal var currentCostRoundingSettings: Boolean = costRoundingSettings

    /**
     * Starts two independent coroutines with no ordering between them. The first applies a newly
     * chosen font and the second persists locale and cost rounding settings, so either can finish
     * first.
     */
    fun save() {
        // Both cases skip the font branch: when the chooser was never touched (null) and when the
        // stored font was picked again.
        if (newFontPath != oldFontPath && newFontPath != null)
            viewModelScope.launch(Dispatchers.Default) {
                // The process-wide default font is set on the main thread while the selection is
                // persisted and the bitmap cache is cleared.
                withContext(Dispatchers.Main) { FontsUtil(context).setDefaultFonts(newFontPath!!) }
                fontManager.setSelectedFont(newFontPath!!)

                // Clears the cached label template bitmaps after the new font is stored, so that
                // templates drawn later are built again.
                labelTemplateBitmapHolder.removeFromCache()
                // Recording the applied path here makes a second save() with the same choice skip
                // this branch.
                oldFontPath = newFontPath!!
                // Restores the default font to the FONT_PATH default value once the cache is
                // cleared, so the new font stays default only for this step.
                withContext(Dispatchers.Main) { FontsUtil(context).setDefaultFonts(SettingType.FONT_PATH.default) }
            }
        viewModelScope.launch(Dispatchers.IO) {
            // Persists the working copy as edited by the locale switches.
            labelTextSettingsManager.setLabelTextLocaleSettings(this@LabelSettingsViewModel.currentLabelTextLocaleSettings)
            // Stored as "true" or "false", which the toBoolean read above parses back.
            settingsManager.set(SettingType.COST_ROUNDING, currentCostRoundingSettings.toString())
            // Refreshes the snapshot only after both writes above have been issued.
            savedLabelTextLocaleSettings = this@LabelSettingsViewModel.currentLabelTextLocaleSettings.copy()
            // Opens the customer display on the IO thread with the current settings. The
            // main-thread block then closes it and opens it again with settings read a second
            // time.
            customerDisplaySettingsManager.getCustomerDisplaySettings()
                .run { customerDisplayHolder.open(this) }
            withContext(Dispatchers.Main) {
                customerDisplayHolder.close()
                customerDisplayHolder.open(customerDisplaySettingsManager.getCustomerDisplaySettings())
            }
        }
    }

    /**
     * Assigned in the init coroutine and also added to the item list there.
     */
    internal lateinit var itemSwitchCostRounding: ItemSwitchBase
    /**
     * Receives the restart hint from the rounding switch. postValue lets the listener publish from
     * any thread. The dismiss callback sets showDialog to false on whatever value is current at
     * that moment.
     */
    internal val mShowDialog: MutableLiveData<ConfirmDialog.ConfirmDialogLiveDataClass> = MutableLiveData<ConfirmDialog.ConfirmDialogLiveDataClass>()
    /**
     * Read-only view of mShowDialog for observers.
     */
    val showDialog: LiveData<ConfirmDialog.ConfirmDialogLiveDataClass> = mShowDialog

    init {
        // Local flag captured by the rounding switch listener. It lives as long as this view
        // model, so the hint appears at most once per instance.
        var costRoundingSettingsFirstSwitching = true
        // Each pattern string becomes a ChooseItem built from that single value.
        val dates = listOf("dd.MM.yy", "yy.dd.MM", "MM.dd.yy", "dd.MM.yyyy", "yyyy.MM.dd", "yy.MM.dd")
            .map { ChooseItem(it) }
        val times = listOf("HH:mm", "HH:mm:ss")
            .map { ChooseItem(it) }

        // All loading and item building runs on IO, and nothing appears on screen until setItems
        // is called at the end.
        viewModelScope.launch(Dispatchers.IO) {
            val items = arrayListOf<ItemUI>()

            // First assignment of oldFontPath, which save() relies on.
            oldFontPath = settingsManager.get(SettingType.FONT_PATH)
            this@LabelSettingsViewModel.currentLabelTextLocaleSettings = labelTextSettingsManager.getLabelTextLocaleSettings()
            // The snapshot starts equal to the loaded settings.
            this@LabelSettingsViewModel.savedLabelTextLocaleSettings = this@LabelSettingsViewModel.currentLabelTextLocaleSettings.copy()

            // Checked when the dynamic text locale type is UI_LOCALE. Unchecking writes
            // SYSTEM_LOCALE, so any other stored type becomes SYSTEM_LOCALE once the switch is
            // toggled. The changed lambda re-reads the working copy, not the initial value.
            this@LabelSettingsViewModel.useUiDynamicTextLocale = ItemSwitchBase(
                R.string.label_dynamic_text_locale_type,
                handlerItemUI = HandlerItemUI(changed = { currentLabelTextLocaleSettings.dynamicTextLocaleType == LabelTextLocaleType.UI_LOCALE }),
                isChecked = currentLabelTextLocaleSettings.dynamicTextLocaleType == LabelTextLocaleType.UI_LOCALE,
                onChangeListener = {
                    currentLabelTextLocaleSettings = currentLabelTextLocaleSettings.copy(dynamicTextLocaleType = if (it) LabelTextLocaleType.UI_LOCALE else LabelTextLocaleType.SYSTEM_LOCALE)
                },
                ruleSetting = RuleSetting.Admin
            )

            // Same mapping as the dynamic switch, but applied to localeType.
            this@LabelSettingsViewModel.useUiStaticTextLocale = ItemSwitchBase(
                R.string.label_static_text_locale_type,
                handlerItemUI = HandlerItemUI(changed = { currentLabelTextLocaleSettings.localeType == LabelTextLocaleType.UI_LOCALE }),
                isChecked = currentLabelTextLocaleSettings.localeType == LabelTextLocaleType.UI_LOCALE,
                onChangeListener = {
                    currentLabelTextLocaleSettings = currentLabelTextLocaleSettings.copy(localeType = if (it) LabelTextLocaleType.UI_LOCALE else LabelTextLocaleType.SYSTEM_LOCALE)
                },
                ruleSetting = RuleSetting.Admin
            )

            // Edits only currentCostRoundingSettings. The value reaches storage only through
            // save().
            this@LabelSettingsViewModel.itemSwitchCostRounding = ItemSwitchBase(
                R.string.use_cost_rounding,
                handlerItemUI = HandlerItemUI(changed = { currentCostRoundingSettings }),
                isChecked = currentCostRoundingSettings,
                onChangeListener = {
                    currentCostRoundingSettings = it
                    // The restart hint is shown only once, on the first change away from the saved value
                    if (costRoundingSettingsFirstSwitching && costRoundingSettings != it) {
                        // Example: stored false, switch to true shows the hint. Switching back to
                        // false shows nothing because it matches the stored value. Switching to
                        // true again shows nothing because the flag is already cleared.
                        costRoundingSettingsFirstSwitching = false
                        // Title and message come from string resources. The third argument is the
                        // dismiss action and showDialog = true asks the observer to display it.
                        mShowDialog.postValue(
                            ConfirmDialog.ConfirmDialogLiveDataClass(
                                context.getString(R.string.protocol_service), context.getString(R.string.relaunch_service_to_apply), { mShowDialog.value?.showDialog = false }, showDialog = true
                            )
                        )
                    }
                },
                ruleSetting = RuleSetting.Admin
            )

            // Chooser bound to DATE_FORMAT, offering the six patterns above.
            items.add(
                settingItemChoose(
                    name = R.string.format_date,
                    definition = R.string.definition_format_data,
                    items = dates,
                    settingType = SettingType.DATE_FORMAT,
                    settingsManager = settingsManager
                )
            )
            items.add(
                settingItemChoose(
                    name = R.string.format_time,
                    definition = R.string.format_time_definition,
                    items = times,
                    settingType = SettingType.TIME_FORMAT,
                    settingsManager = settingsManager
                )
            )
            items.add(
                SettingItemButtonNav(
                    name = R.string.barcode_structure_editor,
                    navAction = R.id.action_LabelFragment_to_BarcodeStructureSelectionFragment,
                    rule = RuleSetting.Admin
                )
            )
            // Structures are sorted by number. Each has its number as the value and "№<number>
            // <structure>" as the label; for example, number 3 appears as "№3 " followed by its
            // structure text.
            items.add(
                settingItemChoose(
                    name = R.string.structure_of_the_barcode_of_the_product_in_the_cart,
                    definition = R.string.selecting_a_barcode_structure,
                    items = barcodeSettings.getBarcodeStructure()
                        .sortedBy { it.number }
                        .map { ChooseItem(it.number, "№${it.number} ${it.structure}") },
                    settingType = SettingType.CART_ITEM_BARCODE_STRUCTURE_NUMBER,
                    settingsManager = settingsManager,
                )
            )
            items.add(
                SettingItemButtonNav(
                    name = R.string.recognition_parameters,
                    navAction = R.id.action_LabelFragment_to_RecognitionParametersSettingsFragment,
                    rule = RuleSetting.Admin
                )
            )
            // Text field for the weight product barcode prefix, built with the default input type.
            items.add(
                generateSettingItemTextField(
                    R.string.prefix_weight_product,
                    definition = R.string.prefix_weight_product_definition,
                    settingType = SettingType.PREFIX_BARCODE_FOR_WEIGHT_PRODUCT
                )
            )
            items.add(
                generateSettingItemTextField(
                    R.string.prefix_piece_product,
                    settingType = SettingType.PREFIX_BARCODE_FOR_PIECE_PRODUCT
                )
            )
            // Multi-line text input. Blank or null edits are ignored, and others are saved
            // trimmed, so "  Shop \n" is stored as "Shop".
            items.add(
                settingItemTextField(
                    itemId = R.string.name_shop,
                    definition = R.string.name_shop_definition,
                    settingsManager = settingsManager,
                    settingType = SettingType.NAME_SHOP,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE,
                    onChange = { value ->
                        if (!value.isNullOrBlank()) viewModelScope.launch(Dispatchers.IO) { settings.set(SettingType.NAME_SHOP, value.trim()) }
                    }
                )
            )
            // Same rule as the shop name: blank input is dropped and trimmed text is stored under
            // SHOP_ADDRESS.
            items.add(
                settingItemTextField(
                    itemId = R.string.address,
                    settingsManager = settingsManager,
                    settingType = SettingType.SHOP_ADDRESS,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE,
                    onChange = { value ->
                        if (!value.isNullOrBlank()) viewModelScope.launch(Dispatchers.IO) { settings.set(SettingType.SHOP_ADDRESS, value.trim()) }
                    }
                )
            )
            // Lists every template with its id as the value. An unnamed template gets the
            // label_number text plus id and size, so id 12 at 58x40 shows that text followed by
            // "12 (58x40)".
            items.add(
                settingItemChoose(
                    name = R.string.label_template,
                    definition = R.string.label_template_definition,
                    items = this@LabelSettingsViewModel.labelTemplateRepository
                        .getAllShort()
                        .map { ChooseItem(it.id.toString(), it.name ?: "${context.resources.getString(R.string.label_number)}${it.id} (${it.width}x${it.height})") },
                    settingType = SettingType.DEFAULT_TEMPLATE_ID,
                    settingsManager = settingsManager
                )
            )
            // Only templates with id above 10 are offered here, so id 10 is left out and id 11 is
            // included. The same filter applies to both cart template choosers below.
            items.add(
                settingItemChoose(
                    name = R.string.final_label_template,
                    definition = R.string.label_template_definition,
                    items = this@LabelSettingsViewModel.labelTemplateRepository
                        .getAllShort()
                        .filter { it.id > 10 }
                        .map { ChooseItem(it.id.toString(), it.name ?: "${context.resources.getString(R.string.label_number)}${it.id} (${it.width}x${it.height})") },
                    settingType = SettingType.TOTAL_LABEL_TEMPLATE_ID,
                    settingsManager = settingsManager
                )
            )
            // Same source and labels as the final label chooser, bound to CART_LABEL_TEMPLATE_ID.
            items.add(
                settingItemChoose(
                    name = R.string.shopping_cart_label_template,
                    definition = R.string.label_template_definition,
                    items = this@LabelSettingsViewModel.labelTemplateRepository
                        .getAllShort()
                        .filter { it.id > 10 }
                        .map { ChooseItem(it.id.toString(), it.name ?: "${context.resources.getString(R.string.label_number)}${it.id} (${it.width}x${it.height})") },
                    settingType = SettingType.CART_LABEL_TEMPLATE_ID,
                    settingsManager = settingsManager
                )
            )
            // Same filtered list again, bound to CART_TOTAL_LABEL_TEMPLATE_ID.
            items.add(
                settingItemChoose(
                    name = R.string.shopping_cart_total_label_template,
                    definition = R.string.label_template_definition,
                    items = this@LabelSettingsViewModel.labelTemplateRepository
                        .getAllShort()
                        .filter { it.id > 10 }
                        .map { ChooseItem(it.id.toString(), it.name ?: "${context.resources.getString(R.string.label_number)}${it.id} (${it.width}x${it.height})") },
                    settingType = SettingType.CART_TOTAL_LABEL_TEMPLATE_ID,
                    settingsManager = settingsManager
                )
            )
            // Each AutoTransferType uses its code as the stored value and its string resource as
            // the label.
            items.add(
                settingItemChoose(
                    name = R.string.auto_transfer,
                    definition = R.string.auto_transfer_definition_for_available,
                    items = AutoTransferType.values()
                        .map { ChooseItem(it.code.toString(), context.getString(it.resourceId)) },
                    settingType = SettingType.AUTO_TRANSFER_TYPE,
                    settingsManager = settingsManager
                )
            )
            // Full font paths are the values, and the label is the text after the last "/", so
            // "a/b/Sans.ttf" shows as "Sans.ttf". Selecting a font only records newFontPath, and
            // the font is applied by save().
            items.add(
                settingItemChoose(
                    name = R.string.font,
                    definition = R.string.font,
                    items = this@LabelSettingsViewModel.fontManager
                        .getAllAvailableFonts()
                        .map { ChooseItem(it, it.split("/").last()) },
                    settingType = SettingType.FONT_PATH,
                    settingsManager = settingsManager,
                    onChange = { _, selected -> this@LabelSettingsViewModel.newFontPath = selected.value.toString() }
                )
            )
            // The two locale switches built above are placed here in the list.
            items.add(useUiDynamicTextLocale)
            items.add(useUiStaticTextLocale)
            items.add(SettingItemButtonNav(
                name = R.string.tag_editor,
                navAction = R.id.action_LabelFragment_to_TagEditorFragment,
                rule = RuleSetting.Admin
            ))
            // Numeric keyboard with decimals allowed, for the line spacing multiplier.
            items.add(
                generateSettingItemTextField(
                    R.string.line_spacing,
                    definition = R.string.line_spacing_strokes,
                    settingType = SettingType.LABEL_TEXT_LINE_SPACING_MULTIPLIER,
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                )
            )
            // Signed numbers are allowed so the vertical offset can be negative. The horizontal
            // offset below uses the same input type.
            items.add(
                generateSettingItemTextField(
                    R.string.label_offset_y,
                    definition = R.string.label_offset_y_definition,
                    settingType = SettingType.LABEL_OFFSET_Y,
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                )
            )
            items.add(
                generateSettingItemTextField(
                    R.string.label_offset_x,
                    definition = R.string.label_offset_x_definition,
                    settingType = SettingType.LABEL_OFFSET_X,
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                )
            )
            // Plain numeric input, with no sign or decimal flag.
            items.add(
                generateSettingItemTextField(
                    R.string.label_error_height,
                    definition = R.string.label_error_height_definition,
                    settingType = SettingType.LABEL_HEIGHT_ERROR,
                    inputType = InputType.TYPE_CLASS_NUMBER
                )
            )
            // Each Currency value serves as both the stored value and the label.
            items.add(
                settingItemChoose(
                    name = R.string.label_currency_designation,
                    definition = R.string.label_currency_designation_definition,
                    items = Currency.values().map { ChooseItem(it.value, it.value) },
                    settingType = SettingType.LABEL_CURRENCY_DESIGNATION,
                    settingsManager = settingsManager
                )
            )
            items.add(settingItemSwitch(
                itemId = R.string.use_gtin_from_mark_as_barcode,
                settingsManager = settingsManager,
                settingType = SettingType.USE_GTIN_FROM_MARKING_CODE
            ))
            // Each rotation is offered as its degree value converted to text.
            items.add(
                settingItemChoose(
                    name = R.string.label_rotation_degree,
                    definition = R.string.label_rotation_degree_definition,
                    items = LabelRotationDegree.values().map { ChooseItem(it.degree.toString()) },
                    settingType = SettingType.LABEL_ROTATION_DEGREE,
                    settingsManager = settingsManager
                )
            )
            // Uses the default input type, unlike the numeric fields above.
            items.add(
                generateSettingItemTextField(
                    R.string.auto_print_label_by_timeout,
                    definition = R.string.if_the_value_is_more_than_0_then_auto_printing_will_occur_due_to_a_timeout,
                    settingType = SettingType.AUTO_PRINT_LABEL_BY_TIMEOUT
                )
            )
            // The rounding switch sits directly before its threshold field.
            items.add(itemSwitchCostRounding)
            items.add(
                generateSettingItemTextField(
                    R.string.cost_rounding_up_threshold,
                    definition = R.string.cost_rounding_up_threshold_definition,
                    settingType = SettingType.COST_ROUNDING_UP_THRESHOLD,
                    inputType = InputType.TYPE_CLASS_NUMBER
                )
            )
            // Navigates through the NavController found from the clicked view, instead of through
            // a SettingItemButtonNav action id.
            items.add(
                SettingItemButtonAction(
                    name = R.string.label_printing_statistic,
                    action = { it.findNavController().navigate(R.id.action_LabelFragment_to_LabelPrintingStatisticSettingsFragment) },
                    rule = RuleSetting.Admin
                )
            )
            items.add(
                SettingItemButtonNav(
                    name = R.string.preview_label,
                    navAction = R.id.action_LabelFragment_to_PreviewLabelFragment,
                    rule = RuleSetting.Admin
                )
            )
            // Copies the list to an array before switching to the main thread, where setItems
            // publishes it.
            val settingItems = items.toTypedArray()
            withContext(Dispatchers.Main) { setItems(settingItems) }
        }
    }
}
