/*
 * Collects the app's file helpers: building zip archives from a file list, a directory's contents
 * or a single file-or-folder, listing and extracting archives, and creating, deleting, writing,
 * moving and copying files. Several operations first try the java.io API and, when it reports
 * failure, run a shell command through ShellHelper instead. Every zip builder follows one pattern:
 * open an entry with putNextEntry, then stream bytes through a BUFFER_SIZE buffer until read
 * returns -1. Higher-level calls chain the lower ones: writeToFile uses
 * createNewFileDeleteIfExist, which uses deleteFile and createNewFile, and getLogFile ends by
 * zipping the log folder.
 */
package ru.obmenia.scales.common.util

import android.content.Context
import android.content.pm.PackageInfo

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.runBlocking

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper

object FileUtil {

    private const val TAG = "FileUtil"

    private const val BUFFER_SIZE = 2048

    /**
     * Writes each listed file as a top-level entry named by the text after its last "/", so
     * folders are flattened: /a/x.log and /b/x.log both become x.log, and the second putNextEntry
     * throws ZipException for the duplicate name. An unreadable input throws out of the loop and
     * leaves the archive incomplete, while use still closes it.
     */
    fun zip(files: List<String>, zipFile: String) {
        LoggerApp.debug(TAG, "zip files: [${files.joinToString()}] to zip: $zipFile")
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { out ->
            val data = ByteArray(BUFFER_SIZE)
            for (i in files.indices) {
                BufferedInputStream(FileInputStream(files[i]), BUFFER_SIZE).use { origin ->
                    val entry = ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1))
                    out.putNextEntry(entry)
                    var count = origin.read(data, 0, BUFFER_SIZE)
                    while (count != -1) {
                        out.write(data, 0, count)
                        count = origin.read(data, 0, BUFFER_SIZE)
                    }
                }
            }
        }
    }

    /**
     * Archives the contents of sourceDir but not the folder itself, so entry names are relative to
     * it: sourceDir/a/b.txt is stored as a/b.txt. When extensionsFilter is given, only files whose
     * extension, without the dot, is in the list are stored.
     */
    fun zip(
        sourceDir: File,
        zipFile: String,
        extensionsFilter: List<String>? = null
    ) {
        BufferedOutputStream(FileOutputStream(zipFile)).use { dest ->
            ZipOutputStream(dest).use { out ->
                zipFiles(out, sourceDir, "", extensionsFilter)
            }
        }
    }

    /**
     * Recursive worker for the directory zip. parentDirPath is the entry prefix built so far and
     * is empty at the top level. If listFiles returns null (not a folder, or unreadable), this
     * call adds nothing.
     */
    private fun zipFiles(out: ZipOutputStream, sourceFile: File, parentDirPath: String, extensionsFilter: List<String>?) {
        val data = ByteArray(BUFFER_SIZE)
        val files = sourceFile.listFiles() ?: return
        for (file in files) {
            val relativePath = if (parentDirPath.isEmpty()) file.name else "$parentDirPath${File.separator}${file.name}"
            if (file.isDirectory) {
                // The trailing separator marks a directory entry. Folders get an entry even when
                // the filter excludes every file inside, so with filter ["log"] a folder holding
                // only x.txt still yields an empty "folder/" entry.
                val entry = ZipEntry("$relativePath${File.separator}")
                entry.time = file.lastModified()
                entry.isDirectory
                out.putNextEntry(entry)
                zipFiles(out, file, relativePath, extensionsFilter)
            } else {
                if (extensionsFilter != null && file.extension !in extensionsFilter) continue
                BufferedInputStream(FileInputStream(file)).use { origin ->
                    val entry = ZipEntry(relativePath)
                    entry.time = file.lastModified()
                    entry.size = file.length()
                    out.putNextEntry(entry)
                    var count = origin.read(data)
                    while (count != -1) {
                        out.write(data, 0, count)
                        count = origin.read(data)
                    }
                }
            }
        }
    }

    /**
     * Unlike the directory zip, the source's own name becomes the top-level entry: zipping /logs
     * gives logs/ and logs/x.log, and a plain file gives one entry under its own name.
     */
    fun zipFileOrFolder(sourceFile: File, zipFile: String) {
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { out ->
            zipFileOrFolder(out, sourceFile, "")
        }
    }

    private fun zipFileOrFolder(out: ZipOutputStream, sourceFile: File, parentDirPath: String) {
        val data = ByteArray(BUFFER_SIZE)
        val relativePath = if (parentDirPath.isEmpty()) sourceFile.name else "$parentDirPath${File.separator}${sourceFile.name}"

        if (sourceFile.isDirectory) {
            val entry = ZipEntry("$relativePath${File.separator}")
            entry.time = sourceFile.lastModified()
            entry.isDirectory
            out.putNextEntry(entry)

            // A null listing counts as empty, which leaves only the directory entry.
            for (file in sourceFile.listFiles() ?: arrayOf()) {
                zipFileOrFolder(out, file, relativePath)
            }
        } else {
            BufferedInputStream(FileInputStream(sourceFile)).use { origin ->
                val entry = ZipEntry(relativePath)
                entry.time = sourceFile.lastModified()
                entry.size = sourceFile.length()
                out.putNextEntry(entry)
                var count = origin.read(data)
                while (count != -1) {
                    out.write(data, 0, count)
                    count = origin.read(data)
                }
            }
        }
    }


    /**
     * Returns entry names in the archive's stored order, and directory entries keep their trailing
     * "/". A missing or unreadable archive yields an empty list, just as an archive with no
     * entries does.
     */
    fun getFilesInZip(zip: String): MutableList<String> {
        return try {
            ZipFile(zip).use { zipFile ->
                zipFile.entries()
                    .asSequence()
                    .map { entry -> entry.name }
                    .toMutableList()
            }
        } catch (e: IOException) {
            mutableListOf()
        }
    }

    /**
     * Extracts every entry under targetDir, creating it and any parent folders as needed and
     * overwriting files of the same name. Any exception, such as a broken archive or an unwritable
     * folder, is logged and swallowed. Callers therefore get no failure signal, and files already
     * extracted stay in place.
     */
    fun unzip(zipFile: String, targetDir: String) {
        var dirPath = targetDir
        // The separator is added so entry names can be appended directly: "/data/out" plus
        // "a/b.txt" gives "/data/out/a/b.txt".
        if (!dirPath.endsWith(File.separator)) dirPath += File.separator
        val targetDir = dirPath
        val buffer = ByteArray(BUFFER_SIZE)
        try {
            val dir = File(targetDir)
            if (!dir.isDirectory) {
                dir.mkdirs()
            }
            val basePath = withTrailingSeparator(dir.canonicalPath)
            ZipInputStream(BufferedInputStream(FileInputStream(zipFile), BUFFER_SIZE)).use { zipInputStream ->
                var entry = zipInputStream.nextEntry
                while (entry != null) {
                    val entryPath = targetDir + entry.name
                    val entryFile = File(entryPath)
                    // Both sides are canonical and end with a separator, so ".." and links are
                    // resolved before the comparison, and a sibling such as /data/out2/ does not
                    // count as inside /data/out/. An entry named ../x resolves to /data/x/ and is
                    // skipped.
                    if (!withTrailingSeparator(entryFile.canonicalPath).startsWith(basePath)) {
                        LoggerApp.warn(TAG, "Skip zip entry outside target dir: ${entry.name}")
                        zipInputStream.closeEntry()
                        entry = zipInputStream.nextEntry
                        continue
                    }
                    if (entry.isDirectory) {
                        if (!entryFile.isDirectory)
                            entryFile.mkdirs()
                    } else {
                        val parentDir = entryFile.parentFile
                        if (parentDir != null && !parentDir.isDirectory)
                            parentDir.mkdirs()
                        // Passing false opens the file in truncate mode. The loop copies only the
                        // current entry, because ZipInputStream.read returns -1 at the entry's
                        // end.
                        BufferedOutputStream(FileOutputStream(entryFile, false), BUFFER_SIZE).use { outputStream ->
                            var count = zipInputStream.read(buffer, 0, BUFFER_SIZE)
                            while (count != -1) {
                                outputStream.write(buffer, 0, count)
                                count = zipInputStream.read(buffer, 0, BUFFER_SIZE)
                            }
                        }
                        zipInputStream.closeEntry()
                    }
                    entry = zipInputStream.nextEntry
                }
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Unzip exception", e)
        }
    }

    /**
     * Example: "/data/out" becomes "/data/out/", while "/" is returned unchanged.
     */
    private fun withTrailingSeparator(path: String): String =
        if (path.endsWith(File.separator)) path else path + File.separator


    /**
     * Returns nothing. When mkdirs fails, mkdir -p runs through ShellHelper and its outcome is not
     * checked, so callers that need the folder must test for it themselves.
     */
    fun createDirIfNotExist(dirPath: String) {
        val file = File(dirPath)
        if (!file.exists()) {
            val created = file.mkdirs()
            LoggerApp.trace(TAG, "Parent dir ${file.absolutePath} created by API: $created")
            if (!created) {
                LoggerApp.trace(TAG, "Create parent dir ${file.absolutePath} from shell")
                // The path is wrapped in single quotes, and each embedded quote becomes '\'' so
                // the path stays one shell word: a'b becomes 'a'\''b'.
                runBlocking {
                    ShellHelper()
                        .addCmd("mkdir", "-p", "'${file.absolutePath.replace("'", "'\\''")}'")
                        .execute()
                }
            }
        }
    }

    /**
     * Returns true only if this call creates the file. An existing file is first removed through
     * deleteFile, which may use the shell, and then recreated through createNewFile. If deletion
     * left the file in place, createNewFile finds it and returns false.
     */
    fun createNewFileDeleteIfExist(filePath: String): Boolean {
        LoggerApp.trace(TAG, "create new file delete if not exist $filePath")
        var result = false
        val file = File(filePath)
        if (file.exists()) {
            LoggerApp.trace(TAG, "file $filePath already exist try delete and create new")
            deleteFile(filePath)
            result = createNewFile(filePath)
        } else {
            result = file.createNewFile()
            if (!result) {
                LoggerApp.warn(TAG, "The file $filePath is not created")
            }
        }
        return result
    }

    /**
     * Create file if not exist
     * Return true if file create successful and false, if not.
     * This method does not create parent folder of the file.
     *
     * @param filePath new local file
     * @return return true if file is not exist and the file is created
     */
    fun createNewFile(filePath: String): Boolean {
        LoggerApp.trace(TAG, "create file if not exist $filePath")
        var result = false
        val file = File(filePath)
        if (file.exists()) {
            LoggerApp.trace("TAG", "file $filePath already exist")
        } else {
            result = file.createNewFile()
            if (!result) {
                LoggerApp.warn(TAG, "The file $filePath is not created")
            }
        }
        return result
    }


    /**
     * Replaces the file's content with data from offset to the end: with a 10-byte array and
     * offset 4, bytes 4 to 9 (six bytes) are written. After the file is recreated it is made
     * writable for everyone through a su chmod. If recreation fails, only an error is logged and
     * the write still runs, because FileOutputStream creates the file itself. An offset past
     * data.size makes write throw, which is caught, so the method returns false.
     */
    fun writeToFile(filePath: String, data: ByteArray, offset: Int = 0): Boolean {
        LoggerApp.trace(TAG, "write data to file $filePath")
        createNewFileDeleteIfExist(filePath).also { isCreate ->
            if (!isCreate) LoggerApp.error("TAG", "cannot create file $filePath")
            else {
                runBlocking {
                    ShellHelper().su().withoutLog().addCmd("chmod ugo+w '${filePath.replace("'", "'\\''")}'").execute()
                }
            }
        }
        try {
            FileOutputStream(filePath).use { fos ->
                LoggerApp.log("Prepare data size: ${data.size}", tag = TAG)
                fos.write(data, offset, data.size - offset)
            }
            return true
        } catch (e: java.io.IOException) {
            LoggerApp.error(TAG, "error write data to file $filePath: ${e.message} ")
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error write data to file $filePath", e)
        }
        return  false
    }

    /**
     * Delete file from [filePath] if file is exist.
     * Throw exceptions in [SecurityException] if file manager not provide permission
     */
    fun deleteFile(filePath: String) {
        LoggerApp.debug(TAG, "deleting file $filePath")
        val file = File(filePath)
        if (file.exists()) {
            LoggerApp.trace(TAG, "file ${file.absolutePath} is exist, try delete")
            val success = file.delete()
            LoggerApp.trace(TAG, "deleting success: $success")
            // For a non-empty folder, File.delete returns false. The shell fallback uses rm -rf,
            // which removes folders recursively, and its result is not checked.
            if (!success) {
                LoggerApp.trace(TAG, "Delete file from shell")
                runBlocking {
                    ShellHelper()
                        .addCmd("rm", "-rf", "'${file.absolutePath.replace("'", "'\\''")}'")
                        .execute()
                }
            }
        } else {
            LoggerApp.trace(TAG, "deleting file $filePath not found")
        }
    }

    /**
     * @param from path from move file
     * @param toDir path of save moved file in directory. Filename will not change.
     * */
    suspend fun moveFileToDir(from: String, toDir: String): Boolean {
        createDirIfNotExist(toDir)
        val fromFile = File(from)
        val toFile = File(toDir, fromFile.name)
        // The target toDir/<source name> is deleted before the source is checked. A missing source
        // therefore still removes any existing target and then throws IllegalArgumentException.
        deleteFile(toFile.absolutePath)
        if (!fromFile.exists()) throw IllegalArgumentException("File $from not exist")
        LoggerApp.trace(TAG, "move file $from to $toDir")
        // If renameTo fails, mv -f runs instead, and the result is true only when every executed
        // command reports success.
        if (fromFile.renameTo(toFile)) return true

        return ShellHelper().addCmd("mv", "-f", from, toDir).execute().all { it.second.success }
    }

    /**
     * @param from path of the file to copy
     * @param toDir path of save copied file in directory. Filename will not change.
     * */
    suspend fun copyFileToDir(from: String, toDir: String): Boolean {
        createDirIfNotExist(toDir)
        val fromFile = File(from)
        val toFile = File(toDir, fromFile.name)
        deleteFile(toFile.absolutePath)
        if (!fromFile.exists()) throw IllegalArgumentException("File $from not exist")
        LoggerApp.trace(TAG, "copy file $from to $toDir")
        // copyTo with overwrite true replaces the target, and success is judged by the target
        // existing afterwards. Only IOException switches to the shell cp -f; other exceptions
        // propagate to the caller.
        return try {
            fromFile.copyTo(toFile, true)
            toFile.exists()
        } catch (e: IOException) {
            LoggerApp.warn(TAG, "Failed to copy file by API, trying shell. ${e.message}")
            ShellHelper().addCmd("cp", "-f", from, toDir).execute().all { it.second.success }
        }
    }

    /**
     * Рекурсивное копирование содержимого папки в другую папку
     * @param srcDir Исходная директория (например, /mnt/USB)
     * @param dstDir Целевая директория (например, /data/data/app)
     */
    fun copyDirRecursive(srcDir: File, dstDir: File) {
        // Merges srcDir into dstDir: existing files are overwritten, and files present only in
        // dstDir are kept. If srcDir cannot be listed, nothing is copied. An I/O error on any file
        // propagates and leaves the copy partial.
        srcDir.listFiles()?.forEach { srcFile ->
            val dstFile = File(dstDir, srcFile.name)
            if (srcFile.isDirectory) {
                // Если это папка, создаем соответствующую папку в целевой директории
                if (!dstFile.exists()) {
                    dstFile.mkdirs()
                }
                // Рекурсивно копируем содержимое этой папки
                copyDirRecursive(srcFile, dstFile)
            } else {
                // Если это файл, копируем его
                dstFile.parentFile?.mkdirs()
                FileInputStream(srcFile).use { input ->
                    FileOutputStream(dstFile).use { output ->
                        input.copyTo(output)
                    }
                }
            }
        }
    }

    /**
     * Reads versionName from the APK through PackageManager and returns null when neither attempt
     * can parse the archive. If the direct read fails, the APK is copied by shell cp into the
     * apk_unzip_files folder under the app's external files and parsed again from there.
     */
    fun getVersionApkFile(apkFile: String, context: Context): String? {
        val pm = context.packageManager
        var packageArchiveInfo: PackageInfo? = pm.getPackageArchiveInfo(apkFile, 0)
        if (packageArchiveInfo != null) {
            return packageArchiveInfo.versionName
        }
        LoggerApp.debug(TAG, "package manager can not get archiveInfo")
        // getExternalFilesDir returns null when shared storage is unavailable. The cp result below
        // is not checked, so if the copy did not happen, the second parse simply returns null.
        val cacheDir = context.getExternalFilesDir("apk_unzip_files")
        if (cacheDir == null) {
            LoggerApp.error(TAG, "cache dir is not initialize")
            return null
        }
        if (!cacheDir.exists()) createDirIfNotExist(cacheDir.absolutePath)
        runBlocking {
            ShellHelper().addCmd("cp", apkFile, "${cacheDir.absolutePath}/").execute()
        }
        packageArchiveInfo = pm.getPackageArchiveInfo("${cacheDir.absolutePath}/${File(apkFile).name}", 0)
        if (packageArchiveInfo == null) {
            LoggerApp.trace(TAG, "cache archive is null too")
            return null
        }
        return packageArchiveInfo.versionName
    }

    /**
     * Deletes the previous dump, then logcat -t 10000 writes the most recent 10000 lines to
     * android_logcat.log in the log folder, and chmod 666 opens that file to all users. The whole
     * log folder is then zipped to path without a filter. Returns the archive, or null if none
     * exists; exceptions from zip propagate.
     */
    suspend fun getLogFile(path: String): File? {
        val logFileName = "${Constants.APP_DIRECTORY_LOG_PATH}/android_logcat.log"
        if (File(logFileName).exists()) {
            deleteFile(logFileName)
        }
        ShellHelper().addCmd("logcat", "-t", "10000", "-f", logFileName).addCmd("chmod", "666", logFileName).execute()
        zip(File(Constants.APP_DIRECTORY_LOG_PATH), path)
        return File(path).let { if (it.exists()) it else null }
    }
}
