/*
 * Renders one text element of a label onto a BitmapPrinter. draw first picks the Context whose
 * resources supply the localized captions. It then gets the raw text, either from the global text
 * repository or by building a field value from the PrintableData. Multilingual text is reduced to
 * one language, split into tagged and untagged parts, laid out, and printed row by row. Caption
 * and unit lookups read targetContext, which draw resets on every call, so they follow the
 * language chosen by the latest draw; several getters return an empty string and log a warning
 * when the data type does not fit the field.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers

import android.content.Context
import android.util.Log
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.round
import ru.obmenia.scales.bitmapprinter.AutoTransferType
import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.lineSpacing.LabelTextTag
import ru.obmenia.scales.common.lineSpacing.TextPart
import ru.obmenia.scales.common.locale.AppLocaleManager
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.dto.LabelItemGlobalTextDto
import ru.obmenia.scales.service.dto.LabelItemSpecialTextDto
import ru.obmenia.scales.service.dto.LabelItemTextDto
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelItemDrawer
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleType
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithCost
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithPackerData
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithProductData
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithWeightData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.LocaleContextHolder
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getDateFormat
import ru.obmenia.scales.service.main.settings.base.getNameShop
import ru.obmenia.scales.service.main.settings.base.getNumberScales
import ru.obmenia.scales.service.main.settings.base.getShopAddress
import ru.obmenia.scales.service.main.settings.base.getTimeFormat
import ru.obmenia.scales.service.repository.base.FontFilesRepository
import ru.obmenia.scales.service.repository.base.FontInformation
import ru.obmenia.scales.service.repository.base.IFontFilesRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductMessageRepository
import ru.obmenia.scales.service.util.extensions.filterByTargetLanguageOrFirst

/**
 * Implements ILabelItemDrawer for LabelItemTextDto elements only. Every dependency arrives through
 * the injected constructor, and the repositories and settings managers are called on each draw;
 * this class keeps no copies of their data.
 */
class LabelItemTextDrawer @Inject constructor(
    private val globalTextRepository: IGlobalTextRepository,
    private val appContext: Context,
    private val commonSettingsManager: ISettingsManager,
    private val labelTextSettingsManager: ILabelTextSettingsManager,
    private val messageRepository: IMessageRepository,
    private val productMessageRepository: IProductMessageRepository,
    private val fontFilesRepository: IFontFilesRepository,
    private val localeContextHolder: LocaleContextHolder
) : ILabelItemDrawer {

    /**
     * Holds the log tag and the tag splitter. splitTextByTags keeps no state, so it can be called
     * without an instance.
     */
    companion object {
        const val TAG = "LabelItemTextDrawer"

        /**
         * Разбирает текст на части с тегами и без
         * Ищет теги по шаблону <tagName>...</tagName>
         * Возвращает список частей текста с указанием, есть ли для них тег
         * Теги <tagName> и </tagName> удаляются из текста
         * Перевод строки в начале и в конце части без тега удаляется
         */
        fun splitTextByTags(text: String, tags: List<LabelTextTag>): List<TextPart> {
            // Worked example with one tag named b: "A\n<b>X</b>tail" gives (null,"A"), (b,"X"),
            // (null,"tail"). The newline right before the opening marker is stripped, and the
            // markers themselves never reach the output.
            val textParts = mutableListOf<TextPart>()
            val tagNames = tags.map { it.name }
            var currentPosition = 0
            
            // Each pass consumes one untagged run plus either one tagged part or one unmatched
            // opening marker. currentPosition only moves forward, so the loop ends once the whole
            // text is consumed.
            while (currentPosition < text.length) {
                // Ищем ближайший открывающий тег, начиная с текущей позиции
                var nearestOpenTagIndex = -1
                var nearestTagName: String? = null
                
                // Checks every configured tag and keeps the one whose opening marker appears
                // earliest from currentPosition. On an equal index the tag listed first wins,
                // because the comparison is strict. The cost is one indexOf per tag per pass.
                for (tagName in tagNames) {
                    val openTag = "<$tagName>"
                    val index = text.indexOf(openTag, currentPosition)
                    if (index != -1 && (nearestOpenTagIndex == -1 || index < nearestOpenTagIndex)) {
                        nearestOpenTagIndex = index
                        nearestTagName = tagName
                    }
                }
                
                // With no opening marker left, the rest of the text becomes the last untagged
                // part. A remainder that the newline trimming reduces to empty is dropped, so
                // trailing newlines never produce a blank part.
                if (nearestOpenTagIndex == -1) {
                    // Нет больше тегов, добавляем оставшийся текст
                    var remainingText = text.substring(currentPosition)
                        .replaceFirst("".toRegex(), "")
                    // At most one leading and one trailing newline are removed, e.g. "\n\nB\n"
                    // becomes "\nB".
                    if (remainingText.startsWith("\n")) {
                        remainingText = remainingText.substring(1)
                    }
                    if (remainingText.endsWith("\n")) {
                        remainingText = remainingText.substring(0, remainingText.length - 1)
                    }
                    remainingText = remainingText.trimEnd(*charArrayOf())
                    if (remainingText.isNotEmpty()) {
                        textParts.add(TextPart(null, remainingText))
                    }
                    break
                }
                
                // Добавляем текст до тега
                var textBeforeTag = text.substring(currentPosition, nearestOpenTagIndex)
                    .replaceFirst("".toRegex(), "")
                // The leading newline is stripped before the single-newline check below, so a lone
                // "\n" between two tags ends up empty and adds nothing.
                if (textBeforeTag.startsWith("\n")) {
                    textBeforeTag = textBeforeTag.substring(1)
                }
                // A text consisting only of "\n" keeps its newline here, so the check below can
                // turn it into a space.
                if (textBeforeTag.endsWith("\n") && textBeforeTag != "\n") {
                    textBeforeTag = textBeforeTag.substring(0, textBeforeTag.length - 1)
                }
                textBeforeTag = textBeforeTag.trimEnd(*charArrayOf())
                // This branch is reached when the gap held exactly two newlines. "\n\n" loses its
                // leading newline, keeps the remaining "\n", and is then emitted as a single space
                // part that joins the neighbouring tagged parts on one line.
                if (textBeforeTag == "\n") {
                    // Одиночный перевод строки между тегами заменяется пробелом
                    textParts.add(TextPart(null, " "))
                } else if (textBeforeTag.isNotEmpty()) {
                    textParts.add(TextPart(null, textBeforeTag))
                }
                
                // Находим соответствующий закрывающий тег с тем же именем
                val openTag = "<$nearestTagName>"
                val closeTag = "</$nearestTagName>"
                // Searches for the first closing marker of the same name after the opening marker;
                // a nested opening marker of the same name is not counted. So "<b>1<b>2</b>3</b>"
                // yields (b,"1<b>2") and leaves "3</b>" as plain text.
                val closeTagIndex = text.indexOf(closeTag, nearestOpenTagIndex + openTag.length)
                
                // An opening marker without a matching close is kept as literal text, and scanning
                // resumes right after it, so later tags in the text are still recognised.
                if (closeTagIndex == -1) {
                    // Нет закрывающего тега, добавляем открывающий тег как обычный текст и продолжаем
                    textParts.add(TextPart(null, openTag))
                    currentPosition = nearestOpenTagIndex + openTag.length
                    continue
                }
                
                // Извлекаем текст внутри тега
                val tagContent = text.substring(nearestOpenTagIndex + openTag.length, closeTagIndex)
                // The tagged content is taken verbatim. Newlines inside the tag are kept, unlike
                // those at the edges of untagged parts.
                textParts.add(TextPart(nearestTagName, tagContent))
                
                // Moves past the closing marker, so the next pass looks only at the text after
                // this tagged part.
                currentPosition = closeTagIndex + closeTag.length
            }
            
            return textParts
        }
    }

    init {
        Log.e("TEST", "LabelItemTextDrawer init!!!!!!")
    }

    /**
     * The Context used for every resource string on the label; draw replaces it at the start of
     * each call. It is held weakly, and targetContext falls back to appContext when the referent
     * has been cleared.
     */
    var targetTextContext: WeakReference<Context> = WeakReference(appContext)

    /**
     * Never null: if the weak reference was cleared, resource lookups use the application context
     * and its locale.
     */
    val targetContext: Context
        get() = targetTextContext.get() ?: appContext

    /**
     * Item coordinates and sizes are multiplied by mul before drawing. The item must be a
     * LabelItemTextDto; otherwise IllegalStateException is thrown before anything is drawn.
     */
    override suspend fun draw(
        mul: Int,
        bitmapPrinter: BitmapPrinter,
        item: LabelItemDto,
        printableData: PrintableData
    ) {
        if (item !is LabelItemTextDto) throw IllegalStateException()
        var text: String
        // Current app locale tag. It is the default both for choosing captions and for filtering
        // multilingual text.
        val currentLocale = AppLocaleManager.appLocaleTag(appContext)
        val dynamicTextLocaleType = printableData.locale?.textLocaleSettings?.dynamicTextLocaleType
        val isDynamicLocale = dynamicTextLocaleType == LabelTextLocaleType.UI_LOCALE
        // Switches captions to a localized context only when all three hold: the label's locale
        // type is UI_LOCALE, its UI locale is known, and that locale differs from the app's
        // current one. In every other case the application context is restored, so a previous
        // call's choice never carries over.
        if (printableData.locale?.textLocaleSettings?.localeType == LabelTextLocaleType.UI_LOCALE
            && printableData.locale?.uiLocale != null
            && printableData.locale?.uiLocale != currentLocale
        ) {
            targetTextContext = WeakReference(
                localeContextHolder.getContextByLocale(printableData.locale?.uiLocale!!)
            )
        } else {
            targetTextContext = WeakReference(appContext)
        }
        // The language for filtering multilingual text is decided apart from the caption context.
        // It follows the label's UI locale only when the dynamic text type is UI_LOCALE, and falls
        // back to the app locale when that UI locale is null.
        val localeTag = if (isDynamicLocale) {
            printableData.locale?.uiLocale ?: currentLocale
        } else {
            currentLocale
        }

        // Global texts come from the repository by id, and a missing record throws
        // IllegalArgumentException. Special texts are computed from printableData and may be
        // empty.
        text = when (item) {
            is LabelItemSpecialTextDto -> getSpecialText(item, printableData, isDynamicLocale)
            is LabelItemGlobalTextDto -> {
                val data = globalTextRepository.getById(item.idGlobalText)
                data?.content
                    ?: throw IllegalArgumentException("Global text with id ${item.idGlobalText} not found")
            }
        }

        // Item coordinates are scaled by mul, e.g. x = 12 with mul = 8 gives 96f.
        val x = (item.x * mul).toFloat()
        val y = (item.yPrintable * mul).toFloat()
        // Only global texts and the free-form special fields may wrap across lines: messages,
        // product message, shop address, shop name and product name. Numbers, dates and captions
        // stay on one line.
        val needAutoTransferLine =
            (item is LabelItemGlobalTextDto) || (item is LabelItemSpecialTextDto &&
                    (item.textType == TextType.MESSAGES || item.textType == TextType.PRODUCT_MESSAGE ||
                            item.textType == TextType.SHOP_ADDRESS || item.textType == TextType.NAME_SHOP ||
                            item.textType == TextType.NAME_PRODUCT))
        if (needAutoTransferLine) {
            // Only wrapping texts are reduced to the version for localeTag, or to the first
            // version when that language is absent. Other fields pass through unchanged.
            text = filterByTargetLanguageOrFirst(text, localeTag)
        }
        // The wrapping style comes from the AUTO_TRANSFER_TYPE setting, and a value that is not an
        // integer falls back to code 0. Non-wrapping texts always get AutoTransferType.NO.
        val autoTransferType: AutoTransferType = if (needAutoTransferLine) {
            AutoTransferType.getByCode(
                commonSettingsManager[SettingType.AUTO_TRANSFER_TYPE].toIntOrNull() ?: 0
            )
        } else {
            AutoTransferType.NO
        }
        // The configured line spacing multiplier applies only to the two message fields; every
        // other text gets 0.0.
        val linesSpceFromSetting =
            if (item is LabelItemSpecialTextDto
                && (item.textType == TextType.MESSAGES || item.textType == TextType.PRODUCT_MESSAGE)
            ) {
                labelTextSettingsManager.getLabelTextLineSpacingMultiplier().toDouble()
            } else {
               0.0
            }
        // The same tag list is used to split the text and is also passed to layoutTextParts
        // alongside the parts.
        val tags = labelTextSettingsManager.getLabelTextTags().toList()
        // Splitting happens after language filtering, so tags are recognised only in the filtered
        // text.
        val textParts = splitTextByTags(text, tags)
        
        // A null item height passes no height limit. Otherwise the height is scaled like the
        // coordinates, e.g. 30 with mul 8 gives 240f.
        val maxHeight = item.height?.let { it.toFloat() * mul }
        // The font is fetched before the drawing item is built, so the lambda receives a ready
        // paint list.
        val paintList = getFont(item.fontName).paintList
        bitmapPrinter.withRotation(x, y, item.orientation)
            .addDrawingItem {
                // The layout receives the scaled y twice, the item's style id shifted down by one,
                // the unscaled item width, the wrapping flag and type, the line spacing, the
                // optional height limit, and the grid line heights from FontFilesRepository.
                val layout = it.layoutTextParts(
                    textParts,
                    tags,
                    paintList,
                    item.idFontStyle - 1,
                    item.textAlign,
                    x,
                    y,
                    y,
                    item.width,
                    needAutoTransferLine,
                    autoTransferType,
                    item.orientation,
                    linesSpceFromSetting,
                    maxHeight,
                    FontFilesRepository.getGridLineHeights()
                )
                // Rows are printed in the order the layout returns them; if the layout yields no
                // rows, no row is printed.
                layout.rows.forEach { row ->
                    it.printTextRow(row)
                }
            }
            .draw()
    }


    /**
     * Delegates to the font repository; a null name is passed through as is.
     */
    override suspend fun getFont(fontName: String?): FontInformation = fontFilesRepository.getFont(fontName)


    /**
     * Maps the element's TextType to a string. Value fields read the printable data, caption
     * fields read targetContext, and any type not listed yields an empty string.
     */
    private suspend fun getSpecialText(
        labelItemSpecialText: LabelItemSpecialTextDto,
        printableData: PrintableData,
        isDynamicLocale: Boolean
    ): String {
        // Formatters are built on every call from the current date and time settings, using the
        // default locale.
        val date = SimpleDateFormat(commonSettingsManager.getDateFormat(), Locale.getDefault())
        val time = SimpleDateFormat(commonSettingsManager.getTimeFormat(), Locale.getDefault())
        return when (labelItemSpecialText.textType) {
            TextType.NAME_PRODUCT -> getProductName(printableData)
            TextType.NAME_SHOP -> commonSettingsManager.getNameShop()
            TextType.DATE -> date.format(printableData.date)
            // TIME prints the moment of drawing, not printableData.date, formatted with the time
            // setting.
            TextType.TIME -> SimpleDateFormat(
                commonSettingsManager.getTimeFormat(),
                Locale.getDefault()
            ).format(Date())
            TextType.DATE_SHELF_LIFE -> getPrintableSellByDate(printableData, date)
            TextType.DATE_MANUFACTURING -> getPrintableManufacturingDate(
                printableData,
                date
            )
            TextType.DATE_SHELF_LIFE_IN_DAYS -> getPrintableShelfLife(printableData)
            TextType.WEIGHT -> getQuantityOrWeightInfo(printableData)
            TextType.GROSS_WEIGHT -> getGrossWeightInfo(printableData)
            TextType.CALCULATED_NET_WEIGHT -> getNetWeight(printableData)
            TextType.TARE -> getTare(printableData)
            TextType.PRICE_PRODUCT -> getProductPrice(printableData)
            // A null label number prints as an empty string.
            TextType.NUMBER_LABEL -> getLabelNumber(printableData)?.toString().orEmpty()
            TextType.NUMBER_SCALES -> commonSettingsManager.getNumberScales()
            TextType.GROUP_CODE -> getProductCategory(printableData)
            TextType.MESSAGES -> getMessage(printableData)
            TextType.COST -> getCost(printableData)
            // The currency-equivalent field prints the same value, with the same formatting, as
            // COST.
            TextType.CURRENCY_EQUIVALENT_COST -> getCost(printableData)
            TextType.NUMBER_PLU -> getProductPlu(printableData)
            TextType.CODE_PRODUCT -> getProductCode(printableData)
            TextType.QUANTITY_OPERATIONS_SUM -> getQuantityOperationsSum(printableData)
            TextType.DISCOUNT_COST -> getDiscountCost(printableData)
            TextType.DISCOUNT_PRICE -> getDiscountPrice(printableData)
            TextType.PACKAGES_COUNT -> getPackagesCount(printableData)
            TextType.TOTAL_VALUE -> getTotalQuantityOrTotalWeightInfo(printableData)
            TextType.PACKER_NAME -> getPackerName(printableData)
            TextType.TIME_SHELF_LIFE -> getShelfLifeTime(printableData, time)
            TextType.TIME_MANUFACTURING -> getManufacturingTime(printableData, time)
            TextType.PRODUCT_MESSAGE -> getProductMessageByMessageNumber(
                labelItemSpecialText,
                printableData
            )
            TextType.TEXT_WEIGHT -> getWeightTextOrQuantityText(printableData)
            TextType.TEXT_PRICE -> getPriceText(printableData)
            // Caption fields are fixed strings from targetContext, so their language follows the
            // context chosen in draw.
            TextType.TEXT_COST -> targetContext.getText(R.string.label_text_cost).toString()
            TextType.TEXT_EXPIRATION_DATE -> getExpirationDateText()
            TextType.TEXT_TARE -> getTextTare(printableData)
            TextType.TEXT_PACKED -> targetContext.getText(R.string.label_text_packed).toString()
            TextType.TEXT_DATE_SHELF_LIFE -> targetContext.getText(R.string.label_text_date_shelf_life).toString()
            TextType.TEXT_LABEL_NUMBER -> targetContext.getText(R.string.label_text_label_number).toString()
            TextType.TEXT_SCALES_NUMBER -> targetContext.getText(R.string.label_text_scales_number).toString()
            TextType.TEXT_DATE_CREATE -> targetContext.getText(R.string.label_text_date_create).toString()
            TextType.TEXT_DISCOUNT_COST -> getDiscountCostText(printableData)
            TextType.TEXT_DISCOUNT_PRICE -> getDiscountPriceText(printableData)
            TextType.TEXT_PACKAGES_COUNT -> getPackagesCountText()
            TextType.TEXT_TOTAL_VALUE -> getTotalWeightTextOrTotalQuantityText(printableData)
            TextType.TEXT_GROSS_WEIGHT -> targetContext.getText(R.string.label_text_gross_weight).toString()
            TextType.SHOP_ADDRESS -> commonSettingsManager.getShopAddress()
            else -> ""
        }
    }

    private fun filterByTargetLanguageOrFirst(text: String, locale: String): String {
        return text.filterByTargetLanguageOrFirst(locale)
    }

    /**
     * The when lists four PrintableData cases and has no else, so a new PrintableData case will
     * not compile until it gets a branch here.
     */
    private fun getLabelNumber(printableData: PrintableData): Int? {
        return when (printableData) {
            is PrintableData.PrintableProduct -> printableData.number
            is PrintableData.PrintableProductInCart -> printableData.number
            is PrintableData.PrintableTotalData -> printableData.number
            is PrintableData.PrintableCart -> printableData.number
        }
    }

    private fun getPackagesCountText(): String {
        return targetContext.getText(R.string.label_text_packages_count).toString()
    }

    /**
     * Discount cost exists only for data with cost. A null discount gives an empty string rather
     * than a zero amount.
     */
    private suspend fun getDiscountCost(printableData: PrintableData): String {
        return if (printableData is IWithCost) {
            val discountCost = printableData.discountCost
            discountCost?.let { formatMoney(it) }.orEmpty()
        } else {
            ""
        }
    }

    /**
     * The caption is shown only when the product has a discount price, so it appears and
     * disappears together with the discount values.
     */
    private fun getDiscountCostText(printableData: PrintableData): String {
        return if (printableData is IWithProductData) {
            if (printableData.product.discountPrice != null) {
                targetContext.getText(R.string.label_text_discount_cost).toString()
            } else {
                ""
            }
        } else {
            ""
        }
    }

    private suspend fun getDiscountPrice(printableData: PrintableData): String {
        return if (printableData is IWithProductData) {
            val discountCost = printableData.product.discountPrice
            discountCost?.let { formatMoney(it) }.orEmpty()
        } else {
            ""
        }
    }

    private fun getDiscountPriceText(printableData: PrintableData): String {
        return if (printableData is IWithProductData) {
            if (printableData.product.discountPrice != null) {
                targetContext.getText(R.string.label_text_discount_price).toString()
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * The tare caption is shown only for a tare greater than zero, matching getTare, which prints
     * nothing for zero tare.
     */
    private fun getTextTare(printableData: PrintableData): String {
        return if (printableData is IWithWeightData) {
            if (printableData.tare > 0) {
                targetContext.getText(R.string.label_text_tare).toString()
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * A null packer name prints as empty. Data without packer info also prints empty and logs a
     * warning.
     */
    private fun getPackerName(printableData: PrintableData): String {
        return if (printableData is IWithPackerData) printableData.packer.orEmpty()
        else "".also {
            LoggerApp.warn(
                TAG,
                "The label element 'PackerName' does not match the label data type '${printableData::class.java.simpleName}'"
            )
        }
    }

    private fun getExpirationDateText(): String {
        return targetContext.getText(R.string.label_text_expiration_date).toString()
    }

    /**
     * For a cart the count is the number of cart items, e.g. three items print "3". For total data
     * it is the stored packages count.
     */
    private fun getPackagesCount(printableData: PrintableData): String {
        return when (printableData) {
            is PrintableData.PrintableCart -> printableData.cart.cartItems.size.toString()
            is PrintableData.PrintableTotalData -> printableData.totalWeighingData.packagesCount.toString()
            else -> "".also {
                LoggerApp.warn(
                    TAG,
                    "The label element 'PackagesCount' does not match the label data type '${printableData::class.java.simpleName}'"
                )
            }
        }
    }

    /**
     * Prints the same packagesCount value as getPackagesCount for total data, and nothing for
     * other data types.
     */
    private fun getQuantityOperationsSum(printableData: PrintableData): String {
        return when (printableData) {
            is PrintableData.PrintableTotalData -> printableData.totalWeighingData.packagesCount.toString()
            else -> "".also {
                LoggerApp.warn(
                    TAG,
                    "The label element 'QuantityOperationsSum' does not match the label data type '${printableData::class.java.simpleName}'"
                )
            }
        }
    }

    private fun getProductCode(printableData: PrintableData): String {
        return if (printableData is IWithProductData) printableData.product.code.toString()
        else "".also {
            LoggerApp.warn(
                TAG,
                "The label element 'ProductCode' does not match the label data type '${printableData::class.java.simpleName}'"
            )
        }
    }

    private fun getProductPlu(printableData: PrintableData): String {
        return if (printableData is IWithProductData) "${printableData.product.pluNumber ?: ""}"
        else "".also {
            LoggerApp.warn(
                TAG,
                "The label element 'ProductPlu' does not match the label data type '${printableData::class.java.simpleName}'"
            )
        }
    }

    /**
     * For a cart the cost is the sum of every item's productCost, formatted once; e.g. 10.5 and
     * 4.25 give 14.75 before formatting.
     */
    private suspend fun getCost(printableData: PrintableData): String {
        return when (printableData) {
            is PrintableData.PrintableProduct -> formatMoney(printableData.productCost)
            is PrintableData.PrintableProductInCart -> formatMoney(printableData.productCost)
            is PrintableData.PrintableCart -> formatMoney(printableData.cart.cartItems.map { it.printableData.productCost }.sum())
            is PrintableData.PrintableTotalData ->  "".also {
                LoggerApp.warn(
                    TAG,
                    "The label element 'ProductMessage' does not match the label data type '${printableData::class.java.simpleName}'"
                )
            }
        }
    }

    /**
     * Resolves the product's message number to text through the message repository. No number, or
     * no stored message, gives an empty string.
     */
    private suspend fun getMessage(printableData: PrintableData): String {
        return if (printableData !is IWithProductData) {
            "".also {
                LoggerApp.warn(
                    TAG,
                    "The label element 'Message' does not match the label data type '${printableData::class.java.simpleName}'"
                )
            }
        } else {
            val messageNumber = printableData.product.message
            messageNumber?.let {
                val message = messageRepository.getById(messageNumber)
                return@let message?.value.orEmpty()
            } ?: return ""
        }
    }

    private suspend fun getProductMessageByMessageNumber(
        itemData: LabelItemSpecialTextDto,
        printableData: PrintableData
    ): String {
        // Steps in order: parse the element's data as a message number, fetch the product message
        // by product code and that number, then print its own text if non-empty, otherwise the
        // text of the general message it refers to.
        if (printableData is IWithProductData) {
            itemData.data?.toIntOrNull()?.let { messageNumber ->
                val productMessage = productMessageRepository.getMessageByProductCodeAndNumber(
                    printableData.product.code,
                    messageNumber
                )
                val productMessageText = productMessage?.text
                // Text stored on the product message takes priority over the referenced general
                // message.
                if (productMessageText?.isNotEmpty() == true) {
                    return productMessageText
                }
                productMessage?.messageId?.let {
                    val message = messageRepository.getById(it)
                    return message?.value.orEmpty()
                }
            }
        }
        // Reached when the data is not product data, when the element's data is not an integer, or
        // when no product message with usable text or message id exists. Each of these cases logs
        // this warning and returns an empty string.
        LoggerApp.warn(
            TAG,
            "The label element 'ProductMessage' does not match the label data type '${printableData::class.java.simpleName}'"
        )
        return ""
    }

    /**
     * A product without a category prints the localized no-category string instead of nothing.
     */
    private fun getProductCategory(printableData: PrintableData): String {
        return if (printableData is IWithProductData) printableData.product.category
            ?.toString() ?: targetContext.getString(
            R.string.no_category
        )
        else "".also {
            LoggerApp.warn(
                TAG,
                "The label element 'ProductCategory' does not match the label data type '${printableData::class.java.simpleName}'"
            )
        }
    }

    /**
     * The unit string from resources serves as the format pattern for the tare value, so its
     * placeholders decide how the number appears.
     */
    private fun getTare(printableData: PrintableData): String {
        return if (printableData is IWithWeightData) {
            val tare = printableData.tare
            if (tare > 0) {
                String.format(
                    "${targetContext.getText(R.string.weight_unit_measurement)}",
                    printableData.tare
                )
            } else {
                ""
            }
        } else {
            "".also {
                LoggerApp.warn(
                    TAG,
                    "The label element 'Tare' does not match the label data type '${printableData::class.java.simpleName}'"
                )
            }
        }
    }

    /**
     * Net weight goes through the same unit pattern as tare but with no zero check, so a zero
     * weight still prints.
     */
    private fun getNetWeight(printableData: PrintableData): String {
        return if (printableData is IWithWeightData) String.format(
            "${targetContext.getText(R.string.weight_unit_measurement)}",
            printableData.netWeight
        )
        else "".also {
            LoggerApp.warn(
                TAG,
                "The label element 'NetWeight' does not match the label data type '${printableData::class.java.simpleName}'"
            )
        }
    }

    private suspend fun getProductPrice(printableData: PrintableData): String {
        return if (printableData is IWithProductData) formatMoney(printableData.product.price)
        else ""
            .also {
                LoggerApp.warn(
                    TAG,
                    "The label element 'ProductPrice' does not match the label data type '${printableData::class.java.simpleName}'"
                )
            }
    }

    /**
     * Appends the currency designation from settings. When the currency is known to have no minor
     * unit, the amount is truncated, e.g. 12.99 prints as "12". Otherwise two decimals are
     * printed, e.g. 12.5 as "12.50", using the default locale's separator.
     */
    private suspend fun formatMoney(money: Double): String {
        val currency = commonSettingsManager[SettingType.LABEL_CURRENCY_DESIGNATION]
        val isAvailableMinUnit = Currency.getByValueOrNull(currency)?.availabilityMinUnitOfCurrency
        // A null here, from a lookup that finds nothing or from a null flag, takes the two-decimal
        // branch.
        return if (isAvailableMinUnit == false) {
            "${money.toInt()} $currency"
        } else {
            String.format("%.2f $currency", money)
        }
    }

    /**
     * The product name is printed as stored; draw may then reduce it to one language, because
     * NAME_PRODUCT wraps.
     */
    private fun getProductName(printableData: PrintableData): String {
        return if (printableData is IWithProductData) printableData.product.name
        else "".also {
            LoggerApp.warn(
                TAG,
                "The label element 'ProductName' does not match the label data type '${printableData::class.java.simpleName}'"
            )
        }

    }

    /**
     * A null manufacturing date gives an empty string.
     */
    private fun getPrintableManufacturingDate(
        printableData: PrintableData,
        manufacturingDateFormat: SimpleDateFormat
    ): String =
        getManufacturingDate(printableData)?.let { manufacturingDateFormat.format(it) }.orEmpty()

    /**
     * Returns the stored manufacture date. When it is missing, the current time is used only if
     * the product has no sell-by date but has a calculated shelf-life date; otherwise the result
     * is null.
     */
    private fun getManufacturingDate(printableData: PrintableData): Date? {
        return if (printableData is IWithProductData) printableData.product.manufactureDate
            ?: if (printableData.product.sellByDate == null && printableData.product.calculatedShelfLifeDate != null)
                Date() else printableData.product.manufactureDate
        else {
            LoggerApp.warn(
                TAG,
                "The label element 'manufactureDate' does not match the label data type '${printableData::class.java.simpleName}'"
            )
            null
        }
    }

    private fun getManufacturingTime(
        printableData: PrintableData,
        timeFormat: SimpleDateFormat
    ): String {
        // Manufacturing time uses the same date source as the manufacturing date, so in the
        // fallback case it shows the time of drawing.
        return getManufacturingDate(printableData)?.let { timeFormat.format(it) } ?: ""
    }

    private fun getShelfLifeTime(
        printableData: PrintableData,
        timeFormat: SimpleDateFormat
    ): String {
        // Shelf-life time uses the explicit sell-by date first, then the calculated one.
        return getSellByDate(printableData)?.let { timeFormat.format(it) } ?: ""
    }

    /**
     * With no calculated shelf-life date, the localized not-limited text is printed even if an
     * explicit sell-by date is set. Otherwise the sell-by date, or failing that the calculated
     * date, is formatted.
     */
    private fun getPrintableSellByDate(
        printableData: PrintableData,
        parsedShelfLifeDateFormat: SimpleDateFormat
    ): String {
        return if (printableData !is IWithProductData) {
            ""
        } else {
            if (printableData.product.calculatedShelfLifeDate == null)
                targetContext.getString(R.string.not_limited)
            else {
                getSellByDate(printableData)?.let {
                    parsedShelfLifeDateFormat.format(it)
                }
            } ?: ""
        }
    }

    /**
     * An explicit sell-by date wins over the calculated shelf-life date; non-product data has
     * neither.
     */
    private fun getSellByDate(printableData: PrintableData): Date? {
        return if (printableData is IWithProductData) printableData.product.sellByDate
            ?: printableData.product.calculatedShelfLifeDate
        else null
    }

    /**
     * Prints the not-limited text for a NOT_LIMITED type or for a shelf life of 0 or null.
     * Otherwise it prints the number directly followed by the unit suffix, e.g. 5 with DAYS gives
     * "5" plus the days string.
     */
    private fun getPrintableShelfLife(printableData: PrintableData): String {
        return if (printableData is IWithProductData) {
            if (
                printableData.product.shelfLifeType == ShelfLifeType.NOT_LIMITED ||
                (printableData.product.shelfLife == 0 || printableData.product.shelfLife == null)
            ) targetContext.getString(
                R.string.not_limited
            ) else {
                "${printableData.product.shelfLife}${
                    getDescriptionByShelfLifeType(
                        printableData.product.shelfLifeType
                    )
                }"
            }
        } else {
            ""
        }
    }

    /**
     * NOT_LIMITED maps to an empty suffix. The when has no else, so it covers every ShelfLifeType,
     * and a new type must be added here.
     */
    private fun getDescriptionByShelfLifeType(shelfLifeType: ShelfLifeType): String {
        return when (shelfLifeType) {
            ShelfLifeType.HOURS -> targetContext.getString(R.string.param_hours)
            ShelfLifeType.DAYS -> targetContext.getString(R.string.param_days)
            ShelfLifeType.WEEKS -> targetContext.getString(R.string.param_weeks)
            ShelfLifeType.MONTHS -> targetContext.getString(R.string.param_months)
            ShelfLifeType.YEARS -> targetContext.getString(R.string.param_years)
            ShelfLifeType.NOT_LIMITED -> ""
        }
    }

    /**
     * Piece products get the per-piece price caption; every other product type gets the weight
     * price caption.
     */
    private fun getPriceText(printableData: PrintableData): String {
        return if (printableData is IWithProductData) {
            if (printableData.product.productType == ProductType.PIECE) {
                targetContext.getText(R.string.label_text_piece_price).toString()
            } else {
                targetContext.getText(R.string.label_text_weight_price).toString()
            }
        } else {
            ""
        }
    }

    /**
     * Piece products give their quantity. Others give net weight times 1000, rounded, e.g. 0.2346
     * becomes 235, or an empty string when no weight data is present.
     */
    private fun getWeightOrQuantity(printableData: PrintableData): String {
        return if (printableData is IWithProductData) {
            if (printableData.product.productType == ProductType.PIECE) {
                printableData.product.quantity.toString()
            } else {
                if (printableData is IWithWeightData) {
                    round(printableData.netWeight * 1000).toInt().toString()
                } else ""
            }
        } else {
            ""
        }
    }

    /**
     * The caption matches getQuantityOrWeightInfo: quantity wording for piece products, weight
     * wording for the rest.
     */
    private fun getWeightTextOrQuantityText(printableData: PrintableData): String {
        return if (printableData is IWithProductData) {
            if (printableData.product.productType == ProductType.PIECE) {
                targetContext.getText(R.string.label_text_quantity).toString()
            } else {
                targetContext.getText(R.string.label_text_weight).toString()
            }
        } else {
            "".also {
                LoggerApp.warn(
                    TAG,
                    "The label element 'WeightTextOrQuantityText' does not match the label data type '${printableData::class.java.simpleName}'"
                )
            }
        }
    }

    /**
     * Same piece-versus-weight choice as the caption above, but with the total captions.
     */
    private fun getTotalWeightTextOrTotalQuantityText(printableData: PrintableData): String {
        return if (printableData is IWithProductData) {
            if (printableData.product.productType == ProductType.PIECE) {
                targetContext.getText(R.string.label_text_total_quantity).toString()
            } else {
                targetContext.getText(R.string.label_text_total_weight).toString()
            }
        } else {
            "".also {
                LoggerApp.warn(
                    TAG,
                    "The label element 'TotalWeightTextOrTotalQuantityText' does not match the label data type '${printableData::class.java.simpleName}'"
                )
            }
        }
    }

    /**
     * Only total data is handled, and the product type is read from productData. Piece totals
     * print the count, a space and the unit; weight totals use the unit string as the format
     * pattern for totalWeight.
     */
    private fun getTotalQuantityOrTotalWeightInfo(printableData: PrintableData): String {
        return if (printableData is PrintableData.PrintableTotalData) {
            if (printableData.productData.productType == ProductType.PIECE) {
                printableData.totalWeighingData.totalQuantity.toString() + " ${
                    getUnitText(
                        printableData
                    )
                }"
            } else {
                String.format(
                    "${getUnitText(printableData)}",
                    printableData.totalWeighingData.totalWeight
                )
            }
        } else {
            "".also {
                LoggerApp.warn(
                    TAG,
                    "The label element 'TotalQuantityOrTotalWeightInfo' does not match the label data type '${printableData::class.java.simpleName}'"
                )
            }
        }
    }

    /**
     * Gross weight uses the weight unit pattern for any data with weight data, whatever the
     * product type.
     */
    private fun getGrossWeightInfo(printableData: PrintableData): String {
        return if (printableData is IWithWeightData) {
            String.format(
                "${targetContext.getText(R.string.weight_unit_measurement)}",
                printableData.grossWeight
            )
        } else {
            "".also {
                LoggerApp.warn(
                    TAG,
                    "The label element 'GrossWeightInfo' does not match the label data type '${printableData::class.java.simpleName}'"
                )
            }
        }
    }

    /**
     * Piece products print the quantity, a space and the piece unit. Weight products use the unit
     * string as the format pattern for net weight. Other combinations log a warning and print
     * nothing.
     */
    private fun getQuantityOrWeightInfo(printableData: PrintableData): String {
        return if (printableData is IWithProductData) {
            if (printableData.product.productType == ProductType.PIECE) {
                printableData.product.quantity.toString() + " ${getUnitText(printableData)}"
            } else if (printableData is IWithWeightData) {
                String.format("${getUnitText(printableData)}", printableData.netWeight)
            } else {
                LoggerApp.warn(
                    TAG,
                    "The label element 'QuantityOrWeightInfo' does not match the label data type '${printableData::class.java.simpleName}'"
                )
                ""
            }
        } else {
            LoggerApp.warn(
                TAG,
                "The label element 'QuantityOrWeightInfo' does not match the label data type '${printableData::class.java.simpleName}'"
            )
            ""
        }
    }

    /**
     * The unit string also serves as a format pattern in the weight cases above. Non-product data
     * gives an empty string.
     */
    private fun getUnitText(printableData: PrintableData): String {
        return if (printableData is IWithProductData) {
            if (printableData.product.productType == ProductType.PIECE) {
                targetContext.getText(R.string.piece_unit_measurement).toString()
            } else {
                targetContext.getText(R.string.weight_unit_measurement).toString()
            }
        } else {
            ""
        }
    }


}
