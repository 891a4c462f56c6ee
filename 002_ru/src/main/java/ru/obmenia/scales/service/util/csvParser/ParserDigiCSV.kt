/*
 * Turns the lines of a comma-separated scale export into product and message records, and appends
 * them to the products and messages lists that the caller supplies. parseAllData reads the lines
 * once and chooses a branch by each line's prefix: X,0 lines fire the clear callback, P lines
 * become ProductDto entries at once, and D lines go to parseDescription. parseDescription joins
 * chained text fragments into messageBuffer, using currentRootId and expectedNextId to follow the
 * chain across lines. The buffered texts become MessageDto entries only after every line has been
 * read.
 */
package ru.obmenia.scales.service.util.csvParser

import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.ProductDto

class ParserDigiCSV(
    private val lineList: List<String>,
    val products: MutableList<ProductDto>,
    val messages: MutableList<MessageDto>,
) {

    /**
     * Id of the first D line of the chain being read, and all of that chain's fragments are stored
     * under it; null while no chain is open.
     */
    private var currentRootId: String? = null
    /**
     * Id that the previous fragment linked to; a D line with this id continues the open chain, and
     * any other id starts a new one.
     */
    private var expectedNextId: String? = null
    /**
     * mutableMapOf keeps insertion order, so messages come out in the order their chains first
     * appeared.
     */
    private val messageBuffer = mutableMapOf<String, StringBuilder>()

    /**
     * needProductClear gets true once for each X,0 line, so it may run several times or not at
     * all.
     */
    fun parseAllData(needProductClear: (Boolean) -> Unit){

        lineList.forEach { line ->

            val trim = line.trim()

            // Blank lines are skipped, and the trimmed text is used both for the prefix checks and
            // for splitting.
            if (trim.isBlank()) return@forEach

            when {
                trim.startsWith("X,0") -> needProductClear.invoke(true)

                trim.startsWith("P,") -> {
                    // Fields are read by zero-based index, and index 0 holds the P prefix itself.
                    val parts = splitCsv(trim)
                    val typeProductCsv = parts.getOrNull(12)
                    val typeProduct: ProductType = if (typeProductCsv == "1") ProductType.PIECE else ProductType.WEIGHT
                    // Field 2 is required: if it is missing the code throws NullPointerException,
                    // and if it is not numeric it throws NumberFormatException; either stops the
                    // whole parse, and products already added stay in the list.
                    val idTextPart = parts.getOrNull(2)!!
                    val idParse = if (typeProduct == ProductType.WEIGHT) {
                        idTextPart.toInt()
                    } else {
                        // Piece ids lose their first two characters, e.g. "2100123" becomes
                        // "00123", which gives 123.
                        idTextPart.drop(2).toInt()
                    }
                    // A missing or non-numeric field 1 gives category 0, while the message
                    // reference stays null.
                    val categoryId = parts.getOrNull(1)?.toIntOrNull() ?: 0
                    val textId = parts.getOrNull(1)?.toIntOrNull()
                    val price = parts.getOrNull(4)!!.toDouble()
                    val expDate = parts.getOrNull(6)?.toIntOrNull()
                    val addGoodsCode = parts.getOrNull(9)?.toIntOrNull()
                    val additionalPrice = parts.getOrNull(10)?.toDoubleOrNull() ?: 0.0
                    val productType = if (parts.getOrNull(12) == "1") ProductType.PIECE else ProductType.WEIGHT
                    val description = parts.getOrNull(14) ?: ""
                    val previousPrice = parts.getOrNull(15)?.toDoubleOrNull()

                    // Only a 12-character piece id gets a barcode structure, which embeds the raw
                    // id text; every other product gets an empty string.
                    val discriminationData =
                        if (idTextPart.length == 12 && typeProduct == ProductType.PIECE) {
                            "[{\"number\": \"1\", \"structure\": \"@{TEXT:<$idTextPart>}\",\"type\": 8 } ]"
                        } else {
                            ""
                        }

                    val product = ProductDto(
                        category = categoryId,
                        code = idParse,
                        message = textId,
                        name = description,
                        price = price,
                        barcodeStructure = discriminationData,
                        shelfLife = expDate,
                        productType = productType,
                    )

                    products.add(product)
                }

                trim.startsWith("D,") -> {
                    parseDescription(trim)
                }
            }
        }

        // A root id that does not parse as an integer throws NumberFormatException here.
        messageBuffer.forEach { (id, text) ->
            messages.add(MessageDto(id.toInt(), text.toString().trim(), false))
        }
    }

    /**
     * Field 1 is the line's id and field 2 its text. If the text contains the 0x0F character, the
     * part after it links to the next id, and the D line with that id is appended to the same
     * buffer. Example: D,001 with text "Milk", then 0x0F, then "N002", followed later by D,002
     * with "fresh", gives message 1 "Milk fresh".
     */
    private fun parseDescription(line: String) {
        val parts = splitCsv(line)

        val rawId = parts.getOrNull(1)
        val rawText = parts.getOrNull(2)

        var currentId = normalizeId(rawId)
        if (currentId.isNullOrBlank()) throw IllegalStateException("D-строка без ID: $line")

        // Empty text leaves the chain state untouched, so a chain still waiting for a later id
        // stays open.
        if (rawText.isNullOrBlank()) return

        val textPart = rawText.trim('"')

        // ищем 0x0F
        val separatorIndex = textPart.indexOf('\u000F')
        var text: String
        var nextId: String? = null

        if (separatorIndex >= 0) {
            text = textPart.substring(0, separatorIndex)
            val rawNext = textPart.substring(separatorIndex + 1)
            // The character right after the separator is skipped, and what remains is the next id.
            nextId = normalizeId(rawNext.drop(1).trim())
        } else {
            text = textPart
        }

        // если это новая цепочка
        if (expectedNextId == null || currentId != expectedNextId) {
            currentRootId = currentId
        }

        // используем rootId
        currentId = currentRootId ?: currentId

        val buffer = messageBuffer.getOrPut(currentId) { StringBuilder() }

        // Fragments are separated by a single space.
        if (buffer.isNotEmpty()) buffer.append(" ")
        buffer.append(text)

        expectedNextId = nextId

        // если цепочка закончилась — сбрасываем
        if (nextId == null) {
            currentRootId = null
            expectedNextId = null
        }
    }

    /**
     * Strips leading zeros so that "007" and "7" match as chain links; an all-zero or empty id
     * becomes "0".
     */
    private fun normalizeId(id: String?): String? {
        if (id == null) return null
        val clean = id.trimStart('0')
        return if (clean.isEmpty()) "0" else clean
    }

    /**
     * Each quote character flips the quoted state and is dropped, so commas inside quotes stay in
     * the field. Example: a,"b,c",d gives a, b,c and d. The result always has at least one
     * element, and a trailing comma adds an empty last field.
     */
    private fun splitCsv(line: String): List<String> {
        val result = mutableListOf<String>()
        val current = StringBuilder()
        var inQuotes = false

        line.forEach { char ->
            when {
                char == '"' -> inQuotes = !inQuotes
                char == ',' && !inQuotes -> {
                    result.add(current.toString())
                    current.clear()
                }
                else -> current.append(char)
            }
        }

        // The last field has no comma after it, so it is added after the loop.
        result.add(current.toString())
        return result
    }
}
