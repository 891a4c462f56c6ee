/*
 * Reports free, total and used bytes of the data partition through StatFs. It throws IOException
 * when free space does not exceed a required size. Used space comes from two separate StatFs
 * reads.
 */
package ru.obmenia.scales.service.util

import android.os.Environment
import android.os.StatFs
import java.io.File
import java.io.IOException

fun getAvailableMemory(): Long {
    val stat = StatFs(Environment.getDataDirectory().path)
    val blockSize = stat.blockSizeLong
    val availableBlocks = stat.availableBlocksLong
    // Free bytes are available blocks times block size, e.g. 1000 × 4096 = 4,096,000.
    return availableBlocks  * blockSize
}

fun getTotalMemory(): Long {
    val rootDir = Environment.getDataDirectory()
    val stat = StatFs(rootDir.path)

    val blockSize = stat.blockSizeLong
    val totalBlocks = stat.blockCountLong
    return totalBlocks  * blockSize
}

fun getUsedMemory(): Long {
    return getTotalMemory() - getAvailableMemory()
}

@Throws(IOException::class)
fun checkDiskSpace(file: File) = check(file.length()) { "No space left on the disk." }

@Throws(IOException::class)
private inline fun check(fileSize: Long, lazyMessage: () -> Any): Unit {
    // It also throws when free space exactly equals fileSize.
    if(getAvailableMemory() <= fileSize) {
        val message = lazyMessage()
        throw IOException(message.toString())
    }
    return
}

fun checkDiskSpace(fileSize: Long) = if(getAvailableMemory() <= fileSize){ throw IOException("No space left on the disk.")} else {}
