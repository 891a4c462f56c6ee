/*
 * Backs an admin settings screen for prediction statistics. It loads the stored settings, keeps an
 * editable copy, and builds seven UI items bound to that copy. When the user saves, it persists
 * the copy and can move accumulated files into changed folders. The init coroutine fills
 * databasePredictionStatisticSettings and currentPredictionStatisticSettings before
 * generateListSettings runs, and each item's HandlerItemUI lambda compares the two to report an
 * unsaved change. save may show a ConfirmDialog that moves csv or jpg/png files from the old
 * folders to the new ones, then writes the config, reloads the saver and redraws the items.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import android.content.Context
import android.text.InputType
import androidx.lifecycle.viewModelScope
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.ConfirmDialog
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver
import ru.obmenia.scales.service.main.predict.model.PredictionStatisticSettings
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.util.extensions.toast

/**
 * appContext serves toasts raised from item listeners, where no caller context is passed in. save
 * instead uses the context handed to it, both for the dialog and for the success toast.
 */
class PredictionStatisticSettingsViewModel @Inject constructor(
    userScales: UserScales,
    internal val predictionStatisticManager: IPredictionStatisticSettingsManager,
    internal val predictionStatisticSaver: IPredictionStatisticSaver,
    internal val appContext: Context
) : ViewModelBaseItems(userScales) {
    companion object {
        private const val TAG = "PredictionStatisticSettingsViewModel"
    }

    /**
     * databasePredictionStatisticSettings is the last persisted snapshot, and
     * currentPredictionStatisticSettings is the copy that listeners edit. Both are assigned only
     * inside the init coroutine, so reading either before it has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var databasePredictionStatisticSettings: PredictionStatisticSettings
    internal lateinit var currentPredictionStatisticSettings: PredictionStatisticSettings

    /**
     * These two items are kept as fields because their own onChangeListener must reset
     * currentValue on the item itself when a folder is rejected. A local val cannot refer to
     * itself inside its own initializer.
     */
    private lateinit var pathItemPhoto: ItemTextFieldBase
    private lateinit var pathStatistic: ItemTextFieldBase

    /** Destination of the move in progress; it is never descended into as a source folder. */
    private var moveDestinationRoot: File? = null

    init {
        // items is published only at the end of generateListSettings, once this coroutine has
        // loaded the config.
        viewModelScope.launch(Dispatchers.Main) {
            databasePredictionStatisticSettings = predictionStatisticManager.getPredictionStatisticConfig()
            // A separate object is needed because switch listeners assign fields such as isOn
            // directly. If both properties held the same object, every HandlerItemUI comparison
            // would see equal values and report no change.
            currentPredictionStatisticSettings = databasePredictionStatisticSettings.copy()
            generateListSettings()
        }
    }

    private fun generateListSettings() {

        // All three switches follow one pattern. The listener writes the new value into the
        // editable copy, and the handler lambda returns true while that value differs from the
        // stored snapshot.
        val saving = ItemSwitchBase(
            name = R.string.saving,
            isChecked = currentPredictionStatisticSettings.isOn,
            onChangeListener = { currentPredictionStatisticSettings.isOn = it },
            handlerItemUI = HandlerItemUI(
                { currentPredictionStatisticSettings.isOn != databasePredictionStatisticSettings.isOn },
            ),
            enabled = true,
            ruleSetting = RuleSetting.Admin
        )

        val savePicture = ItemSwitchBase(
            name = R.string.save_photo,
            isChecked = currentPredictionStatisticSettings.savePicture,
            onChangeListener = { currentPredictionStatisticSettings.savePicture = it },
            handlerItemUI = HandlerItemUI(
                { currentPredictionStatisticSettings.savePicture != databasePredictionStatisticSettings.savePicture },
            ),
            enabled = true,
            ruleSetting = RuleSetting.Admin,
        )

        val saveRecognitionsInFolder = ItemSwitchBase(
            name = R.string.save_recognitions_in_folder,
            isChecked = currentPredictionStatisticSettings.saveStatisticInFiles,
            onChangeListener = { currentPredictionStatisticSettings.saveStatisticInFiles = it },
            handlerItemUI = HandlerItemUI(
                { currentPredictionStatisticSettings.saveStatisticInFiles != databasePredictionStatisticSettings.saveStatisticInFiles },
            ),
            enabled = true,
            ruleSetting = RuleSetting.Admin
        )

        // The validator only makes sure the folder exists, while onChangeListener also checks that
        // it is writable through createAndCheckFolder. If that check fails, the listener shows a
        // toast and puts the last accepted path back into the field, leaving the config unchanged.
        pathItemPhoto = ItemTextFieldBase(
            name = R.string.path_to_image_folder,
            currentValue = currentPredictionStatisticSettings.predictionStatisticConfig.pathToPicturesFolder,
            onChangeListener = {
                val folderExist = createAndCheckFolder(it)
                if (folderExist) {
                    // The config is replaced with a modified copy instead of having a field set on
                    // it. This keeps the pending path in currentPredictionStatisticSettings only.
                    currentPredictionStatisticSettings.predictionStatisticConfig =
                        currentPredictionStatisticSettings.predictionStatisticConfig.copy(
                            pathToPicturesFolder = it
                        )
                } else {
                    appContext.toast(R.string.error_save)

                    pathItemPhoto.currentValue =
                        currentPredictionStatisticSettings.predictionStatisticConfig.pathToPicturesFolder
                }
            },
            handlerItemUI = HandlerItemUI(
                {
                    currentPredictionStatisticSettings.predictionStatisticConfig.pathToPicturesFolder !=
                            databasePredictionStatisticSettings.predictionStatisticConfig.pathToPicturesFolder
                },
            ),
            ruleSetting = RuleSetting.Admin,
            validator = { value ->
                val folder = File(value)
                if (!folder.exists()) {
                    // mkdirs returns false when the folder could not be created. In that case the
                    // error result is returned at once, while the message is shown from a separate
                    // coroutine.
                    val result = folder.mkdirs()

                    if (!result) {
                        viewModelScope.launch {
                            showPicturesFolderErrorOnMain()
                        }
                        return@ItemTextFieldBase ValidationResult.error(R.string.validation_error)
                    }
                }

                return@ItemTextFieldBase ValidationResult.success()
            },
        )

        // Same flow as the picture folder item, but it applies to pathToStatisticFolder.
        pathStatistic = ItemTextFieldBase(
            name = R.string.path_to_recognitions_folder,
            currentValue = currentPredictionStatisticSettings.predictionStatisticConfig.pathToStatisticFolder,
            onChangeListener = {
                val folderExist = createAndCheckFolder(it)
                if (folderExist) {
                    currentPredictionStatisticSettings.predictionStatisticConfig =
                        currentPredictionStatisticSettings.predictionStatisticConfig.copy(
                            pathToStatisticFolder = it
                        )
                } else {
                    appContext.toast(R.string.error_save)

                    pathStatistic.currentValue =
                        currentPredictionStatisticSettings.predictionStatisticConfig.pathToStatisticFolder
                }
            },
            handlerItemUI = HandlerItemUI(
                {
                    currentPredictionStatisticSettings.predictionStatisticConfig.pathToStatisticFolder !=
                            databasePredictionStatisticSettings.predictionStatisticConfig.pathToStatisticFolder
                },
            ),
            ruleSetting = RuleSetting.Admin,
            validator = { value ->
                val folder = File(value)
                if (!folder.exists()) {
                    val result = folder.mkdirs()

                    if (!result) {
                        viewModelScope.launch {
                            showStatisticFolderErrorOnMain()
                        }
                        return@ItemTextFieldBase ValidationResult.error(R.string.validation_error)
                    }
                }

                return@ItemTextFieldBase ValidationResult.success()
            },
        )

        // The validator rejects non-numeric text and anything above 30. For example, "31" fails
        // and "30" passes, and "0" also passes because only the upper bound is checked.
        val numberOfDays = ItemTextFieldBase(
            name = R.string.number_of_days_for_full_prediction_statistic,
            currentValue = currentPredictionStatisticSettings.predictionStatisticConfig.numberOfDaysOfPredictions.toString(),
            onChangeListener = {
                try {
                    currentPredictionStatisticSettings.predictionStatisticConfig =
                        currentPredictionStatisticSettings.predictionStatisticConfig.copy(
                            numberOfDaysOfPredictions = it.toInt()
                        )
                } catch (e: Exception) {
                    // toInt throws on text such as "abc" or on values beyond Int range, such as
                    // "99999999999". In that case the config keeps its previous value, and
                    // NumberOfDaysItemError, built with this view model, is invoked in a
                    // coroutine.
                    viewModelScope.launch { NumberOfDaysItemError(this@PredictionStatisticSettingsViewModel)() }
                }
            },
            handlerItemUI = HandlerItemUI(
                {
                    currentPredictionStatisticSettings.predictionStatisticConfig.numberOfDaysOfPredictions !=
                            databasePredictionStatisticSettings.predictionStatisticConfig.numberOfDaysOfPredictions
                },
            ),
            ruleSetting = RuleSetting.Admin,
            inputType = InputType.TYPE_CLASS_NUMBER,
            validator = { value ->
                val days = value.toIntOrNull()
                    ?: return@ItemTextFieldBase ValidationResult.error(R.string.validation_error)
                if (days > 30) {
                    viewModelScope.launch {
                        withContext(Dispatchers.Main) { showNumberOfDaysLimitError() }
                    }
                    return@ItemTextFieldBase ValidationResult.error(R.string.validation_error)
                }

                return@ItemTextFieldBase ValidationResult.success()
            },
        )

        // The upper bound is 3 * 1024 = 3072, so "3072" is accepted and "3073" is rejected. Text
        // that is not a number fails before the bound is checked.
        val sizeImages = ItemTextFieldBase(
            name = R.string.size_of_images,
            currentValue = currentPredictionStatisticSettings.predictionStatisticConfig.imagesSizeMb.toString(),
            onChangeListener = {
                try {
                    currentPredictionStatisticSettings.predictionStatisticConfig =
                        currentPredictionStatisticSettings.predictionStatisticConfig.copy(
                            imagesSizeMb = it.toInt()
                        )
                } catch (e: Exception) {
                    viewModelScope.launch { showImagesSizeParseErrorOnMain() }
                }
            },
            handlerItemUI = HandlerItemUI(
                {
                    currentPredictionStatisticSettings.predictionStatisticConfig.imagesSizeMb !=
                            databasePredictionStatisticSettings.predictionStatisticConfig.imagesSizeMb
                },
            ),
            ruleSetting = RuleSetting.Admin,
            inputType = InputType.TYPE_CLASS_NUMBER,
            validator = { value ->
                val sizeMb = value.toIntOrNull()
                    ?: return@ItemTextFieldBase ValidationResult.error(R.string.validation_error)
                if (sizeMb > 3 * 1024) {
                    viewModelScope.launch {
                        showImagesSizeLimitErrorOnMain()
                    }
                    return@ItemTextFieldBase ValidationResult.error(R.string.validation_error)
                }

                return@ItemTextFieldBase ValidationResult.success()
            },
        )

        // The items are listed in this array's order. Each one has updateView called before the
        // array is assigned to this.items.
        val items = arrayOf<ItemUI>(
            saving,
            savePicture,
            pathItemPhoto,
            sizeImages,
            saveRecognitionsInFolder,
            pathStatistic,
            numberOfDays
        )

        for (item in items) {
            item.updateView()
        }

        this.items = items
    }

    /**
     * Moves files whose extension is in extensions from sourcePath to destinationPath, keeping the
     * subfolder layout. If the source is missing or is not a directory, it prints a message and
     * returns without moving anything. The result of mkdirs is not used, so the isDirectory check
     * afterwards is what stops the move when the destination could not be created or is an
     * ordinary file.
     */
    internal fun moveFilesByExtensions(
        sourcePath: String,
        destinationPath: String,
        extensions: List<String>
    ) {
        val sourceDirectory = File(sourcePath)
        val destinationDirectory = File(destinationPath)

        if (!sourceDirectory.exists()) {
            println("Исходная директория не существует.")
            return
        }

        if (!sourceDirectory.isDirectory) {
            println("Исходный путь не является директорией.")
            return
        }

        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs()
        }

        if (!destinationDirectory.isDirectory) {
            println("Путь назначения не является директорией.")
            return
        }

        // The canonical destination is stored so the recursion can skip it when it is nested
        // inside the source. For example, with source /data/stat and destination /data/stat/new,
        // the walk would otherwise treat /data/stat/new as a source folder while files are being
        // moved into it.
        moveDestinationRoot = destinationDirectory.canonicalFile
        moveFilesRecursively(sourceDirectory, destinationDirectory, extensions)

        // listFiles returns null once the directory has been removed by the recursive call, and
        // this block is skipped in that case.
        sourceDirectory.listFiles()?.let { files ->
            if (files.isEmpty()) {
                sourceDirectory.delete()
            }
        }
    }

    /**
     * Matching files are renamed into the same relative place under destination. Each subfolder
     * gets a directory of the same name in destination and is walked recursively. Files with other
     * extensions stay where they are, which keeps their folders non-empty so they are not deleted.
     * The extension check is case-sensitive, so "a.JPG" does not match "jpg".
     */
    private fun moveFilesRecursively(
        source: File,
        destination: File,
        extensions: List<String>
    ) {

        source.listFiles()?.forEach { file ->
            if ((file.isFile && file.extension in extensions) || file.isDirectory) {
                // For a direct child of source the relative path is just its name, so targetFile
                // becomes destination/name.
                val relativePath = file.relativeTo(source)
                val targetFile = File(destination, relativePath.path)

                if (file.isFile) {
                    targetFile.parentFile?.mkdirs()

                    // If the rename does not succeed, the file stays in source, which keeps that
                    // folder from being deleted below.
                    file.renameTo(targetFile)
                } else if (file.isDirectory) {
                    // Skipping the destination root stops files from being moved into a folder
                    // that is itself being walked.
                    if (file.canonicalFile == moveDestinationRoot) return@forEach
                    val targetDirectory = File(destination, file.name)
                    targetDirectory.mkdirs()

                    moveFilesRecursively(file, targetDirectory, extensions)
                }
            }
        }

        // Remove the source folder once everything has been moved out of it
        source.listFiles()?.let { files ->
            if (files.isEmpty()) {
                source.delete()
            }
        }
    }

    /**
     * Persists the edited settings and, when either folder path changed, asks whether to move the
     * existing files. The config is written in the coroutine below whatever the dialog's answer,
     * and files are moved only in the positive callback. Declining leaves the files in the old
     * folders while the saved settings point to the new ones.
     */
    fun save(context: Context) {
        val oldPathRecognitions =
            databasePredictionStatisticSettings.predictionStatisticConfig.pathToStatisticFolder
        val newPathRecognitions =
            currentPredictionStatisticSettings.predictionStatisticConfig.pathToStatisticFolder
        val changedRecognitionsPath = oldPathRecognitions != newPathRecognitions

        val oldPathImages =
            databasePredictionStatisticSettings.predictionStatisticConfig.pathToPicturesFolder
        val newPathImages =
            currentPredictionStatisticSettings.predictionStatisticConfig.pathToPicturesFolder
        val changedImagePath = oldPathImages != newPathImages

        if (changedRecognitionsPath || changedImagePath) {
            // The old and new paths are captured in locals first because
            // databasePredictionStatisticSettings is replaced inside the coroutine. That can
            // happen before the user answers the dialog.
            ConfirmDialog().createDialog(
                context,
                text = "Переместить накопленные данные в новую папку?",
                positiveAnswer = {
                    if (changedRecognitionsPath) {
                        // Only csv files are moved from the recognitions folder, and only jpg and
                        // png files from the images folder.
                        moveFilesByExtensions(oldPathRecognitions, newPathRecognitions, listOf("csv"))
                    }
                    if (changedImagePath) {
                        moveFilesByExtensions(oldPathImages, newPathImages, listOf("jpg", "png"))
                    }
                },
                negativeAnswer = { },
            )
        }

        viewModelScope.launch {
            try {
                predictionStatisticManager.setPredictionStatisticConfig(
                    currentPredictionStatisticSettings
                )

                // Refreshing the snapshot only after a successful write makes every HandlerItemUI
                // report no change. On failure the snapshot keeps its old values, so the items
                // still show pending edits.
                databasePredictionStatisticSettings =
                    currentPredictionStatisticSettings.copy()

                // The saver reloads its settings so that it starts using the values just written.
                predictionStatisticSaver.loadSettings()

                withContext(Dispatchers.Main) {
                    context.toast(R.string.save_ok)
                }
            } catch (e: Exception) {
                LoggerApp.log(e, TAG)

                withContext(Dispatchers.Main) {
                    showSaveError()
                }
            }

            // The items are redrawn after both success and failure so their change markers match
            // the current snapshot.
            items?.forEach {
                it.updateView()
            }
        }
    }

    /**
     * Returns true only when the folder exists, or can be created, and a probe file can be created
     * inside it; any exception yields false. createNewFile returns false when testfile.txt already
     * exists, so in that case the path is reported as unusable too.
     */
    private fun createAndCheckFolder(path: String): Boolean {
        try {
            val folder = File(path)

            if (!folder.exists()) {
                val result = folder.mkdirs()

                if (!result) {
                    return false
                }
            }

            // Make sure the folder is writable
            val file = File(folder, "testfile.txt")
            val created = file.createNewFile()
            if (!created) {
                return false
            }
            file.delete()

            return true
        } catch (e: Exception) {
            return false
        }
    }
}
