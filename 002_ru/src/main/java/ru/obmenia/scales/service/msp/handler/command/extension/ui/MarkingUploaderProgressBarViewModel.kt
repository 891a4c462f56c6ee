/*
 * Saves marking codes read from a text file, one code per line, under one product, and reports
 * each step as a flow of ProgressBarData. The Bundle supplies the file path, the product code and
 * an optional command name. If the path or the product is missing, the flow emits one message and
 * ends. Otherwise it emits a progress item for each code. A failed code produces a warning and the
 * loop moves on to the next one. The flow ends with a final item marked commandDone = true.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.ui

import android.os.Bundle
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.CommandProgressData
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.repository.base.IMarkingRepository
import ru.obmenia.scales.service.repository.base.IProductRepository

class MarkingUploaderProgressBarViewModel @Inject constructor(
    private val markingRepository: IMarkingRepository,
    private val productRepository: IProductRepository
) : ProgressBarViewModel() {
    /**
     * Сохранение списка кодов маркировки
     */
    override fun dataProgressDataFlow(bundle: Bundle?): Flow<ProgressBarData> {
        // The body runs only when a collector collects the flow, and it runs again for each new
        // collection.
        return flow {
            LoggerApp.info(TAG, "Start of marking updates")

            val filePath = bundle?.getString(EXTRA_MARKING_FILE_PATH)
            // Bundle.getInt returns 0 when the key is absent, so productCode is null only when the
            // bundle itself is null.
            val productCode = bundle?.getInt(EXTRA_PRODUCT_CODE)
            // Without a command name, every commandData below stays null and only the UI message
            // is reported.
            val defaultCommandData = bundle?.getString(EXTRA_COMMAND_NAME)?.let { CommandProgressData(it) }

            if (filePath == null) {
                val message = "Error updating marking codes. The file with the codes was not found"
                LoggerApp.warn(TAG, message)
                this@flow.emit(
                    ProgressBarData(
                        message = R.string.file_not_found,
                        isSuccessful = true,
                        commandData = defaultCommandData?.copy(commandErrorMessage = message, commandDone = false)
                    )
                )
                // The early return ends the flow, so no "The end" item follows this error.
                return@flow
            }

            val product = productCode?.let { productRepository.getByCode(it) }
            if (productCode == null || product == null) {
                val message = "Error updating marking codes. The product with code=$productCode not found"
                LoggerApp.warn(TAG, message)
                this@flow.emit(
                    ProgressBarData(
                        message = R.string.product_not_found,
                        isSuccessful = true,
                        commandData = defaultCommandData?.copy(commandErrorMessage = message, commandDone = false)
                    )
                )
                return@flow
            }

            // Сохранение в бд кодов маркировки
            this@flow.emit(ProgressBarData(message = R.string.saving_marking_codes, isSuccessful = true))
            // The product's code from this lookup is attached to each saved marking.
            val productDto = productRepository.getByCode(productCode)
            // The whole file is loaded into memory, and every line, including blank ones, is
            // treated as one code.
            val codes = File(filePath).readLines()

            try {
                val totalCount = codes.size
                var progressData = ProgressBarData(
                    message = R.string.saving, isSuccessful = false, progress = 0, total = totalCount
                )
                // With three codes, a full run emits progress 1, 2 and 3, each out of a total of
                // 3.
                codes.forEachIndexed { index, code ->
                    try {
                        progressData = progressData.copy(progress = index)
                        markingRepository.save(MarkingDto(0L, code, productDto!!.code))
                        // Progress counts codes already processed, so the item for index i reports
                        // i + 1.
                        progressData = progressData.copy(progress = index + 1)
                        this@flow.emit(progressData)
                    } catch (e: Exception) {
                        val errorMessage = "Error when saving the marking code. ${e.message}"
                        this@flow.emit(
                            ProgressBarData(
                                messageText = errorMessage,
                                isSuccessful = false,
                                progress = index,
                                total = totalCount,
                                commandData = defaultCommandData?.copy(commandWarningMessage = errorMessage)
                            )
                        )
                        LoggerApp.error(TAG, errorMessage)
                    }
                }
            } catch (e: Exception) {
                val errorMessage = "Error when saving the marking codes. ${e.message}"
                this@flow.emit(
                    ProgressBarData(
                        messageText = errorMessage,
                        isSuccessful = true,
                        commandData = defaultCommandData?.copy(
                            commandErrorMessage = "Error when saving the marking code. ${e.message}",
                            commandDone = false
                        )
                    )
                )
                return@flow
            }

            LoggerApp.info(TAG, "Updating of the list of marking codes is completed")
            // This item is reached even when some codes failed, so commandDone = true does not
            // mean every code was saved.
            this@flow.emit(
                ProgressBarData(
                    messageText = "The end",
                    isSuccessful = true,
                    commandData = defaultCommandData?.copy(commandDone = true)
                )
            )
        }.flowOn(Dispatchers.IO)
    }

    companion object {
        /**
         * These keys must match the ones the caller uses when it fills the Bundle.
         */
        private const val EXTRA_MARKING_FILE_PATH = "markingFilePath"
        private const val EXTRA_PRODUCT_CODE = "productCode"
        private const val EXTRA_COMMAND_NAME = "commandName"
        private const val TAG = "ObmeniaProgressBarProcessing"
    }
}
