package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files

import android.content.Context

import com.google.gson.Gson

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.config.ConfigManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.BaseHandlerCommandWithObmeniaPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerLoadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Обработчик команды [ObmeniaScalesCommand.EXT_LOAD_CONFIG_FILE] —
 * выдаёт содержимое текущего конфигурационного файла блоками
 * (пакетно), используя [HandlerLoadFile] для разбиения на блоки.
 *
 * Обработка запроса:
 * - при первом обращении конфигурация [rule] сериализуется в JSON и
 *   записывается во временный файл во внешнем кэше
 *   ([Context.getExternalCacheDir]);
 * - далее данные выдаются порциями; при новой выборке предыдущее состояние
 *   сбрасывается и чтение начинается заново.
 *
 * @see ObmeniaScalesCommand.EXT_LOAD_CONFIG_FILE
 * @see HandlerLoadFile
 * @see ConfigManager
 */
class HandlerCommandLoadConfigFile @Inject constructor(
    private val gson: Gson,
    private val appContext: Context,
    private val settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository
) : BaseHandlerCommandWithObmeniaPassword(passwordManager) {

    companion object {
        const val TAG = "HandlerLoadConfigFile"
    }

    /**
     * Помощник пакетной выдачи файла конфигурации по блокам.
     */
    var handlerLoadFile: HandlerLoadFile? = null

    /**
     * Код обрабатываемой команды [ObmeniaScalesCommand.EXT_LOAD_CONFIG_FILE].
     */
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_LOAD_CONFIG_FILE

    /**
     * Сбрасывает состояние выдачи файла при смене правила конфигурации.
     */
    override fun ruleChanged() {
        // Dropping the helper makes the next request rebuild the file from the new rule, instead
        // of continuing to send blocks of the old one.
        handlerLoadFile = null
    }

    /**
     * Выдаёт следующий блок файла конфигурации.
     *
     * При первом обращении (или при новой выборке) создаётся [handlerLoadFile]:
     * текущая конфигурация [ConfigManager.generateBy] сохраняется во временный
     * JSON-файл во внешнем кэше приложения. Далее блоки выдаются через
     * [HandlerLoadFile.handleData]; после последнего блока состояние сбрасывается.
     *
     * Ответ: первый байт — код [ObmeniaScaleResults] (`NO_ERRORS`,
     * `NO_SPACE_LEFT_ON_THE_DISK` при ошибке ввода-вывода или
     * `ERROR_INVALID_PARAM` при прочем исключении), далее байты блока файла.
     *
     * @param data данные запроса.
     * @return байты результата обработки.
     */
    override suspend fun handleUsefulData(data: UByteArray): ByteArray {
        return try {
            // Первый байт запроса, отличный от 3, начинает чтение заново
            if (handlerLoadFile != null && data[0].toInt() != 3) {
                handlerLoadFile = null
            }

            if (handlerLoadFile == null) {
                // If rule is null, !! throws here, and the generic catch returns
                // ERROR_INVALID_PARAM.
                val config = ConfigManager
                    .generateBy(settingsManager, gson, rule!!)
                    .toByteArray(gson)

                // The fixed name means each new transfer overwrites the previous snapshot. Blocks
                // are read from this file, so it is written before the helper is created.
                val configFile =
                    File(appContext.externalCacheDir, "current_config_file.json")
                configFile.writeBytes(config)

                handlerLoadFile = HandlerLoadFile(configFile.absolutePath)
            }

            val dataArray = handlerLoadFile!!.handleData(data)

            // Resetting after the last block makes the next request start a fresh snapshot, even
            // if its first byte is 3.
            if (handlerLoadFile!!.isEnd) {
                handlerLoadFile = null
            }

            // The result code is prepended to the block: a 3-byte block gives the 4-byte response
            // [NO_ERRORS, b0, b1, b2].
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, *dataArray)
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to load config file${e.message}")

            logScalesRepository.save(
                LogScalesDto(
                    type = LogScalesType.OUT_OF_MEMORY,
                    description = "$TAG error to load config file ${e.message}"
                )
            )

            byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
