/*
 * Keeps label template numbers set from a settings scenario, plus two flags that turn off the
 * templates stored in product cards, and picks the template number to print for a product, a
 * total, a cart item or a cart total. The setters store only positive integers parsed from
 * strings, and any other input clears the stored value to null. The getters try the product card
 * first, then the scenario number, then the common settings manager, so scenario values only count
 * once their setters have run. All of this state lives in one singleton object that every caller
 * shares.
 */
package ru.obmenia.scales.service.hardware.printer.impl

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.printer.model.PrintableProductData
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getDefaultLabelTemplateId

object LabelUtil {
    /**
     * Null means there is no scenario override, so the getters fall back to the product card or
     * the common settings.
     */
    private var productLabelNumberFromScenario: Int? = null
    private var discountProductLabelNumberFromScenario: Int? = null
    private var totalLabelNumberFromScenario: Int? = null

    private var cartItemLabelNumberFromScenario: Int? = null
    private var totalCartLabelNumberFromScenario: Int? = null
    /**
     * When true, the product card's template is skipped and only the scenario number or the common
     * default can be chosen.
     */
    private var disabledLabelParamInProductCard: Boolean = false
    private var disabledDiscountLabelParamInProductCard: Boolean = false

    fun setLabelParamInProductCardParam(value: Boolean?) {
        disabledLabelParamInProductCard = value ?: false
    }

    fun setDiscountLabelParamInProductCardParam(value: Boolean?) {
        disabledDiscountLabelParamInProductCard = value ?: false
    }

    /**
     * For example, "5" stores 5, while "0", "-3", "abc" or null all store null and clear any
     * earlier value.
     */
    fun setProductLabelFromScenario(value: String?) {
        productLabelNumberFromScenario = value?.toIntOrNull()?.let {
            if (it > 0) it else null
        }
    }

    fun setDiscountProductLabelFromScenario(value: String?) {
        discountProductLabelNumberFromScenario = value?.toIntOrNull()?.let {
            if (it > 0) it else null
        }
    }

    fun setTotalLabelFromScenario(value: String?) {
        totalLabelNumberFromScenario = value?.toIntOrNull()?.let {
            if (it > 0) it else null
        }
    }

    fun setCartItemLabelFromScenario(value: String?) {
        cartItemLabelNumberFromScenario = value?.toIntOrNull()?.let {
            if (it > 0) it else null
        }
    }

    fun setCartTotalLabelFromScenario(value: String?) {
        totalCartLabelNumberFromScenario = value?.toIntOrNull()?.let {
            if (it > 0) it else null
        }
    }

    /**
     * For a discounted product the order is: card discount template, scenario discount number,
     * then the regular chain of card template, scenario number and common default. For example, a
     * product with a discountPrice, no card discount template and scenario discount 7 gets 7.
     */
    suspend fun getProductLabelNumber(
        commonSettingsManager: ISettingsManager,
        productData: PrintableProductData
    ): Int {
        // The fields are copied to locals so that the non-null checks below still hold for the
        // values that are returned.
        val discountLabelNumber = discountProductLabelNumberFromScenario
        val productLabelNumber = productLabelNumberFromScenario

        if (productData.discountPrice != null) {
            if (!disabledDiscountLabelParamInProductCard) {
                //1 Приоритетность
                //скидочная этикетка из карточки товара
                if (productData.labelDiscountTemplate != null) {
                    return productData.labelDiscountTemplate
                }
                //2 Приоритетность
                //скидочная этикетка из скрипта настроечного
                if (discountLabelNumber != null) {
                    return discountLabelNumber
                }
            } else {
                //1 Приоритетность
                if (discountLabelNumber != null) {
                    return discountLabelNumber
                }
            }
        }

        // This is reached for products without a discount price, and also when no discount
        // template was found, so a discounted product can end up with its regular template.
        if (!disabledLabelParamInProductCard) {
            //1 Приоритетность
            if (productData.labelTemplate != null) {
                return productData.labelTemplate
            } else {
                //2 Приоритетность
                if (productLabelNumber != null) {
                    return productLabelNumber
                }
            }
        } else {
            //1 Приоритетность
            if (productLabelNumber != null) {
                return productLabelNumber
            }
        }

        //Из общих настроек
        return commonSettingsManager.getDefaultLabelTemplateId()
    }

    suspend fun getTotalLabelNumber(
        commonSettingsManager: ISettingsManager
    ): Int {
        // The scenario number wins over the common setting, and the cart item and cart total
        // getters follow the same rule with their own setting keys.
        if (totalLabelNumberFromScenario != null) return totalLabelNumberFromScenario!!
        return commonSettingsManager.get(SettingType.TOTAL_LABEL_TEMPLATE_ID)
            .toInt()
    }

    suspend fun getCartItemLabelNumber(
        commonSettingsManager: ISettingsManager
    ): Int {
        if (cartItemLabelNumberFromScenario != null) return cartItemLabelNumberFromScenario!!
        return commonSettingsManager.get(SettingType.CART_LABEL_TEMPLATE_ID).toInt()
    }

    suspend fun getCartTotalLabelNumber(
        commonSettingsManager: ISettingsManager
    ): Int {
        if (totalCartLabelNumberFromScenario != null) return totalCartLabelNumberFromScenario!!
        return commonSettingsManager.get(SettingType.CART_TOTAL_LABEL_TEMPLATE_ID)
            .toInt()
    }
}
