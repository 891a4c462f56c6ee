package ru.obmenia.scales.service.hardware.customerDisplay.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.util.Log
import com.pavolibrary.io.PL2303gAPI
import com.pavolibrary.io.SerialAPI
import com.pavolibrary.io.UsbSerialAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.usb.UsbUtils
import ru.obmenia.scales.service.hardware.customerDisplay.CustomerDisplayLanguage
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder

class CustomerDisplayHolderImpl(
    private val context: Context,
    private val customerDisplaySettingsManager: ICustomerDisplaySettingsManager,
    private val settingsManager: ISettingsManager,
    private val scalesHolder: IScalesHolder,
) : ICustomerDisplayHolder {

    interface UploadListener {
        fun onUpload(progress: Int, code: Int)
    }

    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    private var mIO: SerialAPI? = null
    private var serialType: Int = 0
    private var mUsbSerial: UsbSerialAPI? = null
    private var mPL2303G: PL2303gAPI? = null
    private var mUploadListener: UploadListener? = null
    private var interactor: IDeviceInteractor? = null
    // vendor id and product id of the customer display
    private val usbIds = Pair(1659, 9123)

    var isPrintedState = false
    private var serialPort: String = "USB"
    var language: CustomerDisplayLanguage =
        CustomerDisplayLanguage.Русский
    var currency = "руб"
    var centralDefaultText = "  Добро пожаловать"
    val weighingTimerManager = TimerManager()

    companion object {
        const val DEFAULT_CHARSET = "cp866"
        const val TAG = "CustomerDisplayHolder"
        const val ACTION_PRINT_DIALOG_CLOSED = "ACTION_PRINT_DIALOG_CLOSED"
    }

    /**
     * The display counts as open only when interactor has been set.
     */
    override fun isOpened(): Boolean {
        return runBlocking {
            interactor != null
        }
    }

    /**
     * Null weights are ignored. The display write runs in scope, so the callback returns without
     * waiting for the display.
     */
    private val weightListener = object : WeightChangedAidlListener.Stub() {
        override fun onWeightChanged(weight: WeightAndTare?) {
            scope.launch {
                if (weight != null) {
                    sendWeight(weight.toString())
                }
            }
        }
    }

    /**
     * After the print dialog closes, the timer restarts. When it fires, setDefaultState brings
     * back the default text.
     */
    private val weighingEndBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent?.action == ACTION_PRINT_DIALOG_CLOSED) {
                scope.launch {
                    isPrintedState = true
                    weighingTimerManager.start()
                }
            }
        }
    }

    private val usbDetachReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent?.action == UsbManager.ACTION_USB_DEVICE_DETACHED) {
                val device = UsbUtils.extractUsbDevice(intent)
                // Only a detach matching usbIds triggers failure handling; other USB devices are
                // ignored.
                if (device != null && device.vendorId == usbIds.first && device.productId == usbIds.second) {
                    Log.w(TAG, "customer display detached")
                    handleIoFailure("usb_detach")
                }
            }
        }
    }

    /**
     * The action fires after 7000 ms. setDefaultState stops the timer again and clears
     * isPrintedState.
     */
    private fun initializeWeighingTimer() {
        weighingTimerManager.setTime(7000L)
        weighingTimerManager.setAction {
            scope.launch {
                setDefaultState()
            }
        }
        weighingTimerManager.start()
    }

    suspend fun sendWeight(weight: String) {
        // Starting from 20 spaces keeps the written line at full width even when the message is
        // short.
        var buf = " ".repeat(20)
        // For any other language, a fixed message is shown instead of the weight.
        val standWaitWordOrBlock = when (language) {
            CustomerDisplayLanguage.Русский -> "Масса $weight Кг"
            CustomerDisplayLanguage.English -> "Mass $weight Kg"
            else -> "Неподдерживаемый язык"
        }
        buf = prependToBuffer(buf, standWaitWordOrBlock)
        displayTextAt(buf, DEFAULT_CHARSET, 2, 1)
    }

    /**
     * The result is always exactly 20 characters: the text comes first and is cut at 20, and
     * shorter text is filled with spaces. For example, "Mass 12.345 Kg" (14 characters) gets 6
     * trailing spaces.
     */
    private fun prependToBuffer(buffer: String, s: String) = buildString {
        append(s)  // добавляем 's' в начало
        append(buffer)
    }.take(20).padEnd(20, ' ')  // Обрезаем до 20 символов и добавляем пробелы

    suspend fun setDefaultState() {
        // The screen is cleared before the default text is written.
        clearScreen()
        displayTextAt(centralDefaultText, DEFAULT_CHARSET, 2, 1)
        weighingTimerManager.stop()
        isPrintedState = false
    }

    override suspend fun open(settings: HardwareSettingsCustomerDisplayHolder): Boolean {
        Log.i(TAG, "open customer display connection")
        return try {
            val result = reInit(settings)
            // The settings, weight listener, timer and both receivers are set up only after reInit
            // succeeds. Any exception here makes open return false.
            if (result) {
                initSetting(settings)
                scalesHolder.addWeightChangedListener("CustomerDisplayHolder", weightListener)
                initializeWeighingTimer()
                val printFilter = IntentFilter()
                printFilter.addAction(ACTION_PRINT_DIALOG_CLOSED)
                context.applicationContext.registerReceiver(weighingEndBroadcastReceiver, printFilter)
                val usbFilter = IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED)
                context.applicationContext.registerReceiver(usbDetachReceiver, usbFilter)
            }
            result
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Exception: ${e.message}")
            false
        }
    }

}
