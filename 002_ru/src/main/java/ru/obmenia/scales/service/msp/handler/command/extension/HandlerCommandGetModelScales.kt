/*
 * Answers the extended get-model-scales command by reading the configured scales model from
 * settings and replying with a status byte followed by the model's code. The settings and password
 * managers are passed to the HandlerCommandWithPassword base class, and commandCode ties this
 * handler to EXT_GET_MODEL_SCALES.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetModelScales @Inject constructor(
  settingsManager: ISettingsManager,
  passwordManager: MSPPasswordManagerImpl,
): HandlerCommandWithPassword(settingsManager, passwordManager) {
  companion object {
    const val TAG = "HandlerGetProtocolVersion"
  }

  override val commandCode: ObmeniaScalesCommand
    get() = ObmeniaScalesCommand.EXT_GET_MODEL_SCALES

  /**
   * The request payload and size are not read, so the reply depends only on the current settings.
   */
  override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
    return try {
      val model = settingsManager.getModelScales()
      val modelCode = model.code
      // A successful reply is exactly two bytes: the NO_ERRORS status, then the model code
      // converted with toByte.
      return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte) + modelCode.toByte()
    } catch (ex: Exception) {
      LoggerApp.log(ex, TAG)
      // Any exception from reading the settings is logged and answered with a single
      // ERROR_INVALID_PARAM byte, with no model code.
      byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
    }
  }
}
