/*
 * Chooses and builds a prediction device for whichever supported USB unit is attached.
 * makeVisionAIDeviceModel first asks getUsbDeviceImplementation to match the vendor and product
 * IDs of connected USB devices against ALLOWABLE_VISION_AI_DEVICE_MAP, and no match gives null.
 * For the SDK type it builds the SDK device from the given settings at once. For the REST type it
 * first prepares the usb0 network interface with shell commands. Then
 * getVisionAIDeviceImplementation queries the device's info endpoint on the IO dispatcher and
 * picks the V1 or V2 REST client from the version fields the reply carries.
 */
package ru.obmenia.scales.service.main.predict.visionAI

import android.content.Context
import android.hardware.usb.UsbManager
import android.util.Log

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.VisionAiRetrofitClientFactory
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v1.VisionAIRestApiV1Device
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v1.VisionAiApiV1
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.VisionAIRestApiV2Device
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.VisionAiApiV2
import ru.obmenia.scales.service.main.predict.visionAI.sdkDevice.VisionAiSdkDevice

class VisionAIDeviceFactoryImpl @Inject constructor(
    private val appContext: Context,
    private val usbConnectorActor: IUsbConnectorListenerActor,
    private val gson: Gson
) : VisionAIDeviceFactory {

    companion object {
        private const val TAG = "RalbeVioDeviceFactoryImpl"

        /**
         * Keys are (vendorId, productId) pairs as reported by UsbDevice, and both must match
         * exactly, so a known vendor ID with another product ID is not recognised.
         */
        val ALLOWABLE_VISION_AI_DEVICE_MAP: Map<Pair<Int, Int>, VisionAIDeviceType> = mapOf(
            Pair(8711, 14125) to VisionAIDeviceType.REST_API_VISION_AI,
            Pair(8711, 14121) to VisionAIDeviceType.SDK_VISION_AI,
        )
    }

    /**
     * Minimal shape for parsing the info reply with Gson; data stays null when the JSON lacks it.
     * Not private: the app's Gson reads the parsed properties back through kotlin-reflect, which a
     * JVM refuses on a private class.
     */
    internal data class DeviceInfoShort(
        val code: Int,
        val data: DeviceDataShort?
    )

    /**
     * Which of app and sdk is present decides the REST API version in
     * getVisionAIDeviceImplementation; engine and firmware are parsed but not consulted.
     */
    internal data class DeviceDataShort(
        val app: String? = null,
        val sdk: String? = null,
        val engine: String? = null,
        val firmware: String? = null
    )

    override suspend fun makeVisionAIDeviceModel(settings: IBasePredictionSettings?): IVisionAIDevice? {
        val deviceType = getUsbDeviceImplementation(appContext) ?: return null

        return when (deviceType) {
            VisionAIDeviceType.REST_API_VISION_AI -> {
                val shellHelper = ShellHelper(appContext)

                // Проверяем существование usb0
                var usbResult = shellHelper
                    .addCmd("ip link show usb0 > /dev/null 2>&1 && echo 'exists' || echo 'missing'")
                    .execute()

                // Each check echoes a marker word, so the result is judged from printed output
                // rather than exit status: a check passes only if some result pair reports success
                // and one of its output lines contains the marker.
                val deviceExists = usbResult.any { it.second.success &&
                        (it.second.result as List<String>?)?.any { it.contains("exists") } == true
                }

                // A missing interface is only logged, and the later steps still run.
                if (!deviceExists) {
                    LoggerApp.error(TAG, "usb0 не существует")
                }

                // Проверяем, что usb0 включен
                usbResult = shellHelper.addCmd("ip link show usb0 | grep -q UP && echo 'up' || echo 'down'")
                    .execute()

                val isUp = usbResult.any { it.second.success &&
                        (it.second.result as List<String>?)?.any { it.contains("up") } == true
                }

                // The interface is brought up before addresses, routes and rules are checked,
                // since those steps follow in this order.
                if (!isUp) {
                    shellHelper.addCmd("ip link set usb0 up").execute()
                }

                // Проверяем, есть ли IP-адрес у usb0
                usbResult = shellHelper
                    .addCmd("ip addr show dev usb0 | grep '172.22.0.7/24' && echo 'has_ip' || echo 'no_ip'")
                    .execute()

                // Unlike the up and route checks, this grep is not quiet, so the matched address
                // line is printed too; only the has_ip marker decides.
                val hasIp = usbResult.any { it.second.success &&
                        (it.second.result as List<String>?)?.any { it.contains("has_ip") } == true
                }

                if (!hasIp) {
                    shellHelper.addCmd("ip addr replace 172.22.0.7/24 dev usb0").execute()
                }

                // Проверяем маршрут
                usbResult = shellHelper
                    .addCmd("ip route show dev usb0 | grep -q '172.22.0.0/24' && echo 'has_route' || echo 'no_route'")
                    .execute()

                val hasRoute = usbResult.any { it.second.success &&
                        (it.second.result as List<String>?)?.any { it.contains("has_route") } == true
                }

                if (!hasRoute) {
                    // Any existing route for the subnet on usb0 is deleted first, with errors
                    // suppressed, so the add below does not collide with a stale entry.
                    shellHelper.addCmd("ip route del 172.22.0.0/24 dev usb0 2>/dev/null || true").execute()
                    shellHelper.addCmd("ip route add 172.22.0.0/24 dev usb0 src 172.22.0.7 metric 10").execute()
                }

                // Проверяем правило маршрутизации
                usbResult = shellHelper
                    .addCmd("ip rule show | grep '172.22.0.0/24' && echo 'has_rule' || echo 'no_rule'")
                    .execute()

                val hasRule = usbResult.any { it.second.success &&
                        (it.second.result as List<String>?)?.any { it.contains("has_rule") } == true
                }

                if (!hasRule) {
                    // Repeats the delete until it fails, removing every rule at priority 1000, so
                    // the rule added next is the only one left at that priority.
                    shellHelper.addCmd("while ip rule del priority 1000 2>/dev/null; do :; done").execute()
                    shellHelper.addCmd("ip rule add to 172.22.0.0/24 lookup main priority 1000").execute()
                }

                // The setup commands' results are not checked here; whether the device answers is
                // decided by the info request that follows.
                getVisionAIDeviceImplementation((settings as? RalbeVioSettings ?: RalbeVioSettings.default).deviceAddress)
            }
            VisionAIDeviceType.SDK_VISION_AI -> {
                // The SDK device needs clientId, factoryName and productName, so any other
                // settings type, including null, throws instead of returning null.
                if (settings !is RalbeVioSettings) {
                    throw IllegalArgumentException("settings is not VisionAI settings")
                }
                return VisionAiSdkDevice(appContext, settings.clientId, settings.factoryName, settings.productName, usbConnectorActor, gson)
            }
        }
    }

    /**
     * Runs on Dispatchers.IO because execute() makes a blocking HTTP call. Returns null when the
     * reply is unsuccessful, has no data, or has both or neither of app and sdk; for example, data
     * with app set and sdk null yields the V2 device.
     */
    private suspend fun getVisionAIDeviceImplementation(deviceAddress: String): IVisionAIDevice? = withContext(Dispatchers.IO) {
        var visionAIImplementation: IVisionAIDevice? = null

        // Получить Base API и проверить тип устройства
        val visionAiRetrofitClientFactory = VisionAiRetrofitClientFactory(deviceAddress)
        val baseApi = visionAiRetrofitClientFactory.createBaseApi()
        val infoBaseCall = baseApi.getDeviceInfo()
        val infoBaseResponse = infoBaseCall.execute()

        LoggerApp.info(TAG, "Received response from getDeviceInfo: ${infoBaseResponse.code()}")
        // The body is read into a string once, because an OkHttp body can be consumed only once,
        // and that string is reused for logging and parsing.
        val infoBaseStr = infoBaseResponse.body()?.string()
        LoggerApp.debug(TAG, "Response body: $infoBaseStr")

        if (infoBaseResponse.isSuccessful) {
            val deviceInfo = gson.fromJson(infoBaseStr, DeviceInfoShort::class.java)
            deviceInfo.data?.let {
                if (deviceInfo.data.app != null && deviceInfo.data.sdk == null) {
                    val visionAiApiV2 = visionAiRetrofitClientFactory.createApiV2()
                    visionAIImplementation = VisionAIRestApiV2Device(visionAiApiV2, usbConnectorActor, appContext, gson)
                } else if (deviceInfo.data.app == null && deviceInfo.data.sdk != null) {
                    val visionAiApiV1 = visionAiRetrofitClientFactory.createApiV1()
                    visionAIImplementation = VisionAIRestApiV1Device(visionAiApiV1, usbConnectorActor, appContext, gson, deviceAddress)
                } else {
                    LoggerApp.error(TAG, "Error: Unknown RestApi device type")
                }
            }
        }
        return@withContext visionAIImplementation
    }

    private fun getUsbDeviceImplementation(context: Context): VisionAIDeviceType? {
        // Returns null if the USB service is unavailable; otherwise the first attached device
        // whose pair is in the map wins, in deviceList's iteration order.
        val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: return null

        val deviceList = usbManager.deviceList
        for (device in deviceList.values) {
            val vendorProductPair = device.vendorId to device.productId
            val deviceResult = ALLOWABLE_VISION_AI_DEVICE_MAP[vendorProductPair]

            if (deviceResult != null) {
                Log.d(TAG, "Device detected: VID=${vendorProductPair.first}, PID=${vendorProductPair.second}")
                return deviceResult
            }
        }
        Log.d(TAG, "Unknown device or VID/PID does not match.")
        return null
    }

}
