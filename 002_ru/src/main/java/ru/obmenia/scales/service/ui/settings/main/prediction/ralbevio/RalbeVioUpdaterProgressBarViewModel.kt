/*
 * Runs a firmware update on an IRalbeVioDevice and reports each stage as a ProgressBarData stream
 * for the shared progress bar screen. The flow reads device info, checks for an update, starts the
 * download, then polls download progress until the device reports Ready before calling
 * updateFirmware. Downloading fills the bar up to 60 percent, readiness sets it to 70 and restart
 * to 80, and success is reported once the device shows the target version. Each step runs only
 * after the previous one succeeded, and the whole flow runs on Dispatchers.IO.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio

import android.os.Bundle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.predict.ralbevio.IRalbeVioDevice
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioDevice

/**
 * Walks the RalbeVio firmware update as a sequence of progress messages; each failed check emits
 * its error text and ends the flow.
 */
class RalbeVioUpdaterProgressBarViewModel @Inject constructor(private val device: IRalbeVioDevice) :
    ProgressBarViewModel() {

    /**
     * Because flow {} is cold, every new collection restarts the sequence from the first status
     * message and the device info check.
     */
    override fun dataProgressDataFlow(bundle: Bundle?): Flow<ProgressBarData> = flow {
        val maxProgress = 100.0
        // Share of the progress bar reached after downloading, at update start and at restart
        val downloadShare = 0.6
        val updateShare = 0.7
        val restartShare = 0.8
        val delayMs = 500L

        emit(ProgressBarData(R.string.checking_update))

        val info = device.getDeviceInfo()
        if (info?.firmwareVersion == null) {
            emit(ProgressBarData(R.string.error_get_device_info))
            return@flow
        }

        val newData = device.checkUpdate()
        if (newData == null) {
            emit(ProgressBarData(R.string.error_check_update))
            return@flow
        }

        // A blank target version also stops here, since the final wait loop compares the reported
        // firmware against updateVersion.
        if (newData.typeUpdate == RalbeVioDevice.Companion.TypeUpdate.Newest || newData.updateVersion.isBlank()) {
            emit(ProgressBarData(R.string.not_exist_recomended_or_important_updating))
            return@flow
        }

        emit(ProgressBarData(R.string.start_download))

        if (!device.downloadFirmware()) {
            emit(ProgressBarData(R.string.error_start_download))
            return@flow
        }

        while (true) {
            var downloadData: RalbeVioDevice.Companion.DownloadData? = null
            // The counter resets on each outer pass, so only five null polls in a row end the
            // flow; one successful poll restores all five attempts.
            var attempts = 5
            while (attempts > 0) {
                // The 500 ms delay comes before every poll, so progress is sampled at most twice
                // per second.
                delay(delayMs)
                downloadData = device.downloadProgress()
                if (downloadData != null) break
                attempts--
                LoggerApp.warn(
                    "ProgressBarProcessing",
                    "An error was received while downloading the firmware. ${if (attempts > 0) " New download attempt" else ""}"
                )
            }

            if (downloadData == null) {
                emit(ProgressBarData(R.string.error_get_download_progress))
                return@flow
            }

            // Any other download state emits nothing, and polling continues on the next outer
            // pass.
            when (downloadData.type) {
                RalbeVioDevice.Companion.TypeDownload.Downloading -> {
                    // Only the download share of the bar is filled here: 300 of 1000 bytes gives
                    // 0.3 × 100 × 0.6 = 18.
                    val progress = downloadData.downloaded.toDouble() / downloadData.total * maxProgress * downloadShare
                    emit(ProgressBarData(R.string.downloading, progress = progress.toInt(), maxProgress = maxProgress.toInt()))
                }

                RalbeVioDevice.Companion.TypeDownload.Extracting -> {
                    // Extracting keeps the bar at the end of the download share, 60, until the
                    // device reports Ready.
                    emit(
                        ProgressBarData(
                            R.string.preparing_for_update,
                            progress = (maxProgress * downloadShare).toInt(),
                            maxProgress = maxProgress.toInt()
                        )
                    )
                }

                RalbeVioDevice.Companion.TypeDownload.Ready -> {
                    emit(ProgressBarData(R.string.updating, progress = (updateShare * maxProgress).toInt()))
                    // Leaving the loop hands control to updateFirmware, which runs only after the
                    // device reports Ready.
                    break
                }

                else -> {}
            }
        }

        if (!device.updateFirmware()) {
            LoggerApp.debug("RalbeVioUpdater", "Unable to update firmware.")
            emit(ProgressBarData(R.string.error_start_download))
            return@flow
        }

        emit(
            ProgressBarData(
                R.string.restart_device,
                progress = (restartShare * maxProgress).toInt(),
                maxProgress = maxProgress.toInt()
            )
        )

        // Wait until the device reports the new firmware version
        while (true) {
            val updatedInfo = device.getDeviceInfo()
            // The versions must match exactly; a null info response is treated like an old version
            // and polled again after the delay.
            if (updatedInfo != null && updatedInfo.firmwareVersion == newData.updateVersion) break
            delay(delayMs)
        }

        emit(ProgressBarData(R.string.success_updated))
    }.flowOn(Dispatchers.IO)
}
