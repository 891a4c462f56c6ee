/*
 * Renders a label bitmap for a product, a cart item, a cart total or a total from a stored
 * template, and keeps barcode metadata for the last data it handled. Callers set the printable
 * data first. Generation then picks a template, reuses or builds a cached printer that holds only
 * the static items, resets that printer and draws the dynamic items on top. The barcode strings it
 * draws are recorded per structure number, and getLabelMetadata reuses that record when the same
 * data, or the same product at the same weight, comes again. Product data is checked against
 * marking, quantity and weight rules before drawing, and the result is rotated by a setting.
 */
package ru.obmenia.scales.service.hardware.printer.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Typeface

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.LabelItemBarcodeDto
import ru.obmenia.scales.service.dto.LabelItemDatamatrixDto
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.dto.LabelItemGraphicDto
import ru.obmenia.scales.service.dto.LabelItemImageDto
import ru.obmenia.scales.service.dto.LabelItemTextDto
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.LabelItemDrawersHolder
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelGenerator
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelItemDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemBarcodeDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemDatamatrixDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemGraphicDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemImageDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemTextDrawer
import ru.obmenia.scales.service.hardware.printer.model.LabelMetadata
import ru.obmenia.scales.service.hardware.printer.model.PrintableProductData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.exceptions.PrintException
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getLabelErrorHeight
import ru.obmenia.scales.service.main.settings.base.getPrinterOffsetX
import ru.obmenia.scales.service.main.settings.base.getPrinterOffsetY
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.common.LabelRotationDegree
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository

/**
 * Calls that share an instance also share printableData and lastMetadata, so whatever one call
 * sets is seen by the next one.
 */
class LabelGenerator @Inject constructor(
    private val commonSettingsManager: ISettingsManager,
    private val context: Context,
    private val labelTemplateRepository: ILabelTemplateRepository,
    private val labelItemDrawersHolder: LabelItemDrawersHolder,
    private val labelTemplateBitmapHolder: ILabelTemplateBitmapHolder,
    private val barcodeDataCreator: BarcodeDataCreator,
) : ILabelGenerator {

    /**
     * Pairs the data that the metadata was built from with the metadata itself.
     * generateLabelBitmap and getLabelMetadata both write it, and only getLabelMetadata reads it.
     */
    private var lastMetadata: Pair<PrintableData, LabelMetadata>? = null
    /**
     * Stays null until setPrintableData is called, and both bitmap paths throw
     * IllegalStateException while it is null. Nothing clears it, so later generations keep using
     * it until it is replaced.
     */
    private var printableData: PrintableData? = null

    /**
     * Asset source for the font used by the empty-template message.
     */
    private val assetManager = context.assets

    /**
     * Returns this generator, so the call can be chained straight into generateLabelBitmap.
     */
    override fun setPrintableData(printableData: PrintableData) = apply {
        this.printableData = printableData
    }

    /**
     * mul is the scale factor passed to every drawer and to any new empty printer. locale is part
     * of the cache lookup for the static layer, so each locale gets its own cached template image.
     */
    override suspend fun generateLabelBitmap(mul: Int, locale: String): Bitmap {
        val printableData =
            printableData ?: throw IllegalStateException("Printable data not set")

        // Получаем шаблон
        val labelTemplate = getLabelTemplate(printableData)

        // Ищем принтер в мапе
        var labelTemplateBitmapPrinter =
            labelTemplateBitmapHolder.getLabelTemplateBitmapPrinter(labelTemplate, locale)
        // On a cache miss the static layer is built and stored, then fetched again. A second miss
        // means the holder did not keep it, and that is treated as an error.
        if (labelTemplateBitmapPrinter == null) {

            // Если не нашли, обновляем принтер в мапе
            updateLabelTemplateInCache(labelTemplate, mul, locale)

            // И пытаемся получить принтер снова
            labelTemplateBitmapPrinter =
                labelTemplateBitmapHolder.getLabelTemplateBitmapPrinter(labelTemplate, locale)
                    ?: throw IllegalStateException("Failed to cache or get a bitmap of the label template")
        }

        // Восстанавливаем принтер (убираем изменения принтера)
        labelTemplateBitmapPrinter.fromTemplateToMain()

        // An empty template skips the dynamic layer, and lastMetadata keeps its earlier value.
        if (labelTemplate.items.isNotEmpty()) {

            // Maps barcode structure number to barcode string for the metadata stored below.
            val dynamicDrawingStructures = mutableMapOf<Int, String>()
            // Static items are already in the cached layer, so only items that depend on the
            // printable data are drawn on each call.
            labelTemplate.items.filter { !it.isStatic() }.forEach { labelItem ->
                val labelItemDrawer = getLabelItemDrawer(labelItem)
                labelItemDrawer.draw(mul, labelTemplateBitmapPrinter, labelItem, printableData)

                if (labelItem is LabelItemBarcodeDto) {
                    // Ошибка получения данных штрихкода не прерывает печать, структура просто не попадает в метаданные
                    try {
                        // A barcode item with no number counts as structure 1, the same default
                        // that getLabelMetadata uses. If two items share a number, the later
                        // item's value replaces the earlier one.
                        val barcodeNumber = labelItem.number ?: 1
                        val barcodeData = barcodeDataCreator.getBarcodeDataAtStructureNumber(barcodeNumber, printableData)
                        dynamicDrawingStructures[barcodeNumber] = barcodeData.barcode
                    }catch (e: Exception){}
                }
            }

            // The metadata is paired with this exact instance, so a following getLabelMetadata
            // call with the same object returns it without loading the template again.
            lastMetadata = printableData to LabelMetadata(dynamicDrawingStructures)

        } else {

            // Runs only for a template with no items. It builds a new empty printer sized from the
            // template, the error label height and the printer offsets, writes a centered message
            // onto it and prints that.
            labelTemplateBitmapPrinter =
                labelTemplateBitmapHolder.generateEmptyLabelTemplateBitmapPrinter(
                    labelTemplateDto = labelTemplate,
                    mul = mul,
                    labelErrorHeight = commonSettingsManager.getLabelErrorHeight(),
                    offsetX = commonSettingsManager.getPrinterOffsetX(),
                    offsetY = commonSettingsManager.getPrinterOffsetY()
                ).also { drawNoItemsErrorText(it) }
        }

        // A missing or non-numeric setting falls back to 0. The value is mapped through
        // LabelRotationDegree.getByValue to the angle that is passed to rotate.
        val isTurnLabel = commonSettingsManager[SettingType.LABEL_ROTATION_DEGREE].toIntOrNull() ?: 0

        // build() produces the final bitmap after the rotation is applied.
        return labelTemplateBitmapPrinter.rotate(LabelRotationDegree.getByValue(isTurnLabel).degree.toFloat()).build()
    }

    /**
     * Produces the barcode values per structure number without drawing anything.
     */
    override suspend fun getLabelMetadata(printableData: PrintableData): LabelMetadata {

        val lastPrintableData = lastMetadata?.first
        val lastLabelMetadata = lastMetadata?.second

        // The same instance always reuses the cache. Two products reuse it only when both product
        // id and scaleWeight match: the same id at 0.5 and 0.5 reuses, but 0.5 and 0.6
        // regenerates. Any other pairing of kinds regenerates.
        val isNeedRegenerate = when {
            lastPrintableData == null || lastLabelMetadata == null -> true
            lastPrintableData === printableData -> false
            lastPrintableData is PrintableData.PrintableProduct && printableData is PrintableData.PrintableProduct -> {
                val sameProductId = lastPrintableData.productData.id == printableData.productData.id
                val sameWeight = lastPrintableData.scaleWeight == printableData.scaleWeight
                !(sameProductId && sameWeight)
            }
            else -> true
        }

        // The non-null assertion holds because the first branch yields true whenever
        // lastLabelMetadata is null.
        if (!isNeedRegenerate) return lastLabelMetadata!!

        // getLabelTemplate also validates product data, so this call can throw PrintException here
        // just as it can when printing.
        val barcodeItems = getLabelTemplate(printableData).items.filterIsInstance<LabelItemBarcodeDto>()

        // Unlike the drawing path, a failure from barcodeDataCreator is not caught here and
        // reaches the caller. With duplicate numbers, associate keeps the last item's value.
        val labelMetadata = LabelMetadata(barcodeItems.associate { labelItem ->
            val barcodeNumber = labelItem.number ?: 1
            val barcodeData = barcodeDataCreator.getBarcodeDataAtStructureNumber(barcodeNumber, printableData)
            barcodeNumber to barcodeData.barcode
        })

        lastMetadata = printableData to labelMetadata
        return labelMetadata
    }

    override suspend fun updateFont(typeface: Typeface) {
    }

    /**
     * Обновляем/кэшируем изображение статических элементов шаблона
     *
     * @param labelTemplate шаблон
     * @param mul Коэффициент масштабирования
     * @throws IllegalStateException если данные для печати не заданы
     */
    private suspend fun updateLabelTemplateInCache(labelTemplate: LabelTemplateDto, mul: Int, locale: String) {

        // Reads the same field as generateLabelBitmap, so setPrintableData must be called first.
        // Static drawers also receive this data.
        val printableData =
            printableData ?: throw IllegalStateException("Printable data not set")

        // Создаем пустой принтер с размерами шаблона
        val labelTemplateBitmapPrinter =
            labelTemplateBitmapHolder.generateEmptyLabelTemplateBitmapPrinter(
                labelTemplateDto = labelTemplate,
                mul = mul,
                labelErrorHeight = commonSettingsManager.getLabelErrorHeight(),
                offsetX = commonSettingsManager.getPrinterOffsetX(),
                offsetY = commonSettingsManager.getPrinterOffsetY()
            )

        // Рисуем на принтере только те элементы шаблона, которые статические
        labelTemplate.items.filter { it.isStatic() }.forEach { labelItem ->
            getLabelItemDrawer(labelItem).draw(
                mul = mul,
                bitmapPrinter = labelTemplateBitmapPrinter,
                item = labelItem,
                printableData = printableData,
            )
        }

        // Сохраняем bitmap в кэш
        labelTemplateBitmapHolder.updateLabelTemplateBitmap(
            labelTemplateDto = labelTemplate,
            bitmapPrinter = labelTemplateBitmapPrinter,
            locale = locale
        )
    }

    /**
     * Loads the font from assets on each call and centers the resource string at the bitmap's
     * midpoint with text size 14.
     */
    private fun drawNoItemsErrorText(builderBitmapPrinter: BitmapPrinter) {
        val progensFont = Typeface.createFromAsset(assetManager, "fonts/ArameMono.ttf")
        val errorMessage = context.resources.getString(R.string.edit_the_label)
        builderBitmapPrinter.printText(
            text = errorMessage,
            x = builderBitmapPrinter.bitmap.width / 2f,
            y = builderBitmapPrinter.bitmap.height / 2f,
            textSize = 14f,
            textScaleX = 1f,
            typeface = progensFont,
            align = Paint.Align.CENTER
        )
    }

    /**
     * The when is an expression with no else branch, so the compiler requires it to cover every
     * LabelItemDto kind. Adding a new kind requires a new branch here.
     */
    private fun getLabelItemDrawer(labelItemDto: LabelItemDto): ILabelItemDrawer {
        return when (labelItemDto) {
            is LabelItemTextDto -> getLabelItemTextDrawer()
            is LabelItemBarcodeDto -> getLabelItemBarcodeDrawer()
            is LabelItemDatamatrixDto -> getLabelItemDatamatrixDrawer()
            is LabelItemGraphicDto -> getLabelItemGraphicDrawer()
            is LabelItemImageDto -> getLabelItemImageDrawer()
        }
    }

    /**
     * Each drawer getter returns the drawer the holder already has for that class, and otherwise
     * asks the holder to create one. The cast assumes that the stored values implement
     * ILabelItemDrawer.
     */
    private fun getLabelItemTextDrawer(): ILabelItemDrawer {
        return labelItemDrawersHolder.handlers[LabelItemTextDrawer::class.java] as ILabelItemDrawer?
            ?: labelItemDrawersHolder.create(LabelItemTextDrawer::class.java)
    }

    private fun getLabelItemBarcodeDrawer(): ILabelItemDrawer {
        return labelItemDrawersHolder.handlers[LabelItemBarcodeDrawer::class.java] as ILabelItemDrawer?
            ?: labelItemDrawersHolder.create(LabelItemBarcodeDrawer::class.java)
    }

    private fun getLabelItemDatamatrixDrawer(): ILabelItemDrawer {
        return labelItemDrawersHolder.handlers[LabelItemDatamatrixDrawer::class.java] as ILabelItemDrawer?
            ?: labelItemDrawersHolder.create(LabelItemDatamatrixDrawer::class.java)
    }

    private fun getLabelItemGraphicDrawer(): ILabelItemDrawer {
        return labelItemDrawersHolder.handlers[LabelItemGraphicDrawer::class.java] as ILabelItemDrawer?
            ?: labelItemDrawersHolder.create(LabelItemGraphicDrawer::class.java)
    }

    private fun getLabelItemImageDrawer(): ILabelItemDrawer {
        return labelItemDrawersHolder.handlers[LabelItemImageDrawer::class.java] as ILabelItemDrawer?
            ?: labelItemDrawersHolder.create(LabelItemImageDrawer::class.java)
    }

    /**
     * Получаем шаблон для печати продукта по списку параметров товара
     *
     * @param productData список параметров товара
     * @return Найденный шаблон
     */
    private suspend fun getDefaultLabelTemplate(productData: PrintableProductData): LabelTemplateDto {
        // LabelUtil derives the template number from the settings and the product data.
        val templateId =
            LabelUtil.getProductLabelNumber(commonSettingsManager, productData)
        // A missing product template throws IllegalArgumentException, while the other kinds throw
        // IllegalStateException.
        return getLabelTemplateById(templateId) ?: throw IllegalArgumentException("Label template for product label number $templateId not found")
    }

    // Получаем шаблон для общей надписи, если она не найдена возвращаем ошибку
    private suspend fun getTotalLabelTemplate(): LabelTemplateDto {
        val templateId = LabelUtil.getTotalLabelNumber(commonSettingsManager)
        return getLabelTemplateById(templateId) ?: throw IllegalStateException("Label template for total label number $templateId not found")
    }

    // Получаем шаблон для итоговой надписи корзины, если она не найдена возвращаем ошибку
    private suspend fun getCartTotalLabelTemplate(): LabelTemplateDto {
        val templateId = LabelUtil.getCartTotalLabelNumber(commonSettingsManager)
        return getLabelTemplateById(templateId) ?: throw IllegalStateException("Label template for total cart label number $templateId not found")
    }

    // Получаем шаблон для надписи товара в корзине, если она не найдена возвращаем ошибку
    private suspend fun getCartLabelTemplate(): LabelTemplateDto {
        val templateId = LabelUtil.getCartItemLabelNumber(commonSettingsManager)
        return getLabelTemplateById(templateId) ?: throw IllegalStateException("Label template for cart item label number $templateId not found")
    }

    // Вытаскивает шаблон из репозитория по id
    private suspend fun getLabelTemplateById(templateId: Int): LabelTemplateDto? {
        // Returns null when the repository has no template with that id, and the callers turn that
        // null into exceptions.
        return labelTemplateRepository.getById(templateId, all = false)
    }

    private suspend fun getLabelTemplate(printableData: PrintableData): LabelTemplateDto {
        // A forced template id wins when the repository has it. If the forced id is not found,
        // selection falls back to the choice by data kind instead of failing. A forced template
        // also skips product validation.
        printableData.forceLabelTemplate?.let { getLabelTemplateById(it) }?.let { return it }
        return when (printableData) {
            is PrintableData.PrintableCart -> getCartTotalLabelTemplate()
            is PrintableData.PrintableProduct -> {
                val defaultTemplate = getDefaultLabelTemplate(printableData.product)
                // Only the default product template goes through validation. Cart and total
                // templates are returned unchecked.
                validateLabelTemplateData(defaultTemplate, printableData)
                defaultTemplate
            }
            is PrintableData.PrintableProductInCart -> getCartLabelTemplate()
            is PrintableData.PrintableTotalData -> getTotalLabelTemplate()
        }
    }

    private fun validateLabelTemplateData(
        template: LabelTemplateDto?,
        printableData: PrintableData.PrintableProduct,
    ) {
        if (template == null) {
            throw PrintException(R.string.error_generate_label_check_default_label_template)
        }
        // The checks run in order and the first failure throws PrintException with the matching
        // message resource. A missing marking code is checked before the template's datamatrix
        // items.
        val printableProduct = printableData.product

        // Марка есть, но структур пустой или в нем нет кода
        if (printableProduct.printMarkingCode && (printableProduct.markingCode == null || printableProduct.markingCode.markingCode.isEmpty())) {
            throw PrintException(R.string.missing_marking_code)
        }

        // Шаблон не позволяет вывести DATAMATRIX код
        if (printableProduct.printMarkingCode) {
            // Marking requires at least one datamatrix item with yPrintable of 0 or more. A single
            // datamatrix item at yPrintable -1 fails this check.
            val labelItemDatamatrixDtos = template.items.filterIsInstance<LabelItemDatamatrixDto>()

            if (labelItemDatamatrixDtos.isEmpty() || labelItemDatamatrixDtos.all { it.yPrintable < 0 }) {
                throw PrintException(R.string.label_not_contain_datamatrix)
            }
        }

        // Маркированный штучный товар можно печатать только в количестве 1
        if (printableProduct.printMarkingCode && printableProduct.quantity != 1 && printableProduct.productType == ProductType.PIECE) {
            // For example, a marked piece product with quantity 2 is rejected, while weighted
            // products have no quantity limit here.
            throw PrintException(R.string.allowed_only_one_product)
        }

        // Both bounds are compared with scaleNetWeight and are inclusive, so a weight equal to
        // minWeight or maxWeight passes. A null bound skips its check.
        if (printableProduct.minWeight != null && printableProduct.minWeight > printableData.scaleNetWeight) {
            throw PrintException(R.string.weight_is_less_than_permissible)
        }
        if (printableProduct.maxWeight != null && printableProduct.maxWeight < printableData.scaleNetWeight) {
            throw PrintException(R.string.weight_exceeds_permissible_limits)
        }
    }
}
