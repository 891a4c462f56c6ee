package ru.obmenia.protection

import java.io.File
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.service.security.protection.DataProtection

@RunWith(RobolectricTestRunner::class)
class ProtectionRefusesWithoutKeyTest {

    @Test
    fun noValidKeyNoPlainText() {
        ObmeniaProtector.init()
        val sealed = ByteArray(128) { it.toByte() }
        assertNull(ObmeniaProtector.decrypt(sealed, "not-a-key"))
        assertNull(ObmeniaProtector.encrypt("data".toByteArray(), ""))
        assertNull(ObmeniaProtector.decryptFile(File("missing.bin").absolutePath, "not-a-key"))

        // the device library holds the key; its stand-in holds none and grants nothing
        val data = DataProtection()
        assertThrows(Exception::class.java) { data.decryptData(sealed) }
        assertThrows(Exception::class.java) { data.encryptData("data".toByteArray()) }
    }
}
