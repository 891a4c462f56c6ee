package ru.obmenia.scales.service.util.csvParser

import java.io.File
import java.io.InputStream
import java.util.zip.ZipFile
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.repository.ProductGsonSerializer

/**
 * Парсер выгрузок Bizerba в **ZIP** (в архиве CSV-файлы с разделителем [DELIMITER]).
 *
 * Из архива извлекаются:
 * - тексты [MessageDto] — из файлов `TEXTBASIC_SENDBASIC_…`;
 * - товары [ProductDto] — из файлов `ITEM_SENDBASIC_…`.
 *
 * Структура строк в CSV:
 * - **TEXTBASIC**:
 *   - `[1]` — код текста, начинающийся с `10` (номер сообщения — часть, начиная с 4-го символа);
 *   - `[2]` и далее — текст сообщения.
 * - **ITEM**:
 *   - `[1]` — Item No;
 *   - `[2]` — Department No;
 *   - `[4]` — Label group;
 *   - `[5]` — номер текста для структуры этикетки;
 *   - `[6]` — цена (при переносе делится на 100);
 *   - `[11]` — срок годности в часах (0 или пусто — не ограничен);
 *   - `[20]` — Pre-pack flag (`"1"` — штучный, иное — весовой);
 *   - `[25]` / `[26]` — первая и вторая строки названия;
 *   - `[27]` — код текста сообщения (с префиксом `10`).
 *
 * Файлы читаются в UTF-8, разделители строк могут быть CRLF / CR / LF / NEL.
 *
 * @param productGsonSerializer при разборе не используется.
 */
class ParserBizerbaArchive(private val productGsonSerializer: ProductGsonSerializer) {

    private var lang1: String? = null
    private var lang2: String? = null

    /** Товары, собранные из `ITEM_SENDBASIC_*`. Дополняется для каждого такого файла. */
    private val products: MutableList<ProductDto> = mutableListOf()

    /** Тексты, собранные из `TEXTBASIC_SENDBASIC_*`. Дополняется для каждого такого файла. */
    private val messages: MutableList<MessageDto> = mutableListOf()

    /**
     * Разбирает zip-архив и возвращает извлечённые сообщения и товары.
     *
     * @param filePath путь к zip-архиву.
     * @param language1 язык первой строки названия; если не задан, строка не размечается.
     * @param language2 язык второй строки названия; если не задан, строка не размечается.
     * @return [ProductsData] с заполненными `products` и `messages`.
     * @throws IllegalArgumentException если файл не существует или имеет расширение отличное от `.zip`.
     */
    fun parseAllDataToProductsData(filePath: String, language1: String? = null, language2: String? = null): ProductsData {
        // Results of the previous call are dropped. The lists and languages are instance fields,
        // so one instance must not parse concurrently.
        products.clear()
        messages.clear()
        lang1 = language1
        lang2 = language2
        val file = File(filePath)
        // Existence is checked first, so a missing path with another extension reports "File not
        // found".
        if (!file.exists()) throw IllegalArgumentException("File not found: $filePath")
        when {
            // The extension match ignores case, so ".ZIP" is accepted.
            filePath.endsWith(".zip", true) -> parseZip(file)
            else -> throw IllegalArgumentException("Unknown file type: $filePath. required .zip")
        }
        return ProductsData(products.toMutableList(), null, null, messages.toMutableList(), null, null)
    }

    /**
     * Разворачивает архив и маршрутизирует каждый вложенный CSV по префиксу имени:
     * [PREFIX_TEXT] → [parseTextBasic], [PREFIX_ITEM] → [parseItemBasic].
     */
    private fun parseZip(file: File) {
        // use closes the archive, and each entry stream too, even when parsing throws.
        ZipFile(file).use { zip ->
            // Имя сравниваем по basename (после последнего `/`) и без учёта регистра.
            val textEntries = zip.entries().asSequence().filter {
                // Directory entries end with '/', so their basename is empty and never matches a
                // prefix.
                it.name.substringAfterLast('/')
                    .startsWith(PREFIX_TEXT, ignoreCase = true)
            }
            // Each entries() call returns a new enumeration, and a sequence built from an
            // Enumeration can be iterated only once. So the archive is listed separately for each
            // prefix.
            val itemEntries = zip.entries().asSequence().filter {
                it.name.substringAfterLast('/')
                    .startsWith(PREFIX_ITEM, ignoreCase = true)
            }
            // Сначала тексты, затем товары.
            textEntries.forEach { zip.getInputStream(it).use(::parseTextBasic) }
            itemEntries.forEach { zip.getInputStream(it).use(::parseItemBasic) }
        }
    }

    /**
     * Разбор `TEXTBASIC_SENDBASIC_…`.
     *
     * Номер сообщения — часть кода текста, начиная с 4-го символа.
     * Части одного сообщения склеиваются через пробел.
     */
    private fun parseTextBasic(stream: InputStream) {
        // Собираем части каждого сообщения в порядке их появления во входном файле.
        val acc = mutableMapOf<Int, StringBuilder>()
        readLines(stream).forEach { line ->
            val f = line.split(DELIMITER)
            // A line with fewer than three cells carries no text.
            if (f.size < 3) return@forEach

            val code = f[1].trim()
            // Код текста должен начинаться с `10` и быть не короче 4 символов.
            if (code.length < 4 || !code.startsWith("10")) return@forEach

            // substring(3) also drops the third character. Both "1X42" and "10042" give 42, and a
            // non-numeric tail skips the line.
            val msgNumber = code.substring(3).toIntOrNull() ?: return@forEach
            // Текстовая часть — все ячейки после индекса 1. Это защищает от случая,
            // когда сам текст содержит символ `|` и попал на разные индексы.
            val textPart = f.drop(2)
                .joinToString(DELIMITER)
                .trim()

            val sb = acc.getOrPut(msgNumber) { StringBuilder() }
            if (sb.isNotEmpty()) sb.append(' ')
            sb.append(textPart)
        }
        // The map lives only for one file, so the same number in two TEXTBASIC files yields two
        // MessageDto. mutableMapOf keeps messages in order of first appearance.
        acc.forEach { (num, sb) -> messages.add(MessageDto(num, sb.toString().trim(), false)) }
    }

    /**
     * Разбор `ITEM_SENDBASIC_…`.
     *
     * Тип определяется флагом `[20]`: `"1"` — штучный, иное — весовой.
     * Код сообщения для товара берётся из колонки `[27]`.
     */
    private fun parseItemBasic(stream: InputStream) {
        readLines(stream).forEach { line ->
            val f = line.split(DELIMITER)
            // Cells up to index 26 are required. Index 27 may be absent, and then messageId is
            // null.
            if (f.size < 27) return@forEach

            // Item No — обязательный идентификатор; без него строка нам не нужна.
            val itemNo = f[1].trim().toIntOrNull() ?: return@forEach
            // Department, label group and PLU are optional and become null when not numeric.
            val departmentNo = f[2].trim().toIntOrNull()
            val productLabel = f[4].trim().toIntOrNull()
            // f[5] — номер текста, подставляемый в структуру этикетки.
            val plu = f[5].trim().toIntOrNull()
            // f[6] — цена, при переносе делится на 100.
            val priceCentPer100g = f[6].trim().toDoubleOrNull() ?: 0.0
            // Example: 12345 in [6] gives 123.45. An unparsable price becomes 0.0, and the row is
            // still kept.
            val priceRub = priceCentPer100g / 100.0
            // f[11] — срок годности в часах; 0 — не ограничен.
            val shopLifeHours = f[11].trim().toIntOrNull() ?: 0
            // Pre-pack flag — определяет тип товара.
            val prepack = f[20].trim()
            val pcName = f[25].trim()
            val pluName = f[26].trim()
            val messageId = resolveMessageId(itemNo, f.getOrNull(27), f.getOrNull(28))
            val name = buildBilingualName(pcName, pluName)
            // PLU 42 becomes <000000000042> inside the structure. Without a numeric [5], plCode is
            // null.
            val plCode = plu?.let {
                "[{\"number\": \"1\", \"structure\": \"@{TEXT:<" + it.toString().padStart(12, '0') + ">}\",\"type\": 8 } ]"
            }

            // Negative or unparsable hours count as unlimited and are stored as 0. Only exactly
            // "1" in [20] means PIECE.
            products.add(
                ProductDto(
                    id = 0,
                    code = itemNo,
                    category = departmentNo,
                    name = name,
                    price = priceRub,
                    barcodeStructure = plCode,
                    shelfLife = if (shopLifeHours > 0) shopLifeHours else 0,
                    shelfLifeType = if (shopLifeHours > 0) ShelfLifeType.HOURS else ShelfLifeType.NOT_LIMITED,
                    labelTemplate = productLabel,
                    productType = if (prepack == "1") ProductType.PIECE else ProductType.WEIGHT,
                    message = messageId,
                )
            )
        }
    }

    /**
     * Читает поток как текст в UTF-8, разбивает по всем типам разделителей — CRLF / CR / LF / NEL —
     * обрезает каждую строку и отбрасывает пустые.
     */
    private fun readLines(stream: InputStream): List<String> =
        stream.readBytes()
            .toString(Charsets.UTF_8)
            .replace("\r\n", "\n")
            .replace("\r", "\n")
            .replace("\u0085", "\n")
            .split("\n")
            .map { it.trim() }
            .filter { it.isNotBlank() }

    /**
     * Извлекает номер сообщения из кода текста в колонке `[27]`.
     *
     * @param productCode код товара; значение колонки, совпадающее с ним, ссылкой не считается.
     * @return номер сообщения или `null`, если колонка пуста, повторяет код товара или не является кодом текста.
     */
    private fun resolveMessageId(productCode: Int, field27: String?, field28: String?): Int? {
        if (field27 != null) {
            val s = field27.trim()
            // Значение, повторяющее код товара, ссылкой на сообщение не является.
            if (s.isNotBlank() && s != productCode.toString()) {
                // Код текста начинается с `10`.
                if (s.startsWith("10") && s.length > 3) {
                    // "10X123" gives 123. A non-numeric tail gives null rather than skipping the
                    // item.
                    return s.substring(3).toIntOrNull()
                }
            }
        }
        return null
    }

    private fun buildBilingualName(name1: String, name2: String): String {
        val n1 = if (lang1 != null) "[lang:$lang1]$name1[/lang]" else name1
        val n2 = if (lang2 != null) "[lang:$lang2]$name2[/lang]" else name2
        // The result always has two lines, even when a name is empty. With a language set, an
        // empty name is still wrapped in tags.
        return "$n1\n$n2"
    }

    companion object {
        /** Разделитель ячеек в CSV-файлах выгрузки. */
        private const val DELIMITER = "|"

        /** Префикс имени файла с товарами в zip-архиве. */
        const val PREFIX_ITEM = "ITEM_SENDBASIC_"

        /** Префикс имени файла с текстами в zip-архиве. */
        const val PREFIX_TEXT = "TEXTBASIC_SENDBASIC_"
    }
}
