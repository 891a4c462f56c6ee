package ru.obmenia.scales.service.dto

import ru.obmenia.scales.database.model.LabelImageOverride

// Ключ для сравнения переопределений: код товара и номер слота
internal object LabelImageOverrideToPair : (LabelImageOverride) -> Pair<Int, Int> {
    /**
     * Overrides with the same product and slot give equal keys, whatever the image.
     */
    override fun invoke(override: LabelImageOverride): Pair<Int, Int> {
        return override.productCode to override.slotNumber
    }
}
