/*
 * Produces a stream of progress-bar states for updating a vision AI device's firmware, choosing
 * the route by the device's runtime type. dataProgressDataFlow passes every state from
 * externalUpdate, for devices that install a firmware file, or from autonomousUpdate, for devices
 * that download and install their own firmware. It runs both on the IO dispatcher. Both routes
 * poll the device in delayed loops and end after one final success or error state.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI

import android.os.Bundle
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.predict.visionAI.AutonomousFirmwareUpdater
import ru.obmenia.scales.service.main.predict.visionAI.ExternalFirmwareUpdater
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice
import ru.obmenia.scales.service.main.predict.visionAI.sdkDevice.VisionAiSdkDevice.Companion.TypeDownload
import ru.obmenia.scales.service.main.predict.visionAI.sdkDevice.VisionAiSdkDevice.Companion.TypeUpdate

class VisionAIUpdaterProgressBarViewModel @Inject constructor(
    private val device: IVisionAIDevice
) : ProgressBarViewModel() {

    override fun dataProgressDataFlow(bundle: Bundle?): Flow<ProgressBarData> = flow {
        when (device) {
            is ExternalFirmwareUpdater -> externalUpdate(bundle).collect { emit(it) }
            is AutonomousFirmwareUpdater -> autonomousUpdate().collect { emit(it) }
            else -> {
                LoggerApp.error("ProgressBarProcessing", "Unknown device update mechanism")
                emit(ProgressBarData(R.string.error_check_update))
            }
        }
    }.flowOn(Dispatchers.IO)

    private fun externalUpdate(bundle: Bundle?) = flow {
        // dataProgressDataFlow only reaches this for an ExternalFirmwareUpdater, and the check
        // also lets the compiler treat device as that type below.
        require(device is ExternalFirmwareUpdater)
        emit(ProgressBarData(R.string.updating))
        // Without a "filePath" entry in the bundle, or with no bundle at all, the default is
        // firmware.evo inside OBMENIA_VISION_AI_FILES_PATH.
        val filePath = bundle?.getString("filePath") ?: File(
            File(Constants.OBMENIA_VISION_AI_FILES_PATH),
            "firmware.evo"
        ).absolutePath
        val file = File(filePath)
        if (!file.exists()) {
            LoggerApp.error("ProgressBarProcessing", "Firmware file not found")
            emit(ProgressBarData(R.string.error_check_update))
            return@flow
        }
        if (device.startUpgradeFromFile(file))
            // Polls the status once a second. Codes 1 to 3 keep polling, while 0 and 5 to 7 stop
            // with a message. Any code not listed falls through the when and keeps polling, and a
            // null response stops the loop with an error.
            while (true) {
                val response = device.getUpgradeStatus()
                if (response == null) {
                    emit(ProgressBarData(R.string.error_get_download_progress))
                    break
                }
                when (response.status) {
                    0 -> {
                        emit(ProgressBarData(stringInfo = "No upgrade task")); break
                    }
                    1 -> emit(ProgressBarData(stringInfo = "transferring"))
                    2 -> emit(ProgressBarData(R.string.updating))
                    3 -> emit(ProgressBarData(stringInfo = "verifying"))
                    4 -> {
                        // The two-second pause keeps the success message on screen before the flow
                        // completes.
                        emit(ProgressBarData(R.string.success_updated)); delay(2000)
                        break
                    }

                    5 -> {
                        emit(ProgressBarData(stringInfo = "fail to upgrade")); break
                    }
                    6 -> {
                        emit(ProgressBarData(stringInfo = "fail to transfer")); break
                    }
                    7 -> {
                        emit(ProgressBarData(stringInfo = "fail to verify")); break
                    }
                }
                delay(1000)
            }
        else
            emit(ProgressBarData(R.string.error_start_download))
    }

    private fun autonomousUpdate() = flow {
        // Progress is shown out of 100. The download fills up to 60 (weight 0.6 × 100), extraction
        // shows a fixed 60, Ready shows 70 and the restart shows 80.
        val maxValue = 100.0
        val downloadWeight = 0.6
        val readyWeight = 0.7
        val restartWeight = 0.8
        val pollDelay = 500L

        emit(ProgressBarData(R.string.checking_update))
        require(device is AutonomousFirmwareUpdater)
        // Missing device info or a missing firmware version stops the update before any update
        // check is made.
        val version = device.getDeviceInfo()?.firmwareVersion
        if (version == null) {
            emit(ProgressBarData(R.string.error_get_device_info))
            return@flow
        }
        val updateData = device.checkUpdate()
        if (updateData == null) {
            emit(ProgressBarData(R.string.error_check_update))
            return@flow
        }
        // Either an already newest firmware or an empty target version means there is nothing to
        // install.
        if (updateData.typeUpdate == TypeUpdate.Newest || updateData.updateVersion.isBlank()) {
            emit(ProgressBarData(R.string.not_exist_recomended_or_important_updating))
            return@flow
        }
        emit(ProgressBarData(R.string.start_download))
        if (!device.downloadFirmware()) {
            emit(ProgressBarData(R.string.error_start_download))
            return@flow
        }
        // Each pass waits 500 ms before polling, and attempts is reset to 5 on every pass, so the
        // retry budget applies per progress reading.
        download@ while (true) {
            var attempts = 5
            delay(pollDelay)
            var downloadData = device.downloadProgress()
            // Retry polling the progress a limited number of times before giving up
            while (downloadData == null) {
                // Tracing from 5: after the first null and four retried nulls, attempts reaches 0
                // and the loop exits. That is five polls in total, with downloadData still null.
                attempts--
                LoggerApp.warn(
                    "ProgressBarProcessing",
                    "An error was received while downloading the firmware. ${if (attempts > 0) " New download attempt" else ""}"
                )
                if (attempts <= 0)
                    break
                delay(pollDelay)
                downloadData = device.downloadProgress()
            }
            // A null here means every retry failed, which ends the flow. Unlisted download types
            // fall into the empty else branch and polling continues.
            when (downloadData?.type) {
                TypeDownload.Downloading -> emit(
                    ProgressBarData(
                        R.string.downloading,
                        progress = (downloadData.downloaded / downloadData.total * maxValue * downloadWeight).toInt(),
                        maxProgress = maxValue.toInt()
                    )
                )

                TypeDownload.Extracting -> emit(
                    ProgressBarData(
                        R.string.preparing_for_update,
                        progress = (maxValue * downloadWeight).toInt(),
                        maxProgress = maxValue.toInt()
                    )
                )

                TypeDownload.Ready -> {
                    emit(
                        ProgressBarData(
                            R.string.updating,
                            progress = (maxValue * readyWeight).toInt()
                        )
                    )
                    // The label is needed so that break leaves the outer polling loop rather than
                    // only the when.
                    break@download
                }

                null -> {
                    emit(ProgressBarData(R.string.error_get_download_progress))
                    return@flow
                }

                else -> {}
            }
        }
        // Installation starts only after the download has reported Ready.
        if (!device.updateFirmware()) {
            LoggerApp.debug("RalbeVioUpdater", "Unable to update firmware.")
            emit(ProgressBarData(R.string.error_start_download))
            return@flow
        }
        emit(
            ProgressBarData(
                R.string.restart_device,
                progress = (maxValue * restartWeight).toInt(),
                maxProgress = maxValue.toInt()
            )
        )
        // Wait until the device reports the new firmware version
        while (device.getDeviceInfo()?.firmwareVersion != updateData.updateVersion) {
            // The loop polls every 500 ms. Null device info counts as a mismatch, and success is
            // emitted only once the reported version equals updateData.updateVersion.
            delay(pollDelay)
        }
        emit(ProgressBarData(R.string.success_updated))
    }
}
