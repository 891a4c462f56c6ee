package ru.obmenia.scales.service.hardware.customerDisplay.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import java.io.IOException
import java.nio.charset.Charset
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.customerDisplay.CustomerDisplayLanguage
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.customerDisplay.utils.CharsetMap
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder

class CustomerDisplayHolderImpl : ICustomerDisplayHolder {
    private var interactor: IDeviceInteractor? = null

    private lateinit var context: Context
    private lateinit var settingsManager: ISettingsManager
    private lateinit var scalesHolder: IScalesHolder

    private lateinit var job: CompletableJob
    private lateinit var scope: CoroutineScope

    private lateinit var language: CustomerDisplayLanguage
    private lateinit var currency: String
    // Сентрализовано заданный дефолтный текст
    private lateinit var centralDefaultText: String

    private lateinit var weightListener: WeightChangedAidlListener

    private lateinit var weighingEndBroadcastReceiver: BroadcastReceiver

    private lateinit var usbDetachReceiver: BroadcastReceiver

    override suspend fun close() {
        scalesHolder.removeWeightChangedListener("CustomerDisplayHolder", weightListener)
        job.cancel()
        // Close interactor
        interactor?.close()
        // Cleared so that later send and write calls return false instead of using a closed
        // interactor.
        interactor = null
        // Each unregister is guarded on its own, so a failing first one does not skip the second.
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
        language = customerDisplaySettings.language
        centralDefaultText = customerDisplaySettings.centralDefaultText

        // Blocks the calling thread until the setting is read. An unknown designation falls back
        // to the RUB text, and the raw designation is used only when there is no string resource.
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
        Log.d("CustomerDisplayHolder", "customer display interactor is null: ${interactor == null}")
        // Kotlin's toByteArray() encodes UTF-8. A byte 13 is appended after the text.
        val byteData = text.toByteArray() + 13.toByte()
        return interactor?.let {
            // Logged before write, so "succeeded" only means an interactor exists. The return
            // value is write's own result.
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
        try {
            var utf8Bytes: ByteArray

            // Проверяем, является ли charset пользовательским и передаем текст в Map для получения байт CP866
            if (charset.equals("cp866", ignoreCase = true)) {
                // Always one byte per UTF-16 char, so the array length equals text.length. A char
                // missing from the map keeps only the first byte of its UTF-8 form.
                utf8Bytes = ByteArray(text.length)
                for (i in text.indices) {
                    val character = text[i]
                    if (CharsetMap.cp866Map.containsKey(character.toString())) {
                        utf8Bytes[i] = CharsetMap.cp866Map[character.toString()]!!
                    } else {
                        val bytes = character.toString().toByteArray(Charsets.UTF_8)
                        // Если символ отсутствует в маппе, сохраняем его как UTF8
                        utf8Bytes[i] = bytes[0]
                    }
                }
            } else {
                // Стандартное определение кодировки
                val charsetRet: Charset = Charset.forName(charset)
                utf8Bytes = text.toByteArray(charsetRet)
            }

            /**
             * Ограничение длины текста на основании номера ячейки.
             * 20 - ширина строки дисплея
             */
            val maxWidth = 20 - (column - 1)
            val safeLength = maxWidth.coerceAtLeast(0)
            if (utf8Bytes.size > safeLength) {
                utf8Bytes = utf8Bytes.copyOf(safeLength)
            }

            // Кодирование команды и данных текста
            val textData = ByteArray(utf8Bytes.size + 4)
            textData[0] = 0x1F
            textData[1] = 0x24
            // Hex digits are read back as decimal: columns 1 to 9 pass through unchanged, and 16
            // becomes "10", which is sent as 10.
            textData[2] = Integer.toHexString(column).toInt().toByte()
            textData[3] = Integer.toHexString(row).toInt().toByte()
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
        val clear = byteArrayOf(0x02, 0x07.toByte(), 0x15, 0x27, 0x27)
        return interactor?.write(clear) ?: return false
    }

    override suspend fun setDefaultSettings(): Boolean {
        // The first step that throws skips the remaining ones and gives false.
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

    override suspend fun setDefaultCodepage(): Boolean {
        setCharset(12)
        changeCodepage(17)

        setLines(2)

        delay(500)

        // Always true; the results of the calls above are not checked.
        return true
    }

    companion object
}
