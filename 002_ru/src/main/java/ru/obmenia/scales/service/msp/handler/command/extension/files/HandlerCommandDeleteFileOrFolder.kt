/*
 * Handles a delete request: the path is read from data the same way as for creation (four skipped
 * bytes, a 16-bit little-endian length, then the path bytes) and made canonical under the app
 * directory. Two kinds of target are refused with the invalid parameter code: those outside that
 * directory, and those that are, contain or lie inside the active scenario folder. A path that
 * does not exist counts as success, and an existing one is removed recursively. IOException is
 * answered with the no-space code and OutOfMemoryError with the out-of-memory code.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getScenarioPath
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

/**
 * Удаление файла или папки
 */
class HandlerCommandDeleteFileOrFolder @Inject constructor(
  settingsManager: ISettingsManager,
  passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
  companion object {
    const val TAG = "HandlerCommandDeleteFileOrFolder"
  }

  override fun getCommandCode(): ObmeniaScalesCommand {
    return ObmeniaScalesCommand.DELETE_FILE_OR_FOLDER
  }

  override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
    return try {
      val holder = DataBytesHolder(data.subArray(4).toByteArray())

      // path length is an unsigned little-endian 16-bit value
      val nextBytes = holder.next(holder.next(2).toShortFromLittleEndian().toInt() and 0xffff)
      val filePath = String(nextBytes)
      // The path is made canonical once here, so the later Path.startsWith tests compare resolved
      // names; "scenarios/../scenarios/a" is matched as "scenarios/a".
      val file = File(Constants.APP_DIRECTORY_PATH, filePath).canonicalFile
      if (!isInsideAppDirectory(file)) {
        LoggerApp.debug(TAG, "the '$filePath' path is outside the app directory")
        return byteArrayOf(
          ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
        )
      }
      LoggerApp.debug(TAG, "deleting the '$filePath' ${if (file.isFile) "file" else "folder"}")

      // the active scenario folder must not be deleted
      val scenariosDir = File(Constants.APP_SCENARIOS_PATH).canonicalFile
      // Only targets under the scenarios folder, or containing it, get the active-scenario check.
      if (file.toPath().startsWith(scenariosDir.toPath()) ||
        scenariosDir.toPath().startsWith(file.toPath())
      ) {
        // The returned value is resolved relative to the scenarios folder on the next line.
        val scenarioPath = settingsManager.getScenarioPath()
        val scenarioDir = File(Constants.APP_SCENARIOS_PATH, scenarioPath).canonicalFile
        // This blocks the active scenario folder, its parents and anything inside it, while other
        // scenarios stay deletable.
        if (file.toPath().startsWith(scenarioDir.toPath()) ||
          scenarioDir.toPath().startsWith(file.toPath())
        ) {
          LoggerApp.debug(TAG, "deleting the $filePath file is not possible")
          return byteArrayOf(
            ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
          )
        }
      }

      if (file.exists()) {
        // deleteRecursively returns false when it removed only part of the tree, so some files may
        // already be gone when this exception reports the failure.
        if (!file.deleteRecursively()) {
          throw IOException("the '$filePath' path was not deleted completely")
        }
      }
      byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    } catch (exceptionFile: IOException) {
      LoggerApp.error(TAG, "error to delete: ${exceptionFile.message}")
      // IOException thrown while making the path canonical also ends up here with the no-space
      // code.
      byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
    } catch (error: OutOfMemoryError) {
      LoggerApp.log(error, TAG)
      byteArrayOf(
        ObmeniaScaleResults.OutOfMemory.code,
      )
    } catch (e: Exception) {
      // Any other exception is logged and answered with the invalid parameter code.
      LoggerApp.log(e, TAG)
      byteArrayOf(
        ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
      )
    }
  }

  private fun isInsideAppDirectory(file: File): Boolean {
    val base = File(Constants.APP_DIRECTORY_PATH, "").canonicalFile.toPath()
    // The same containment rule is used as for creation: both paths are canonical and compared
    // element by element, and the app directory itself also passes.
    return file.canonicalFile.toPath().startsWith(base)
  }
}
