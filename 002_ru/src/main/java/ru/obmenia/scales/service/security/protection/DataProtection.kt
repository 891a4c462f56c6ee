package ru.obmenia.scales.service.security.protection

import ru.obmenia.scales.common.LoggerApp

class DataProtection {

    /**
     * The native library is loaded for every instance, so a missing library makes construction
     * fail before any JNI call.
     */
    init {
        System.loadLibrary("dataProtection")
    }

    /**
     * Шифрование данных
     * @param data данные для шифрования
     * @exception Exception Ошибка шифрования данных
     * @return Зашифрованные данные
     */
    fun encryptData(data: ByteArray): ByteArray {
        // A null from the native side means failure and becomes an exception, so callers never
        // receive null.
        return encryptDataJNI(data) ?: throw Exception("Data encryption error")
    }

    /**
     * Расшифрование данных
     * @param data Зашифрованные данные
     * @exception Exception Ошибка расшифровки данных
     * @return Расшифрованные данные
     */
    fun decryptData(data: ByteArray): ByteArray {
        return decryptDataJNI(data) ?: throw Exception("Data decryption error")
    }

    fun printLog(msg: String) {
        LoggerApp.debug(this::class.java.simpleName, msg)
    }

    fun printByteArrayLog(msg: ByteArray) {
        LoggerApp.debug(this::class.java.simpleName, String(msg))
    }

    private external fun encryptDataJNI(data: ByteArray): ByteArray?
    private external fun decryptDataJNI(data: ByteArray): ByteArray?
}
