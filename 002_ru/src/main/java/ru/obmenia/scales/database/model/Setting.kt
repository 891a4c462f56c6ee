/*
 * Holds one setting row, with companion constants giving the table and column names used by SQL
 * that reads or writes it.
 */
package ru.obmenia.scales.database.model

import ru.obmenia.scales.database.model.enums.SettingType

/**
 * code is typed as the SettingType enum, while value stays a plain String whatever the setting
 * kind, so callers convert it themselves.
 */
data class Setting(
    val id: Int,
    val code: SettingType,
    val name: String,
    val value: String,
    val deleted: Boolean,
) {
    companion object {
        const val TABLE_NAME = "setting"
        const val COLUMN_ID = "id"
        const val COLUMN_CODE = "code"
        const val COLUMN_NAME = "name"
        const val COLUMN_VALUE = "value"
        const val COLUMN_DELETED = "deleted"
    }
}
