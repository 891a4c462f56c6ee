/*
 * Drives a customer-facing text display over a serial link that is picked from the display
 * settings, and keeps it in step with the scales and the print dialog. init and open build a
 * device interactor through reInit, then load language and currency, subscribe to weight changes,
 * start an idle timer and register two broadcast receivers; close undoes these steps. Every screen
 * operation builds a raw command frame and hands it to the shared interactor. A null interactor
 * makes each write report false, so a failed open, close or USB detach silences the display
 * without exceptions. A product shown, or the print dialog closing, sets isPrintedState and
 * (re)starts the timer; when the timer fires, setDefaultState restores the welcome text and clears
 * that flag.
 */
package ru.obmenia.scales.service.hardware.customerDisplay.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.usb.UsbManager
import android.os.SystemClock
import android.util.Log
import com.pavolibrary.io.PL2303gAPI
import com.pavolibrary.io.SerialAPI
import com.pavolibrary.io.UsbSerialAPI
import com.pavolibrary.utils.ByteUtils
import com.pavolibrary.utils.CRC16X
import com.pavolibrary.utils.ImageUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.rs.RsDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.usb.UsbUtils
import ru.obmenia.scales.service.hardware.connection.usbRs.UsbRsDeviceInteractor
import ru.obmenia.scales.service.hardware.customerDisplay.CustomerDisplayLanguage
import ru.obmenia.scales.service.hardware.customerDisplay.CustomerDisplayProductData
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.customerDisplay.utils.CharsetMap
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder

/**
 * All device writes go through the single interactor field, which reInit replaces and close or
 * handleIoFailure set to null. Callers should run open (or init) before any screen method, because
 * until then every write returns false.
 */
class CustomerDisplayHolderImpl(
    private val context: Context,
    private val customerDisplaySettingsManager: ICustomerDisplaySettingsManager,
    private val settingsManager: ISettingsManager,
    private val scalesHolder: IScalesHolder,
) : ICustomerDisplayHolder {

    /**
     * Receives picture upload progress from uploadPicture: progress is 0 to 100, and code is 0 on
     * success or -1, -2 or -3 on the matching failure returned by that method.
     */
    interface UploadListener {
        fun onUpload(progress: Int, code: Int)
    }

    /**
     * A SupervisorJob keeps one failed launched coroutine from cancelling the others. close only
     * cancels the children, so the scope still works if open is called again later.
     */
    private val job = SupervisorJob()
    /**
     * Weight updates, print-dialog events and timer actions are all launched on this scope, off
     * the binder and main threads.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * mIO, mUsbSerial and mPL2303G are used only by read, readIO, writeIO and clearBuffer. Nothing
     * in this class assigns them, so they stay null here.
     */
    private var mIO: SerialAPI? = null
    /**
     * Chooses the branch in read: 0 means readIO, 1 means mUsbSerial, 2 means mPL2303G, and any
     * other value gives -1.
     */
    private var serialType: Int = 0
    private var mUsbSerial: UsbSerialAPI? = null
    private var mPL2303G: PL2303gAPI? = null
    /**
     * Optional observer for uploadPicture; every call to it is guarded by a null check.
     */
    private var mUploadListener: UploadListener? = null
    /**
     * The live connection to the display. It is non-null only between a successful reInit and the
     * next close or I/O failure.
     */
    private var interactor: IDeviceInteractor? = null
    // vendor id and product id of the customer display
    private val usbIds = Pair(1659, 9123)

    /**
     * Set to true when a product is shown or the print dialog closes, and back to false by
     * setDefaultState. It is public, so other code can read whether the screen is showing a sale.
     */
    var isPrintedState = false
    private var serialPort: String = "USB"
    /**
     * language, currency and centralDefaultText hold defaults until initSetting overwrites them
     * from the settings during open.
     */
    var language: CustomerDisplayLanguage =
        CustomerDisplayLanguage.Русский
    var currency = "руб"
    var centralDefaultText = "  Добро пожаловать"
    /**
     * The idle timer that brings back the default screen; initializeWeighingTimer sets its delay
     * and action, and open calls that method.
     */
    val weighingTimerManager = TimerManager()

    /**
     * DEFAULT_CHARSET and CP866 have the same value, and both send text down the custom cp866
     * byte-mapping branches. TAG and LOG_TAG are also equal.
     */
    companion object {
        const val DEFAULT_CHARSET = "cp866"
        const val TAG = "CustomerDisplayHolder"
        const val ACTION_PRINT_DIALOG_CLOSED = "ACTION_PRINT_DIALOG_CLOSED"
        private const val LOG_TAG = "CustomerDisplayHolder"
        private const val CP866 = "cp866"

        // These pauses give the display time to process one command before the next one arrives
        // during the default-settings sequences.
        private const val WAIT_MESSAGE_DELAY = 1000L
        private const val STABLE_MESSAGE_DELAY = 500L
        private const val SCREEN_MESSAGE_DELAY = 400L

        private const val COLOR_WHITE = Color.WHITE
        private const val COLOR_BLACK = Color.BLACK
    }

    /**
     * Reports only whether an interactor object exists. It does not check whether the port is
     * still alive, but a USB detach clears the field, so the result turns false afterwards.
     */
    override fun isOpened(): Boolean {
        return runBlocking {
            interactor != null
        }
    }

    /**
     * Called over AIDL by the scales service. Each non-null weight runs a WeightChangedTask with
     * this holder on the scope, so the binder thread never waits for display I/O. Null updates are
     * dropped.
     */
    private val weightListener = object : WeightChangedAidlListener.Stub() {
        override fun onWeightChanged(weight: WeightAndTare?) {
            scope.launch {
                if (weight != null) {
                    WeightChangedTask(weight, this@CustomerDisplayHolderImpl).run()
                }
            }
        }
    }

    /**
     * Fired when the print dialog closes. It marks the screen as printed and starts the idle
     * timer, so the default screen comes back after the configured delay.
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

    /**
     * Reacts only to detachment of the device whose vendor and product ids match usbIds. Other USB
     * devices are ignored. The receiver and the weight listener stay registered; only the
     * interactor is dropped.
     */
    private val usbDetachReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent?.action == UsbManager.ACTION_USB_DEVICE_DETACHED) {
                val device = UsbUtils.extractUsbDevice(intent)
                if (device != null && device.vendorId == usbIds.first && device.productId == usbIds.second) {
                    Log.w(TAG, "customer display detached")
                    handleIoFailure("usb_detach")
                }
            }
        }
    }

    /**
     * Sets a 7000 ms delay. The action launches setDefaultState on the scope rather than running
     * it inline, because setDefaultState suspends.
     */
    private fun initializeWeighingTimer() {
        weighingTimerManager.time = 7000L
        weighingTimerManager.action = {
            scope.launch {
                setDefaultState()
            }
        }
        weighingTimerManager.start()
    }

    /**
     * Writes the weight on row 2 from column 1. For example, weight "1.25" in Russian gives the
     * 13-character text "Масса 1.25 Кг", which prependToBuffer pads with 7 spaces to fill 20 cells
     * and overwrite leftovers from earlier, longer text. Languages other than the two handled show
     * the fallback text instead.
     */
    suspend fun sendWeight(weight: String) {
        var buf = " ".repeat(20)
        val standWaitWordOrBlock = when (language) {
            CustomerDisplayLanguage.Русский -> "Масса $weight Кг"
            CustomerDisplayLanguage.English -> "Mass $weight Kg"
            else -> "Неподдерживаемый язык"
        }
        buf = prependToBuffer(buf, standWaitWordOrBlock)
        displayTextAt(buf, DEFAULT_CHARSET, 2, 1)
    }

    /**
     * Puts s before the 20-space buffer and keeps the first 20 characters, so the result is always
     * exactly 20 long. Text longer than 20 is cut off and shorter text ends in spaces.
     */
    private fun prependToBuffer(buffer: String, s: String) = buildString {
        append(s)  // добавляем 's' в начало
        append(buffer)
    }.take(20).padEnd(20, ' ')  // Обрезаем до 20 символов и добавляем пробелы

    /**
     * Clears the screen, writes the welcome text on row 2, then stops the timer and resets
     * isPrintedState. The timer action and other callers therefore all end in the same idle state.
     */
    suspend fun setDefaultState() {
        clearScreen()
        displayTextAt(centralDefaultText, DEFAULT_CHARSET, 2, 1)
        weighingTimerManager.stop()
        isPrintedState = false
    }

    /**
     * Does nothing when the settings turn the display off. Default codepage, texts and colours are
     * pushed only after open succeeds, because every write needs the interactor.
     */
    override suspend fun init() {
        val customerDisplayIsOn = customerDisplaySettingsManager.getCustomerDisplayIsOn()
        if (!customerDisplayIsOn) return

        val result = open(customerDisplaySettingsManager.getCustomerDisplaySettings())
        if (result) {
            setDefaultSettings()
        }
    }

    /**
     * reInit must succeed before anything is registered, so a failed connection leaves no
     * listener, timer or receivers behind. Any exception, including ClassCastException from
     * initSetting, is logged and turned into false.
     */
    override suspend fun open(settings: HardwareSettingsCustomerDisplayHolder): Boolean {
        Log.i(TAG, "open customer display connection")
        return try {
            val result = reInit(settings)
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

    /**
     * Unsubscribes first so that no new weight tasks start, then cancels the running ones, then
     * drops the connection.
     */
    override suspend fun close() {
        scalesHolder.removeWeightChangedListener("CustomerDisplayHolder", weightListener)
        // Only the children are cancelled, so the scope stays usable for a later open.
        job.cancelChildren()
        // Close interactor
        interactor?.close()
        // After this, every write method returns false until the next successful open.
        interactor = null
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when open failed or close runs twice. Each call is wrapped on
        // its own so that one failure does not skip the other.
        try {
            context.applicationContext.unregisterReceiver(weighingEndBroadcastReceiver)
        } catch (ignored: Throwable) {
        }
        try {
            context.applicationContext.unregisterReceiver(usbDetachReceiver)
        } catch (ignored: Throwable) {
        }
    }

    /** Получение настроек дисплея */
    private fun initSetting(settings: HardwareSettingsCustomerDisplayHolder) = with(settings) {
        // These values come from the settings object passed to open, not from a fresh read of the
        // settings manager.
        language = customerDisplaySettings.language
        centralDefaultText = customerDisplaySettings.centralDefaultText

        // Blocks the calling thread for the settings read. The result must be a String, or the
        // cast throws and open returns false. An unknown designation falls back to the RUB entry.
        // The raw designation is used only when the chosen Currency has no string resource.
        currency = (runBlocking { settingsManager.get(SettingType.LABEL_CURRENCY_DESIGNATION) } as String)
            .let { designation ->
                (Currency.getByValueOrNull(designation) ?: Currency.RUB)
                    .rStringIntCodeText?.let { context.getString(it) } ?: designation
            }
    }

    /**
     * Метод для записи инструкции дисплею.
     * @param text - записываемый текст
     */
    override suspend fun send(text: String): Boolean {
        // Sends the text as Kotlin's default UTF-8 bytes followed by byte 13. The "succeeded" log
        // line is written before the write, so the return value is the real result.
        Log.d("CustomerDisplayHolder", "customer display interactor is null: ${interactor == null}")
        // The trailing byte is added in every case, so an empty text still sends one byte.
        val byteData = text.toByteArray() + 13.toByte()
        return interactor?.let {
            LoggerApp.debug("CustomerDisplayHolder", "send text: " + text + ", result: succeeded")
            it.write(byteData)
        } ?: run {
            LoggerApp.debug("CustomerDisplayHolder", "send text: " + text + ", result: not succeeded")
            false
        }
    }

    /**
     * Метод для записи инструкции дисплею (вывод по ячейкам)
     * @param text - записываемый текст
     * @param charset - название кодировки
     * @param row - номер строки
     * @param column - номер ячейки
     */
    override suspend fun displayTextAt(text: String, charset: String, row: Int, column: Int): Boolean {
        // Only IOException is caught. An unknown charset name throws UnsupportedCharsetException
        // from Charset.forName, and that exception reaches the caller.
        try {
            var utf8Bytes: ByteArray

            // Проверяем, является ли charset пользовательским и передаем текст в Map для получения байт CP866
            if (charset.equals("cp866", ignoreCase = true)) {
                // The cp866 branch always yields one byte per character. A character missing from
                // CharsetMap keeps only the first byte of its UTF-8 form, so a multi-byte
                // character is sent as that single lead byte.
                utf8Bytes = ByteArray(text.length)
                for (i in text.indices) {
                    val character = text[i]
                    if (CharsetMap.cp866Map.containsKey(character.toString())) {
                        utf8Bytes[i] = CharsetMap.cp866Map[character.toString()]!!
                    } else {
                        // For an ASCII character this first byte is the whole encoding, so plain
                        // Latin letters and digits pass through unchanged.
                        val bytes = character.toString().toByteArray(Charsets.UTF_8)
                        // Если символ отсутствует в маппе, сохраняем его как UTF8
                        utf8Bytes[i] = bytes[0]
                    }
                }
            } else {
                // Стандартное определение кодировки
                val charsetRet: Charset = Charset.forName(charset)
                // For a multi-byte charset the byte count can differ from the character count, and
                // the truncation below counts bytes.
                utf8Bytes = text.toByteArray(charsetRet)
            }

            /**
             * Ограничение длины текста на основании номера ячейки.
             * 20 - ширина строки дисплея
             */
            val maxWidth = 20 - (column - 1)
            // The text is cut to fit between the start column and the end of the 20-cell row.
            // Column 1 allows 20 bytes and column 5 allows 16. Column 25 gives -4, which is raised
            // to 0, so only the 4-byte position header is sent.
            val safeLength = maxWidth.coerceAtLeast(0)
            if (utf8Bytes.size > safeLength) {
                utf8Bytes = utf8Bytes.copyOf(safeLength)
            }

            // Кодирование команды и данных текста
            val textData = ByteArray(utf8Bytes.size + 4)
            // Frame layout: two fixed prefix bytes, then the column byte, then the row byte, then
            // the text. Column and row are sent unchanged as single bytes.
            textData[0] = 0x1F
            textData[1] = 0x24
            textData[2] = column.toByte()
            textData[3] = row.toByte()
            for (i in utf8Bytes.indices) textData[i + 4] = utf8Bytes[i]

            // Отправка данных на дисплей
            return interactor?.write(textData) ?: return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    /** Инструкция для сброса ДП */
    override suspend fun resetDevice(): Boolean {
        // Fixed five-byte frame. Like the other commands, it returns false without sending when
        // there is no connection.
        val clear = byteArrayOf(0x02, 0x07.toByte(), 0x15, 0x27, 0x27)
        return interactor?.write(clear) ?: return false
    }

    /**
     * Order matters: codepage first, so the texts are shown in the right encoding, then texts,
     * then colours. An exception from any step stops the remaining steps and returns false. The
     * booleans the steps return are not checked.
     */
    override suspend fun setDefaultSettings(): Boolean {
        return try {
            setDefaultCodepage()
            setDefaultTexts()
            setDefaultColors()
            true
        } catch (e: Exception) {
            LoggerApp.error("CustomerDisplayHolder", "Error with setting default settings: ${e.message}")
            false
        }
    }

    /**
     * The three commands are sent without checking their results. The 500 ms pause lets the
     * display apply them before the texts that follow.
     */
    override suspend fun setDefaultCodepage(): Boolean {
        setCharset(12)
        changeCodepage(17)

        setLines(2)

        delay(500)

        return true
    }

    /**
     * All four colour strings are parsed before anything is sent. An unparseable value makes
     * Color.parseColor throw IllegalArgumentException, which returns false with no colour changed.
     */
    override suspend fun setDefaultColors(): Boolean {
        try {
            // Reads the settings again instead of using the copy from open, so colours saved since
            // then take effect.
            val hardwareSettings = customerDisplaySettingsManager.getCustomerDisplaySettings()

            val topBorderBackgroundColor =
                Color.parseColor(hardwareSettings.customerDisplaySettings.topLineBackgroundColor)
            val topBorderFontColor =
                Color.parseColor(hardwareSettings.customerDisplaySettings.topLineFontColor)
            val runLineBackgroundColor =
                Color.parseColor(hardwareSettings.customerDisplaySettings.runningLineBackgroundColor)
            val runLineFontColor =
                Color.parseColor(hardwareSettings.customerDisplaySettings.runningLineFontColor)

            // Each colour command is followed by a 400 ms pause, so the six commands take about
            // 2.4 s in total.
            setTextColorHeader(topBorderFontColor)
            delay(SCREEN_MESSAGE_DELAY)
            setBackGroundColorHeader(topBorderBackgroundColor)
            delay(SCREEN_MESSAGE_DELAY)
            // The central area always uses white background and black text, whatever the settings
            // say.
            setBackGroundColorCentral(COLOR_WHITE)
            delay(SCREEN_MESSAGE_DELAY)
            setTextColorCentral(COLOR_BLACK)
            delay(SCREEN_MESSAGE_DELAY)
            setBackGroundColorFooter(runLineBackgroundColor)
            delay(SCREEN_MESSAGE_DELAY)
            setTextColorFooter(runLineFontColor)
            delay(SCREEN_MESSAGE_DELAY)
            return true
        } catch (ex: Exception) {
            LoggerApp.error("CustomerDisplayHolder", "Exception: ${ex.message}")
            return false
        }
    }

    /**
     * The steps run strictly in sequence: clear, pause 500 ms, header, pause 1000 ms, footer,
     * pause 1000 ms, then the body. It returns true even if some writes fail.
     */
    override suspend fun setDefaultTexts(): Boolean {
        val hardwareSettings = customerDisplaySettingsManager.getCustomerDisplaySettings()

        val runningLineText = hardwareSettings.customerDisplaySettings.runningLineText
        val topLineText = hardwareSettings.customerDisplaySettings.topLineText
        // This local shadows the field of the same name, so the field itself is not updated here.
        val centralDefaultText = hardwareSettings.customerDisplaySettings.centralDefaultText

        clearScreen()
        delay(STABLE_MESSAGE_DELAY)
        setHeaderMessage(topLineText, "cp866")
        delay(WAIT_MESSAGE_DELAY)
        setFooterMessage(runningLineText, "cp866")
        delay(WAIT_MESSAGE_DELAY)
        // The welcome text goes to the second of the four 20-character body lines; the other three
        // are blanked with spaces.
        setBodyDefaultText("", centralDefaultText, "", "", "cp866")
        return true
    }

    /**
     * setHeaderText, setHeaderTextColor, setHeaderBackgroundColor and the matching footer methods
     * all return true whatever the write returned.
     */
    override suspend fun setHeaderText(text: String): Boolean {
        setHeaderMessage(text, "cp866")
        return true
    }


    override suspend fun setHeaderTextColor(color: Int): Boolean {
        setTextColorHeader(color)
        return true
    }

    override suspend fun setHeaderBackgroundColor(color: Int): Boolean {
        setBackGroundColorHeader(color)
        return true
    }

    override suspend fun setFooterText(text: String): Boolean {
        setFooterMessage(text, "cp866")
        return true
    }

    override suspend fun setFooterTextColor(color: Int): Boolean {
        setTextColorFooter(color)
        return true
    }

    override suspend fun setFooterBackgroundColor(color: Int): Boolean {
        setBackGroundColorFooter(color)
        return true
    }

    /**
     * Fixed four-byte frame. It returns false when there is no interactor.
     */
    private suspend fun restartDevice(): Boolean {
        val byteArray = byteArrayOf(0x02, 0x1D, 0xAA.toByte(), 0x55.toByte())
        return interactor?.write(byteArray) ?: false
    }

    /**
     * A one-byte command; uploadChars uses it instead of clearScreen for area 0.
     */
    private suspend fun clearLine(): Boolean {
        val byteArray = byteArrayOf(0x18)
        return interactor?.write(byteArray) ?: false
    }

    /**
     * Builds one frame that sets all four body lines at once. A null text is formatted as the word
     * "null" by String.format.
     */
    suspend fun setBodyDefaultText(
        text1: String?,
        text2: String?,
        text3: String?,
        text4: String?,
        charset: String?
    ) : Boolean {
        // Each part is padded to at least 20 characters but never cut. A 25-character text1
        // therefore shifts text2 and the rest five places to the right.
        try {
            // Four lines, each padded to 20 characters
            val str = String.format("%1\$-20s", text1) + String.format(
                "%1\$-20s",
                text2
            ) + String.format("%1\$-20s", text3) + String.format(
                "%1\$-20s",
                text4
            )
            // In the cp866 branch only the first 80 characters are converted, so anything past the
            // four lines is dropped. The other branch sends the whole string.
            val bytesRaw: ByteArray
            // A null charset does not match "cp866", so it reaches charset!! and throws
            // NullPointerException, which the IOException handler does not catch.
            if (charset.equals("cp866", ignoreCase = true)) {
                bytesRaw = ByteArray(80)
                for (i in 0..79) {
                    val c: Char = str[i]
                    if (CharsetMap.cp866Map.containsKey(c.toString())) {
                        val b: Byte = CharsetMap.cp866Map[c.toString()]!!
                        bytesRaw[i] = b
                    } else bytesRaw[i] = c.toString().toByteArray(Charsets.UTF_8)[0]
                }
            } else bytesRaw = str.toByteArray(charset(charset!!))

            // The frame is three prefix bytes plus the body; in the cp866 branch that is 3 + 80 =
            // 83 bytes.
            val bytes = ByteArray(bytesRaw.size + 3)

            bytes[0] = 0x02
            bytes[1] = 0x07
            bytes[2] = 0x18

            for (i in bytesRaw.indices) {
                bytes[i + 3] = bytesRaw[i]
            }

            return interactor?.write(bytes) ?: false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * The argument is offset by 9 before being sent.
     */
    suspend fun setHeaderType(n: Int) : Boolean{
        val bytes = ByteArray(3)
        bytes[0] = 0x02
        bytes[1] = 0x07
        // Converting to hexadecimal and back to an Int returns the same number. For example, n = 3
        // gives "c" and then 12. A negative n gives eight hex digits that toInt(16) cannot hold,
        // so it throws NumberFormatException.
        bytes[2] = Integer.toHexString(n + 9).toInt(16).toByte()
        return interactor?.write(bytes) ?: false
    }

    /**
     * The same hex round trip as setHeaderType. Values 0 to 255 go through unchanged, and larger
     * ones wrap in toByte, so 256 becomes 0.
     */
    private suspend fun setCharset(n: Int) : Boolean{
        val bytes = ByteArray(3)
        bytes[0] = 0x1b
        bytes[1] = 0x52
        bytes[2] = Integer.toHexString(n).toInt(16).toByte()
        return interactor?.write(bytes) ?: false
    }

    /**
     * Three-byte frame with a one-byte page number. It is the same shape as changeCodepage but
     * uses a different prefix.
     */
    private suspend fun setCodepage(n: Int) : Boolean{
        val bytes = ByteArray(3)
        bytes[0] = 0x2.toByte()
        bytes[1] = 0x6.toByte()
        bytes[2] = Integer.toHexString(n).toInt(16).toByte()
        return interactor?.write(bytes) ?: false
    }

	/**
	 * Загрузка кастомных символов
	 * @param dwArea Область загрузки: 0 или 1, иначе загрузка не выполняется
	 */
	private suspend fun uploadChars(charsFile: String, dwArea: Int): Boolean {
		// Reads the whole file into memory first. A missing, unreadable or non-regular file, or an
		// area other than 0 or 1, returns false before anything is sent.
		val file: File
		try {
			file = File(charsFile)
		} catch (e: Exception) {
			e.printStackTrace()
			return false
		}
		// The stream is closed both on the success path and in finally; a second close of a
		// FileInputStream has no effect.
		var inputStream: FileInputStream? = null
		var fileBytes: ByteArray? = null
		if (file.exists() && file.isFile && file.canRead()) {
			try {
				inputStream = FileInputStream(file)
				val outputStream = ByteArrayOutputStream()
				val buf = ByteArray(1024)
				var len: Int
				while (inputStream.read(buf).also { len = it } > 0) {
					outputStream.write(buf, 0, len)
				}
				fileBytes = outputStream.toByteArray()
				inputStream.close()
				outputStream.flush()
				outputStream.close()
			} catch (e: Exception) {
				e.printStackTrace()
				return false
			} finally {
				inputStream?.close()
			}
			// The area check happens after the file is read, so an invalid area still costs one
			// full read of the file.
			if (dwArea == 0 || dwArea == 1) {
				val select1 = byteArrayOf(0x02, 0x05, 0x52, 0x31, 0x03)
				interactor?.write(select1)
			} else {
				return false
			}
		} else {
			return false
		}

		// This selection command is sent even though the select1 frame was written just above.
		val select = byteArrayOf(0x1B, 0x52, 0x01)
		interactor?.write(select)

		// Each frame is 260 bytes: two command bytes, the area byte, a block number, then 256 data
		// bytes.
		val cmd = ByteArray(260)
		var status = false
		var pagesCount: Int

		cmd[0] = 0x1B  /* ESC */
		cmd[1] = 0x53  /* S */
		// Area 1 clears the whole screen and area 0 clears only the line before the progress text
		// is shown.
		if (dwArea != 0) {
			clearScreen()
		} else {
			clearLine()
		}

		displayTextAt("Downloading", "ASCII", 1, 1)

		// номер области и количество блоков по 256 байт
		if (dwArea == 0) {
			// Area 0 takes 6 blocks (1536 bytes) and area 1 takes 8 blocks (2048 bytes).
			cmd[2] = 0x02
			pagesCount = 6
		} else {
			cmd[2] = 0x03
			pagesCount = 8
		}

		// A file shorter than the area returns false after "Downloading" is already on screen.
		// Bytes past the last block are ignored.
		if (fileBytes!!.size < pagesCount * 256) return false
		for (i in 0 until pagesCount) {
			// Block numbers start at 1, not 0.
			cmd[3] = (i + 1).toByte()
			for (j in 0..255) {
				cmd[j + 4] = fileBytes!![i * 256 + j]
			}
			// status is overwritten on each pass, so the final result reflects only the last
			// block's write.
			status = interactor?.write(cmd) == true
			// задержка в отправке
			for (k in 0..399999999) {
			}
		}

		// все загружено
		clearScreen()

		// The completion text is longer than 20 characters, so displayTextAt truncates it to the
		// first 20.
		displayTextAt("Downloading complete!", "ASCII", 1, 1)

		setBlink(0x1E) // 30 интервал часготы моргания десятичные данные
		// Задержка
		for (i in 0..299999999) {
		}
		setBlink(0x00) // запрет моргания
		// The result of the reset command is not included in the returned status.
		initDisplay()
		return status
	}

	/**
	 * Сброс все задание
	 */
	private suspend fun initDisplay(): Boolean {
		// Two-byte command. It returns false without a connection.
		val initTask = byteArrayOf(0x1B, 0x40)
		return interactor?.write(initTask) ?: false
	}

	/**
	 * Установка количества строк
	 * @param lines Кол-во выводимых строк
	 */
	private suspend fun setLines(lines: Int): Boolean {
		// Four-byte frame: three prefix bytes, then the line count as one byte. setDefaultCodepage
		// calls it with 2.
		val select = ByteArray(4)
		select[0] = 0x02 // STX /STARTOFTEXT/
		select[1] = 0x07
		select[2] = 0x14
		// The hex round trip returns the same number for 0 to 255.
		val q = Integer.toHexString(lines)
		select[3] = q.toInt(16).toByte()
		return interactor?.write(select) ?: false
	}

	/**
	 * Интервал моргания
	 * @param blinkTime Интервал моргания, 0 - запрет моргания
	 */
	private suspend fun setBlink(blinkTime: Int): Boolean {
		// Three-byte frame. uploadChars sets 0x1E and later 0, which turns blinking off.
		val select = ByteArray(3)
		select[0] = 0x1F
		select[1] = 0x45
		val q = Integer.toHexString(blinkTime)
		select[2] = q.toInt(16).toByte()
		return interactor?.write(select) ?: false
	}

    /**
     * The header always receives exactly 20 characters in the cp866 branch, because the message is
     * padded to 20 and longer text is cut at index 19.
     */
    private suspend fun setHeaderMessage(message: String, encode: String): Boolean {
        return try {
            // Padding ensures indexes 0 to 19 exist for the loop below, so a short or empty
            // message never goes out of range.
            val formattedMessage = String.format("%1\$-20s", message)
            // For a non-cp866 charset the whole padded message is sent, so text longer than 20
            // characters is not truncated there.
            val messageBytes = if (encode.equals("cp866", ignoreCase = true)) {
                val arr = ByteArray(20)
                for (i in 0..19) {
                    val char = formattedMessage[i]
                    if (CharsetMap.cp866Map.containsKey(char.toString())) arr[i] =
                        CharsetMap.cp866Map[char.toString()]!!
                    else arr[i] = char.toString().toByteArray()[0]
                }
                arr
            } else {
                val charset = Charset.forName(encode)
                formattedMessage.toByteArray(charset)
            }
            // The frame is four prefix bytes, the text, then a zero terminator; in the cp866
            // branch that is 25 bytes. Header and footer frames differ only in the fourth byte and
            // the text length.
            val command = ByteArray(messageBytes.size + 5)
            command[0] = 0x02
            command[1] = 0x07
            command[2] = 0x16
            command[3] = 0x06
            for (i in messageBytes.indices) command[i + 4] = messageBytes[i]
            command[messageBytes.size + 4] = 0x00
            interactor?.write(command) ?: false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Display information on footer string
     *
     * @param message : String, padded to 60 characters
     * @return true if the command was written
     */
    private suspend fun setFooterMessage(message: String, encode: String): Boolean {
        // Works the same way as setHeaderMessage, but with a 60-character field. In the cp866
        // branch the frame is 4 + 60 + 1 = 65 bytes.
        return try {
            val formattedMessage = String.format("%1\$-60s", message)
            val messageBytes = if (encode.equals("cp866", ignoreCase = true)) {
                val arr = ByteArray(60)
                for (i in 0..59) {
                    val char = formattedMessage[i]
                    if (CharsetMap.cp866Map.containsKey(char.toString())) arr[i] =
                        CharsetMap.cp866Map[char.toString()]!!
                    else arr[i] = char.toString().toByteArray()[0]
                }
                arr
            } else {
                val charset = Charset.forName(encode)
                formattedMessage.toByteArray(charset)
            }
            val command = ByteArray(messageBytes.size + 5)
            command[0] = 0x02
            command[1] = 0x07
            command[2] = 0x16
            // This byte is 0x07 here and 0x06 in the header frame, and it is the only prefix
            // difference between the two commands.
            command[3] = 0x07
            for (i in messageBytes.indices) command[i + 4] = messageBytes[i]
            command[messageBytes.size + 4] = 0x00
            interactor?.write(command) ?: false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Implementation of scrolling of information on the footer line
     *
     * @param enable : boolean
     * @return true if the command was written
     */

    private suspend fun setFooterMessageScroll(enable: Boolean): Boolean {
        // Enabling sends 0x04 as the last byte and disabling sends 0x06; the or with 0x00 leaves
        // the value unchanged.
        val command: ByteArray
        if (enable) {
            command = byteArrayOf(0x02, 0x07, 0x16, 0x09, (0x04 or 0x00).toByte())
        } else {
            command = byteArrayOf(0x02, 0x07, 0x16, 0x09, (0x04 or 0x02).toByte())
        }
        return interactor?.write(command) ?: false

    }

    /**
     * Display string with dynamic information
     *
     * @param text : String
     * @param charset : name of the encoding
     * @return true if the command was written
     */
    suspend fun displayUpperLineScroll(text: String, charset: String): Boolean {
        // No padding or length limit is applied. The frame length follows the text: three prefix
        // bytes, the text bytes, and a closing 0x0D.
        return try {
            val messageBytes = if (charset.equals("cp866", ignoreCase = true)) {
                val arr = ByteArray(text.length)
                for (i in 0..text.length - 1) {
                    val char = text[i]
                    // the key check uses the library map, the value comes from the app map
                    if (com.pavolibrary.utils.CharsetMap.cp866Map.containsKey(char.toString())) arr[i] =
                        CharsetMap.cp866Map[char.toString()]!!
                    else arr[i] = char.toString().toByteArray()[0]
                }
                arr
            } else {
                val targetCharset = Charset.forName(charset)
                text.toByteArray(targetCharset)
            }
            // The allocation is one byte larger than the content. Index 3 + size holds the closing
            // byte, so the frame has no gaps.
            val command = ByteArray(messageBytes.size + 4)
            command[0] = 0x1B
            command[1] = 0x51
            command[2] = 0x44
            for (i in messageBytes.indices) command[i + 3] = messageBytes[i]
            command[messageBytes.size + 3] = 0x0D
            interactor?.write(command) ?: false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Returns 0 on success, -1 when the display does not confirm the open, -2 on an empty image or
     * failed packet write, and -3 on a read or CRC failure. Each failure is also reported to
     * mUploadListener.
     */
    private suspend fun uploadPicture(
        fileName: String,
        filePath: String,
        width: Int,
        height: Int
    ): Int {
        // The image is scaled to the requested size before being turned into bytes, and the CRC
        // below covers those scaled bytes.
        val bitmap = BitmapFactory.decodeFile(filePath)
        val newBitmap: Bitmap = ImageUtils.scaleImageTo(bitmap, width, height)
        val fileBytes: ByteArray = ImageUtils.bitmapToByte(newBitmap)
        // The empty-image case returns before the try block, so it skips the one-second pause in
        // finally.
        val fileSize = fileBytes.size
        if (fileSize == 0) {
            if (mUploadListener != null) {
                mUploadListener!!.onUpload(0, -2)
            }
            Log.e(TAG, "Не удалось загрузить файл")
            return -2
        }
        // The display is expected to reply with this CRC later, written as decimal ASCII.
        val fileCrc = CRC16X.crc_16_CCITT_False(fileBytes, fileBytes.size)
        Log.i(
            TAG,
            "$serialPort картина OrgWidth:${bitmap.width} OrgHeight:${bitmap.height} NewWidth:${newBitmap.width} NewHeight:${newBitmap.height}"
        )
        Log.i(
            TAG,
            "$serialPort картина FileSize:$fileSize FileCRC:$fileCrc"
        )
        var progress = 0
        // Every exit from the transfer waits one second before leaving
        try {
            // The file name ends with a newline in UTF-8. If encoding fails, the array stays null
            // and is still passed to byteMerger.
            var fileNameBytes: ByteArray? = null
            try {
                fileNameBytes = "$fileName\n".toByteArray(charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            Log.i(TAG, "$serialPort  Загрузить файл Открыть файл")
            clearScreen()
            displayTextAt("Downloading", "ASCII", 1, 1)

            // Clears stale input so that the 3-byte reply read below belongs to this open request.
            clearBuffer()

            val sendBuffer = ByteUtils.byteMerger(byteArrayOf(0x02, 0x07, 0x05, 0x01), fileNameBytes)
            val readBuffer = ByteArray(3)
            // If the write fails, no read happens. readBuffer then stays all zeros, the "OK" check
            // below fails, and the method returns -1.
            if (interactor?.write(sendBuffer) == true) {
                val ret = read(readBuffer, 0, readBuffer.size, 200, false, 0)
                if (ret < 0) {
                    if (mUploadListener != null) {
                        mUploadListener!!.onUpload(0, -1)
                    }
                    return -1
                }
            }
            // The display must answer with the two bytes 0x4F 0x4B (ASCII "OK") before any data is
            // sent.
            if (readBuffer[0].toInt() == 0x4F && readBuffer[1].toInt() == 0x4B) {
                Log.i(TAG, "$serialPort  Файл успешно открыт")
                if (mUploadListener != null) {
                    mUploadListener!!.onUpload(0, 0)
                }

                // Отправить файл и получить результат
                val MAX_FRAME_LENGTH = 256
                // Sends 256-byte packets with a shorter final one. For example, a 1000-byte image
                // goes as 256, 256, 256 and 232 bytes.
                var i = 0
                while (i < fileSize) {
                    // The last packet is only the remaining bytes, so the copy never reads past
                    // the end of the array.
                    val len = if (fileSize - i < MAX_FRAME_LENGTH) fileSize - i else MAX_FRAME_LENGTH
                    val sendSubBuffer = ByteArray(len)
                    System.arraycopy(fileBytes, i, sendSubBuffer, 0, sendSubBuffer.size)
                    Log.i(
                        TAG,
                        "$serialPort Написать пакет：" + ByteUtils.bytesToHexString(sendSubBuffer)
                    )
                    // A failed packet write aborts the whole transfer. It does not retry.
                    if (interactor?.write(sendSubBuffer) != true) {
                        clearScreen()
                        displayTextAt("Download failed", "ASCII", 1, 1)
                        Log.e(TAG, "$serialPort" + "Не удалось записать пакет (ошибка записи)")
                        if (mUploadListener != null) {
                            mUploadListener!!.onUpload(progress, -2)
                        }
                        return -2
                    }
                    // i grows by the full frame size even after a short final packet. For 1000
                    // bytes it ends at 1024, which ends the loop and triggers the CRC read.
                    i += MAX_FRAME_LENGTH
                    val respBuffer = ByteArray(20)
                    // The CRC reply is read only after the last packet
                    if (i >= fileSize) {
                        // Blocks the thread for 500 ms to give the display time to compute its CRC
                        // before reading.
                        SystemClock.sleep(500)
                        // Up to 20 bytes are read with a 500 ms timeout, passing 0x0A as the
                        // replacement byte to the serial reader.
                        val ret = read(respBuffer, 0, respBuffer.size, 500, true, 0x0A)
                        if (ret < 0) {
                            clearScreen()
                            displayTextAt("Download failed", "ASCII", 1, 1)
                            if (mUploadListener != null) {
                                mUploadListener!!.onUpload(progress, -3)
                            }
                            return -3
                        }
                        try {
                            // Drops the last byte of the reply before comparing. A reply of length
                            // 0 makes this copy fail, and the catch below turns that into -3.
                            val byteCrc = ByteUtils.copy(respBuffer, 0, ret - 1)
                            val crc = ByteUtils.bytesToAscii(byteCrc)
                            // The match is on decimal text. For example, a CRC of 4660 requires
                            // the reply digits "4660".
                            if (crc != fileCrc.toString()) {
                                clearScreen()
                                displayTextAt("Download failed", "ASCII", 1, 1)
                                Log.e(
                                    TAG,
                                    "$serialPort Не удалось загрузить ошибку CRC: Хост-компьютер:$fileCrc 下位机:$crc"
                                )
                                if (mUploadListener != null) {
                                    mUploadListener!!.onUpload(progress, -3)
                                }
                                return -3
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            clearScreen()
                            displayTextAt("Download failed", "ASCII", 1, 1)
                            Log.e(TAG, "$serialPort Не удалось загрузить, читается ошибка CRC.")
                            if (mUploadListener != null) {
                                mUploadListener!!.onUpload(progress, -3)
                            }
                            return -3
                        }
                    }
                    // Percent of bytes sent. For 1000 bytes, the first packet gives 256 / 1000 ×
                    // 100 = 25. The final step computes 102, which is capped at 100.
                    progress = (i * 1.0 / fileSize * 100 * 1.0).toInt()
                    if (progress > 100) {
                        progress = 100
                    }
                    if (mUploadListener != null) {
                        mUploadListener!!.onUpload(progress, 0)
                    }
                }
            } else {
                Log.i(TAG, "$serialPort  не могу открыть файл")
                if (mUploadListener != null) {
                    mUploadListener!!.onUpload(progress, -1)
                }
                return -1
            }
        } finally {
            SystemClock.sleep(1000)
        }
        // Reached only after every packet is sent and the CRC matches, after the one-second pause
        // in finally.
        clearScreen()
        displayTextAt("Download Complete", "ASCII", 1, 1)
        Log.i(TAG, "$serialPort   загрузка завершена")
        clearBuffer()
        return 0
    }

    /**
     * Each colour setter sends a six-byte frame: three prefix bytes, then red, green and blue. The
     * alpha byte is dropped. For example, 0xFF336699 sends 0x33, 0x66 and 0x99.
     */
    private suspend fun setBackGroundColorHeader(rgb: Int): Boolean {
        val cmds = ByteArray(6)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x0C.toByte()
        // Masking and shifting isolate each 8-bit channel, so each byte fits without sign
        // problems.
        cmds[3] = ((0xFF0000 and rgb) shr 16).toByte()
        cmds[4] = ((0x00FF00 and rgb) shr 8).toByte()
        cmds[5] = (0x0000FF and rgb).toByte()

        return interactor?.write(cmds) ?: false
    }

    /**
     * The same layout as the header setter, with a different third byte that selects the central
     * background.
     */
    private suspend fun setBackGroundColorCentral(rgb: Int): Boolean {
        val cmds = ByteArray(6)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x0F.toByte()
        cmds[3] = ((0xFF0000 and rgb) shr 16).toByte()
        cmds[4] = ((0x00FF00 and rgb) shr 8).toByte()
        cmds[5] = (0x0000FF and rgb).toByte()

        return interactor?.write(cmds) ?: false
    }

    /**
     * The footer background uses the same six-byte layout.
     */
    private suspend fun setBackGroundColorFooter(rgb: Int): Boolean {
        val cmds = ByteArray(6)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x11.toByte()
        cmds[3] = ((0xFF0000 and rgb) shr 16).toByte()
        cmds[4] = ((0x00FF00 and rgb) shr 8).toByte()
        cmds[5] = (0x0000FF and rgb).toByte()

        return interactor?.write(cmds) ?: false
    }

    /**
     * The header text colour differs from the header background only in the third byte.
     */
    private suspend fun setTextColorHeader(rgb: Int): Boolean {
        val cmds = ByteArray(6)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x0B.toByte()
        cmds[3] = ((0xFF0000 and rgb) shr 16).toByte()
        cmds[4] = ((0x00FF00 and rgb) shr 8).toByte()
        cmds[5] = (0x0000FF and rgb).toByte()

        return interactor?.write(cmds) ?: false
    }

    /**
     * setDefaultColors calls this with Color.BLACK, which becomes the bytes 0, 0, 0.
     */
    private suspend fun setTextColorCentral(rgb: Int): Boolean {
        val cmds = ByteArray(6)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x0E.toByte()
        cmds[3] = ((0xFF0000 and rgb) shr 16).toByte()
        cmds[4] = ((0x00FF00 and rgb) shr 8).toByte()
        cmds[5] = (0x0000FF and rgb).toByte()

        return interactor?.write(cmds) ?: false
    }

    /**
     * The footer text colour; setDefaultColors takes it from the running-line font colour setting.
     */
    private suspend fun setTextColorFooter(rgb: Int): Boolean {
        val cmds = ByteArray(6)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x10.toByte()
        cmds[3] = ((0xFF0000 and rgb) shr 16).toByte()
        cmds[4] = ((0x00FF00 and rgb) shr 8).toByte()
        cmds[5] = (0x0000FF and rgb).toByte()

        return interactor?.write(cmds) ?: false
    }

    /**
     * Only two outcomes are possible: style 0 sends 3, and any other value sends 1.
     */
    suspend fun setDisplayStyle(style: Int): Boolean {
        // 0 带边框  // 1 不带边框(全屏显示)
        val para: Int = if (style == 0) 3 else 1 //0x03---带边框   0x01---不带边框
        // Five-byte frame whose fourth byte matches the header text command, with a different
        // selector in the last byte.
        val cmds = ByteArray(5)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x16.toByte()
        cmds[3] = 0x04.toByte()
        // The hex round trip returns the same number, so the last byte is exactly 3 or 1.
        cmds[4] = para.toString(16).toInt(16).toByte()

        return interactor?.write(cmds) ?: false
    }

    /**
     * The frame is 8 header bytes, the name bytes and a zero terminator, so its length is 9 + the
     * name size. Each offset is sent as the two bytes returned by ByteUtils.intToBytes2.
     */
    suspend fun showPicture(pictureName: String, xOff: Int, yOff: Int): Boolean {

        // The name is converted by ByteUtils.stringToBytes, so its encoding is set by that library
        // rather than by a charset chosen here.
        val imageName = ByteUtils.stringToBytes(pictureName)
        val xBits = ByteUtils.intToBytes2(xOff)
        val yBits = ByteUtils.intToBytes2(yOff)

        // One byte is reserved after the name so that the terminator fits.
        val cmds = ByteArray(9 + imageName.size)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x08.toByte()
        cmds[2] = 0x06.toByte()
        cmds[3] = 0x00.toByte()
        cmds[4] = xBits[0]
        cmds[5] = xBits[1]
        cmds[6] = yBits[0]
        cmds[7] = yBits[1]
        System.arraycopy(imageName, 0, cmds, 8, imageName.size)
        // terminating zero after the picture name
        cmds[8 + imageName.size] = 0x00.toByte()

        return interactor?.write(cmds) ?: false
    }

    /**
     * Four-byte frame carrying showType as one byte. The hex round trip returns the same value for
     * 0 to 255.
     */
    suspend fun showPicture(showType: Int): Boolean {

        val cmds = ByteArray(4)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x1A.toByte()
        // A negative showType gives "-" plus hex digits, which parse back to the same negative
        // value before toByte wraps it.
        cmds[3] = showType.toString(16).toInt(16).toByte()

        return interactor?.write(cmds) ?: false
    }

    /**
     * Returns the number of bytes read, or a negative value on failure. uploadPicture treats any
     * negative result as an error.
     */
    private suspend fun read(readBuffer: ByteArray?, readSize: Int, receiveSize: Int, overTime: Int,isReplace:Boolean,replace:Byte): Int {
        var returnData: Int
        // With serialType at its initial 0, reads go through readIO. isReplace and replace are
        // passed only to the two USB serial APIs.
        when (serialType) {
            0 -> returnData = readIO(readBuffer, readSize, receiveSize, overTime)
            1 -> returnData = mUsbSerial!!.readDataFromSerial(readBuffer, readSize, receiveSize, overTime,isReplace,replace)
            2 -> returnData = mPL2303G!!.readDataFromSerial(readBuffer, readSize, receiveSize, overTime,isReplace,replace)
            else -> returnData = -1
        }
        return returnData
    }

    /**
     * 串口写数据
     * @param writeBuffer
     */
    private fun writeIO(writeBuffer: ByteArray, offset: Int, writeSize: Int, overTime: Int): Int {
        // Returns the count written by mIO, or -1 if mIO is null or its write reports a negative
        // count.
        var returnData = -1
        Log.i(
            "DspAPI",
            mIO?.filePath + " writeIO Начнется передача данных:" + ByteUtils.bytesToHexString(writeBuffer)
        )
        // The log line above runs before this null check, so it is written even when no port
        // exists.
        if (mIO != null) {
            val writtenCount = mIO!!.writeBuffer(writeBuffer, offset, writeSize, overTime)
            if (writtenCount >= 0) {
                Log.i(
                    "DspAPI",
                    mIO?.filePath + " Передача данных завершена "
                )
                returnData = writtenCount
            }
        }
        return returnData
    }

    /**
     * 串口读数据
     * @param readBuffer
     */
    private suspend fun readIO(
        readBuffer: ByteArray?,
        offset: Int,
        readSize: Int,
        overTime: Int
    ): Int {
        // Returns -1 when there is no port or the read fails. Otherwise it returns the byte count
        // from mIO.readBuffer.
        var returnData = -1
        Log.i(
            "DspAPI",
            mIO?.filePath + " readIO Данные начинают считываться"
        )
        if (mIO == null) {
            Log.e(
                "DspAPI",
                mIO?.filePath + " io null "
            )
        } else {
            val readCount = mIO!!.readBuffer(readBuffer, offset, readSize, overTime)
            if (readCount < 0) {
                Log.e(
                    "DspAPI",
                    mIO?.filePath + " 数据读取不到"
                )
            } else {
                Log.i(
                    "DspAPI",
                    mIO?.filePath + " Данные читаются как:" + ByteUtils.bytesToHexString(readBuffer)
                )
                returnData = readCount
            }
        }
        return returnData
    }

    /**
     * A one-byte command. Most screen sequences here start with it, so old text does not remain.
     */
    private suspend fun clearScreen(): Boolean {
        val cmds = byteArrayOf(0x0C.toByte())

        return interactor?.write(cmds) ?: false
    }

    /**
     * Sends bantelv offset by 0x30 in one byte. For example, 5 gives 0x35.
     */
    private suspend fun setBaudRate(bantelv: Int): Boolean {
        val cmds = ByteArray(3)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x42.toByte()
        // The hex round trip leaves the value unchanged.
        cmds[2] = (bantelv + 0x30).toString(16).toInt(16).toByte()

        return interactor?.write(cmds) ?: false
    }

    /**
     * Always closes and clears the old connection before building a new one, so reopening never
     * leaks the previous port.
     */
    private suspend fun reInit(customerDisplaySettings: HardwareSettingsCustomerDisplayHolder): Boolean {

        interactor?.close()
        interactor = null
        // Only RS and USB-RS settings are supported; any other settings type logs an error and
        // returns false.
        when (customerDisplaySettings.connectionSettings) {
            is RsSettingsConnection -> {
                interactor = RsDeviceInteractor(
                    customerDisplaySettings.connectionSettings as RsSettingsConnection
                )
            }
            is UsbRsSettingsConnection -> {
                interactor = UsbRsDeviceInteractor(
                    context,
                    customerDisplaySettings.connectionSettings as UsbRsSettingsConnection
                )
            }
            else -> {
                LoggerApp.error(
                    "CustomerDisplayHolder",
                    "Unknown hardware settings type ${customerDisplaySettings.connectionSettings}"
                )
                interactor = null
                return false
            }
        }
        // A failed open also resets interactor to null, so every later write returns false instead
        // of using a half-open connection.
        return (interactor?.open() ?: false).also {
            if (!it)
                interactor = null
        }
    }

    /**
     * Shows four rows: name, amount, price and cost. The idle timer is then restarted, so the
     * default screen returns once the configured time passes with no new product.
     */
    override suspend fun showProductData(productData: CustomerDisplayProductData) {
        // Returns quietly when not connected, so neither isPrintedState nor the timer changes.
        interactor ?: return

        // The flag is set before any write, so it turns true even if the writes below fail.
        isPrintedState = true

        clearScreen()
        val lang = language!!
        val name = when (lang) {
            CustomerDisplayLanguage.Русский -> "Продукт " + productData.name
            CustomerDisplayLanguage.English -> "Product " + productData.name
            else -> "Неподдерживаемый язык"
        }

        // Second row shows weight for weighed goods and quantity for piece goods
        val amount = when (productData.productType) {
            ProductType.WEIGHT -> when (lang) {
                CustomerDisplayLanguage.Русский -> "Масса " + productData.weight + " Кг"
                CustomerDisplayLanguage.English -> "Mass " + productData.weight + " Kg"
                else -> "Неподдерживаемый язык"
            }
            ProductType.PIECE -> when (lang) {
                CustomerDisplayLanguage.Русский -> "Количество " + productData.quantity + " шт"
                CustomerDisplayLanguage.English -> "Quantity " + productData.quantity + " pcs"
                else -> "Неподдерживаемый язык"
            }
        }

        // currency is the text resolved by initSetting, for example the symbol from a string
        // resource or the raw designation.
        val price = when (lang) {
            CustomerDisplayLanguage.Русский -> "Цена " + productData.price + " $currency"
            CustomerDisplayLanguage.English -> "Price " + productData.price + " $currency"
            else -> "Неподдерживаемый язык"
        }

        val cost = when (lang) {
            CustomerDisplayLanguage.Русский -> "Стоимость " + productData.cost + " $currency"
            CustomerDisplayLanguage.English -> "Cost " + productData.cost + " $currency"
            else -> "Неподдерживаемый язык"
        }

        // Each row is cut to 20 bytes by displayTextAt, so long product names lose their end.
        displayTextAt(name, CP866, 1, 1)
        displayTextAt(amount, CP866, 2, 1)
        displayTextAt(price, CP866, 3, 1)
        displayTextAt(cost, CP866, 4, 1)
        // restart is used rather than start, so the countdown begins again from this moment.
        weighingTimerManager.restart()
    }

    /**
     * Очистить буфер
     */
    private fun clearBuffer() {
        // Clears each of the three serial APIs that is not null, then always pauses.
        mUsbSerial?.run {
            Log.i(LOG_TAG, "$serialPort clear buffer")
            clear()
        }
        mPL2303G?.run {
            Log.i(LOG_TAG, "$serialPort clear buffer")
            clear()
        }
        mIO?.run {
            Log.i(LOG_TAG, "${filePath} clear buffer")
            clear()
        }
        // Blocks the calling thread for 100 ms, even when no port was cleared.
        SystemClock.sleep(100)
    }


    /**
     * Replaces any previous listener; passing null turns progress reports off.
     */
    fun setUploadListener(mUploadListener: UploadListener?) {
        this.mUploadListener = mUploadListener
    }

    /**
     * Задержка перехода в режим ожидания
     *
     * @param time задержка, 0-255
     */
    suspend fun setStandbyTime(time: Int): Boolean {
        // Four-byte frame; the last byte is the delay, which the hex round trip leaves unchanged
        // for 0 to 255.
        val buf = ByteArray(4)
        buf[0] = 0x02.toByte()
        buf[1] = 0x07.toByte()
        buf[2] = 0x1c.toByte()
        // Values above 255 wrap in toByte. For example, 300 becomes 44.
        buf[3] = Integer.parseInt(Integer.toHexString(time), 16).toByte()
        return interactor?.write(buf) ?: false
    }

    /**
     * Смена кодировки
     *
     * @param n номер кодовой страницы
     */
    suspend fun changeCodepage(n: Int): Boolean {

        // Three-byte frame carrying the page number. setDefaultCodepage calls it with 17.
        val buf = ByteArray(3)
        buf[0] = 0x1b.toByte()
        buf[1] = 0x74.toByte()
        // A negative n produces eight hex digits that Integer.parseInt cannot hold, so it throws
        // NumberFormatException.
        buf[2] = Integer.parseInt(Integer.toHexString(n), 16).toByte()

        return interactor?.write(buf) ?: false
    }

    /**
     * Called from the USB detach receiver. It logs, closes and forgets the connection, so the
     * display stays silent until open is called again.
     */
    private fun handleIoFailure(tag: String, reason: String? = null) {
        // With a reason such as "timeout" the log ends in "- timeout". Without one the suffix is
        // empty.
        val message = reason?.let { "- $it" } ?: ""
        Log.e("CustomerDisplayHolder", "I/O failure in $tag $message")
        // runCatching swallows any error from closing a device that is already gone, so the field
        // is always cleared on the next line.
        runCatching { interactor?.close() }
        interactor = null
    }
}
