/*
 * Formats one byte as two lowercase hex digits, e.g. -1 gives ff.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.base

object HashByteFormatter : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence {
        return "%02x".format(byte)
    }
}
