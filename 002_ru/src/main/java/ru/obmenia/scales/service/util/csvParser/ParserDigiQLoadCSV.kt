/*
 * Turns the lines of a semicolon-separated product load file into ProductDto and MessageDto
 * entries, which it appends to the two lists passed in. parseAllData first sends every line to
 * parseCurrentLine. That method splits the line into items with getNextTextItem and
 * cutElementFromParsableLine, which share the parsableLine buffer, and files the raw records into
 * digiData by their first item. Only after all lines are read does parseAllData apply deletions,
 * convert products (prices, barcodes, label data) and turn ingredient and special texts into
 * messages linked to products by PLU. digiData is never cleared, so a second call to parseAllData
 * adds every record again.
 */
package ru.obmenia.scales.service.util.csvParser

import java.util.Locale
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.ProductDto

class ParserDigiQLoadCSV(
    private val lineList: List<String>,
    val products: MutableList<ProductDto>,
    val messages: MutableList<MessageDto>,
) {
    /**
     * Holds the unread rest of the line being split. getNextTextItem reads from it and replaces it
     * with what cutElementFromParsableLine leaves, and parseCurrentLine stops once it is empty.
     */
    private var parsableLine = ""
    private val itemSeparator = ";"
    /**
     * Raw records from all lines; nothing in it reaches products or messages until parseAllData
     * has read the whole input.
     */
    private val digiData = FileData()

    fun parseAllData() {
        lineList.forEach { line ->
            parseCurrentLine(line.replace("\r", ""))
        }
        // Deletions run after every line is read, so a D line removes a PLU even when it comes
        // before the A line that adds it. Every product with that PLU is removed, not just the
        // first.
        digiData.forDelete.forEach { toDelete ->
            digiData.products.removeAll {
                it.plu == toDelete
            }
        }
        // A null entry means "delete all"
        if (digiData.forDelete.contains(null)) {
            digiData.products.clear()
        }
        // Records whose barcode is not 7 or 12 characters long, or whose price failed to parse,
        // are skipped. The id still comes from the position in digiData.products, so skipped
        // records leave gaps in the ids.
        digiData.products.forEachIndexed { index, product ->
            if ((product.barcode.length == 7 || product.barcode.length == 12) && product.price != null) {
                // Prices not of type 0 are scaled by 10
                val price = when {
                    product.priceType == 0 && product.price != null ->
                        product.price.toString()
                    // A null priceType also lands here, so a price of 12.5 becomes 125.0 whenever
                    // the type is not exactly 0.
                    product.price != null ->
                        (product.price * 10).toString()
                    else -> ""
                }
                val discountedPrice = when {
                    product.priceType == 0 && product.discountPrice != null ->
                        product.discountPrice.toString()
                    product.discountPrice != null ->
                        (product.discountPrice * 10).toString()
                    else -> ""
                }
                // A 7-character barcode is passed through with the BARCODE_15 structure. A
                // 12-character one gets its EAN-13 check digit appended and is marked STATIC, so
                // 400638133393 becomes 4006381333931.
                var barcodeType = Barcode.BARCODE_15.value
                val barcode = when (product.barcode.length) {
                    7 -> product.barcode
                    12 -> {
                        barcodeType = "STATIC"
                        product.barcode + calculationEAN13CheckSum(product.barcode)
                    }
                    else -> ""
                }
                // code is the whole 7-character barcode, or the first seven characters of a
                // 12-character one, parsed with toInt, which throws on non-digit characters.
                // staticBarcodeValue is set only for the 13-digit result, and names are cut into
                // lines of 50 characters.
                val fullProduct = ProductDto(
                    id = index + 1,
                    code = if (product.barcode.length < 8) product.barcode.toInt() else product.barcode.substring(
                        0,
                        7
                    ).toInt(),
                    pluNumber = product.plu,
                    staticBarcodeValue = barcode.takeIf { it.length == 13 },
                    name = product.name?.chunked(50)?.joinToString("\n") ?: "",
                    price = price.toDouble(),
                    tare = product.tare?.toDouble(),
                    type = product.type,
                    productType = when (product.type) {
                        // Type 1 is PIECE; any other value, null included, is WEIGHT.
                        1 -> ProductType.PIECE
                        else -> ProductType.WEIGHT
                    },
                    labelTemplate = when (product.labelFormat) {
                        // Label format numbers from the file are offset by 10 to give the
                        // template; a missing format stays null.
                        null -> null
                        else -> product.labelFormat + 10
                    },
                    shelfLifeType = when (product.shelfLife) {
                        // Only 0 means unlimited; a null shelf life also yields DAYS.
                        0 -> ShelfLifeType.NOT_LIMITED
                        else -> ShelfLifeType.DAYS
                    },
                    shelfLife = product.shelfLife,
                    barcodeStructure = barcodeType,
                    discountPrice = discountedPrice.toDoubleOrNull()
                )
                products.add(fullProduct)
            }
        }

        // Messages are always created as not deleted, and the caller supplies the id rather than
        // it being taken from the list.
        fun addMessage(index: Int, value: String) {
            messages.add(
                MessageDto(
                    id = index,
                    value = value,
                    deleted = false
                )
            )
        }
        // Ingredient i (0-based) becomes message id i+1 whatever messages held before the call.
        // Every matching product in products, including ones already there, points to it, and a
        // later ingredient for the same PLU overwrites the link.
        digiData.ingredients.forEachIndexed { index, ingredient ->
            addMessage(index + 1, ingredient.data)
            products.filter { it.pluNumber == ingredient.plu }.forEach { product ->
                products[products.indexOf(product)] = product.copy(
                    message = index + 1
                )
            }
        }
        // Runs after ingredients, so it sees their links. With two ingredient messages, the first
        // special message gets id 2+0+1 = 3; if it added a message, the next one gets 3+1+1 = 5.
        digiData.specialMessages.forEachIndexed { index, message ->
            val product = products.filter {it.pluNumber == message.plu }
            if (products.any { it.pluNumber == message.plu }) {
                // When at least one matching product has no message, a new message is created and
                // linked only to those products. Products already linked keep their message.
                if (product.any { it.message == null }) {
                    val newMessageId = messages.size + index + 1
                    addMessage(newMessageId, message.data)
                    product
                        .filter { it.message == null }
                        .forEach { p ->
                            products[products.indexOf(p)] = p.copy(message = newMessageId)
                        }
                } else {
                    // Append the text to the message already linked to the product
                    val existedMessageId = product.first { it.message?.let { m -> m != null } ?: false }.message
                    // Every message carrying that id gets the new text after a newline.
                    messages
                        .filter { it.id == existedMessageId }
                        .forEach { existing ->
                            messages[messages.indexOf(existing)] =
                                existing.copy(value = existing.value + "\n" + message.data)

                        }
                }
            } else {
                // A special message whose PLU matches no product is still added, unlinked.
                addMessage(messages.size + index + 1, message.data)
            }
        }
    }
    /**
     * Lines with no items or an unknown first item are ignored.
     */
    private fun parseCurrentLine(currentLine: String) {
        parsableLine = currentLine
        val itemsList = mutableListOf<String>()
        while (parsableLine != "") {
            itemsList.add(getNextTextItem())
        }
        if (itemsList.size > 0) {
            when (itemsList[0]) {
                "A" -> parseProduct(itemsList)
                "D" -> parseDeleted(itemsList)
                "I" -> parseUserText(itemsList)
                "M" -> parseUserText(itemsList, true)
                else -> return
            }
        }
    }

    // Takes the next item off the line; quoted items may contain the separator
    private fun getNextTextItem(): String {
        val itemTxt: String
        // This is 1 when the rest starts with a separator, which means an empty field, and split
        // then yields an empty item. In the quoted branch it is always 0.
        val preStriptedStr = if (parsableLine.startsWith(itemSeparator)) 1 else 0

        // For "a;b";5 the text after the opening quote contains a quote followed by a separator,
        // so the item is a;b and the cut leaves 5.
        if (parsableLine.length > 1 && parsableLine.startsWith("\"")) {
            if (parsableLine.substring(preStriptedStr + 1, parsableLine.length).contains("\"" + itemSeparator) ||
                (parsableLine.substring(preStriptedStr + 1, parsableLine.length).contains("\"") &&
                        parsableLine.substring(preStriptedStr + 1, parsableLine.length).endsWith("\""))
            ) {
                if (parsableLine.substring(preStriptedStr + 1).contains("\"" + itemSeparator)) {
                    itemTxt = parsableLine.substring(
                        preStriptedStr + 1,
                        parsableLine.indexOf("\"" + itemSeparator, preStriptedStr + 1, false)
                    )
                } else {
                    // Without a quote followed by a separator, the item ends at the first quote
                    // after the opening one, as when a quoted item is last on the line.
                    itemTxt = parsableLine.substring(
                        preStriptedStr + 1,
                        parsableLine.substring(1).indexOf("\"", 0, false) + 1
                    )
                }
            } else {
                // With no closing quote, the opening quote stays part of the item.
                itemTxt = parsableLine.split(itemSeparator)[0]
            }
        } else itemTxt = parsableLine.split(itemSeparator)[0]
        parsableLine = cutElementFromParsableLine(itemTxt)
        return itemTxt
    }

    /**
     * Returns what follows the item, its closing quote if any, and one separator.
     */
    private fun cutElementFromParsableLine(itemTxt: String): String {
        if (itemTxt.isEmpty() && parsableLine.startsWith(itemSeparator))
            return parsableLine.removeRange(0, 1)
        // A quoted empty item is searched from index 1. For "";x this gives 1, then 2 after the
        // closing quote and 3 after the separator, leaving x. A trailing separator is consumed
        // too, so 1; yields one item.
        var preCutLength = parsableLine.indexOf(itemTxt, if (itemTxt.isEmpty() && parsableLine.startsWith("\"")) 1 else 0, false) + itemTxt.length
        if (parsableLine.substring(preCutLength).startsWith("\"")) {
            preCutLength += 1
        }
        if (parsableLine.substring(preCutLength).startsWith(itemSeparator)) {
            preCutLength += itemSeparator.length
        }
        return parsableLine.substring(preCutLength)
    }

    /**
     * Lines with fewer than 8 items are dropped. Item 1 is the PLU, 2 the barcode kept as text, 3
     * price, 4 type, 5 priceType, 6 shelf life and 7 name. Optional items are 8 discount, 9 image
     * index, 10 label format and 12 tare. Decimal commas become dots, and unparsable numbers
     * become null.
     */
    private fun parseProduct(itemList: List<String>) {
        if (itemList.size >= 8) {
            digiData.products.add(
                Product(
                    plu = itemList[1].toIntOrNull(),
                    barcode = itemList[2],
                    price = itemList[3].replace(',', '.').toDoubleOrNull(),
                    type = itemList[4].toIntOrNull(),
                    priceType = itemList[5].toIntOrNull(),
                    shelfLife = itemList[6].toIntOrNull(),
                    name = itemList[7],
                    discountPrice = if (itemList.size >= 9) itemList[8].replace(',', '.')
                        .toDoubleOrNull() else null,
                    imageIndex = if (itemList.size >= 10) itemList[9].toIntOrNull() else null,
                    labelFormat = if (itemList.size >= 11) itemList[10].toIntOrNull() else null,
                    tare = if (itemList.size >= 13) itemList[12].toIntOrNull() else null
                )
            )
        }
    }

    /**
     * Needs an id plus at least two text fields, and toInt throws on a non-numeric id. Each field
     * becomes a line, and one over 50 characters gets a single newline after 50, so 120 characters
     * give lines of 50 and 70.
     */
    private fun parseUserText(itemList: List<String>, isMessage: Boolean = false) {
        if (itemList.size > 3) {
            val id = itemList[1].toInt()
            var fullUserText = ""
            for (i in 2 until itemList.size) {
                val userTextString =
                    if (itemList[i].length > 50) StringBuilder(itemList[i]).insert(
                        50,
                        "\n"
                    ).toString() else itemList[i]
                fullUserText += userTextString + if (i != itemList.size - 1) "\n" else ""
            }
            if (!isMessage) digiData.ingredients.add(Ingredient(id, fullUserText))
                else digiData.specialMessages.add(SpecialMessage(id, fullUserText))
        }
    }

    /**
     * "all" in any letter case adds null, which clears every product. Any other value must be an
     * integer PLU, or toInt throws.
     */
    private fun parseDeleted(itemList: List<String>) {
        if (itemList.size > 1) {
            if (itemList[1].lowercase(Locale.getDefault()) != "all") {
                digiData.forDelete.add(itemList[1].toInt())
            } else digiData.forDelete.add(null)
        }
    }

    /**
     * Digits in odd 1-based positions weigh 1 and even ones 3. For 400638133393 the odd sum is 20
     * and the even 23; 23*3+20 = 89, and (10-9)%10 = 1. The outer %10 turns a total divisible by
     * 10 into 0, and other lengths give null.
     */
    private fun calculationEAN13CheckSum(str: String): Int? {
        if (str.length == 12) {
            var weight3 = 0
            var weight1 = 0
            var pos = 0
            for (ch in str) {
                pos += 1
                if (pos % 2 == 0) weight3 += Character.getNumericValue(ch)
                else weight1 += Character.getNumericValue(ch)
            }
            return (10 - (weight3 * 3 + weight1) % 10) % 10
        }
        return null
    }

    private data class FileData(
        val products: MutableList<Product> = mutableListOf(),
        val ingredients: MutableList<Ingredient> = mutableListOf(),
        val specialMessages: MutableList<SpecialMessage> = mutableListOf(),
        val glazesInfo: MutableList<Glaze> = mutableListOf(),
        val forDelete: MutableList<Int?> = mutableListOf()
    )

    /**
     * One A line as read, before parseAllData scales prices and converts the barcode.
     */
    data class Product(
        val plu: Int?,
        val barcode: String,
        val price: Double?,
        val type: Int?,
        val priceType: Int?,
        val shelfLife: Int?,
        val name: String?,
        val discountPrice: Double? = null,
        val imageIndex: Int? = null,
        val labelFormat: Int? = null,
        val tare: Int? = null
    )

    private data class Ingredient(val plu: Int, val data: String)
    private data class SpecialMessage(val plu: Int, val data: String)
    private data class Glaze(val plu: Int, val percent: Double)
}
