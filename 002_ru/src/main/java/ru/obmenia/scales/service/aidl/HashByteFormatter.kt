/*
 * Maps a byte to unpadded lowercase hex: 10 gives a, -1 gives ff.
 */
package ru.obmenia.scales.service.aidl

internal val HashByteFormatter: (Byte) -> CharSequence = { "${it.toUByte().toString(16)}" }
