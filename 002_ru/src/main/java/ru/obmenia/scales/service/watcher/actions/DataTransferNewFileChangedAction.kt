/*
 * Turns a file-change notification from a watcher into a queued data import. doAction reads the
 * file path, file name and folder category from the parameters, maps the category to an import
 * type, parses options encoded in the file name with getArgsFromFileName, and passes everything to
 * FileImporterManager. Any exception is logged, not thrown, so the calling watcher keeps running.
 */
package ru.obmenia.scales.service.watcher.actions

import java.io.File
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileImporterManager
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

class DataTransferNewFileChangedAction(private val fileImporterManager: FileImporterManager) : IWatcherAction {

    companion object {
        const val TAG = "ProductTransferAction"
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {
        try {
            if (parameters == null) {
                LoggerApp.warn(TAG, "parameters is null")
                return
            }

            // getValue throws if a key is absent, and the cast throws if a value is not a String.
            // Both cases end in the catch below, so nothing is queued.
            val filePath = parameters.getValue("FILE_PATH") as String
            val fileName = parameters.getValue("FILE_NAME") as String
            val category = parameters.getValue("CATEGORY") as String

            // An unrecognised folder name gives null, and the file is left unqueued.
            val dataCategory = FileDataImportType.getByFolderName(category)
            if (dataCategory == null) {
                LoggerApp.warn(TAG, "Unknown category: $category")
                return
            }

            // Both delete flags are always "true". Keys parsed from the name are lowercased, so
            // they can never overwrite these camel-case keys.
            val args = getArgsFromFileName(fileName).apply {
                put("deleteFileIfSuccess", "true")
                put("deleteFileIfError", "true")
            }

            fileImporterManager.enqueueImport(
                File(filePath),
                dataCategory,
                args
            )

            LoggerApp.debug(TAG, "Queued for import: $fileName")

        } catch (e: Exception) {
            LoggerApp.error(TAG, "doAction error", e)
        }
    }

    /**
     * Parses options after the first "__" of the name without its extension. Parts are split by
     * "_", and each is either "key-value" or a bare key meaning "true", both lowercased. For
     * example, "prices__clear-TRUE_lang1-RU_mode.csv" gives clear=true, lang1=ru, mode=true, plus
     * clear_all=true.
     */
    private fun getArgsFromFileName(fileName: String): MutableMap<String, String> {
        val nameWithoutExt = fileName.substringBeforeLast('.')
        val argsIndex = nameWithoutExt.indexOf("__")

        if (argsIndex == -1) return mutableMapOf()

        val argsPart = nameWithoutExt.substring(argsIndex + 2)

        if (argsPart.isBlank()) return mutableMapOf()

        val args = mutableMapOf<String, String>()
        val parts = argsPart.split("_")

        for (part in parts) {
            // Consecutive underscores produce empty parts, which are skipped.
            if (part.isEmpty()) continue

            val key: String
            val value: String

            if (part.contains("-")) {
                val keyValue = part.split("-", limit = 2)
                key = keyValue[0].lowercase()
                value = keyValue.getOrElse(1) { "true" }.lowercase()
            } else {
                key = part.lowercase()
                value = "true"
            }

            // Валидация для специальных ключей
            when {
                key == "clear" -> {
                    // Any other value, such as "yes", drops the clear option entirely.
                    if (value == "true" || value == "false") {
                        args["clear"] = value
                    }
                    // Если значение некорректное, пропускаем
                }

                key.startsWith("lang") -> {
                    val afterLang = key.substringAfter("lang")
                    // Only keys like "lang1" are kept; a bare "lang" or "langru" is dropped.
                    if (afterLang.toIntOrNull() != null) {
                        args[key] = value
                    }
                    // Если после lang не число, пропускаем
                }

                else -> {
                    args[key] = value
                }
            }
        }

        // Создаем новый мап с clear_all
        val finalArgs = HashMap<String, String>().apply {
            putAll(args)

            // Добавляем clear_all только если был явно указан clear
            args["clear"]?.let { clearValue ->
                put("clear_all", clearValue)
            }
        }

        return finalArgs
    }
}
