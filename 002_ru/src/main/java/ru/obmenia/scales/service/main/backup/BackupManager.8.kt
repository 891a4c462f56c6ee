package ru.obmenia.scales.service.main.backup

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.util.zip.ZipFile
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand

class BackupManager (
    private val gson: Gson,
    private val context: Context,
    private val backupFolderPath: String
) {
        companion object {
            private const val loggerTag = "BackupManager"
            const val BACKUP_INFO_FILE_NAME = "backup_config.json"
            const val BUNDLE_BACKUP_PATH = "backup_path"
            const val BUNDLE_IS_SELF_CLOSING = "isSelfClosing"
            const val BUNDLE_END_IS_ENABLE = "endIsEnable"
            const val BUNDLE_BACKUP_RULE_SETTING = "rule_code"
            const val BUNDLE_NEED_RESTART = "needRestart"
            const val BUNDLE_BACKUP_UNZIPPED = "unzippedBackupType"
            const val BUNDLE_COMMAND_NAME = "commandName"

            private val backupTypesWithStrictRuleValidation = setOf(BackupType.Settings, BackupType.NetworkSettings)

            fun getBackupConfigFromZip(gson: Gson, backupFile: File): BackupConfig? {
                try {
                    if (!backupFile.exists()) {
                        return null
                    }
                    // Returning from inside use still closes both the reader and the zip file.
                    ZipFile(backupFile).use { zipFile ->
                        val entry = zipFile.getEntry(BACKUP_INFO_FILE_NAME) ?: return null
                        zipFile.getInputStream(entry).bufferedReader().use {
                            return gson.fromJson(it, BackupConfig::class.java)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(loggerTag, "backup config from zip error: ${e.message}")
                    return null
                }
            }

        fun getBackupConfigFromFolder(gson: Gson, backupFolderPath: String): BackupConfig? {
            return try {
                val configFile = File(backupFolderPath + File.separator + BACKUP_INFO_FILE_NAME)
                if (!configFile.exists()) {
                    return null
                }
                gson.fromJson(configFile.readText(), BackupConfig::class.java)
            } catch (e: Exception) {
                Log.e(loggerTag, "backup config error: ${e.message}")
                null
            }
        }

            fun requiresBackupRuleValidation(backupTypes: List<BackupType>): Boolean {
                // True when the list holds Settings or NetworkSettings.
                return backupTypes.any { backupTypesWithStrictRuleValidation.contains(it) }
            }

            fun getBackupTypeList(data1: UByte, data2: UByte? = null, data3: UByte? = null): List<BackupType> {
                val allData = mutableListOf<Boolean>()
                // Null bytes are dropped rather than zero-filled, so a data3 passed with a null
                // data2 takes indexes 8 to 15.
                listOfNotNull(data1, data2, data3).forEach {
                    // Each byte gives 8 flags, most significant bit first
                    val value = it.toInt()
                    // Bits are read from bit 7 down to bit 0, so flag index = byte position * 8 +
                    // (7 - i). Example: data1 = 0x81 sets indexes 0 and 7.
                    for (i in 7 downTo 0) {
                        allData.add(((value shr i) and 1) == 1)
                    }
                }

                return getBackupTypeListFromFirstDataBites(allData)
            }

            fun getBackupTypeList(typesInfo: Map<String, Any>): List<BackupType> {
                return typesInfo.mapNotNull {
                    // Only a Boolean true or the string "true" in any case counts as selected. Any
                    // other value type means not selected.
                    val isSelected = when (it.value) {
                        is Boolean -> it.value as Boolean
                        is String -> (it.value as String).equals("true", ignoreCase = true)
                        else -> false
                    }
                    // Keys that match no BackupType are dropped, even when selected.
                    BackupType.getByNameOrNull(it.key)?.takeIf { isSelected }
                }
            }

            private fun getBackupTypeListFromFirstDataBites(data: List<Boolean>): List<BackupType> {
                val backup = mutableListOf<BackupType>()
                data.forEachIndexed { index, it ->
                    val type = BackupType.values().firstOrNull { it.bitNumber == index }
                    if (type != null && it) {
                        backup.add(type)
                    }
                }
                return backup
            }

            fun getBackupCacheDir(context: Context): File {
                // External cache is preferred, with internal cache as the fallback when it is
                // unavailable.
                return File((context.externalCacheDir ?: context.cacheDir).absolutePath + File.separator + Constants.APP_BACKUP_FOLDER_NAME)
            }

            fun unzipFileInCache(context: Context, backupPath: File): Boolean {
                return try {
                    LoggerApp.debug(loggerTag, "Unzipping the backup file")
                    val cacheDir = getBackupCacheDir(context)
                    // The old extraction is wiped first so files from an earlier backup cannot mix
                    // with this one.
                    if (cacheDir.exists()) {
                        cacheDir.deleteRecursively()
                    }
                    cacheDir.mkdirs()
                    FileUtil.unzip(backupPath.absolutePath, cacheDir.absolutePath);
                    true
                } catch (e: Exception) {
                    // Any failure returns false, and files extracted before the error stay in the
                    // cache directory.
                    LoggerApp.debug(loggerTag, "backup file unzipping error. ${e.message}")
                    false
                }
            }

            fun getProgressBarBundle(
                ruleSetting: RuleSetting?,
                backupTypes: List<BackupType>,
                cacheDir: File,
                isSelfClosing: Boolean,
                needRestart: Boolean,
                unzippedBackupType: Int = 0,
                command: ObmeniaScalesCommand? = null
            ): Bundle {
                val bundle = Bundle().apply {
                    putString((BUNDLE_BACKUP_PATH), cacheDir.absolutePath)
                    putBoolean(BUNDLE_IS_SELF_CLOSING, isSelfClosing)
                    putBoolean(BUNDLE_END_IS_ENABLE, !isSelfClosing)

                    // Every type gets an explicit flag, false when not selected, so the receiver
                    // never sees a missing key.
                    BackupType.values().forEach {
                        putBoolean(it.flagName, backupTypes.contains(it))
                    }

                    // A null rule setting is stored as 0.
                    putInt(BUNDLE_BACKUP_RULE_SETTING, ruleSetting?.code ?: 0)
                    putBoolean(BUNDLE_NEED_RESTART, needRestart)
                    putInt(BUNDLE_BACKUP_UNZIPPED, unzippedBackupType)
                    if (command != null) {
                        putString(BUNDLE_COMMAND_NAME, command.name)
                    }
                }
                return bundle
            }
        }
    }
