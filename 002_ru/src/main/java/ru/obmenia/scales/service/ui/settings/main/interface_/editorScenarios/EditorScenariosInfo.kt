package ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios

/**
 * A scenario folder as the scenario editor lists it: its settings.json values, the folder name,
 * and whether it can be edited: only scenarios that came onto the device, not the bundled ones.
 */
data class EditorScenariosInfo(
    val scenarioName: String,
    val scenarioFolderName: String,
    val editable: Boolean = true,
    val layouts: List<String>,
    val `protected`: Boolean,
    val placeholderPath: String,
    val defaultTimeout: Long,
    val serviceButton: Boolean,
    val disabledLabelParamInProductCard: Boolean,
    val disabledDiscountLabelParamInProductCard: Boolean,
    val productLabelNumberFromScenario: Int,
    val discountProductLabelNumberFromScenario: Int,
    val totalLabelNumberFromScenario: Int,
    val cartItemLabelNumberFromScenario: Int,
    val totalCartLabelNumberFromScenario: Int,
    val params: Map<String, String>?
)
