/*
 * Holds the settings for one scenario: its name, default timeout and layout list, plus optional
 * flags, label numbers, keyboard languages and extra string parameters that stay null or false
 * unless set.
 */
package ru.obmenia.scales.common

/**
 * Only name is fixed after construction. Every other field can be reassigned, and since all of
 * them feed the generated equals and hashCode, changing one changes how the instance compares.
 */
data class AppScenarioInfo (
	val name: String?,
	var defaultTimeout: Long,
	var layouts: List<String>,
	var `protected`: Boolean = false,
	var placeholder: String? = null,
	var serviceButton: Boolean? = null,
	var disabledLabelParamInProductCard: Boolean? = false,
	var disabledDiscountLabelParamInProductCard: Boolean? = false,
	var productLabelNumberFromScenario: Int? = null,
	var discountProductLabelNumberFromScenario: Int? = null,
	var totalLabelNumberFromScenario: Int? = null,
	var cartItemLabelNumberFromScenario: Int? = null,
	var totalCartLabelNumberFromScenario: Int? = null,
	var keyboardLanguage: List<String>? = null,
	var uiLanguageSwitchingEnabled: Boolean? = null,
	var autoResetUiLanguageToSystem: Boolean? = null,
	var params: Map<String, String>? = null
)
