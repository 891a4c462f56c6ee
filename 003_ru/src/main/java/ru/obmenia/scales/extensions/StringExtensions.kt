package ru.obmenia.scales.extensions

import android.net.Uri

/**
 * Вмесо обработки URI и замены (в том числе в случае если формат URI неверный) вызывающия функция ожидает что ее входная строка будет удовлетворять формату URI
 * и выяним парметр в ней с названием key
 * Если такой параметр находится, то мы заменяем его на значение value
 * Иначе добавляем ключ=значение в конец строки URI
 */
fun String.setUriQuery(key: String, value: String): String {
    val uri = Uri.parse(this) ?: throw IllegalArgumentException("this string is not URI")

    uri.getQueryParameter(key)?.let {
        // This is a plain text replace of every "key=old" occurrence. getQueryParameter returns
        // the decoded value, so an encoded value in the string may not match.
        return this.replace("$key=$it", "$key=$value")
    }
    return if (this.contains("?")) {
        "$this&$key=$value"
    } else {
        "$this?$key=$value"
    }
}

fun String.removeUriQuery(key: String): String {
    val uri = Uri.parse(this) ?: throw IllegalArgumentException("this string is not URI")

    uri.getQueryParameter(key)?.let { value ->
        if (this.contains("&$key=$value")) {
            return this.replace("&$key=$value", "")
        }
        if (this.contains("?$key=$value&")) {
            return this.replace("?$key=$value&", "?")
        }
        if (this.contains("?$key=$value")) {
            return this.replace("?$key=$value", "")
        }
    }

    return this
}
