/*
 * Handles a create request: it skips the first four bytes of data, reads a 16-bit little-endian
 * length and then that many path bytes, and resolves the path under the app directory. A path
 * whose canonical form falls outside that directory is refused with the invalid parameter code
 * before anything is written to disk. An existing path is left as it is and still gets the success
 * code. Each outcome is a one-byte result code, and any IOException is answered with the no-space
 * code.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

/**
 * Создание файла или папки
 */
class HandlerCommandCreateFileOrFolder @Inject constructor(
  settingsManager: ISettingsManager,
  passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
  companion object {
    const val TAG = "HandlerCommandCreateFileOrFolder"
  }

  override fun getCommandCode(): ObmeniaScalesCommand {
    return ObmeniaScalesCommand.CREATE_FILE_OR_FOLDER
  }

  override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
    return try {
      // Bytes 0 to 3 of data are not read here, so the length field starts at offset 4.
      val holder = DataBytesHolder(data.subArray(4).toByteArray())

      // path length is an unsigned little-endian 16-bit value
      val nextBytes = holder.next(holder.next(2).toShortFromLittleEndian().toInt() and 0xffff)
      // The path bytes are decoded with the platform default charset.
      val filePath = String(nextBytes)
      val file = File(Constants.APP_DIRECTORY_PATH, filePath)
      // A request such as "../x" resolves above the base directory and is refused here.
      if (!isInsideAppDirectory(file)) {
        LoggerApp.debug(TAG, "the '$filePath' path is outside the app directory")
        return byteArrayOf(
          ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
        )
      }
      LoggerApp.debug(TAG, "creating the '${filePath}' ${if (file.isFile) "file" else "folder"}")
      if (!file.exists()) {
        if (file.isFile) {
          withContext(Dispatchers.IO) {
            file.createNewFile()
          }
        } else if (!file.mkdirs() && !file.isDirectory) {
          throw IOException("failed to create the folder '$filePath'")
        }
      }
      byteArrayOf(
        ObmeniaScaleResults.NO_ERRORS.code,
      )
    } catch (exceptionFile: IOException) {
      LoggerApp.error(TAG, "error to create: ${exceptionFile.message}")
      // Canonical path resolution can also throw IOException, so that failure also gets this code.
      byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
    } catch (error: OutOfMemoryError) {
      LoggerApp.log(error, TAG)
      byteArrayOf(
        ObmeniaScaleResults.OutOfMemory.code,
      )
    } catch (e: Exception) {
      LoggerApp.log(e, TAG)
      byteArrayOf(
        ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
      )
    }
  }

  private fun isInsideAppDirectory(file: File): Boolean {
    val base = File(Constants.APP_DIRECTORY_PATH, "").canonicalFile.toPath()
    // Canonical paths resolve ".." and symbolic links, and Path.startsWith compares whole name
    // elements, so with base /app the path /app/a passes and /app2/a does not.
    return file.canonicalFile.toPath().startsWith(base)
  }
}
