/*
 * Holds one BarcodeStructure, chosen by one of the updateUsedBarcodeStructureInformation
 * overloads, and turns its structure string into a list of BarcodeItemInformation items wrapped in
 * BarcodeStructureItems. One of those overloads must run before parse or
 * getBarcodeStructureInformation, because both read the lateinit field. The second overload takes
 * the structure from, in order of preference, a static product barcode, the product or cart JSON
 * list, or the settings, and records flags about that choice. parse scans the string once: it
 * groups runs of special characters, reads @{TYPE}, @{TYPE:n} and @{TYPE:<text>} tags, and treats
 * every other character as a one-character custom symbol.
 */
package ru.obmenia.scales.service.hardware.printer.barcodeParser

import android.util.Log
import com.google.gson.Gson
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.BarcodeChars
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.printer.model.BarcodeItemInformation
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithProductData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.exceptions.PrintException
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager

class BarcodeStructureParser {
    private val TAG = "BarcodeStructureParser"

    /**
     * Set only by the update overloads, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var barcodeStructure: BarcodeStructure

    fun parse(parsingType: BarcodeStructureParsingType): BarcodeStructureItems {
        val barcodeItemsInformation = mutableListOf<BarcodeItemInformation>()
        val barcodeStructureStructure = barcodeStructure.structure

        var index = 0
        while (index < barcodeStructureStructure.length) {
            val char = barcodeStructureStructure[index]
            // A character is special when it equals the char of any BarcodeChars value.
            val isSpecialSymbol = BarcodeChars.values().map { it.char }.contains(char)

            if (isSpecialSymbol) {
                // Here a special character is kept as a literal, and the shared index++ at the
                // bottom of the loop moves past it.
                if (parsingType == BarcodeStructureParsingType.DYNAMIC_ONLY) {
                    // Для динамических структур классического символа не существует (например, [c]), поэтому мы обрабатываем их как символ - 1.
                    val itemInformation =
                        BarcodeItemInformation(BarcodeItemType.CUSTOM_SYMBOL, 1, char.toString())
                    barcodeItemsInformation.add(itemInformation)
                } else {
                    // Находим конечный индекс для "одинакового" набора символов
                    var nextIndex = index + 1
                    // Counts the run of identical special characters. For example, if the string
                    // were "XXXX1" with 'X' special, starting at 0 gives nextIndex 4, so the item
                    // has count 4 and scanning resumes at '1'.
                    while (nextIndex < barcodeStructureStructure.length && barcodeStructureStructure[nextIndex] == char) {
                        nextIndex++
                    }
                    val charsCount = nextIndex - index

                    // Создаем объект BarcodeItemInformation для дальнейшего использования
                    val barcodeItemType = BarcodeChars.getByChar(char)
                    val itemType = BarcodeItemType.getByBarcodeChars(barcodeItemType)
                    val itemInformation = BarcodeItemInformation(itemType, charsCount, null)
                    barcodeItemsInformation.add(itemInformation)

                    // index already points past the run, so the loop skips the shared index++.
                    index = nextIndex
                    continue
                }
            } else if (char == '@') { // Может быть началом динамического тега (@{...}) или обычным символом - 1
                // Динамические обрабатываются только для нового типа парсинга структуры
                if (parsingType == BarcodeStructureParsingType.CLASSIC_ONLY) throw IllegalStateException("The classic barcode structure does not support dynamic structure symbols")

                // Поиск конца шаблона штрих-кода
                val endIdx = barcodeStructureStructure.indexOf('}', index)
                // Шаблон штрих-кода не закрыт - рассматриваем "@" как символ - 1
                if (endIdx == -1 || barcodeStructureStructure.getOrNull(index + 1) != '{') {
                    // There is no "{...}" tag right after '@', so it is a literal and scanning goes on
                    // with the next character.
                    barcodeItemsInformation.add(BarcodeItemInformation(BarcodeItemType.CUSTOM_SYMBOL, 1, char.toString()))
                } else {
                    // Тело тега без двух начальных символов ("@{")
                    var barcodeTagBody = barcodeStructureStructure.substring(index + 2, endIdx)
                    // Stays -1 when the tag has no colon, so a tag such as @{NAME} gets count -1
                    // unless its type is a checksum.
                    var returnNumberOfChars = -1
                    var forceStringBuilderValue: String? = null

                    // The body ends at the first '}' after '@', so a '}' inside angle brackets
                    // cuts the tag short.
                    if (barcodeTagBody.contains(":")) {
                        val colonIndex = barcodeTagBody.indexOf(':')
                        val barcodeTagFirstPart = if (colonIndex >= 0) barcodeTagBody.substring(0, colonIndex) else barcodeTagBody
                        // An empty part after the colon, as in @{NAME:}, counts as "1".
                        val barcodeTagSecondPart = if (colonIndex >= 0 && barcodeTagBody.length > colonIndex + 1) barcodeTagBody.substring(colonIndex + 1) else "1"
                        val isHaveAngleBrackets = barcodeTagSecondPart.startsWith('<') && barcodeTagSecondPart.endsWith('>')
                        // @{NAME:5} gives a count of 5. A non-numeric part without angle brackets,
                        // such as @{NAME:x}, throws below.
                        val parsedInt = if (!isHaveAngleBrackets) barcodeTagSecondPart.toIntOrNull() else null
                        if (parsedInt != null) {
                            returnNumberOfChars = parsedInt
                        } else {
                            if (isHaveAngleBrackets) {
                                // @{NAME:<ab>} stores "ab" as the format and sets the count to 2,
                                // its length. @{NAME:<5>} becomes the text "5", not a number.
                                forceStringBuilderValue = barcodeTagSecondPart.substring(1, barcodeTagSecondPart.length - 1)
                                returnNumberOfChars = forceStringBuilderValue.length
                            } else throw IllegalArgumentException("The $barcodeTagFirstPart:$barcodeTagSecondPart tag is not supported ")
                        }
                        barcodeTagBody = barcodeTagFirstPart
                    }

                    // An empty type name, from @{} or @{:5}, keeps '@' as a literal. The following
                    // '{', body and '}' are then scanned as ordinary characters.
                    if (barcodeTagBody.isNotEmpty()) {
                        // valueOf matches the exact, case-sensitive enum name and throws
                        // IllegalArgumentException for any other name.
                        val itemType = BarcodeItemType.valueOf(barcodeTagBody)
                        // Checksum items always take one position, whatever length the tag gives.
                        val count = if (itemType == BarcodeItemType.CHECKSUM_CODE || itemType == BarcodeItemType.CHECKSUM) 1 else returnNumberOfChars
                        val barcodeItemInformation = BarcodeItemInformation(itemType, count, null, format = forceStringBuilderValue)
                        barcodeItemsInformation.add(barcodeItemInformation)
                        // This moves index to endIdx + 1. For "@{NAME:5}" starting at 3, endIdx is
                        // 11 and scanning resumes at 12.
                        index += endIdx - index + 1
                        continue
                    } else barcodeItemsInformation.add(BarcodeItemInformation(BarcodeItemType.CUSTOM_SYMBOL, 1, char.toString()))
                }
            } else barcodeItemsInformation.add(BarcodeItemInformation(BarcodeItemType.CUSTOM_SYMBOL, 1, char.toString()))
            index++
        }
        // The result pairs the items with the structure they came from.
        return BarcodeStructureItems(this.barcodeStructure, barcodeItemsInformation)
    }

    /**
     * Unlike the other overload, this one leaves structureInformation as it is on the given
     * object.
     */
    suspend fun updateUsedBarcodeStructureInformation(defaultBarcodeStructure: BarcodeStructure): BarcodeStructureParser {
        barcodeStructure = defaultBarcodeStructure
        return this
    }

    suspend fun updateUsedBarcodeStructureInformation(
        gson: Gson,
        printableData: PrintableData,
        barcodeSettings: IBarcodeSettingsManager,
        structureNumber: Int = 1,
    ): BarcodeStructureParser {
        // The exact value "STATIC" marks a product whose structure string is its own fixed
        // barcode.
        val isStatic = printableData is IWithProductData && printableData.product.barcodeStructure == "STATIC"
        var isDynamic = false

        // A static structure uses the product's barcode as its structure string, with number 0 and
        // the product's static barcode type.
        val structure: BarcodeStructure = if (isStatic) {
            val staticBarcodeType = (printableData as IWithProductData).product.staticBarcodeType
            val staticBarcode = (printableData).product.staticBarcode
            // Если продукт должен быть со статическим кодом, но штрих-кода не существует, мы должны немедленно выбросить исключение
            if (staticBarcodeType == null || staticBarcode.isNullOrBlank()) throw PrintException(R.string.error_create_barcode)
            // Делаем структуру видимой для дальнейшей обработки
            BarcodeStructure(0, staticBarcode, staticBarcodeType)
        } else {
            // A product or cart JSON list wins when it holds the requested number. Otherwise the
            // settings list is used.
            val productStructure = if (printableData is IWithProductData) {
                val productBarcodeStructure = printableData.product.barcodeStructure
                if (productBarcodeStructure.isNullOrEmpty()) null
                else {
                    // Set as soon as the product has a non-empty structure list, even if no entry
                    // matches and the settings entry is used.
                    isDynamic = true
                    Log.e(TAG, "printableData.productData.barcodeStructure=${printableData.product.barcodeStructure}")
                    BarcodeStructure.parseBarcodeStructuresList(gson, productBarcodeStructure).toList()
                        .firstOrNull { it.number == structureNumber }
                }
            } else if (printableData is PrintableData.PrintableCart) printableData.barcodeStructure.let {
                if (it.isNullOrEmpty()) null
                else BarcodeStructure.parseBarcodeStructuresList(gson, it).toList()
                    .firstOrNull { it.number == structureNumber }
            }
            else null
            // If neither the payload nor the settings has the requested number, this throws.
            productStructure ?: barcodeSettings.getBarcodeStructure().firstOrNull { it.number == structureNumber }
                ?: throw IllegalStateException("Barcode structure with number $structureNumber not found")
        }

        barcodeStructure = structure
        // True when the string contains "@{" anywhere, even if that tag later turns out to be
        // empty or unclosed.
        val isContainsDynamicStructure = barcodeStructure.structure.contains("@{")
        barcodeStructure.structureInformation = BarcodeStructureInformation(
            isDynamic,
            isStatic,
            isContainsDynamicStructure,
        )

        LoggerApp.debug(TAG, "Information about the barcode structure used: $barcodeStructure")

        return this
    }

    /**
     * Returns the current structure, including the flags set by the second overload.
     */
    fun getBarcodeStructureInformation() = barcodeStructure

    /**
     * EAN-13, EAN-8, UPC-A, UPC-E and EAN-13+5 are parsed as MIXED and every other type as
     * DYNAMIC_ONLY. CLASSIC_ONLY is never chosen on this path, so the '@' rejection cannot happen
     * through this overload.
     */
    fun parse() = parse(BarcodeStructureParsingType.getParsingTypeByBarcodeFormat(barcodeStructure.type))
}
