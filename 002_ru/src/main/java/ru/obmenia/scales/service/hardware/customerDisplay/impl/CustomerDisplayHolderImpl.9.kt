package ru.obmenia.scales.service.hardware.customerDisplay.impl

import android.os.SystemClock
import android.util.Log
import com.pavolibrary.io.PL2303gAPI
import com.pavolibrary.io.SerialAPI
import com.pavolibrary.io.UsbSerialAPI
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.customerDisplay.CustomerDisplayLanguage
import ru.obmenia.scales.service.hardware.customerDisplay.CustomerDisplayProductData
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder

class CustomerDisplayHolderImpl : ICustomerDisplayHolder {

    companion object {
        private const val LOG_TAG = "CustomerDisplayHolder"
        private const val CP866 = "cp866"
    }

    private var interactor: IDeviceInteractor?=null

    private var mUsbSerial: UsbSerialAPI? = null
    private var mPL2303G: PL2303gAPI? = null
    private var mIO: SerialAPI? =null
    private var serialPort: String? = null

    private val weighingTimerManager = TimerManager(timeout = 5) {
        TODO("Not yet implemented")
    }

    private var language: CustomerDisplayLanguage? = null

    private var currency: String? = null

    private var mUploadListener: UploadListener? = null
    private var isPrintedState = false
    override suspend fun showProductData(productData: CustomerDisplayProductData) {
        // Without an interactor nothing is cleared or drawn and isPrintedState stays unchanged.
        interactor ?: return

        isPrintedState = true

        clearScreen()
        // language must be set before any call, or this throws.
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

        // Rows 1 to 4 are written in order from column 1, all encoded as cp866.
        displayTextAt(name, CP866, 1, 1)
        displayTextAt(amount, CP866, 2, 1)
        displayTextAt(price, CP866, 3, 1)
        displayTextAt(cost, CP866, 4, 1)
        weighingTimerManager.restart()
    }

    /**
     * Очистить буфер
     */
    private fun clearBuffer() {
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
        // The fixed 100 ms pause blocks the calling thread even when no port is set.
        SystemClock.sleep(100)
    }

    interface UploadListener {
        fun onUpload(progress: Int, code: Int)
    }

    fun setUploadListener(mUploadListener: UploadListener?) {
        this.mUploadListener = mUploadListener
    }

    /**
     * Задержка перехода в режим ожидания
     *
     * @param time задержка, 0-255
     */
    suspend fun setStandbyTime(time: Int): Boolean {
        val buf = ByteArray(4)
        buf[0] = 0x02.toByte()
        buf[1] = 0x07.toByte()
        buf[2] = 0x1c.toByte()
        // The hex round-trip yields time itself, and toByte keeps only the low 8 bits. So 200 is
        // sent as 0xC8, 256 wraps to 0, and a negative value throws NumberFormatException because
        // its 8-digit hex form overflows Int.
        buf[3] = Integer.parseInt(Integer.toHexString(time), 16).toByte()
        return interactor?.write(buf) ?: false
    }

    /**
     * Смена кодировки
     *
     * @param n номер кодовой страницы
     */
    suspend fun changeCodepage(n: Int): Boolean {

        val buf = ByteArray(3)
        buf[0] = 0x1b.toByte()
        buf[1] = 0x74.toByte()
        // Same byte encoding as setStandbyTime: n in 0-255 becomes one byte, and negative n
        // throws.
        buf[2] = Integer.parseInt(Integer.toHexString(n), 16).toByte()

        return interactor?.write(buf) ?: false
    }

    private fun handleIoFailure(tag: String, reason: String? = null) {
        // With reason "timeout" the log reads "I/O failure in <tag> - timeout". With no reason it
        // ends after the tag.
        val message = reason?.let { "- $it" } ?: ""
        Log.e("CustomerDisplayHolder", "I/O failure in $tag $message")
        // Errors from close are swallowed. The interactor is always dropped, so later writes
        // return false and showProductData returns early.
        runCatching { interactor?.close() }
        interactor = null
    }
}
