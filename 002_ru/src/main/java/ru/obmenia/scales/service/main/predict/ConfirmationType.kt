package ru.obmenia.scales.service.main.predict

import ru.obmenia.scales.common.base.IEnum

/**
 * Unlike the other enums, this one has no companion to look up a code.
 */
enum class ConfirmationType(override val code: Int) : IEnum {
    // Подтверждение не выполняется
    NO_CONFIRMATION(0),

    // Подтверждение с настройками по умолчанию
    CONFIRMATION_WITH_DEFAULT_SETTINGS(1),

    // Принудительное подтверждение
    FORCED_CONFIRMATION(2)
}
