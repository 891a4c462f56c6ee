/*
 * Holds the parts of a file in numbered slots and joins them once no slot is empty.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.common

class FileBuffer(val allCountParts: Int) {

    val isEnd: Boolean get() = emptyCountPartitions == 0

    val allCountPartitions: Int get() = buffer.size

    private val buffer: Array<ByteArray?> = arrayOfNulls(allCountParts)

    val emptyCountPartitions: Int get() = buffer.count { it == null }

    fun appendPart(bytes: ByteArray, numberPart: Int) {
        // Part numbers start at 1, so part 1 fills slot 0; a repeated number replaces the earlier
        // part.
        buffer[numberPart - 1] = bytes
    }

    fun getFullBuffer(): ByteArray {
        if (!isEnd) throw IllegalArgumentException("buffer is not full")

        return buffer.flatMap { it!!.asList() }.toByteArray()
    }
}
