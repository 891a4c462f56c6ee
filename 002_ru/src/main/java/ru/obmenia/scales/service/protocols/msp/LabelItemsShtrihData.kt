package ru.obmenia.scales.service.protocols.msp

import android.graphics.Paint

import ru.obmenia.scales.service.dto.LabelItemBarcodeDto
import ru.obmenia.scales.service.dto.LabelItemDatamatrixDto
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.dto.LabelItemGraphicDto
import ru.obmenia.scales.service.dto.LabelItemTextDto
import ru.obmenia.scales.service.protocols.msp.common.LayerMSPAndDataBaseConverter
import ru.obmenia.scales.service.protocols.msp.handler.command.label.base.HandlerCommandLabel
import ru.obmenia.scales.service.protocols.msp.handler.command.label.common.BarcodeDataType

/**
 * Новые и обновлённые элементы шаблона, к которым добавлены старые элементы,
 * не замененные ими (совпадение по типу и idItem).
 */
fun addIfNotExist(newItems: List<LabelItemDto>, oldItems: List<LabelItemDto>): List<LabelItemDto> =
    newItems + oldItems.filter { old ->
        newItems.none { it.itemType == old.itemType && it.idItem != 0 && it.idItem == old.idItem }
    }

@JvmName("addIfNotExistTo")
fun List<LabelItemDto>.addIfNotExist(oldItems: List<LabelItemDto>): List<LabelItemDto> =
    addIfNotExist(this, oldItems)

/** Номер шрифта MSP текстового элемента (1 байт). */
fun LabelItemTextDto.getShtrihFontsData(): ByteArray =
    byteArrayOf(LayerMSPAndDataBaseConverter.getNumberShrtihFontByIdFontStyle(idFontStyle).toByte())

/** Выравнивание текстового элемента: 0 - влево, 1 - по центру, 2 - вправо. */
fun LabelItemTextDto.getAlignData(): ByteArray = byteArrayOf(
    when (textAlign) {
        Paint.Align.CENTER -> 1
        Paint.Align.RIGHT -> 2
        else -> 0
    }
)

/**
 * Параметры элемента в том порядке байтов, в котором их читает HandlerCommandLabel.updateItemsFromParams:
 * текст и изображение - x, y; штрихкод - признак контрольной линии или x, y, высота;
 * datamatrix - x, y, ширина, высота; графика - x, y, x конца, y конца.
 */
fun getShtrihParamsData(item: LabelItemDto, childType: Any? = null): ByteArray = when (item) {
    is LabelItemBarcodeDto -> if (childType == BarcodeDataType.PRINT_CHECK_LINE)
        byteArrayOf(if (item.lineVerification) 1 else 0)
    else
        byteArrayOf(item.x.toByte(), item.y.toByte(), (item.height + HandlerCommandLabel.DIFF_HEIGHT_BARCODE).toByte())
    is LabelItemDatamatrixDto ->
        byteArrayOf(item.x.toByte(), item.y.toByte(), item.width.toByte(), item.height.toByte())
    is LabelItemGraphicDto ->
        byteArrayOf(item.x.toByte(), item.y.toByte(), item.xEnd.toByte(), item.yEnd.toByte())
    else -> byteArrayOf(item.x.toByte(), item.y.toByte())
}
