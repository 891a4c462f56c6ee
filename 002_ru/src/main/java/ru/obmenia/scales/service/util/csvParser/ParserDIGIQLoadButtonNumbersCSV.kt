package ru.obmenia.scales.service.util.csvParser

import ru.obmenia.scales.service.util.csvParser.entity.ButtonNumberCsv

/**
 * Парсер выгрузки расположения PLU на кнопках весов DIGI из CSV.
 *
 * Заполняет переданный извне список [buttons].
 *
 * Формат CSV: ожидаются строки вида `K;<buttonNo>;...;<plu>;...`, где:
 *  - `parts[0]` — признак строки, ожидается равным `"K"`;
 *  - `parts[1]` — номер кнопки;
 *  - `parts[3]` — PLU.
 * Остальные колонки в этом парсере не используются.
 *
 * @param lineList    список строк из выгрузки (символы `\r` из них удаляются).
 * @param buttons     результирующий список; мутабельный — элементы дописываются в процессе парсинга.
 * @property parsableLine внутренний курсор парсинга текущей строки. После каждого
 * [getNextTextItem] сдвигается вправо.
 * @property itemSeparator символ-разделитель колонок.
 */
class ParserDIGIQLoadButtonNumbersCSV(
    private val lineList: List<String>,
    val buttons: MutableList<ButtonNumberCsv>
) {
    /**
     * This cursor is shared by all calls, so one instance must parse on one thread at a time.
     */
    private var parsableLine: String = ""
    private val itemSeparator: String = ";"

    //парсим все данные
    fun parseAllData() {
        // An exception stops processing of all remaining lines. Buttons added before it stay in
        // the list, and nothing is rethrown.
        try {
            lineList.forEach {
                // Every \r is removed, including any inside quoted cells.
                parseCurrentLine(it.replace("\r", "")) // чистка любых символов возврата
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Разбивает одну строку CSV на ячейки и передаёт строки с признаком `K` в [parseProductButton].
     */
    private fun parseCurrentLine(currentLine: String) {
        parsableLine = currentLine
        val itemList: MutableList<String> = mutableListOf()

        // The loop stops when the rest is empty, so a trailing empty cell is never added: "K;5;"
        // gives [K, 5].
        while (parsableLine != "") {
            itemList.add(getNextTextItem())
        }

        if (itemList.size > 0) {
            when (itemList[0]) {
                "K" -> parseProductButton(itemList)
                else -> {}
            }
        }
    }

    /**
     * Разбирает строку формата `K` и при успехе добавляет [ButtonNumberCsv] в [buttons].
     *
     *  - itemList[1] — номер кнопки;
     *  - itemList[3] — PLU.
     *
     * Требует минимум 4 колонки — иначе строку пропускаем.
     * Номер кнопки должен быть числом, отличным от нуля, PLU — числом; иначе строка пропускается.
     */
    private fun parseProductButton(itemList: MutableList<String>) {
        // Cells are not trimmed, so " 5" is not a number and the row is dropped.
        if (itemList.size >= 4) {
            val buttonNumber = itemList[1].toIntOrNull()
            val plu = itemList[3].toIntOrNull()

            if (buttonNumber != null
                && buttonNumber != 0
                && plu != null) {

                //добавляем кнопку в список привязки ПЛУ кнопкам
                buttons.add(
                    ButtonNumberCsv(buttonNumber, plu)
                )
            }
        }
    }

    /**
     * Извлекает очередную ячейку из [parsableLine] и **удаляет** её из начала.
     */
    private fun getNextTextItem(): String {
        var item: String
        var parsableLineStartIndex = 0

        if (parsableLine.startsWith(itemSeparator)) {
            parsableLineStartIndex += 1
        }

        if (parsableLine.length > 1 && parsableLine.startsWith(QUOTE)) {
            // Ячейка начинается с `"`, но без `";` и без закрывающей кавычки в конце строки —
            // разбираем её как обычную ячейку.
            if (!parsableLine.substring(
                    startIndex = parsableLineStartIndex + 1,
                    endIndex = parsableLine.length
                ).contains("$QUOTE$itemSeparator")
                && (!parsableLine.substring(
                    startIndex = parsableLineStartIndex + 1,
                    endIndex = parsableLine.length
                ).contains(QUOTE)
                    || !parsableLine.substring(
                        startIndex = parsableLineStartIndex + 1,
                        endIndex = parsableLine.length
                    ).endsWith(QUOTE))
            ) {
                // An opening quote with no match is kept in the cell: "\"ab;c" gives "ab with the
                // quote.
                item = parsableLine.split(itemSeparator)[0]
                parsableLine = cutElementFromParsableLine(item)
                return item
            } else {
                // Ячейка в кавычках заканчивается на `";` либо на закрывающую `"`.
                val quoteEnd = parsableLine.indexOf("$QUOTE$itemSeparator", parsableLineStartIndex + 1)
                if (quoteEnd >= 0) {
                    // Example: "\"a;b\";5" gives a;b with the inner separator kept, leaving 5 for
                    // the next call.
                    item = parsableLine.substring(
                        startIndex = parsableLineStartIndex + 1,
                        endIndex = quoteEnd
                    )
                    parsableLine = parsableLine.substring(quoteEnd + 2)
                    return item
                } else {
                    // A closing quote at the end of the line: "\"ab\"" gives ab.
                    item = parsableLine.substring(
                        startIndex = parsableLineStartIndex + 1,
                        endIndex = parsableLine.substring(1).indexOf(QUOTE) + 1
                    )
                }
            }
        } else {
            item = parsableLine.split(itemSeparator)[0]
        }
        parsableLine = cutElementFromParsableLine(item)
        return item
    }

    /**
     * Возвращает остаток [parsableLine] после элемента [itemTxt], пропуская следующую за ним
     * кавычку и разделитель `;`. Позиция элемента ищется через indexOf.
     *
     * @param itemTxt точный текст текущей ячейки.
     */
    private fun cutElementFromParsableLine(itemTxt: String): String {
        val partData: String
        // Пустая ячейка: отрезаем только разделитель.
        if (itemTxt.isEmpty() && parsableLine.startsWith(itemSeparator)) {
            // An empty cell between separators: "K;;5" gives [K, "", 5].
            return parsableLine.removeRange(0, 1)
        }

        val partLength = itemTxt.length
        val partDataStartIndex = parsableLine.indexOf(itemTxt) + partLength

        partData = parsableLine.substring(partDataStartIndex)

        // A closing quote after the cell is skipped first, then at most one separator.
        val restLineStartIndex = if (partData.startsWith(QUOTE)) {
            partDataStartIndex + 1
        } else {
            partDataStartIndex
        }

        return parsableLine.substring(
            startIndex = if (parsableLine.substring(restLineStartIndex).startsWith(itemSeparator)) {
                restLineStartIndex + 1
            } else {
                restLineStartIndex
            }
        )
    }

    private companion object {
        /** Символ кавычки в CSV */
        const val QUOTE = "\""
    }
}
