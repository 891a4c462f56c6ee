/*
 * Stores a ShelfLifeType as an Int code for Room, and the two directions treat a missing value
 * differently.
 */
package ru.obmenia.scales.database.converter

import androidx.room.TypeConverter
import ru.obmenia.scales.database.model.enums.ShelfLifeType

class ShelfLifeTypeConverter {

    @TypeConverter
    fun fromTextSetting(value: ShelfLifeType?): Int {
        // Writing never produces null, because a missing type is saved as the DAYS code.
        return value?.code ?: ShelfLifeType.DAYS.code
    }

    @TypeConverter
    fun toSettingType(code: Int?): ShelfLifeType? {
        // Both null and 0 read back as no type; any other code is passed to getByCode.
        return if (code == null || code == 0) {
            null
        } else {
            ShelfLifeType.getByCode(code)
        }
    }
}
