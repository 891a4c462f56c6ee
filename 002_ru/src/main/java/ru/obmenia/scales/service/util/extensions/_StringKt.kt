/*
 * String helpers for strict boolean parsing, joining lines, and picking one language from text
 * marked with [lang:xx]...[/lang] tags, using the app's temporary locale tag when it is set and
 * its base tag otherwise.
 */
package ru.obmenia.scales.service.util.extensions

import ru.obmenia.scales.common.locale.AppLocaleManager

fun String.toBooleanOrNull(): Boolean? {
    // Matching is case-sensitive, so "True" gives null.
    return when (this) {
        "true" -> true
        "false" -> { false }
        else -> null
    }
}

fun String.addLine(line : String, newLineChar : Char = '\n') : String {
    // A whitespace-only receiver is dropped, so " ".addLine("a") is "a".
    return if (this.isNotBlank()) {
        this + newLineChar + line
    }
    else {
        line
    }
}

fun String.filterByAppLanguageOrFirst(): String {
    val temporaryLocaleTag = AppLocaleManager.temporaryLocaleTag
    val targetLocale = temporaryLocaleTag ?: AppLocaleManager.baseLocaleTag
    return filterByTargetLanguageOrFirst(targetLocale)
}

fun String.filterByTargetLanguageOrFirst(targetLocale: String): String {
    val startTime = System.currentTimeMillis()
    if (!contains("[lang:")) return this

    val result = StringBuilder()
    // Stack of open language tags; only the innermost one decides whether text is kept.
    val outputStack = ArrayDeque<String>()
    val length = length
    var i = 0
    while (i < length) {
        val char = this[i]
        if (char == '[') {
            if (i + 1 < length && this[i + 1] == '/') {
                // Это закрывающий тег [/lang]
                if (i + 6 < length && this[i+2] == 'l' && this[i+3] == 'a' && this[i+4] == 'n' && this[i+5] == 'g' && this[i+6] == ']') {
                    // A closing tag with no open tag is skipped without error.
                    if (outputStack.isNotEmpty()) {
                        outputStack.removeLast()
                    }
                    i += 7 // Пропускаем весь тег [/lang]
                    continue
                }
            } else if (i + 5 < length && this[i+1] == 'l' && this[i+2] == 'a' && this[i+3] == 'n' && this[i+4] == 'g' && this[i+5] == ':') {
                // Это открывающий тег [lang:
                var j = i + 6
                val start = j
                while (j < length && this[j] != ']') j++
                if (j < length) {
                    val lang = substring(start, j)
                    outputStack.addLast(lang)
                    i = j + 1 // Пропускаем весь тег [lang:...]
                    continue
                }
            }
        }

        // Untagged text is always kept; "[lang:en]Hi[/lang][lang:de]Hallo[/lang]" with "de" gives
        // "Hallo".
        if (outputStack.isEmpty() || outputStack.last() == targetLocale) {
            result.append(char)
        }
        i++
    }

    println("filterByTargetLanguageOrFirst: $result ${(System.currentTimeMillis() - startTime)} ms")

    var brokenTextResult = result.toString()

    // Whitespace outside tags also counts as blank; with "fr" the example above yields nothing, so
    // "en" is used and gives "Hi". The recursion stops after one step because the first tag then
    // matches the target.
    if(brokenTextResult.isBlank()) {
        // Текста для целевого языка нет: берём язык первого тега
        val startIndex = indexOf("[lang:")
        val endIndex = if (startIndex >= 0) indexOf(']', startIndex) else -1

        if (startIndex >= 0 && endIndex >= 0) {
            val first = substring(startIndex + "[lang:".length, endIndex)
            brokenTextResult =
                if (first != targetLocale) {
                    filterByTargetLanguageOrFirst(first)
                } else
                    brokenTextResult
        }
    }
    return brokenTextResult
}
