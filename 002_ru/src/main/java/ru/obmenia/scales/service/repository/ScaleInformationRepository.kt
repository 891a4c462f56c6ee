/*
 * Builds a ScaleInformation snapshot of the device: service and front app versions, service build
 * date, scale model and serial number, Android release and SDK level, network interfaces, last
 * product update time, image extension priority, VisionAI device details and printer state.
 * getScalesInformation calls each private helper once, one after another, and passes the results
 * into a single constructor call. The version and date helpers catch any exception, log a warning
 * and fall back to an empty string, so one failed lookup does not stop the whole snapshot. Helpers
 * that read settings are suspend functions and run on the caller's coroutine.
 */
package ru.obmenia.scales.service.repository

import android.content.Context
import android.os.Build

import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Enumeration
import java.util.Locale

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ModelScales
import ru.obmenia.scales.common.models.NetworkData
import ru.obmenia.scales.common.models.PrintInfo
import ru.obmenia.scales.common.models.RalbeVioInfo
import ru.obmenia.scales.common.models.ScaleInformation
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.main.settings.base.getSerialNumber
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository
import ru.obmenia.scales.service.util.HandlerVersion

class ScaleInformationRepository @Inject constructor(
    context: Context,
    private val settingsManager: ISettingsManager,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
    private val predictionServiceHolderImpl: IPredictionServiceHolder,
    private val printerHolder: IPrinterHolder,
    private val printerSettingsManager: IPrinterSettingsManager
) :
    IScalesInformationRepository {
    /**
     * Reads version data for this app's own package, which getServiceAppVersion and
     * getServiceAppBuildDate use.
     */
    private val serviceHandler = HandlerVersion(context.packageManager, context.applicationInfo.packageName)
    /**
     * The package manager is kept separately so that getScaleAppVersion can build a HandlerVersion
     * for a different package.
     */
    private val manager = context.packageManager
    private fun getServiceAppVersion(): String {
        return try {
            serviceHandler.getVersionName()
        } catch (ex: Exception) {
            LoggerApp.warn("HandlerGetScaleInformation", "failed to getServiceAppVersion() for obmenia scales protocol")
            ""
        }
    }

    private fun getServiceAppBuildDate(): String {
        return try {
            // The Date is taken from the value returned by getVersionDate and rendered as day,
            // month and two-digit year separated by dots, using the device's default locale.
            val date: Date = serviceHandler.getVersionDate().time
            val simpleDateFormat = SimpleDateFormat("dd.MM.yy", Locale.getDefault())
            simpleDateFormat.format(date)
        } catch (ex: Exception) {
            LoggerApp.warn(
                "HandlerGetScaleInformation",
                "failed to getServiceAppDateVersion() for obmenia scales protocol"
            )
            ""
        }
    }

    private fun getScaleAppVersion(): String {
        return try {
            // A new HandlerVersion is created on each call for the front package. Any exception
            // from that lookup is logged and turned into an empty version string.
            val scaleAppVersion = HandlerVersion(this.manager, "ru.obmenia.scales.front").getVersionName()
            scaleAppVersion
        } catch (ex: Exception) {
            LoggerApp.warn("HandlerGetScaleInformation", "failed to getScaleAppVersion() for obmenia scales protocol")
            ""
        }
    }

    /**
     * The model comes from settings through the getModelScales extension, and only its modelName
     * is reported.
     */
    private suspend fun getScaleModel(): String {
        return settingsManager.getModelScales().modelName
    }

    private fun getModelShortName(): String {
        return ModelScales.getByCode(settingsManager.getWithRunBlocking(SettingType.MODEL_SCALES.name).toInt()).shortModelName
    }

    private suspend fun getSerialNumber(): String{
        return settingsManager.getSerialNumber()
    }

    /**
     * Only interfaces that report a non-null hardware address appear in the result. For each such
     * interface, the MAC is formatted, its non-loopback IPv4 addresses are collected, and its up
     * state is recorded.
     */
    private fun getNetworkInfo(): Array<NetworkData> {
        val networkDataList = mutableListOf<NetworkData>()

        val interfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
        for (ni in interfaces) {
            val macAddress = ni.hardwareAddress
            if (macAddress != null) {
                val sb = StringBuilder()
                for (i in macAddress.indices) {
                    sb.append(String.format("%02X%s", macAddress[i], if (i < macAddress.size - 1) "-" else ""))
                }

                val ipAddresses = mutableListOf<String>()
                for (addr in ni.inetAddresses) {
                    val host = addr.hostAddress
                    // Loopback addresses are skipped, so an interface with only loopback addresses
                    // is still listed but with an empty address list.
                    if (addr.isLoopbackAddress) continue
                    // keep IPv4 addresses only
                    if (host.indexOf(':') < 0) {
                        ipAddresses.add(host)
                    }
                }

                val networkData = NetworkData(ni.name, sb.toString().lowercase(), ni.isUp, ipAddresses)
                networkDataList.add(networkData)
            }
        }

        return networkDataList.toTypedArray()
    }

    private fun getSdkVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    private fun getAndroidVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * This fixed string is reported as the protocol version on every call.
     */
    private fun getProtocolVersion(): String {
        return "0.17"
    }

    /**
     * The stored timestamp uses underscores and hyphens, as in the pattern yyyy-MM-dd_HH-mm-ss,
     * and is re-rendered with dots and colons. The method returns null when no update time is
     * stored.
     */
    private fun getProductsUpdateInfo(): String? {
        val productsUpdateDateTimestamp = productUpdateDateTimeManager.getProductsUpdateDateTime()
            ?: return null
        val cal = Calendar.getInstance()
        val date = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
            .parse(productsUpdateDateTimestamp) ?: return null
        cal.time = date
        val formattedDate = SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.getDefault())
            .format(cal.time)
        return formattedDate
    }

    /**
     * The raw setting value is passed through unchanged.
     */
    private suspend fun getImageExtensionPriority(): String? {
        return settingsManager.get(SettingType.PRIORITY_OF_IMAGE_EXTENSION)
    }

    private fun getRalbeVioInformation(): RalbeVioInfo? {
        // Only the VisionAI prediction service reports device details. When no device is
        // connected, all four fields are null but a RalbeVioInfo object is still returned.
        if (predictionServiceHolderImpl.service is VisionAIPredictionService) {
            val service = predictionServiceHolderImpl.service as VisionAIPredictionService
            val connectedDevice = service.device
            val deviceInfo = connectedDevice?.getDeviceInfo()
            return RalbeVioInfo(
                deviceInfo?.clientId,
                deviceInfo?.firmwareVersion,
                deviceInfo?.modelVersion,
                deviceInfo?.sn
            )
        }

        return null
    }

    /**
     * When the printer is switched off in settings, isReady is false and both isNoPaper and
     * printerType are null. This is because takeIf yields null for false, so printerHolder is not
     * consulted.
     */
    private suspend fun getPrintInformation(): PrintInfo {
        val printerOn = printerSettingsManager.getPrinterIsOn()

        return PrintInfo(
            isReady = if (printerOn) printerHolder.isReady else false,
            isNoPaper = printerOn.takeIf { it }?.run { printerHolder.isNoPaper },
            printerType = printerOn.takeIf { it }?.run { printerHolder.printerType?.name }
        )
    }

    /**
     * Suspend helpers are awaited one at a time in argument order. The values for manufacturer and
     * revision are constants, and the network array is converted to a list for the model.
     */
    override suspend fun getScalesInformation(): ScaleInformation {
        return ScaleInformation(
            serviceAppVersion = getServiceAppVersion(),
            serviceAppBuildDate = getServiceAppBuildDate(),
            scaleAppVersion = getScaleAppVersion(),
            scaleModel = getScaleModel(),
            serialNumber = getSerialNumber(),
            manufacturer = "Obmenia",
            androidVersion = getAndroidVersion(),
            sdkVersion = getSdkVersion().toString(),
            protocolVersion = getProtocolVersion(),
            networkInfo = getNetworkInfo().toList(),
            productUpdateDateTime = getProductsUpdateInfo(),
            revision = "1",
            imageExtensionPriority = getImageExtensionPriority(),
            ralbeVioInfo = getRalbeVioInformation(),
            printInfo = getPrintInformation()
        )
    }

}
