package ru.obmenia.scales.service.ui.settings.main.interface_.advertisement

import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems

/**
 * The advertisement files (images and videos) that the front shows, kept in the app's
 * advertisements folder.
 */
class AdvertisementContentManagerViewModel @Inject constructor(
    userScales: UserScales
) : ViewModelBaseItems(userScales) {

    /** The folder's files by name; none while the folder does not exist. */
    suspend fun getAdvertisementFiles(): List<File> = withContext(Dispatchers.IO) {
        File(Constants.APP_ADVERTISEMENTS_FILES_PATH).listFiles()
            ?.filter { it.isFile }
            ?.sortedBy { it.name }
            .orEmpty()
            .also { setNormalState() }
    }

    fun deleteAdvertisementFile(file: File): Boolean = file.delete().also {
        LoggerApp.info(TAG, "delete ${file.absolutePath}: $it")
    }

    companion object {
        private const val TAG = "AdvertisementContent"
    }
}
