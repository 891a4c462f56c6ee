package ru.obmenia.scales.service.util

import java.io.File
import java.security.MessageDigest

/**
 * MD5 of data and files; a hash file holds the 16 raw bytes of the hash.
 */
object MD5 {

    fun calculateMD5(data: ByteArray): ByteArray = MessageDigest.getInstance("MD5").digest(data)

    /** Null when the file cannot be read. */
    fun calculateMD5(file: File): ByteArray? = try {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        digest.digest()
    } catch (e: Exception) {
        null
    }

    fun checkMD5(hashFile: File, digest: ByteArray?): Boolean =
        digest != null && hashFile.readBytes().contentEquals(digest)

    fun checkMD5(hashFile: File, file: File): Boolean = checkMD5(hashFile, calculateMD5(file))
}
