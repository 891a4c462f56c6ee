/*
 * IOException subtype that carries just a message and no cause.
 */
package ru.obmenia.scales.database.util

import java.io.IOException

class PinyinException(message: String) : IOException(message)
