/*
 * Builds the list of backup parts a user can pick, for either creating a backup or restoring one,
 * and publishes it as LiveData. init runs on the IO dispatcher, posts LoadState, gets the items
 * from getListOfChooseItems and then posts a BackupData holding them. getListOfChooseItems posts
 * NormalState or ErrorState itself. For creation the path must be a directory and every BackupType
 * is offered. For restore the path must be a zip file, and the items come from the names of the
 * files inside it.
 */
package ru.obmenia.scales.service.ui.settings.main.common.backup

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.common.ui.base.LoadState
import ru.obmenia.scales.common.ui.base.NormalState
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice
import ru.obmenia.scales.service.main.predict.visionAI.sdkDevice.VisionAiSdkDevice
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.details.data.BackupData

class BackupViewModel @Inject constructor(
    val backupManager: BackupManager,
    val gson: Gson,
    private val ralbeVioCamera: IVisionAIDevice?
) : BaseViewModel() {

    /**
     * Assigned only inside the init coroutine. Reading it before that coroutine has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listOfChooseItems: List<ChooseItem>
    /**
     * Placeholder content with an empty subtitle and empty lists, shown until init posts the real
     * data.
     */
    var backupData: MutableLiveData<BackupData> =
        MutableLiveData(
            BackupData(
                R.string.backup,
                R.string.backup,
                "",
                listOf(),
                listOf()
            )
        )

    private fun getListOfChooseItems(
        context: Context,
        backupPath: File?,
        isBackupRestore: Boolean
    ): List<ChooseItem> {
        // Creation case: a directory is expected as the backup target.
        if (backupPath != null && backupPath.isDirectory && !isBackupRestore) {
            // RalbeVio is offered only when a camera exists, an SDK-backed camera is initialised
            // (other device types skip that check), and its version supports backup.
            val isRalbeVioSupportBackup =
                ralbeVioCamera != null
                        && !(ralbeVioCamera is VisionAiSdkDevice && !ralbeVioCamera.isInit)
                        && ralbeVioCamera.checkVersionSupportBackup()
            // If the camera check fails, RalbeVio is dropped and every other BackupType is still
            // listed, in enum declaration order. Each item's id is the type code as a string.
            val types = BackupType.values()
                .filter { it != BackupType.RalbeVio || isRalbeVioSupportBackup }
                .map { ChooseItem(it.code.toString(), context.getString(it.resourceId)) }
                .toList()
            // postValue is required because this runs on an IO thread, not the main thread.
            _state.postValue(NormalState)
            return types
        }
        if (backupPath != null && backupPath.isFile && isBackupRestore) {
            val filesInBackupArchive = FileUtil.getFilesInZip(backupPath.absolutePath)
            // An archive without backup_config.json is rejected with an error state and no items.
            if (!filesInBackupArchive.contains("backup_config.json")) {
                _state.postValue(ErrorState(R.string.incorrect_backup_file))
                return listOf()
            }
            val chooseItems = mutableListOf<ChooseItem>()
            // Items follow the archive's listing order. Entries that match no BackupType are
            // skipped, and two entries that map to the same type yield two items.
            for (file in filesInBackupArchive) {
                val backupType = BackupType.getByFileName(file)
                if (backupType != null)
                    chooseItems.add(
                        ChooseItem(
                            backupType.code.toString(),
                            context.getString(backupType.resourceId)
                        )
                    )
            }
            _state.postValue(NormalState)
            return chooseItems
        }
        // Any other case falls through here with no state posted: a null path, a directory while
        // restoring, or a file while creating.
        return listOf()
    }

    fun init(context: Context, path: File?, isBackupRestore: Boolean) {
        // The work runs off the main thread because the restore path reads the zip's entry list.
        viewModelScope.launch(Dispatchers.IO) {
            _state.postValue(LoadState)
            listOfChooseItems = getListOfChooseItems(context, path, isBackupRestore)
            // The subtitle ends with the file name only. For example, path b.zip gives
            // ".../b.zip", and a null path prints ".../null" through Kotlin string templating.
            backupData.postValue(
                BackupData(
                    R.string.selecting_backup_elements,
                    R.string.selecting_backup_elements,
                    "${context.getString(R.string.selecting_backup_elements)}. ${context.getString(
                        R.string.backup
                    )}: .../${path?.name}",
                    listOfChooseItems,
                    listOf()
                )
            )
        }
    }

}
