/*
 * Rewrites a version-0 settings backup file so that its barcode-structure setting holds entries
 * numbered 6 and 7. migrate finds the backup config in the file's folder, loads the settings with
 * that config's rule and filters them by it. It then replaces each BARCODE_STRUCTURE item with the
 * result of migrateBarcodeStructureValue. The list is regenerated through ConfigManager and
 * written over the original file. migrateBarcodeStructureValue fills in any missing number first
 * from the device's current setting, read through settingsManager, and otherwise from built-in
 * defaults.
 */
package ru.obmenia.scales.service.main.backup.handlers.migrations.types.settings

import com.google.gson.Gson

import java.io.File

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.handlers.SettingsBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.migrations.BaseMigrationHandler
import ru.obmenia.scales.service.main.config.ConfigItem
import ru.obmenia.scales.service.main.config.ConfigManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings

/**
 * Миграция для настроечного файла backup'ап, версии 0
 */
internal class SettingsMigrationFrom0To1(
    private val gson: Gson,
    private val validatorSettings: IValidatorSettings,
    private val settingsManager: ISettingsManager
) : BaseMigrationHandler(
    fromVersion = 0,
    toVersion = 1
) {

    /**
     * Мигрирует файл настроек из версии 0 в версию 1.
     * Обновляет значение настройки форматов кодов.
     *
     * @param data Файл с настройками старой версии.
     * @return Мигрированный файл с настройками.
     */
    override suspend fun migrate(data: File): File {
        // The backup config is looked up in the file's folder, so a file with no parent, or a
        // folder with no config, comes back unmigrated.
        val path = data.parent ?: return data
        val config = BackupManager.getBackupConfigFromFolder(gson, path) ?: return data
        val sourceSettings = SettingsBackupHandler.getSettingsFromFile(data, gson, validatorSettings, settingsManager, config.rule)
        // The filtered list is changed in place by index below, so items keep their positions in
        // the regenerated output.
        val filtredSettings = filterSettingsByRule(sourceSettings, config.rule)

        // An index loop is used so that the matching element can be replaced in the same list
        // while iterating.
        for (i in filtredSettings.indices) {
            if (filtredSettings[i].settingType == SettingType.BARCODE_STRUCTURE) {
                val oldItem = filtredSettings[i]
                val barcodeStructureStr = migrateBarcodeStructureValue(oldItem)
                // The replacement item is built only from the setting type and the migrated JSON
                // string.
                filtredSettings[i] = ConfigItem(
                    SettingType.BARCODE_STRUCTURE,
                    barcodeStructureStr
                )

                // The old and new items are both logged, so the change can be traced after a
                // restore.
                LoggerApp.warn(
                    "SettingsMigrationFrom0To1",
                    "The value of the barcode structure setting has been changed from " +
                            "${oldItem} to ${filtredSettings[i]}"
                )
            }
        }

        // Settings are rebuilt with the same rule they were read and filtered with.
        val migratedData = ConfigManager.generateBy(filtredSettings, gson, validatorSettings, config.rule)
        migratedData.toByteArray(gson)

        // The new content goes to settingsCopy.json in the same folder. The original is then
        // deleted and the copy renamed to the original name, so the returned File keeps the
        // caller's path.
        val tempFile = File(path, "settingsCopy.json")
        tempFile.createNewFile()
        tempFile.writeBytes(migratedData.toByteArray(gson))

        FileUtil.deleteFile(data.absolutePath)

        tempFile.renameTo(data)

        return data
    }

    /**
     * Мигрирует значение настройки "Формат кода" в новый формат.
     * Добавляет в список форматов кодов недостающие форматы с номерами 6 и 7:
     * берёт их из текущих настроек, а если их там нет, использует значения по умолчанию.
     *
     * @param barcodeStructure Настройка "Формат кода" из старой версии.
     * @return Значение настройки "Форматы кодов" в новом формате.
     */
    private suspend fun migrateBarcodeStructureValue(barcodeStructure: ConfigItem): String {
        val oldBarcodeStructure = barcodeStructure.currentValue
        // The list is mutable because missing entries are appended to it.
        val oldBarcodeStructures = BarcodeStructure.parseBarcodeStructuresList(gson, oldBarcodeStructure).toMutableList()
        // The current device setting is cast to String, so a value of any other type throws
        // ClassCastException.
        val newBarcodeStructures = BarcodeStructure.parseBarcodeStructuresList(
            gson,
            (settingsManager[SettingType.BARCODE_STRUCTURE] as String)
        )
        // For example, a backup holding numbers 1–5 gets number 6 appended, taken from the current
        // settings if they have it or from the EAN_13 default otherwise. An existing number 6 in
        // the backup is left unchanged.
        val exitingCodeStructure6 = oldBarcodeStructures.firstOrNull { it.number == 6 }
        if (exitingCodeStructure6 == null) {
            val newCodeStructure6 = newBarcodeStructures.firstOrNull { it.number == 6 }
            if (newCodeStructure6 != null) {
                oldBarcodeStructures.add(newCodeStructure6)
            } else {
                oldBarcodeStructures.add(
                    BarcodeStructure(
                        6,
                        "@{TEXT:<23>}@{CODE:5}@{TOTAL_WEIGHT_OR_QUANTITY:5}@{CHECKSUM:<EAN_13>}",
                        SupportedBarcodeType.EAN_13
                    )
                )
            }
        }


        // This step works the same way as for 6, with a QR_CODE default. Because 6 is handled
        // first, a list missing both ends with 6 and then 7.
        val exitingCodeStructure7 = oldBarcodeStructures.firstOrNull { it.number == 7 }
        if (exitingCodeStructure7 == null) {
            val newCodeStructure7 = newBarcodeStructures.firstOrNull { it.number == 7 }
            if (newCodeStructure7 != null) {
                oldBarcodeStructures.add(newCodeStructure7)
            } else {
                oldBarcodeStructures.add(
                    BarcodeStructure(
                        7,
                        "@{CART_PRODUCTS:<;>}",
                        SupportedBarcodeType.QR_CODE
                    )
                )
            }
        }


        // The whole list, old entries plus any appended ones, is serialized back to a JSON string.
        return gson.toJson(oldBarcodeStructures)
    }
}
