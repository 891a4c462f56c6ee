/*
 * Formats one byte as lowercase hex without zero padding, e.g. -1 gives "ff" and 10 gives "a".
 */
package ru.obmenia.scales.service.aidl

internal object ApiServiceHashByteFormatter : (Byte) -> CharSequence {
    override fun invoke(b: Byte): CharSequence = "${b.toUByte().toString(16)}"
}
