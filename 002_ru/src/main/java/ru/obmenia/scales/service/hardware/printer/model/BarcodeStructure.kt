package ru.obmenia.scales.service.hardware.printer.model

import com.google.gson.Gson
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.service.hardware.printer.barcodeParser.BarcodeItemType
import ru.obmenia.scales.service.hardware.printer.barcodeParser.BarcodeStructureInformation
import ru.obmenia.scales.service.hardware.printer.barcodeParser.BarcodeStructureParser

data class BarcodeStructure(
    val number: Int,
    val structure: String,
    val type: SupportedBarcodeType,
) {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, while toString
     * below includes it.
     */
    var structureInformation: BarcodeStructureInformation? = null

    override fun toString(): String {
        return "number=$number; " +
                "structure=$structure; " +
                "type=$type | " +
                "$structureInformation"
    }

    companion object {
        const val ARG_STRUCTURE_NUMBER = "structure_number"

        /**
         * Accepts a JSON array of structures or a plain "TYPE:structure" string; always returns at
         * least one entry.
         */
        fun parseBarcodeStructuresList(gson: Gson, structure: String): List<BarcodeStructure> {
            try {
                // Пытаемся получить структуры из JSON
                val structures = gson.fromJson<Array<BarcodeStructure>>(structure, Array<BarcodeStructure>::class.java)
                // A null result from Gson, such as for empty input, throws here and is handled by
                // the plain-text path.
                return structures.toList()
            } catch (e: Exception) {
                // В случае ошибки пытаемся получить структуру с помощью разделител ":"
                val split = structure.split(":")

                // Matching is by exact, case-sensitive enum name.
                val supportedBarcodeTypeNames = SupportedBarcodeType.entries.map { it.name }

                // Only the text before the first ":" names the type. The rest is rejoined with ":"
                // because tags like "@{NAME:5}" contain colons themselves. "EAN_8:@{A:5}" gives
                // type EAN_8 and structure "@{A:5}".
                return if (supportedBarcodeTypeNames.contains(split.first())) {
                    // The contains check above makes valueOf here unable to throw.
                    listOf(
                        BarcodeStructure(
                            1,
                            split.subList(1, split.size).joinToString(":"),
                            SupportedBarcodeType.valueOf(split.first()),
                        )
                    )
                } else listOf(
                    BarcodeStructure(
                        1,
                        structure,
                        SupportedBarcodeType.EAN_13
                    )
                )
            }
        }

        /**
         * Проверяет валидность подержанной структуры
         */
        suspend fun validation(barcodeStructure: BarcodeStructure) = when (barcodeStructure.type) {
            SupportedBarcodeType.EAN_13 -> {
                /** EAN-13
                 * 13 - все номера в штрихкоде с чек суммой.
                 * 12 - все номера в штрихкоде без чек суммы
                 * */
                val parsedStructure = BarcodeStructureParser()
                    .updateUsedBarcodeStructureInformation(barcodeStructure)
                    .parse()

                // Each item adds its own length. The total must match the symbology's digit count
                // with or without the checksum.
                val totalLength = parsedStructure.parsedItems.sumOf { it.length }
                when {
                    // && short-circuits, so last() runs only when the sum is 13. An empty item
                    // list sums to 0 and never reaches it.
                    totalLength == 13 && parsedStructure.parsedItems.last().itemType == BarcodeItemType.CHECKSUM -> {
                        /** Длина штрихкода 13 и последний элемент является чек суммой
                         * значит структура валидная */
                        true
                    }
                    // Without a checksum, no CHECKSUM item may appear in any position.
                    totalLength == 12 && parsedStructure.parsedItems.all { it.itemType != BarcodeItemType.CHECKSUM } -> {
                        /** Длина штрихкода 12 и нету нигде чек суммы
                         * значит структура валидная */
                        true
                    }

                    else -> false
                }
            }

            // Same rules as EAN-13, with 8 and 7 digits.
            SupportedBarcodeType.EAN_8 -> {
                /** EAN-8
                 * 8 - все номера в штрихкоде с чек суммой.
                 * 7 - все номера в штрихкоде без чек суммы
                 * */
                val parsedStructure = BarcodeStructureParser()
                    .updateUsedBarcodeStructureInformation(barcodeStructure)
                    .parse()

                val totalLength = parsedStructure.parsedItems.sumOf { it.length }
                when {
                    totalLength == 8 && parsedStructure.parsedItems.last().itemType == BarcodeItemType.CHECKSUM -> {
                        /** Длина штрихкода 8 и последний элемент является чек суммой
                         * значит структура валидная */
                        true
                    }
                    totalLength == 7 && parsedStructure.parsedItems.all { it.itemType != BarcodeItemType.CHECKSUM } -> {
                        /** Длина штрихкода 7 и нету нигде чек суммы
                         * значит структура валидная */
                        true
                    }

                    else -> false
                }
            }

            SupportedBarcodeType.EAN_13_PLUS_5 -> {
                /** EAN-13+5
                 * 18 - все номера в штрихкоде с чек суммой.
                 * 13 - все номера в штрихкоде с чек суммой эан-13, но без расширения из 5 цифр
                 * 12 - все номера в штрихкоде без чек суммы с EAN-13, но без расширения из 5 цифр
                 * */
                val parsedStructure = BarcodeStructureParser()
                    .updateUsedBarcodeStructureInformation(barcodeStructure)
                    .parse()

                val totalLength = parsedStructure.parsedItems.sumOf { it.length }
                when {
                    totalLength == 13 && parsedStructure.parsedItems.last().itemType == BarcodeItemType.CHECKSUM -> {
                        /** Длина штрихкода 13 и последний элемент является чек суммой
                         * значит структура валидная */
                        true
                    }
                    totalLength == 12 && parsedStructure.parsedItems.all { it.itemType != BarcodeItemType.CHECKSUM } -> {
                        /** Длина штрихкода 12 и нету нигде чек суммы
                         * значит структура валидная */
                        true
                    }
                    // At 18 digits a CHECKSUM item must be present but may sit in any position.
                    totalLength == 18 && parsedStructure.parsedItems.any { it.itemType == BarcodeItemType.CHECKSUM } -> {
                        /** Длина штрихкода 18 и есть чек суммы
                         * значит структура валидная */
                        true
                    }

                    else -> false
                }
            }

            // Same rules as EAN-13, with 12 and 11 digits.
            SupportedBarcodeType.UPC_A -> {
                /** UPC-A
                 * 12 - все номера в штрихкоде с чек суммой.
                 * 11 - все номера в штрихкоде без чек суммы
                 * */
                val parsedStructure = BarcodeStructureParser()
                    .updateUsedBarcodeStructureInformation(barcodeStructure)
                    .parse()

                val totalLength = parsedStructure.parsedItems.sumOf { it.length }
                when {
                    totalLength == 12 && parsedStructure.parsedItems.last().itemType == BarcodeItemType.CHECKSUM -> {
                        /** Длина штрихкода 12 и последний элемент является чек суммой
                         * значит структура валидная */
                        true
                    }
                    totalLength == 11 && parsedStructure.parsedItems.all { it.itemType != BarcodeItemType.CHECKSUM } -> {
                        /** Длина штрихкода 11 и нету нигде чек суммы
                         * значит структура валидная */
                        true
                    }

                    else -> false
                }
            }

            // Same rules as EAN-8, with 8 and 7 digits.
            SupportedBarcodeType.UPC_E -> {
                /** UPC-E
                 * 8 - все номера в штрихкоде с чек суммой.
                 * 7 - все номера в штрихкоде без чек суммы
                 * */
                val parsedStructure = BarcodeStructureParser()
                    .updateUsedBarcodeStructureInformation(barcodeStructure)
                    .parse()

                val totalLength = parsedStructure.parsedItems.sumOf { it.length }
                when {
                    totalLength == 8 && parsedStructure.parsedItems.last().itemType == BarcodeItemType.CHECKSUM -> {
                        /** Длина штрихкода 8 и последний элемент является чек суммой
                         * значит структура валидная */
                        true
                    }
                    totalLength == 7 && parsedStructure.parsedItems.all { it.itemType != BarcodeItemType.CHECKSUM } -> {
                        /** Длина штрихкода 7 и нету нигде чек суммы
                         * значит структура валидная */
                        true
                    }

                    else -> false
                }
            }

            else -> {
                /** Остальные структуры если указана хоть какая-то структура
                 * но в структуре нет чек суммы без явного указания ее значениф
                 * Пример: @{CHECKSUM}
                 * Пример: @{CHECKSUM:20} - неверно */
                if (barcodeStructure.structure.isEmpty()) {
                    // For the remaining types an empty structure is rejected without running the
                    // parser.
                    false
                } else {
                    val parsedStructure = BarcodeStructureParser()
                        .updateUsedBarcodeStructureInformation(barcodeStructure)
                        .parse()

                    // Passes when no CHECKSUM item lacks a format; structures without any CHECKSUM
                    // item, or with no parsed items, pass.
                    parsedStructure.parsedItems.all {
                        !(it.format == null && it.itemType == BarcodeItemType.CHECKSUM)
                    }
                }
            }
        }
    }
}
