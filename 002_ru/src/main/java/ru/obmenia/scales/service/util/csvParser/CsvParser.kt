/*
 * Fills instances of a class by reflection from delimited text lines, one CsvEnabled field per
 * column. parseAllData hands each line to parseCurrentLine through currentLine. parseCurrentLine
 * creates the object with the no-argument constructor. For each field in order it calls
 * getNextTextItem, which takes the first token off parseableLine, and converts that token by the
 * field's type. currentLine and parseableLine are instance state shared by these calls, so
 * currentLine must be set before parseCurrentLine runs.
 */
package ru.obmenia.scales.service.util.csvParser

import java.lang.reflect.Field
import kotlin.reflect.jvm.kotlinProperty
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.util.FlexibleDecimalParser
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class CsvParser<T> (
    private val lines: List<String>,
    val itemSeparator: String = ";",
    val dataClass: Class<T>
) {
    companion object {
        val TAG = "CsvParser"

        /**
         * Picks ";" when splitting the first line on ";" gives at least as many parts as there are
         * CsvEnabled fields, otherwise ","; with three fields "a;b;c" gives 3 parts and ";",
         * "a,b,c" gives 1 part and ",". Empty input gives ";", and an empty first line gives ",".
         */
        fun <T> calculateSeparator(data: String, lineSeparator: String, objClass: Class<T>): String {
            val separators = listOf(";", ",")
            if (data.isEmpty()) return separators[0]

            val lineEnd = data.indexOf(lineSeparator)
            val testData = if (lineEnd >= 0) {
                data.substring(0, lineEnd)
            } else data

            if (testData.isNotEmpty()) {
                val firstLineData = testData.split(separators[0])
                val fieldsCount = objClass.declaredFields.filter {
                    it.isAnnotationPresent(CsvEnabled::class.java)
                }.size
                if (firstLineData.size >= fieldsCount) {
                    return separators[0]
                }
            }
            return separators[1]
        }
    }
    constructor(data: String, itemSeparator: String = ";", lineSeparator: String = "\n", dataClass: Class<T>) : this(data.split(lineSeparator), itemSeparator, dataClass)
    /**
     * Starts with no lines, so parseAllData returns an empty list; parseCurrentLine still works
     * once currentLine is set.
     */
    constructor(itemSeparator: String = ";", dataClass: Class<T>) : this(listOf(), itemSeparator, dataClass)

    /**
     * Columns map to fields by ascending CsvEnabled order, not declaration order; declaredFields
     * excludes inherited fields.
     */
    private var classFields: List<Field>? = dataClass.declaredFields.filter {
        it.isAnnotationPresent(CsvEnabled::class.java)
    }.sortedBy { it.getAnnotation(CsvEnabled::class.java).number }


    fun parseAllData(containsHeader: Boolean = false) : List<T> {
        val result: MutableList<T> = mutableListOf<T>()
        // The header is dropped before empty lines are filtered out, so lineIndex in errors counts
        // only the remaining data lines.
        val data = (if (containsHeader) lines.subList(1, lines.size) else lines).filter { it != "" }
        for ((index, item) in data.withIndex()) {
            currentLine = item
            result.add(parseCurrentLine(index))
        }
        return result.toList()
    }
    private var parseableLine = ""
    var currentLine = ""
    fun parseCurrentLine(lineIndex: Int) : T {
        println()
        LoggerApp.debug(TAG, "current line: $currentLine")
        parseableLine = currentLine
        val obj = dataClass.getDeclaredConstructor().newInstance()

        classFields?.let { fields ->
            for (field in fields) { //делаем новый экземпляр с полями, заполненными из строки данных
                // Each field takes one token; once parseableLine is empty, every further field
                // gets an empty token.
                val fieldTxt = getNextTextItem()
                field.isAccessible = true
                if (field.isAccessible != true) {
                    throw IllegalStateException("NoAccess to field! $field")
                }
                when {
                    // A field whose type matches no branch keeps the value set by the constructor.
                    field.type == String::class.java && field.kotlinProperty?.returnType?.isMarkedNullable != true -> field.set(obj, getString(fieldTxt))

                    field.type == String::class.java -> field.set(obj, getNullableString(fieldTxt))

                    field.type == Int::class.java -> field.set(obj, getInt(fieldTxt))

                    field.type == Int::class.javaObjectType -> field.set(obj, getNullableInt(fieldTxt))

                    field.type == Double::class.java -> field.set(obj, getDouble(fieldTxt))

                    field.type == Double::class.javaObjectType -> field.set(obj, getNullableDouble(fieldTxt))

                    field.type == Long::class.java -> field.set(obj, getLong(fieldTxt))

                    field.type == Long::class.javaObjectType -> field.set(obj, getNullableLong(fieldTxt))

                    field.type == Boolean::class.java -> field.set(obj, getBoolean(fieldTxt))

                    field.type == Boolean::class.javaObjectType -> field.set(obj, getNullableBoolean(fieldTxt))
                }
            }
        }
        // Leftover text other than nothing or a lone quote means the line had extra columns.
        if (parseableLine.isNotEmpty() && parseableLine != "\"") throw java.lang.IllegalStateException("Recognition error for string (${lineIndex}): $currentLine\nUnrecognized data remained: $parseableLine")

        return obj
    }



    private fun getNullableString(value: String): String? = if (value.lowercase() == "null") null else value

    private fun getString(value: String) = value

    private fun getInt(value: String): Int = value.toInt()
    /**
     * The nullable getters return null for "null" in any case, for blank text and for text that
     * does not parse; the non-null numeric getters throw instead.
     */
    private fun getNullableInt(value: String): Int? =  if (value.lowercase() != "null" && value.isNotBlank()) value.toIntOrNull() else null

    private fun getDouble(value: String): Double = FlexibleDecimalParser.parse(value)
    private fun getNullableDouble(value: String): Double? =  if (value.lowercase() != "null" && value.isNotBlank()) FlexibleDecimalParser.parseOrNull(value) else null

    /**
     * toBoolean gives true only for "true" ignoring case; any other text becomes false.
     */
    private fun getBoolean(value: String): Boolean = value.toBoolean()
    private fun getNullableBoolean(value: String): Boolean? =  if (value.lowercase() != "null" && value.isNotBlank()) value.toBooleanOrNull() else null

    private fun getLong(value: String): Long = value.toLong()
    private fun getNullableLong(value: String): Long? =  if (value.lowercase() != "null" && value.isNotBlank()) value.toLongOrNull() else null

    /**
     * Returns parseableLine after the token just read, dropping a following quote and then one
     * separator; the +1 steps and removeRange(0, 1) assume a one-character itemSeparator.
     */
    private fun cutElementFromParseableLine(itemTxt: String): String {
        //Получить оставшиеся данные в строке
        if (itemTxt.isEmpty() && parseableLine.startsWith(itemSeparator)) return parseableLine.removeRange(0, 1)
        // indexOf finds the token's first occurrence; for an empty token it is 0, so only a
        // following quote or separator is removed.
        var cutTo = parseableLine.indexOf(itemTxt) + itemTxt.length
        var test = parseableLine.substring(cutTo)
        cutTo = if (test.startsWith("\"")) {cutTo + 1} else cutTo
        test = parseableLine.substring(cutTo)
        cutTo = if (test.startsWith(itemSeparator)) {cutTo + 1} else cutTo
        return parseableLine.substring(cutTo)
    }

    private fun getNextTextItem(): String {
       var itemStart = if (parseableLine.startsWith(itemSeparator)) {1} else 0
        val itemTxt =
        if (parseableLine.length > 1 && parseableLine.startsWith("\"") && (parseableLine.substring(itemStart + 1, parseableLine.length).contains("\"${itemSeparator}")
                    || (parseableLine.substring(itemStart + 1, parseableLine.length).contains("\"")
                    && parseableLine.substring(itemStart + 1, parseableLine.length).endsWith("\"")))
        ) {
                // Quoted token ending at the first quote followed by a separator, so separators
                // inside quotes are kept.
                if (parseableLine.contains("\"${itemSeparator}")) {  //String data "field1\"some data\"test"
                    // The index is found in the text after the opening quote, so +1 makes it an
                    // end position in parseableLine: for "\"a;b\";5" it is 3 + 1 = 4, and
                    // substring(1, 4) gives a;b.
                    val cutTo = parseableLine.substring(itemStart + 1, parseableLine.length).indexOf("\"${itemSeparator}") + 1
                    parseableLine.substring(itemStart + 1, cutTo)
                } else { //String data "field1\"some data\""
                    parseableLine.substring(itemStart + 1, parseableLine.substring(1).indexOf("\"") + 1)
                }

            } else {  //String data
                // Unquoted token: text before the first separator, so "12;abc;3" yields 12 and
                // leaves abc;3.
                parseableLine.split(itemSeparator)[0]
            }
        parseableLine = cutElementFromParseableLine(itemTxt) //обработали - убираем первый элемент

        return itemTxt
    }
}
