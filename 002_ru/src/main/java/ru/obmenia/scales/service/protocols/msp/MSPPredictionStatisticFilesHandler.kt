/*
 * Builds a zip archive of recognition statistics (json files) and/or photos (jpeg, jpg, png, bmp)
 * on a background IO coroutine, and can later delete the source files it copied. makeBackup clears
 * the destination directory, copies matching files into a cache tree under it, zips that tree into
 * statistic_folders.zip beside it and then removes the tree, reporting its outcome through status
 * and lastException. While copying, each source file is recorded in a shared list.
 * deleteMarkedFiles uses that list once a backup has finished without error and deletion was
 * requested. Callers start makeBackup, poll status until it leaves IN_WORK, read the archive at
 * getResultFile, then call deleteMarkedFiles.
 */
package ru.obmenia.scales.service.protocols.msp

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.protocols.msp.common.StatusType

object MSPPredictionStatisticFilesHandler {
    val TAG = MSPPredictionStatisticFilesHandler::class.java.simpleName
    const val fileName = "statistic_folders.zip"
    private const val cacheStatisticFolderName = "recognition"
    private const val cachePhotoFolderName = "photo"
    private const val cacheAllFilesFolderName = "cache"
    /**
     * IN_WORK while a backup runs, NOT_IN_WORK before any backup and after a successful one, ERROR
     * after a caught failure; only code in this object can change it.
     */
    var status = StatusType.NOT_IN_WORK
        private set
    /**
     * Copied from the latest makeBackup call and checked by deleteMarkedFiles.
     */
    private var deleteAfterDownload = false
    /**
     * Source files that copyFilesRecursively has copied in the current backup; deleteMarkedFiles
     * deletes and then clears them.
     */
    private val listOfOriginalFiles = mutableListOf<File>()
    /**
     * Holds the failure caught by the most recent makeBackup and is reset to null when a new one
     * starts.
     */
    var lastException: Throwable? = null

    enum class RequestType(val code: Byte) {
        PHOTO_ONLY(1),
        FILES_ONLY(2),
        ALL(3);

        companion object {
            fun getByCode(code: Byte): RequestType {
                // Unknown codes fall back to ALL, so a code of 0 or 4 builds the full archive with
                // both photos and statistics.
                return RequestType.values().find { it.code == code } ?: ALL
            }
        }
    }

    fun makeBackup(
        scope: CoroutineScope,
        destinationDir: File,
        byCode: RequestType,
        statisticFolder: String,
        photosFolder: String,
        deleteAfterDownload: Boolean
    ) {
        this.deleteAfterDownload = deleteAfterDownload
        // Drops files recorded by an earlier backup, so deleteMarkedFiles only removes sources
        // copied by this one.
        listOfOriginalFiles.clear()
        // Set before the launch, so a caller polling right after this returns already sees IN_WORK.
        lastException = null
        status = StatusType.IN_WORK
        // The copy and zip run on the IO dispatcher and makeBackup returns before they finish, so
        // callers learn the result only through status and lastException.
        scope.launch(Dispatchers.IO) {
            val cacheDir = File(destinationDir, cacheAllFilesFolderName)
            val cacheStatisticDir = File(cacheDir, cacheStatisticFolderName)
            val cachePhotoDir = File(cacheDir, cachePhotoFolderName)
            val cacheFile = File(destinationDir, fileName)
            try {
                if (destinationDir.exists()) {
                    // Removes the whole destination directory, including any earlier archive, so
                    // each run starts from an empty tree.
                    destinationDir.deleteRecursively()
                }
                cacheDir.mkdirs()
                // For ALL the tree becomes cache/photo and cache/recognition, each holding only
                // files with the listed extensions.
                when (byCode) {
                    RequestType.PHOTO_ONLY -> {
                        if (!cachePhotoDir.exists()) {
                            cachePhotoDir.mkdirs()
                        }
                        copyFilesByExtensions(
                            sourcePath = photosFolder,
                            destinationPath = cachePhotoDir.absolutePath,
                            extensions = listOf("jpeg", "jpg", "png", "bmp")
                        )
                    }
                    RequestType.FILES_ONLY ->{
                        if (!cacheStatisticDir.exists()) {
                            cacheStatisticDir.mkdirs()
                        }
                        copyFilesByExtensions(
                            sourcePath = statisticFolder,
                            destinationPath = cacheStatisticDir.absolutePath,
                            extensions = listOf("json")
                        )
                    }
                    RequestType.ALL -> {
                        if (!cachePhotoDir.exists()) {
                            cachePhotoDir.mkdirs()
                        }
                        if (!cacheStatisticDir.exists()) {
                            cacheStatisticDir.mkdirs()
                        }
                        copyFilesByExtensions(
                            sourcePath = photosFolder,
                            destinationPath = cachePhotoDir.absolutePath,
                            extensions = listOf("jpeg", "jpg", "png", "bmp")
                        )
                        copyFilesByExtensions(
                            sourcePath = statisticFolder,
                            destinationPath = cacheStatisticDir.absolutePath,
                            extensions = listOf("json")
                        )
                    }
                }
                // The archive is written to destinationDir, outside cacheDir, so it is not zipped
                // into itself; deleting cacheDir afterwards leaves only the archive.
                FileUtil.zip(cacheDir, cacheFile.absolutePath)
                cacheDir.deleteRecursively()
                status = StatusType.NOT_IN_WORK
            } catch (ex: OutOfMemoryError) {
                LoggerApp.log(ex, TAG)
                if (cacheDir.exists()) {
                    cacheDir.deleteRecursively()
                }
                if (cacheStatisticDir.exists()) {
                    cacheStatisticDir.deleteRecursively()
                }
                if (cachePhotoDir.exists()) {
                    cachePhotoDir.deleteRecursively()
                }
                // Removes a partly written archive, so the path from getResultFile holds no
                // incomplete zip after a failure.
                if (cacheFile.exists()) {
                    cacheFile.deleteRecursively()
                }
                status = StatusType.ERROR
                lastException = ex
            } catch (ex: Exception) {
                LoggerApp.log(ex, TAG)
                if (cacheDir.exists()) {
                    cacheDir.deleteRecursively()
                }
                if (cacheStatisticDir.exists()) {
                    cacheStatisticDir.deleteRecursively()
                }
                if (cachePhotoDir.exists()) {
                    cachePhotoDir.deleteRecursively()
                }
                if (cacheFile.exists()) {
                    cacheFile.deleteRecursively()
                }
                status = StatusType.ERROR
                lastException = ex
            }
        }
    }

    /**
     * Zips statisticFolder into statistic_folders.zip inside the recognition subfolder of
     * cacheDir, creating that subfolder first and passing a json-only extension filter to
     * FileUtil.zip.
     */
    private fun makeBackupStatistic(cacheDir: File, statisticFolder: File) {
        val cacheStatisticDir = File(cacheDir, cacheStatisticFolderName)
        val cacheFile = File(cacheStatisticDir, fileName)
        if (!cacheStatisticDir.exists()) {
            cacheStatisticDir.mkdirs()
        }
        FileUtil.zip(
            sourceDir = statisticFolder,
            zipFile = cacheFile.absolutePath,
            extensionsFilter = listOf("json")
        )
    }

    /**
     * Zips photosFolder into statistic_folders.zip inside the photo subfolder of cacheDir,
     * creating that subfolder first and passing the image extension filter to FileUtil.zip.
     */
    private fun makeBackupPhotos(cacheDir: File, photosFolder: File) {
        val cacheStatisticDir = File(cacheDir, cachePhotoFolderName)
        val cacheFile = File(cacheStatisticDir, fileName)
        if (!cacheStatisticDir.exists()) {
            cacheStatisticDir.mkdirs()
        }
        FileUtil.zip(
            sourceDir = photosFolder,
            zipFile = cacheFile.absolutePath,
            extensionsFilter = listOf("jpeg", "jpg", "png", "bmp")
        )
    }

    /**
     * Copies files whose extension is in extensions from sourcePath into destinationPath and keeps
     * the subfolder layout. If the source is missing or not a directory, or the destination is a
     * plain file, it prints a message and returns without throwing, so makeBackup still zips
     * whatever the cache holds.
     */
    internal fun copyFilesByExtensions(sourcePath: String, destinationPath: String, extensions: List<String>) {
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

        copyFilesRecursively(sourceDirectory, destinationDirectory, extensions)
        if (sourceDirectory.listFiles()?.isEmpty() == true) {
            sourceDirectory.delete()
        }
    }

    /**
     * Walks sourceDirectory depth-first. A file matches only if its extension, without the dot and
     * compared case-sensitively, is in extensions, so photo.JPG is skipped when the list holds
     * jpg. A destination subfolder is created only when a matching file is found in it. Afterwards
     * the source folder is deleted if it has no entries, which removes empty subfolders and a
     * parent whose only entries were such folders.
     */
    private fun copyFilesRecursively(
        sourceDirectory: File,
        destinationDirectory: File,
        extensions: List<String>
    ) {
        sourceDirectory.listFiles()?.forEach { file ->
            if (file.isFile && extensions.contains(file.extension)) {
                // file is a direct child, so the relative path is just its name, such as a.jpg;
                // nesting comes from destinationDirectory already pointing at the matching
                // subfolder.
                val relativePath = file.relativeTo(sourceDirectory)
                val destinationFile = File(destinationDirectory, relativePath.path)
                // The source is recorded before the copy. If the copy throws, the backup ends in
                // ERROR and deleteMarkedFiles keeps it.
                listOfOriginalFiles.add(file)
                if (!destinationDirectory.exists()) {
                    destinationDirectory.mkdirs()
                }
                // With overwrite = false, copyTo throws if the target already exists, which sends
                // makeBackup to its ERROR path.
                file.copyTo(destinationFile, overwrite = false)
            } else if (file.isDirectory) {
                val destinationSubDirectory = File(destinationDirectory, file.name)
                copyFilesRecursively(file, destinationSubDirectory, extensions)
            }
        }
        if (sourceDirectory.listFiles()?.isEmpty() == true) {
            sourceDirectory.delete()
        }
    }

    /**
     * This does nothing unless the latest makeBackup asked for deleteAfterDownload and has made its
     * archive. The list is cleared afterwards, so a second call does nothing.
     */
    fun deleteMarkedFiles() {
        if (deleteAfterDownload && status == StatusType.NOT_IN_WORK) {
            listOfOriginalFiles.forEach { file ->
                if (file.exists()) {
                    file.deleteRecursively()
                }
                // After a file is removed, its immediate parent is deleted if it is now empty. For
                // example, if a.jpg is the only entry of photos/day1, deleting photos/day1/a.jpg
                // also removes day1 but leaves photos.
                if (file.parentFile?.listFiles()?.isEmpty() == true) {
                    if (file.parentFile?.exists() == true) {
                        file.parentFile?.deleteRecursively()
                    }
                }
            }
            listOfOriginalFiles.clear()
        }
    }

    /**
     * Only builds the path that makeBackup writes to and does not check that the archive exists;
     * status shows whether it is complete.
     */
    fun getResultFile(destinationDir: File): File {
        return File(destinationDir, fileName)
    }
}
