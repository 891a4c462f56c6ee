package ru.obmenia.scales.service.protocols.msp.impl.tmp

import ru.obmenia.scales.database.model.enums.SettingType

/**
 * Тип протокола сервера
 * @param settingType тип SettingType для указания в настройках активируемый протокол
 * */
enum class ProtocolType(val settingType: SettingType){
    Obmenia(SettingType.PROTOCOL_OBMENIA),
    Pos2(SettingType.PROTOCOL_POS2)
}
