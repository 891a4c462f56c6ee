/*
 * Turns a marking-codes CSV import into a stream of progress-bar states on Dispatchers.IO. The
 * bundle supplies the file path, product code and command name. Without a path, a single error
 * state is emitted and nothing is imported. Otherwise each importer step callback is forwarded as
 * a progress state, and one final state reports success or the importer's message, carrying the
 * command result when a command name was given.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui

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
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileImporterManager

/** Updating marking codes. */
class MarkingUploaderProgressBarViewModel @Inject constructor(
    private val fileImporterManager: FileImporterManager,
) : ProgressBarViewModel() {

    override fun dataProgressDataFlow(bundle: Bundle?): Flow<ProgressBarData> = flow {
        LoggerApp.info("ProgressBarProcessing", "Start of marking updates")

        val markingCodesFilePath = bundle?.getString("markingFilePath")
        // A bundle that reaches the import step is never null, since a null bundle leaves the path
        // null and the flow returns early; a missing productCode key therefore reads as 0 and is
        // passed to the importer as "0".
        val productCode = bundle?.getInt("productCode")
        val commandName = bundle?.getString("commandName")
        // Null when no command name is given, and then every commandProgress emitted below is null
        // too.
        val commandProgressData =
            commandName?.let { CommandProgressData(commandName = it) }

        // Если файл с маркировками не найден.
        if (markingCodesFilePath == null) {
            val reason = "Error updating marking codes. The file with the codes was not found"
            LoggerApp.warn("ProgressBarProcessing", reason)
            emit(
                ProgressBarData(
                    stringInfoRes = R.string.file_not_found,
                    commandProgress = commandProgressData?.copy(message = reason, commandSuccess = false),
                )
            )
            // Ends the flow right after the error state, so the importer is never called.
            return@flow
        }

        val importResult = fileImporterManager.import(
            file = File(markingCodesFilePath),
            type = FileDataImportType.CSV_MARKING_CODES,
            parameters = mapOf("productCode" to productCode.toString()),
        ) { stepData ->
            val step = stepData.step
            val maxStep = stepData.maxStep

            // With both bounds known the bar is determinate, e.g. step 3 with maxStep 10 shows 3
            // of 10; if either is null, only the message is shown with an indeterminate bar.
            if (step != null && maxStep != null) {
                emit(
                    ProgressBarData(
                        stringInfo = stepData.message,
                        progress = step,
                        maxProgress = maxStep,
                    )
                )
            } else {
                emit(
                    ProgressBarData(
                        stringInfo = stepData.message,
                        indeterminate = true,
                    )
                )
            }
        }

        // Emitted once after import returns, as the last state of the flow.
        if (importResult.success) {
            emit(
                ProgressBarData(
                    stringInfo = "The end",
                    commandProgress = commandProgressData?.copy(commandSuccess = true)
                )
            )
        } else {
            // The importer's text goes to errorMessage. message is set only in the missing-file
            // case.
            emit(
                ProgressBarData(
                    stringInfo = "Error. ${importResult.message}",
                    commandProgress = commandProgressData?.copy(
                        errorMessage = importResult.message,
                        commandSuccess = false,
                    )
                )
            )
        }
    }.flowOn(Dispatchers.IO)
}
