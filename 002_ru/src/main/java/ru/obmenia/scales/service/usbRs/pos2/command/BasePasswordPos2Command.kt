/*
 * Builds the password command payload (length byte, command code, password bytes) and passes it to
 * BasePos2Command for framing.
 */
package ru.obmenia.scales.service.usbRs.pos2.command

/**
 * Команда с паролем Pos2
 */
abstract class BasePasswordPos2Command : BasePos2Command {

    /**
     * Пароль комманды
     */
    private var password = "0030"

    constructor()
    constructor(password: String) {
        this.password = password
    }


    override fun getBytes(): ByteArray {
        val bytes = ByteArray(password.length + 2)
        // The length counts the bytes after itself: password "0030" gives 6 bytes, with length 5.
        bytes[0] = (bytes.size - 1).toByte()
        bytes[1] = code
        val passArr = password.toByteArray()
        System.arraycopy(passArr, 0, bytes, 2, passArr.size)
        return super.getBytes(bytes)

    }

}
