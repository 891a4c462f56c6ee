package ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui

import android.os.Bundle
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.CommandProgressData
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager

/** Updating products from a JSON file. */
class ProductsJsonUploaderProgressBarViewModel @Inject constructor(
    private val productsBackupHandler: ProductsBackupHandler,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
) : ProgressBarViewModel() {

    /**
     * Runs on Dispatchers.IO. The order is a start notice, an adding notice, the restore, then
     * completion (or the error when the restore fails). A missing path emits only the error.
     */
    override fun dataProgressDataFlow(bundle: Bundle?): Flow<ProgressBarData> = flow {
        LoggerApp.info("CommandUploadProductsJsonFile", "Start of product updates")

        val productsFilePath = bundle?.getString("productsFilePath")
        val commandName = bundle?.getString("commandName")
        val commandProgressData =
            commandName?.let { CommandProgressData(commandName = it) }
        // This is false both when the key is absent and when bundle is null.
        val needRestart = bundle?.getBoolean("needRestart", false) ?: false

        // Если файл с продуктами не найден.
        if (productsFilePath == null) {
            val reason = "Error updating products. The file with the products was not found"
            LoggerApp.warn("CommandUploadProductsJsonFile", reason)
            // Показываем сообщение об ошибке.
            emit(
                ProgressBarData(
                    stringInfoRes = R.string.error_addin_products,
                    commandProgress = commandProgressData?.copy(message = reason, commandSuccess = false),
                )
            )
            return@flow
        }

        // The path is not checked for existence here. The restore handler receives the file as is.
        val productsFile = File(productsFilePath)

        // Показываем информационное сообщение о том, что началась загрузка продуктов.
        emit(
            ProgressBarData(
                stringInfoRes = R.string.start_of_product_updates
            )
        )

        // ------------------------------------------------------------------------------------
        // Добавляем новые продукты.
        // Показываем сообщение о добавлении новых продуктов.
        emit(
            ProgressBarData(
                stringInfoRes = R.string.adding_new_products
            )
        )

        // Применяем новые продукты.
        val success =
            productsBackupHandler.restoreWithReserveBackupCreation(productsFile, RuleSetting.Admin, null)
        // Reached whatever restore returned. The update time is saved and the completion text is
        // shown only when it succeeded; a failed restore shows the error text instead.
        LoggerApp.info("CommandUploadProductsJsonFile", "Updating of the list of products is completed")

        // Сохраняем время обновления продуктов.
        if (success) productUpdateDateTimeManager.setProductsUpdateDateTime(true)

        // Список продуктов успешно обновлён, либо ошибка обновления.
        emit(
            ProgressBarData(
                stringInfoRes = if (success) R.string.product_update_completed else R.string.error_addin_products,
                commandProgress = commandProgressData?.copy(commandSuccess = success),
            )
        )

        if (needRestart) {
            // Leaves two seconds for the completion item to be shown before the front restart. The
            // restart runs even when restore failed.
            delay(2000)
            ShellHelper().addCmdRestartFront().execute()
        }
    }.flowOn(Dispatchers.IO)
}
