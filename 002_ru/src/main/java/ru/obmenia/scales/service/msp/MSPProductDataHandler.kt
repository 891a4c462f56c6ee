/*
 * Builds product and message data for the scales from either a semicolon-separated CP866 text file
 * or a JSON backup, and writes it into the repositories. ParserDigiQLoadCSV reads the text file in
 * two steps. First it gathers raw A, I, M and D records from every line. Then it converts them
 * into ProductDto and MessageDto lists owned by the caller. insertProduct loads JSON through
 * getProductDataFromJsonFile and hands the result to restore. Around that call it saves a reserve
 * before a clearing import and brings the reserve back if anything fails. Every outcome is
 * reported through MSPLastCommandDataHandler.StateHolder, and then the shared timer starts sending
 * the update broadcast.
 */
package ru.obmenia.scales.service.msp

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileNotFoundException
import java.nio.charset.Charset
import java.security.InvalidParameterException
import java.util.Date
import java.util.Locale
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRateRepository
import ru.obmenia.scales.service.repository.base.IProductRepository

object MSPProductDataHandler {
    val TAG: String = MSPProductDataHandler::class.java.simpleName
    /**
     * One TimerManager instance is shared by the start and stop methods below. Each start call
     * replaces its action with one bound to the latest context.
     */
    private val timer = TimerManager()

    /**
     * Appends its results to the products and messages lists the caller passes in, so the caller
     * sees them through those same lists. Lines are first buffered in digiData and only converted
     * when parseAllData runs.
     */
    class ParserDigiQLoadCSV(
        private val lineList: List<String>,
        private val products: MutableList<ProductDto>,
        private val messages: MutableList<MessageDto>
    ) {
        // Holds the unconsumed rest of the current line. getNextTextItem reads from its front and
        // cutElementFromParsableLine shortens it, so the loop in parseCurrentLine ends when it
        // becomes empty.
        private var parsableLine: String = ""
        private val itemSeparator = ";"
        // Filled only by parseCurrentLine and never cleared, so a second parseAllData call on the
        // same instance would process every line's records again.
        private val digiData = FileData()

        fun getProducts(): List<ProductDto> = products

        fun getMessages(): List<MessageDto> = messages

        // Parses every line into digiData, applies deletions, and converts the remaining products.
        // It then creates ingredient messages first and special messages second, because message
        // ids and links depend on that order.
        fun parseAllData() {
            for (currentLine in lineList) {
                // The caller splits the text on "\n" only, so lines from CRLF files still end in
                // "\r", which would otherwise stick to the last field.
                parseCurrentLine(currentLine.replace("\r", ""))
            }

            // Deletion runs after all lines are read, so a D line removes a product with that PLU
            // even when its A line comes later in the file.
            for (plu in digiData.forDelete) {
                digiData.products.removeAll { it.plu == plu }
            }

            // A "D;all" record is stored as null. It empties the whole product buffer, including
            // products listed after it.
            if (digiData.forDelete.contains(null)) {
                digiData.products.clear()
            }

            // Only records with a parsed price and a barcode of exactly 7 or 12 characters are
            // kept. localId is the position in the raw buffer plus one, so skipped records leave
            // gaps: if the first record is dropped, the second still gets localId 2.
            digiData.products.forEachIndexed { index, product ->
                if ((product.barcode.length == 7 || product.barcode.length == 12) && product.price != null) {
                    // A priceType of 0 keeps the price as given. Any other value, null included,
                    // multiplies it by 10: for example, 12.5 becomes "125.0".
                    var price = ""
                    if (product.priceType == 0 && product.price != null) {
                        price = product.price.toString()
                    } else if (product.price != null) {
                        price = (product.price.toDouble() * 10.0).toString()
                    }

                    var discountPrice = ""
                    if (product.priceType == 0 && product.discountPrice != null) {
                        discountPrice = product.discountPrice.toString()
                    } else if (product.discountPrice != null) {
                        discountPrice = (product.discountPrice * 10.0).toString()
                    }

                    // Seven-character barcodes keep this default rule. Twelve-character ones
                    // switch to "STATIC" and get a check digit that makes them 13 long.
                    var barcodeFormat = Barcode.BARCODE_15.value
                    var barcode = when (product.barcode.length) {
                        7 -> {
                            product.barcode
                        }

                        12 -> {
                            barcodeFormat = "STATIC"
                            product.barcode + calculationEAN13CheckSum(product.barcode)
                        }

                        else -> {
                            ""
                        }
                    }

                    // A barcode of up to 7 characters is used whole as pluNumber; otherwise its
                    // first 7 characters are used. A non-numeric barcode throws here and aborts
                    // the whole parse. Names are split into lines of 50 characters, and barcode13
                    // is set only for the 13-character case.
                    products.add(
                        ProductDto(
                            localId = index + 1,
                            pluNumber = if (product.barcode.length < 8) product.barcode.toInt() else product.barcode.substring(
                                0, 7
                            ).toInt(),
                            plu = product.plu,
                            name = product.name?.chunked(50)?.joinToString("\n")
                                ?: "",
                            price = price.toDouble(),
                            barcode13 = barcode.takeIf { it.length == 13 },
                            barcodeRule = barcodeFormat,
                            shelfLife = product.shelfLife,
                            shelfLifeType = when (product.shelfLife) {
                                // A shelf life of 0 means unlimited. Null and every other value
                                // map to DAYS.
                                0 -> {
                                    ShelfLifeType.NOT_LIMITED
                                }

                                else -> {
                                    ShelfLifeType.DAYS
                                }
                            },
                            tare = product.tare?.toDouble(),
                            type = product.type,
                            productType = when (product.type) {
                                // Type 1 is a piece product; any other value, including null, is
                                // treated as weight.
                                1 -> {
                                    ProductType.PIECE
                                }

                                else -> {
                                    ProductType.WEIGHT
                                }
                            },
                            labelFormat = when (product.labelFormat) {
                                null -> {
                                    null
                                }

                                else -> {
                                    // A label format read from the file is shifted by 10, so 3 is
                                    // stored as 13.
                                    product.labelFormat + 10
                                }
                            },
                            discountPrice = discountPrice.toDoubleOrNull(),
                        )
                    )
                }
            }

            // Ingredient messages get ids 1, 2, 3 and so on, in file order.
            var msgIndex = 0

            // Every message created here has false as its third MessageDto argument.
            fun addMessage(msgIndex: Int, msgText: String) {
                messages.add(
                    MessageDto(
                        msgIndex, msgText, false
                    )
                )
            }

            for (ingredient in digiData.ingredients) {
                msgIndex++

                addMessage(msgIndex, ingredient.data)

                products.filter { product -> product.pluNumber == ingredient.plu }
                    .forEach {
                        products[products.indexOf(it)] = it.copy(
                            message = msgIndex
                        )
                    }
            }

            // Special-message ids are computed as messages.size + msgIndex. With two ingredient
            // messages, the first new M message gets id 2+1=3. The link at 180 is then 3-1+1=3. A
            // second new one gets 3+2=5.
            msgIndex = 0

            for (message in digiData.specialMessages) {
                msgIndex++

                if (products.any { it.pluNumber == message.plu }) {
                    // A new message is created only when at least one matching product has no
                    // message yet. Products that already have a message keep it.
                    if (products.filter { it.pluNumber == message.plu }
                            .any { it.message == null }) {
                        addMessage(
                            messages.size + msgIndex,
                            message.data
                        )
                        // Products with this PLU and no message are linked to the new message.
                        products.filter { it.pluNumber == message.plu && it.message == null }
                            .forEach {
                                products[products.indexOf(it)] = it.copy(
                                    message = messages.size - 1 + msgIndex
                                )
                            }
                    } else {
                        // Here every matching product already has a message. The M text is
                        // appended on a new line to the message of the first such product only.
                        products.filter { it.pluNumber == message.plu }
                            .first { it.message != null }
                            .let {
                                messages.filter { mes -> mes.id == it.message }
                                    .forEach { mes ->
                                        messages[messages.indexOf(mes)] = mes.copy(
                                            value = mes.value + "\n" + message.data
                                        )
                                    }
                            }
                    }
                } else {
                    addMessage(
                        messages.size + msgIndex,
                        message.data
                    )
                }
            }
        }

        private fun parseCurrentLine(currentLine: String) {
            parsableLine = currentLine
            val itemList = mutableListOf<String>()
            while (parsableLine != "") {
                itemList.add(getNextTextItem())
            }

            if (itemList.isNotEmpty()) {
                when (itemList[0]) {
                    "A" -> parseProduct(itemList)
                    "I" -> parseUserText(itemList)
                    "M" -> parseUserText(
                        itemList, true
                    )

                    "D" -> parseDeleted(itemList)
                }
            }
        }

        /** Get following from a data line a text element.
         * An element can be enclosed in quotation marks, in this case, you need to extract the entire element, including separators within quotation marks
         * You should also use the file encoding 866*/

        private fun getNextTextItem(): String {
            // An unquoted item runs up to the first ";". A quoted item runs from after the opening
            // quote to the first `";` in the line or, failing that, to the next quote. For
            // example, `"a;b";12` yields a;b and leaves 12.
            var startSearchIndex = 0

            if (parsableLine.startsWith("$itemSeparator")) startSearchIndex = 1

            val itemTxt: String =
                if (parsableLine.length > 1 && parsableLine.startsWith("\"")) {
                    val restLine = parsableLine.substring(startSearchIndex + 1)
                    if (!restLine.contains("\"$itemSeparator") &&
                        (!restLine.contains("\"") || !restLine.endsWith("\""))
                    ) {
                        // The item opens with a quote but has no proper closing quote, for example
                        // `"abc;12`. It is then cut at the first ";" and keeps its leading quote.
                        parsableLine.split(itemSeparator)[0]
                    } else if (parsableLine.contains("\"$itemSeparator")) {
                        val firstQuote =
                            parsableLine.indexOf("\"$itemSeparator")
                        parsableLine.substring(
                            startSearchIndex + 1, firstQuote
                        )
                    } else {
                        // The search starts after the opening quote, so for `"abc"` the index is
                        // 3+1=4 and the item is abc.
                        val secondQuote = parsableLine.substring(1)
                            .indexOf("\"") + 1
                        parsableLine.substring(
                            startSearchIndex + 1, secondQuote
                        )
                    }
                } else {
                    parsableLine.split(itemSeparator)[0]
                }
            parsableLine = cutElementFromParsableLine(itemTxt)
            return itemTxt
        }

        /** Remove an element from a data line, including a trailing separator*/

        private fun cutElementFromParsableLine(itemTxt: String): String {
            var cutLine = 0

            // Taking off just one separator for an empty field keeps consecutive separators as
            // empty items. For example, `A;;5` gives A, an empty item, and 5.
            if (itemTxt.isEmpty() && parsableLine.startsWith("$itemSeparator")) return parsableLine.removeRange(
                0, 1
            ).toString()

            // This handles a quoted empty field such as `"";x`. Otherwise the cut point is just
            // after the item text, which starts at position 0 or 1 of the line.
            cutLine = if (itemTxt.isEmpty() && parsableLine.startsWith("\"")) 1 else parsableLine.indexOf(itemTxt) + itemTxt.length

            // Skips the closing quote and then one separator. In `"a;b";12` the cut point moves
            // from 4 to 6, which leaves 12.
            if (parsableLine.substring(cutLine).startsWith("\"")) cutLine += 1
            if (parsableLine.substring(cutLine).startsWith("$itemSeparator")) cutLine += 1

            return parsableLine.substring(cutLine)
        }

        // Raw A-record values in file column order: column 1 is the PLU, 2 the barcode, 3 the
        // price, 4 the type, 5 the price type, 6 the shelf life, 7 the name, 8 the discount, 9 the
        // image, 10 the label format and 12 the tare.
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
        // These are per-kind buffers filled while lines are read. A null entry in forDelete marks
        // "delete all".
        private data class FileData(
            val products: MutableList<Product> = mutableListOf(),
            val ingredients: MutableList<Ingredient> = mutableListOf(),
            val specialMessages: MutableList<SpecialMessage> = mutableListOf(),
            val glazesInfo: MutableList<Glaze> = mutableListOf(),
            val forDelete: MutableList<Int?> = mutableListOf()
        )

        private fun parseProduct(itemList: List<String>) {
            /**
             * Lines with fewer than 8 fields are dropped silently. Numbers that fail to parse
             * become null instead of failing.
             */
            if (itemList.size >= 8) {
                val plu = itemList[1].toIntOrNull()
                val barcode = itemList[2]
                // Accepts a decimal comma, so "12,50" becomes 12.5.
                val price = itemList[3].replace(',', '.').toDoubleOrNull()
                val type = itemList[4].toIntOrNull()
                val priceType = itemList[5].toIntOrNull()
                val shelfLife = itemList[6].toIntOrNull()
                val name = itemList[7]
                val discountPrice = if (itemList.size >= 9) itemList[8].replace(',', '.').toDoubleOrNull() else null
                val imageIndex = if (itemList.size >= 10) itemList[9].toIntOrNull() else null
                val labelFormat = if (itemList.size >= 11) itemList[10].toIntOrNull() else null
                // Tare is read only when there are at least 13 fields. Column 11 is never read.
                val tare = if (itemList.size >= 13) itemList[12].toIntOrNull() else null
                digiData.products.add(
                    Product(plu, barcode, price, type, priceType, shelfLife, name, discountPrice, imageIndex, labelFormat, tare)
                )
            }
        }

        private fun parseUserText(itemList: List<String>, isMessage: Boolean = false) {
            // Requires the tag, a PLU and at least two text fields. A line with one text field is
            // ignored. A non-numeric PLU throws.
            if (itemList.size > 3) {
                val plu = itemList[1].toInt()
                var userText = ""
                for (i in 2 until itemList.size) {
                    val lineBreak = if (i == itemList.size - 1) "" else "\n"
                    // Only one break is inserted, at position 50, so a 120-character field becomes
                    // a 50-character line followed by a 70-character line.
                    val strToAdd =
                        if (itemList[i].length > 50) StringBuilder(itemList[i])
                            .insert(50, "\n")
                            .toString() else itemList[i]
                    userText += strToAdd + lineBreak
                }
                if (!isMessage) digiData.ingredients.add(Ingredient(plu, userText)) else digiData.specialMessages.add(
                    SpecialMessage(plu, userText)
                )
            }
        }

        private fun parseDeleted(
            itemList: List<String>
        ) {
            if (itemList.size > 1) {
                // "all" is matched case-insensitively under the default locale. Any other value
                // must be an integer or parsing fails.
                if (itemList[1].lowercase(Locale.getDefault()) != "all") {
                    digiData.forDelete.add(
                        itemList[1].toInt()
                    )
                } else {
                    digiData.forDelete.add(null)
                }
            }
        }

        // num3 is the 1-based digit position. Odd positions add with weight 1 and even positions
        // with weight 3. For example, "400638133393" gives 20+3*23=89, so the check digit is
        // (10-9)%10=1. Null is returned unless the input has exactly 12 characters.
        private fun calculationEAN13CheckSum(str: String): Int? {
            var num1 = 0
            var num2 = 0
            var num3 = 0

            if (str.length == 12) {
                for (c in str) {
                    num3++
                    if (num3 % 2 == 0) num2 += Character.getNumericValue(c) else num1 += Character.getNumericValue(
                        c
                    )
                }
                return (10 - (num1 + 3 * num2) % 10) % 10
            }
            return null
        }
    }

    /**
     * Only the products and messages slots of ProductsData are filled; the other four are null. On
     * any error the failure is recorded in StateHolder and an InvalidParameterException is thrown,
     * since the try block itself always returns.
     */
    suspend fun parserProductsDataFromCsvQLoadDigi(
        productsFilePath: String
    ): ProductsData {
        try {
            val productsDto = mutableListOf<ProductDto>()
            val messagesDto = mutableListOf<MessageDto>()

            File(productsFilePath).readText(Charset.forName("CP866")).split("\n").let {
                ParserDigiQLoadCSV(
                    it, productsDto, messagesDto
                ).parseAllData()
            }

            return ProductsData(
                productsDto,
                null,
                null,
                messagesDto,
                null,
                null
            )
        } catch (e: Exception) {
            MSPLastCommandDataHandler.StateHolder.setMessage("Incorrect product data")
                .setSuccess(false).finish()
        }
        throw InvalidParameterException()
    }

    suspend fun insertProduct(
        productRepository: IProductRepository,
        categoryRepository: ICategoryRepository,
        productRateRepository: IProductRateRepository,
        messageRepository: IMessageRepository,
        labelTemplateRepository: ILabelTemplateRepository,
        lotOfProductRepository: ILotOfProductRepository,
        productsBackupHandler: ProductsBackupHandler,
        appContext: Context,
        productAddingType: ProductDataHandlerAddingType,
        productsFilePath: String? = null,
        productsData: ProductsData? = null
    ): Boolean {
        // The local copy lets a JSON file path take precedence over productsData passed in.
        var productsData = productsData
        val isSuccess = try {
            // For a clearing import, a reserve copy is saved first so the catch block can bring it
            // back if anything later fails, including the save itself.
            if (productAddingType == ProductDataHandlerAddingType.ADDING_WITH_CLEARING) {
                productsBackupHandler.saveReserve(RuleSetting.Admin)
            }

            if (productsFilePath != null) {
                productsData = getProductDataFromJsonFile(File(productsFilePath))
            }


            if (productsData != null) {
                restore(
                    productRepository,
                    categoryRepository,
                    productRateRepository,
                    messageRepository,
                    labelTemplateRepository,
                    lotOfProductRepository,
                    appContext = appContext,
                    productsData = productsData,
                    productAddingType = productAddingType
                )

                MSPLastCommandDataHandler.StateHolder.setSuccess(true).finish()

                true
            } else {
                // This branch is reached when the JSON file is empty. restore never ran, so
                // nothing was cleared and no reserve restore is needed.
                MSPLastCommandDataHandler.StateHolder.setMessage("Empty product data")
                    .setSuccess(false).finish()
                false
            }
        } catch (e: Exception) {
            LoggerApp.error(
                TAG, "Error while restoring a backup copy of products: ${e.message}"
            )

            Log.e(
                TAG, e.stackTraceToString()
            )

            // Logs at most 700 characters of the source file. A 1000-character file is logged as
            // its first 700 characters followed by "...".
            if (productsFilePath != null) {
                val file = File(productsFilePath)

                if (file.exists()) {
                    val content = file.readText()

                    val shortContent: String = if (content.length > 700) {
                        content.take(700) + "..."
                    } else {
                        content
                    }

                    Log.e(
                        TAG, shortContent
                    )
                }
            }

            if (productAddingType == ProductDataHandlerAddingType.ADDING_WITH_CLEARING) {
                productsBackupHandler.restoreReserve(RuleSetting.Admin)
            }

            MSPLastCommandDataHandler.StateHolder.setMessage("Incorrect product data")
                .setSuccess(false).finish()
            false
        }
        // The broadcast timer is started whether the import succeeded or failed.
        startProductsUpdateBroadcastTimer(appContext)
        return isSuccess
    }

    private fun getProductDataFromJsonFile(file: File): ProductsData? {
        try {
            // Gson's setVersion(0.9) skips fields whose @Since version is higher than 0.9.
            val gson =
                GsonBuilder().setVersion(0.9).registerTypeAdapter(Date::class.java, ProductsData.dateSerializer)
                    .registerTypeAdapter(Date::class.java, ProductsData.dateDeserializer)
                    .registerTypeAdapter(ProductDto::class.java, ProductDto.ProductDtoTypeAdapter())
                    .registerTypeAdapter(
                        SupportedBarcodeType::class.java, ProductsData.supportedBarcodeFormatSerializer
                    ).registerTypeAdapter(
                        SupportedBarcodeType::class.java, ProductsData.supportedBarcodeFormatDeserializer
                    ).create()

            LoggerApp.info(
                TAG, "Data recovery. File: ${file.absolutePath}"
            )

            // A missing file throws, and an empty file returns null. Any exception is logged and
            // rethrown to insertProduct's catch block.
            if (!file.exists()) {
                throw FileNotFoundException()
            }

            val jsonText = file.readText()

            if (jsonText.isNotEmpty()) {
                return gson.fromJson(jsonText, ProductsData::class.java)
            } else {
                LoggerApp.error(
                    TAG, "There is no data on products. The file is empty"
                )

                return null
            }
        } catch (e: Exception) {
            LoggerApp.error(
                TAG, "Error during receipt of product data", e
            )

            throw e
        }
    }


    suspend fun restore(
        productRepository: IProductRepository,
        categoryRepository: ICategoryRepository,
        productRateRepository: IProductRateRepository,
        messageRepository: IMessageRepository,
        labelTemplateRepository: ILabelTemplateRepository,
        lotOfProductRepository: ILotOfProductRepository,
        appContext: Context,
        productsData: ProductsData,
        productAddingType: ProductDataHandlerAddingType
    ) {
        LoggerApp.info(
            TAG,
            "For saving. Products:" + "${productsData.products?.size ?: 0}" + ", categories:" + "${productsData.categories?.size ?: 0}" + ", messages:" + "${productsData.messages?.size ?: 0}" + ", labelTemplates:" + "${productsData.labelTemplates?.size ?: 0}" + ", lotsOfProduct:" + "${productsData.lotsOfProduct?.size ?: 0}" + ". Adding type: " + "${productAddingType}"
        )
        // A clearing import wipes rates, products, categories, messages and lots. Label templates
        // are not cleared. Without clearing, the data below is written on top of what is already
        // there.
        if (productAddingType == ProductDataHandlerAddingType.ADDING_WITH_CLEARING) {
            productRateRepository.clearAll()
            productRepository.clearAll()
            categoryRepository.clearAll()
            messageRepository.clearAll()
            lotOfProductRepository.deleteAllData()
        }
        // Each list is optional. A null list is skipped, not treated as an error.
        productsData.messages?.forEach {
            messageRepository.save(it)
        }
        productsData.categories?.forEach {
            categoryRepository.save(it)
        }
        productsData.labelTemplates?.forEach {
            labelTemplateRepository.save(it)
        }
        productsData.products?.let {
            // Удаляем идентификаторы товаров
            it.map { product -> product.copy(localId = 0) }.let { productRepository.saveAll(it) }
        }
        productsData.lotsOfProduct?.forEach {
            lotOfProductRepository.save(it)
        }

        Log.e(TAG, "set product update date time")
        setProductsUpdateDateTime(appContext)

    }

    /**
     * Rebinds the shared timer's action to this context before starting it.
     */
    fun startProductsUpdateBroadcastTimer(
        context: Context
    ) {
        timer.setAction { sendUpdatedProductsBroadcast(context) }
        timer.start()
    }

    fun sendUpdatedProductsBroadcast(
        context: Context
    ) {
        // The intent carries only the action, with no extras and no target package.
        val intent = Intent().apply {
            action = "ru.obmenia.UPDATE_PRODUCTS"
        }

        context.sendBroadcast(intent)
    }

    fun stopProductsUpdateBroadcastTimer() {
        timer.stop()
    }

    /**
     * code is the integer form used to choose the import mode.
     */
    enum class ProductDataHandlerAddingType(val code: Int) {
        ADDING_WITH_CLEARING(0),
        ADDING_WITHOUT_CLEARING(1);

        companion object {
            /**
             * A linear search over the constants. An unknown code, such as 2, throws
             * IllegalStateException.
             */
            fun getByCode(code: Int): ProductDataHandlerAddingType {
                for (type in values()) {
                    if (type.code == code) {
                        return type
                    }
                }
                throw IllegalStateException("ProductDataHandlerAddingType enum does not contain an element with the specified code: $code")
            }
        }
    }
}
