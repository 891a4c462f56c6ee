/*
 * Holds one message row, made of an id and thirty text lines that carry CsvEnabled numbers 1 to 31
 * in declaration order; any line not filled defaults to an empty string. convertToMessageDto first
 * checks the id, then builds the DTO text through getLinesAsString, which joins the list returned
 * by getLinesAsList. No line is trimmed or dropped on the way, so empty fields still show up in
 * the final text.
 */
package ru.obmenia.scales.service.util.csvParser.entity

import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.util.csvParser.CsvEnabled

class MessageCsv(
    @CsvEnabled(number = 1)
    val messageId: Int? = 0,
    @CsvEnabled(number = 2)
    val line1: String = "",
    @CsvEnabled(number = 3)
    val line2: String = "",
    @CsvEnabled(number = 4)
    val line3: String = "",
    @CsvEnabled(number = 5)
    val line4: String = "",
    @CsvEnabled(number = 6)
    val line5: String = "",
    @CsvEnabled(number = 7)
    val line6: String = "",
    @CsvEnabled(number = 8)
    val line7: String = "",
    @CsvEnabled(number = 9)
    val line8: String = "",
    @CsvEnabled(number = 10)
    val line9: String = "",
    @CsvEnabled(number = 11)
    val line10: String = "",
    @CsvEnabled(number = 12)
    val line11: String = "",
    @CsvEnabled(number = 13)
    val line12: String = "",
    @CsvEnabled(number = 14)
    val line13: String = "",
    @CsvEnabled(number = 15)
    val line14: String = "",
    @CsvEnabled(number = 16)
    val line15: String = "",
    @CsvEnabled(number = 17)
    val line16: String = "",
    @CsvEnabled(number = 18)
    val line17: String = "",
    @CsvEnabled(number = 19)
    val line18: String = "",
    @CsvEnabled(number = 20)
    val line19: String = "",
    @CsvEnabled(number = 21)
    val line20: String = "",
    @CsvEnabled(number = 22)
    val line21: String = "",
    @CsvEnabled(number = 23)
    val line22: String = "",
    @CsvEnabled(number = 24)
    val line23: String = "",
    @CsvEnabled(number = 25)
    val line24: String = "",
    @CsvEnabled(number = 26)
    val line25: String = "",
    @CsvEnabled(number = 27)
    val line26: String = "",
    @CsvEnabled(number = 28)
    val line27: String = "",
    @CsvEnabled(number = 29)
    val line28: String = "",
    @CsvEnabled(number = 30)
    val line29: String = "",
    @CsvEnabled(number = 31)
    val line30: String = ""
) {

    // Only a null or zero id throws, so negative ids are accepted. The text always spans thirty
    // lines, so empty trailing fields leave newlines behind: line1 "A", line2 "B" and the rest
    // empty give "A\nB" followed by 28 newline characters.
    fun convertToMessageDto(): MessageDto {
        if (messageId == null || messageId == 0)
            throw IllegalStateException("Unsuccessful handle data for message $line1... The identifier must be a positive number")
        val messageString = getLinesAsString()
        return MessageDto(messageId, messageString, false)
    }

    // The list always has 30 entries, from line1 through line30 in order, including empty ones.
    fun getLinesAsList(): List<String> {
        return listOf(
            line1,
            line2,
            line3,
            line4,
            line5,
            line6,
            line7,
            line8,
            line9,
            line10,
            line11,
            line12,
            line13,
            line14,
            line15,
            line16,
            line17,
            line18,
            line19,
            line20,
            line21,
            line22,
            line23,
            line24,
            line25,
            line26,
            line27,
            line28,
            line29,
            line30
        )
    }

    // The lines are joined with "\n" and nothing is trimmed.
    fun getLinesAsString() = getLinesAsList().joinToString(separator = "\n")
}
