/*
 * Reads the lines of a semicolon-separated scale load file and sorts each line by its first field
 * into products ("A"), deletions ("D"), ingredient texts ("I") and special messages ("M"). It then
 * turns these into ProductDto and MessageDto entries and appends them to the caller's lists.
 * parseAllData drives the work. Each line goes through parseCurrentLine, which calls
 * getNextTextItem and cutElementFromParsableLine in turn on the shared parsableLine field and
 * stores typed records in a FileData. Only after every line is read are deletions applied,
 * barcodes completed, products converted, and messages numbered and linked to products by the plu
 * of their source line.
 */
package ru.obmenia.scales.service.util.csvParser

import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.ProductDto

/**
 * An opening quote marks a field whose text may contain the separator; getNextTextItem then reads
 * up to the matching quote.
 */
private const val quotesDig = "\""

/**
 * Класс для парсинга обычного сsv файла
 *
 */

class ParserDIGIQLoadPluCSV(
    private val lineList: List<String>,
    val products: MutableList<ProductDto>,
    val messages: MutableList<MessageDto>,
    val shelfLifeType: ShelfLifeType
) {
    /**
     * Holds the unread rest of the current line. parseCurrentLine sets it and each getNextTextItem
     * call shortens it, so the split loop ends when it becomes "".
     */
    private var parsableLine = ""
    private val itemSeparator = ";" // Разделитель в текстовых полях экранируется двойными кавычками
    /**
     * Collects records from all lines first, so a "D" line removes matching products wherever it
     * appears in the file, even before the "A" line.
     */
    private val data = FileData()

    fun parseAllData() {
        lineList.forEach {
            val currentLine = it.replace("\r", "") // Данный символ является завершающим, одновременно он же отвечает за увеличения количества элементов в тексте из-за наличия разделителя
            parseCurrentLine(currentLine)
        }
        // Each listed plu removes every product line that has that plu.
        data.forDelete.forEach { forDelete ->
            data.products.removeAll { product -> product.plu == forDelete }
        }
        if (data.forDelete.contains(null)) data.products.clear() // Данный признак означает, что вся база была запрошена на удаление
        // Only 7- and 12-character barcodes produce a product. The index still counts dropped
        // lines, so pluNumber - 1 always points back into data.products.
        data.products.forEachIndexed { index, product ->
            if (product.barcode.length == 7 || product.barcode.length == 12) {
                // A 7-character barcode keeps the default structure and gets no static value. A
                // 12-character one gets a check digit and "STATIC", e.g. 400638133393 becomes
                // 4006381333931.
                var codeType = Barcode.BARCODE_15.value
                val fullBarcode = when (product.barcode.length) {
                    7 -> product.barcode
                    12 -> {
                        codeType = "STATIC"
                        product.barcode + calculationEAN13CheckSum(product.barcode).toString()
                    }

                    else -> ""
                }
                // A null price throws IllegalArgumentException in both branches. With priceType 0
                // the price is used as is; otherwise it is multiplied by 10, e.g. 12.5 becomes
                // 125.0. discountPrice follows the same rule but may stay null. code is the whole
                // 7-character barcode or the first seven of 12, and toInt throws on non-digits.
                // Names are split into 50-character lines, and a shelfLife of 0 maps to
                // NOT_LIMITED.
                products.add(
                    ProductDto(
                        pluNumber = index + 1,
                        name = product.name?.chunked(50)?.joinToString(separator = "\n") ?: "",
                        price = if (product.priceType == 0 && product.price != null) product.price else product.price?.times(
                            10
                        )?.toDouble() ?: throw IllegalArgumentException("Product price (${product.price}) is bad params"),
                        discountPrice = if (product.priceType == 0 && product.discountPrice != null) product.discountPrice else product.discountPrice?.times(10),
                        code = if (product.barcode.length < 8) product.barcode.toInt() else product.barcode.substring(0, 7).toInt(),
                        barcodeStructure = codeType,
                        shelfLife = product.shelfLife,
                        tare = product.tare?.toDouble(),
                        shelfLifeType = if (product.shelfLife != 0) shelfLifeType else ShelfLifeType.NOT_LIMITED,
                        type = product.type,
                        productType = if (product.type == 1) ProductType.PIECE else ProductType.WEIGHT,
                        labelTemplate = product.labelFormat?.plus(10),
                        staticBarcodeValue = fullBarcode.takeIf { it.length == 13 },
                    )
                )
            }
        }
        // Ingredient messages get ids 1..n in "I" line order. They attach to the products whose
        // "A" line has their plu; a product's pluNumber - 1 is the index of its line in data.products.
        data.ingredients.forEachIndexed { index, ingredient ->
            addMessage(index + 1, ingredient.data)
            // Links are overwritten in "I" line order, so a later ingredient for the same plu
            // replaces the link of an earlier one.
            val filteredProducts = products.filter { data.products[it.pluNumber!! - 1].plu == ingredient.plu }
            filteredProducts.forEach { product ->
                this.products[products.indexOf(product)] = product.copy(message = index + 1)
            }
        }
        // A special message for a plu whose product already has a message is appended to that
        // message on a new line. Otherwise it is added as a separate message.
        data.specialMessages.forEachIndexed { index, it ->
            if (products.any { pr -> data.products[pr.pluNumber!! - 1].plu == it.plu }) {
                val filteredProducts = products.filter { pr -> data.products[pr.pluNumber!! - 1].plu == it.plu }
                if (filteredProducts.any { pr -> pr.message == null }) {
                    // Example: after three ingredient messages, the first "M" line (index 0) gets
                    // id 3 + 0 + 1 = 4.
                    val messageId = messages.size + index + 1
                    addMessage(messageId, it.data)
                    filteredProducts.filter { f -> f.message == null }.forEach { f ->
                        this.products[products.indexOf(f)] = f.copy(message = messageId)
                    }
                } else {
                    // When all matching products already have a message, the text is appended to
                    // every message with the first product's id. Every product sharing that id
                    // therefore shows the extra line.
                    val messageList = filteredProducts.first { f -> f.message != null }.message?.let { fp ->
                        messages.filter { it.id == fp }
                    }
                    messageList?.forEach { f ->
                        messages[messages.indexOf(f)] = f.copy(value = f.value + "\n" + it.data)
                    }
                }
            } else {
                // A special message whose plu has no product is still stored, unlinked, using the
                // same id formula.
                addMessage(messages.size + index + 1, it.data)
            }
        }
    }

    private fun addMessage(
        i: Int,
        data: String
    ) {
        // Every message is created with false as its third value.
        messages.add(MessageDto(i, data, false))
    }

    private fun parseCurrentLine(currentLine: String) {
        // The whole line is split before dispatch. An empty line or an unknown first field adds
        // nothing.
        parsableLine = currentLine
        val listItem = mutableListOf<String>()
        while (parsableLine != "") {
            listItem += getNextTextItem()
        }
        if (listItem.size > 0) {
            when (listItem[0]) {
                "A" -> {
                    parseProduct(listItem)
                }

                "D" -> {
                    parseDeleted(listItem)
                }

                "I" -> {
                    parseUserText(listItem)
                }

                "M" -> {
                    parseUserText(listItem, false)
                }

                else -> {
                    //Ошибка
                }
            }
        }
    }

    private fun getNextTextItem(): String {
        // Equals 1 only when the rest starts with the separator, and in that case the unquoted
        // branch below is taken.
        val delta = if (parsableLine.startsWith(itemSeparator)) 1 else 0

        // Unquoted or one-character rest: the field is the text before the first separator, or ""
        // when the rest starts with one.
        val itemTxt = if (parsableLine.length <= 1 || !parsableLine.startsWith(quotesDig)) {
            parsableLine.split(itemSeparator)[0]

        } else {
            // A leading quote with no quote-separator pair later and no closing quote at the end
            // is not treated as quoting; the field is read up to the first separator and keeps the
            // quote.
            if (!parsableLine.substring(1 + delta).contains(quotesDig + itemSeparator) && (!parsableLine.substring(1 + delta).contains(
                    quotesDig
                ) || !parsableLine.substring(1 + delta).endsWith(
                    quotesDig
                ))
            ) {
                parsableLine.split(itemSeparator)[0]
            } else {
                if (parsableLine.substring(1 + delta).contains(quotesDig + itemSeparator)) {
                    // Example: for "a;b";5 this yields a;b, so the separator inside the quotes
                    // stays in the field.
                    parsableLine.substring(1 + delta, parsableLine.indexOf(quotesDig + itemSeparator, 1 + delta))
                } else {
                    // No quote-separator pair, but the rest ends with a quote: takes the text
                    // between the opening quote and the next quote, e.g. "x" yields x.
                    parsableLine.substring(1 + delta, parsableLine.substring(1).indexOf(quotesDig) + 1)
                }
            }
        }
        // Must run before parsableLine changes, because the cut searches the current rest for the
        // field text.
        parsableLine = cutElementFromParsableLine(itemTxt)
        return itemTxt
    }


    /**
     * Returns the rest of the line after the given field. It is called only from getNextTextItem,
     * while parsableLine still holds the unsplit rest.
     */
    private fun cutElementFromParsableLine(itemTxt: String): String {
        var indexElementEnd: Int
        var startIndex: Int

        if (itemTxt.isEmpty() && parsableLine.startsWith(itemSeparator)) {
            // An empty unquoted field only drops its separator.
            return parsableLine.removeRange(0..0)
        }
        // Uses the first occurrence of the field text (after the opening quote for an empty quoted
        // field), then skips one closing quote and one
        // separator if present. A trailing ";" therefore adds no empty field, while ";;" in the
        // middle does.
        indexElementEnd = parsableLine.indexOf(itemTxt, if (itemTxt.isEmpty() && parsableLine.startsWith(quotesDig)) 1 else 0) + itemTxt.length
        // Example: for "a;b";5 with field a;b, the end index is 1 + 3 = 4; the quote there moves
        // it to 5, and the separator moves it to 6, leaving 5.
        startIndex = if (parsableLine.substring(indexElementEnd).startsWith(quotesDig)) indexElementEnd + 1 else indexElementEnd

        if (parsableLine.substring(startIndex).startsWith(itemSeparator)) {
            startIndex++
        }

        return parsableLine.substring(startIndex)
    }

    /**
     * Obрабатывает массив элементов
     *
     *
     * @param itemList набор элементов строки который является товаром
     */

    private fun parseProduct(itemList: List<String>) {
        // Lines with fewer than 8 fields are dropped. Numbers that fail to parse become null,
        // except shelfLife, which becomes 0. Field 11 is never read, and tare comes from field 12.
        if (itemList.size >= 8) {
            val plu = itemList[1].toIntOrNull()                                // 1
            val barcode = itemList[2]                                          // 2
            val price = itemList[3].replace(',', '.').toDoubleOrNull()         // 3
            val type = itemList[4].toIntOrNull()                               // 4
            val priceType = itemList[5].toIntOrNull()                          // 5
            val shelfLife = itemList[6].toIntOrNull() ?: 0                        // 6
            val name = itemList[7]                                             // 7
            val discountPrice =
                if (itemList.size >= 9) itemList[8].replace(',', '.').toDoubleOrNull() else null // 8
            val imageIndex = if (itemList.size >= 10) itemList[9].toIntOrNull() else null      // 9
            val labelFormat = if (itemList.size >= 11) itemList[10].toIntOrNull() else null      // 10
            val tare = if (itemList.size >= 13) itemList[12].toIntOrNull() else null      // 12
            data.products.add(
                Product(
                    plu, barcode, price, type, priceType, shelfLife, name,
                    discountPrice, imageIndex, labelFormat, tare
                )
            )
        }
    }

    /**
     * Обрабатывает массив элементов
     *
     * @param itemList набор элементов строки который является
     *                     особое сообщение или сообщение на товар
     */
    private fun parseUserText(
        itemList: List<String>,
        parseIngredientData: Boolean = true
    ) {
        // Needs the plu and at least two text fields. The plu uses toInt, so a non-integer value
        // throws NumberFormatException.
        if (itemList.size > 3) {
            val plu = itemList[1].toInt() // 1
            var fullMessage = ""
            var subMessage: String
            for (i in 2 until itemList.size) {
                // Inserts only one break: a 120-character field gets a newline after character 50,
                // and its remaining 70 characters stay on one line.
                subMessage = if (itemList[i].length > 50) {
                    StringBuilder(itemList[i])
                        .insert(50, "\n")
                        .toString()
                } else {
                    itemList[i]
                }
                // Text fields are joined with newlines, e.g. abc and def give abc followed by a
                // newline and def.
                fullMessage += if (i != itemList.size - 1) {
                    subMessage + "\n"
                } else {
                    subMessage
                }
            }
            if (parseIngredientData) {
                data.ingredients.add(
                    Ingredient(
                        plu,
                        fullMessage
                    )
                )
            } else {
                data.specialMessages.add(
                    SpecialMessage(
                        plu,
                        fullMessage
                    )
                )
            }
        }
    }

    private fun parseDeleted(itemList: List<String>) {
        // A bare "D" is ignored. "all" in any letter case stores null, which parseAllData treats
        // as deleting all products. Any other value must be an integer, or toInt throws.
        if (itemList.size > 1) {
            if (itemList[1].lowercase() != "all") {
                data.forDelete.add(itemList[1].toInt())
            } else {
                data.forDelete.add(null)
            }
        }
    }

    private fun calculationEAN13CheckSum(barcode: String): Int? {
        if (barcode.length == 12) {
            var oddSum = 0
            var evenSum = 0
            var counter = 0
            // counter numbers positions from 1, and even positions get weight 3. For 400638133393
            // the odd sum is 20 and the even sum is 23, giving 20 + 69 = 89 and check digit (10 -
            // 9) % 10 = 1.
            for (i in barcode.indices) {
                val character = barcode[i]
                counter++
                if (counter % 2 == 0) {
                    evenSum += Character.getNumericValue(character)
                } else {
                    oddSum += Character.getNumericValue(character)
                }
            }
            // EAN-13: цифры на чётных позициях с весом 3, контрольная цифра дополняет сумму до кратной 10
            return (10 - (oddSum + evenSum * 3) % 10) % 10
        }
        // Other lengths give null; parseAllData calls this only for 12-character barcodes, so its
        // toString never sees null.
        return null
    }

    /**
     * Raw values of an "A" line. The numbers in the trailing comments are the field positions they
     * come from.
     */
    internal data class Product(
        val plu: Int?,  // 1
        val barcode: String, // 2
        val price: Double?, // 3
        val type: Int?, // 4 // -
        val priceType: Int?, // 5
        val shelfLife: Int?, // 6
        val name: String?, // 7
        val discountPrice: Double? = null, // 8 // -
        val imageIndex: Int? = null, // 9 // -
        val labelFormat: Int? = null, // 10 // -
        val tare: Int? = null // 12
    )

    private data class Ingredient(
        val plu: Int,
        val data: String
    )

    private data class SpecialMessage(
        val plu: Int,
        val data: String
    )

    private data class Glaze(
        val plu: Int,
        val percent: Double
    )

    /**
     * Holds the records parsed from the whole file. A null entry in forDelete stands for "all".
     */
    private data class FileData(
        val products: MutableList<Product> = mutableListOf(),
        val ingredients: MutableList<Ingredient> = mutableListOf(),
        val specialMessages: MutableList<SpecialMessage> = mutableListOf(),
        val glazesInfo: MutableList<Glaze> = mutableListOf(),
        val forDelete: MutableList<Int?> = mutableListOf()
    )
}
