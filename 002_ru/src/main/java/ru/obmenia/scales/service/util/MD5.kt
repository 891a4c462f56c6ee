package ru.obmenia.scales.service.util

import java.io.File
import java.security.MessageDigest

/**
 * MD5 digests of data and files, as the MSP file commands compare them. A file that cannot be
 * read has no digest (null) and matches nothing.
 */
object MD5 {
    fun calculateMD5(data: ByteArray): ByteArray = MessageDigest.getInstance("MD5").digest(data)

    fun calculateMD5(file: File): ByteArray? = try {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        digest.digest()
    } catch (e: Exception) {
        null
    }

    fun checkMD5(file: File, md5: ByteArray?): Boolean {
        val actual = calculateMD5(file) ?: return false
        return md5 != null && actual.contentEquals(md5)
    }

    fun checkMD5(file: File, other: File): Boolean = checkMD5(file, calculateMD5(other))
}
