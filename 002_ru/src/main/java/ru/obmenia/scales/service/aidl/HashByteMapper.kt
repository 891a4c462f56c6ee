/*
 * Turns a byte into unsigned hex with no zero padding: 10 gives "a", -1 gives "ff".
 */
package ru.obmenia.scales.service.aidl

internal val HashByteMapper = { byte: Byte -> byte.toUByte().toString(16) }
