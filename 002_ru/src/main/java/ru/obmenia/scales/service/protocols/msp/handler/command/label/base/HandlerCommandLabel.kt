package ru.obmenia.scales.service.protocols.msp.handler.command.label.base

import android.graphics.Paint
import android.util.Log
import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.dto.GlobalTextDto
import ru.obmenia.scales.service.dto.LabelImageDto
import ru.obmenia.scales.service.dto.LabelItemBarcodeDto
import ru.obmenia.scales.service.dto.LabelItemDatamatrixDto
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.dto.LabelItemGlobalTextDto
import ru.obmenia.scales.service.dto.LabelItemGraphicDto
import ru.obmenia.scales.service.dto.LabelItemImageDto
import ru.obmenia.scales.service.dto.LabelItemSpecialTextDto
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ItemTypeForOrderParams
import ru.obmenia.scales.service.protocols.msp.addIfNotExist
import ru.obmenia.scales.service.protocols.msp.common.LayerMSPAndDataBaseConverter
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.label.common.BarcodeDataType
import ru.obmenia.scales.service.protocols.msp.handler.command.label.data.LabelTemplate
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Base for password-protected MSP label commands. It turns a label layout, given either as raw
 * bytes or as a LabelTemplate, into LabelItemDto lists, reusing ids from the old template where it
 * can match an item.
 */
abstract class HandlerCommandLabel(
    private val fontStyleRepository: IFontStyleRepository,
    private val labelImageRepository: ILabelImageRepository,
    private val globalTextRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        /**
         * Subtracted from every incoming barcode height before it is stored, so a wire or template
         * height of 50 is kept as 41. A byte under 9 gives a negative height, for example 5 gives
         * -4.
         */
        const val DIFF_HEIGHT_BARCODE = 9
    }

    /**
     * Обновляет специальное текстовое поле на основе переданных параметров.
     *
     * @param x Новая позиция по оси X.
     * @param y Новая позиция по оси Y.
     * @param textType Тип текста (например, цена, артикул и т.д.).
     * @param idLabelTemplate Идентификатор шаблона этикетки.
     * @param oldLabelItemTextDto Старый DTO текстового поля (если существует).
     * @return Обновленный DTO текстового поля.
     */
    private suspend fun updateLabelItemTextSpecialDtoFromParams(x: Int,
                                                                y: Int,
                                                                textType: TextType,
                                                                idLabelTemplate: Int,
                                                                oldLabelItemTextDto: LabelItemSpecialTextDto?): LabelItemSpecialTextDto {
        // Определяем базовые значения для текстового поля.
        val (idItemSpecialText, idItem, idFontStyle, idItemText) = if (oldLabelItemTextDto != null) {
            // Если старый DTO существует, используем его значения.
            oldLabelItemTextDto.run {
                // List destructuring only offers component1..component5, so five values, as in the
                // barcode overload, is the most this pattern can take.
                listOf(idItemSpecialText, this.idItem, this.idFontStyle, this.idItemText)
            }
        } else {
            // Если старый DTO отсутствует, используем значения по умолчанию.
            val defaultFontStyle = fontStyleRepository.getDefault()
            // With no old DTO, all ids are 0 and only the font style comes from the repository
            // default.
            listOf(0, 0, defaultFontStyle.id, 0)
        }

        // Обрабатываем все значения, находим и создаем подходящие значение и формируем объект
        return LabelItemSpecialTextDto(
            idItem = idItem,
            idTemplate = idLabelTemplate,
            x = x,
            y = y,
            idItemText = idItemText,
            idFontStyle = idFontStyle,
            idItemSpecialText = idItemSpecialText,
            textType = textType,
            orientation = oldLabelItemTextDto?.orientation ?: LabelItemOrientation.STANDARD,
            fontName = oldLabelItemTextDto?.fontName
        )
    }

    private fun updateLabelItemBarcodeDtoFromParams(printLineVerification: Boolean,
                                                    idLabelTemplate: Int,
                                                    oldLabelItemBarcodeDto: LabelItemBarcodeDto?): LabelItemBarcodeDto {
        // Определяем базовые значения для штрихкода.
        val (idBarcode, idItem, x, y, height) = if (oldLabelItemBarcodeDto != null) {
            // Если старый DTO существует, используем его значения.
            oldLabelItemBarcodeDto.run {
                // This overload changes only lineVerification. Position, height and ids are kept
                // from the old DTO, or are all 0 when there is none.
                listOf(idBarcode, this.idItem, this.x, this.y, this.height)
            }
        } else {
            // Если старый DTO отсутствует, используем значения по умолчанию.
            listOf(0, 0, 0, 0, 0)
        }

        // Обрабатываем все значения, находим и создаем подходящие значение и формируем объект
        return LabelItemBarcodeDto(
            idBarcode = idBarcode,
            idItem = idItem,
            idTemplate = idLabelTemplate,
            x = x,
            y = y,
            height = height,
            lineVerification = printLineVerification,
            orientation = oldLabelItemBarcodeDto?.orientation ?: LabelItemOrientation.STANDARD,
            number = oldLabelItemBarcodeDto?.number
        )
    }

    private fun updateLabelItemBarcodeDtoFromParams(x: Int,
                                                    y: Int,
                                                    height: Int,
                                                    idLabelTemplate: Int,
                                                    oldLabelItemBarcodeDto: LabelItemBarcodeDto?): LabelItemBarcodeDto {
        // Определяем базовые значения для штрихкода.
        val (idBarcode, idItem, lineVerification) = if (oldLabelItemBarcodeDto != null) {
            // Если старый DTO существует, используем его значения.
            oldLabelItemBarcodeDto.run {
                // A mixed Int/Boolean list is typed List<Any>, which is why each value is cast
                // back below. This overload takes position and height from the caller and keeps
                // the old lineVerification (false when there is no old DTO).
                listOf(idBarcode, this.idItem, this.lineVerification)
            }
        } else {
            // Если старый DTO отсутствует, используем значения по умолчанию.
            listOf(0, 0, false)
        }

        // Обрабатываем все значения, находим и создаем подходящие значение и формируем объект
        return LabelItemBarcodeDto(
            idBarcode = idBarcode as Int,
            idItem = idItem as Int,
            idTemplate = idLabelTemplate,
            x = x,
            y = y,
            height = height,
            lineVerification = lineVerification as Boolean,
            orientation = oldLabelItemBarcodeDto?.orientation ?: LabelItemOrientation.STANDARD,
            number = oldLabelItemBarcodeDto?.number
        )
    }

    private fun updateLabelItemDatamatrixDtoFromParams(x: Int,
                                                       y: Int,
                                                       width: Int,
                                                       height: Int,
                                                       idLabelTemplate: Int,
                                                       oldLabelItemDatamatrixDto: LabelItemDatamatrixDto?): LabelItemDatamatrixDto {
        // Определяем базовые значения для датаматрицы.
        val (idDatamatrix, idItem) = if (oldLabelItemDatamatrixDto != null) {
            // Если старый DTO существует, используем его значения.
            oldLabelItemDatamatrixDto.run {
                listOf(idDatamatrix, this.idItem)
            }
        } else {
            // Если старый DTO отсутствует, используем значения по умолчанию.
            listOf(0, 0)
        }

        // Обрабатываем все значения, находим и создаем подходящие значение и формируем объект
        return LabelItemDatamatrixDto(
            idDatamatrix = idDatamatrix,
            idItem = idItem,
            idTemplate = idLabelTemplate,
            x = x,
            y = y,
            height = height,
            width = width,
            orientation = oldLabelItemDatamatrixDto?.orientation ?: LabelItemOrientation.STANDARD
        )
    }

    private fun updateLabelItemGraphicDtoFromParams(x: Int,
                                                    y: Int,
                                                    xEnd: Int,
                                                    yEnd: Int,
                                                    idLabelTemplate: Int,
                                                    oldLabelItemGraphicDto: LabelItemGraphicDto?): LabelItemGraphicDto {
        // Определяем базовые значения для графики.
        val (idGraphic, idItem) = if (oldLabelItemGraphicDto != null) {
            // Если старый DTO существует, используем его значения.
            oldLabelItemGraphicDto.run {
                listOf(idGraphic, this.idItem)
            }
        } else {
            // Если старый DTO отсутствует, используем значения по умолчанию.
            listOf(0, 0)
        }

        // Обрабатываем все значения, находим и создаем подходящие значение и формируем объект
        return LabelItemGraphicDto(
            idGraphic = idGraphic,
            idItem = idItem,
            idTemplate = idLabelTemplate,
            x = x,
            y = y,
            xEnd = xEnd,
            yEnd = yEnd
        )
    }

    /**
     * Обновляет поле текстового содержимого на основе переданных параметров.
     *
     * @param x Новая позиция по оси X.
     * @param y Новая позиция по оси Y.
     * @param globalTextId Идентификатор глобального текста.
     * @param idLabelTemplate Идентификатор записи шаблона этикетки.
     * @param oldLabelItemGlobalTextDto Старый DTO текстового поля (если существует).
     * @return Обновленный DTO текстового поля.
     */
    suspend fun updateLabelItemGlobalTextDtoFromParams(x: Int,
                                                       y: Int,
                                                       globalTextId: Int,
                                                       idLabelTemplate: Int,
                                                       oldLabelItemGlobalTextDto: LabelItemGlobalTextDto?): LabelItemGlobalTextDto {
        // Определяем базовые значения для текстового поля.
        val idItemGlobalText: Int
        val idItem: Int
        val idItemText: Int
        val idFontStyle: Int
        // Если старый DTO существует, используем его значения.
        if (oldLabelItemGlobalTextDto != null) {
            // All ids and the font name are carried over from the old DTO. Only position and the
            // global text id are taken from the caller.
            idFontStyle = oldLabelItemGlobalTextDto.idFontStyle
            idItem = oldLabelItemGlobalTextDto.idItem
            idItemText = oldLabelItemGlobalTextDto.idItemText
            idItemGlobalText = oldLabelItemGlobalTextDto.idItemGlobalText
        } else {
            // Если старый DTO отсутствует, используем значения по умолчанию.
            val defaultFontStyle = fontStyleRepository.getDefault()
            idFontStyle = defaultFontStyle.id
            idItem = 0
            idItemText = 0
            idItemGlobalText = 0
        }

        // Обрабатываем все значения, находим и создаем подходящие значение и формируем объект
        return LabelItemGlobalTextDto(
            idItem = idItem,
            idTemplate = idLabelTemplate,
            x = x,
            y = y,
            idFontStyle = idFontStyle,
            idItemText = idItemText,
            idItemGlobalText = idItemGlobalText,
            idGlobalText = globalTextId,
            orientation = oldLabelItemGlobalTextDto?.orientation ?: LabelItemOrientation.STANDARD,
            fontName = oldLabelItemGlobalTextDto?.fontName
        )
    }

    /**
     * Обновляет поле изображения на основе переданных параметров.
     *
     * @param x Новая позиция по оси X.
     * @param y Новая позиция по оси Y.
     * @param number Номер изображения.
     * @param idLabelTemplate Идентификатор шаблона этикетки.
     * @param oldLabelItemImageDto Старый DTO изображения (если существует).
     * @return Обновленный DTO изображения.
     */
    private suspend fun updateLabelItemImageDtoFromParams(x: Int,
                                                          y: Int,
                                                          number: Int,
                                                          idLabelTemplate: Int,
                                                          oldLabelItemImageDto: LabelItemImageDto?
    ): LabelItemImageDto {
        // Находим изображение по номеру.
        val image = labelImageRepository.getByNumber(number)
            ?: throw IllegalArgumentException("image with number $number not found")

        // Определяем базовые значения для изображения.
        val (idImage, idItem) = if (oldLabelItemImageDto != null) {
            // Если старый DTO существует, используем его значения.
            oldLabelItemImageDto.run {
                // The image id always comes from the repository lookup by number. The old DTO
                // supplies only idItem.
                listOf(image.id, this.idItem)
            }
        } else {
            // Если старый DTO отсутствует, используем значения по умолчанию.
            listOf(image.id, 0)
        }

        // Обрабатываем все значения, находим и создаем подходящие значение и формируем объект
        return LabelItemImageDto(
            idItem = idItem,
            idTemplate = idLabelTemplate,
            x = x,
            y = y,
            image = idImage,
            orientation = oldLabelItemImageDto?.orientation ?: LabelItemOrientation.STANDARD
        )
    }

    /**
     * Обновляет элементы шаблона этикетки на основе переданных параметров.
     *
     * @param orderParams Список параметров заказа.
     * @param data Массив байтов с параметрами позиций элементов.
     * @param oldLabelTemplateDto Старый DTO шаблона этикетки.
     * @param startIndexForData Начальный индекс в потоке данных.
     * @param initialCapacity Начальная емкость списка DTO позиций.
     * @param getOnlyNewAndUpdated Флаг, указывающий, нужно ли возвращать только новые и обновленные элементы.
     * @return Список обновленных DTO позиций шаблона этикетки.
     */
    suspend fun updateItemsFromParams(orderParams: List<ItemTypeForOrderParams>,
                                      data: UByteArray,
                                      oldLabelTemplateDto: LabelTemplateDto,
                                      startIndexForData: Int,
                                      initialCapacity: Int = 26,
                                      getOnlyNewAndUpdated: Boolean = false): List<LabelItemDto>
     {
        // Byte 0 is the zero-based label address; the template id (address + 1) is the old
        // template's id, and is written as idTemplate on every item built below.
        val idFormatLabel = oldLabelTemplateDto.id
        // initialCapacity is only a sizing hint. The list grows past it as needed.
        val listLabelItemDto = ArrayList<LabelItemDto>(initialCapacity)

        val listAllLabelItems = oldLabelTemplateDto.allListItems

        // начальный индекс данных позиций
        var offsetParamsIndex = startIndexForData

        // пройдемся по всем пришедшим позициям и возьмем из старой версии или создадим
        for (orderParam in orderParams) {
            val itemType = orderParam.itemType

            // Each item type takes a fixed number of bytes from data. TEXT_SPECIAL, IMAGE and
            // TEXT_GLOBAL take 2, DATAMATRIX and GRAPHIC take 4, and BARCODE takes 1 or 3. Other
            // types take none. The order of orderParams must match the byte order exactly, or
            // every later item reads shifted values. For example, [TEXT_SPECIAL, DATAMATRIX]
            // starting at index 1 reads bytes 1–2, then 3–6.
            when (itemType){
                ItemType.TEXT_SPECIAL -> {
                    // childType must be a TextType here, or the cast throws.
                    val textType = orderParam.childType as TextType
                    // получаем данные для позиции
                    val newX = data[offsetParamsIndex].toInt()
                    // There is no bounds check. If data is shorter than the order list needs, an
                    // index-out-of-range exception ends the whole update. UByte.toInt() keeps
                    // coordinates in 0..255.
                    val newY = data[offsetParamsIndex+1].toInt()
                    // поиск старой версии
                    val oldLabelItemTextDtoFilteredByTypeAndNotDeleted = listAllLabelItems.itemsSpecialTextDto
                        .firstOrNull { it.textType == textType && !it.deleted }
                    // если нет строки, не удаленной, то берем первую удаленную
                        ?: listAllLabelItems.itemsSpecialTextDto
                            .firstOrNull { it.textType == textType } // может быть null

                    val newLabelItemSpecialTextDto = updateLabelItemTextSpecialDtoFromParams(newX, newY, textType, idFormatLabel, oldLabelItemTextDtoFilteredByTypeAndNotDeleted)

                    listLabelItemDto.add(newLabelItemSpecialTextDto)
                    // сдвигаем индекс на 2
                    offsetParamsIndex += 2
                }
                ItemType.BARCODE -> {
                    // childType must be a BarcodeDataType. It decides whether this barcode takes 1
                    // byte or 3.
                    val barcodeDataType = orderParam.childType as BarcodeDataType
                    // байт высоты из данных, выводится в лог
                    var heightByte = 0
                    // получаем данные для позиции
                    val newLabelItemBarcodeDto =
                    when(barcodeDataType){
                        BarcodeDataType.PRINT_CHECK_LINE ->{
                            // Any non-zero byte turns check-line printing on. Only this one byte
                            // is consumed.
                            val checkLine = (data[offsetParamsIndex++] != 0x00.toUByte())

                            // новый объект
                            val oldLabelItemBarcodeDtoFilteredByNotDeleted = listAllLabelItems.itemsBarcodeDto
                                .firstOrNull { !it.deleted }
                                ?: listAllLabelItems.itemsBarcodeDto
                                    .firstOrNull() // может быть null

                            updateLabelItemBarcodeDtoFromParams(checkLine, idFormatLabel, oldLabelItemBarcodeDtoFilteredByNotDeleted)
                        }
                        BarcodeDataType.POSSITIION_AND_HEIGHT -> {
                            // новые данные: x, y, высота
                            heightByte = data[offsetParamsIndex+2].toInt()
                            val newX = data[offsetParamsIndex++].toInt()
                            val newY = data[offsetParamsIndex++].toInt()
                            offsetParamsIndex++

                            // вычитаем поправку высоты штрихкода
                            val newHeight = heightByte - DIFF_HEIGHT_BARCODE

                            val oldLabelItemBarcodeDtoFilteredByNotDeleted = listAllLabelItems.itemsBarcodeDto
                                .firstOrNull { !it.deleted }
                                ?: listAllLabelItems.itemsBarcodeDto
                                    .firstOrNull() // может быть null

                            updateLabelItemBarcodeDtoFromParams(newX, newY, newHeight, idFormatLabel, oldLabelItemBarcodeDtoFilteredByNotDeleted)
                        }
                    }


                    listLabelItemDto.add(newLabelItemBarcodeDto)
                    // heightByte stays 0 in the check-line branch, since that branch reads no
                    // height.
                    Log.d(this.javaClass.simpleName, "new barcode data: x=${newLabelItemBarcodeDto.x} y=${newLabelItemBarcodeDto.y} heightByte=${heightByte} h=${newLabelItemBarcodeDto.height} w=${newLabelItemBarcodeDto.width}" )
                }

                ItemType.DATAMATRIX -> {
                    // получаем данные для позиции
                    val newX = data[offsetParamsIndex++].toInt()
                    val newY = data[offsetParamsIndex++].toInt()
                    val width = data[offsetParamsIndex++].toInt()
                    val height = data[offsetParamsIndex++].toInt()

                    // Same choice as for text: the first non-deleted datamatrix, else the first
                    // deleted one, else null. itemsDatamatrixDto may itself be null.
                    val oldLabelItemDatamatrixDtoFilteredByNotDeleted = listAllLabelItems.itemsDatamatrixDto
                        ?.firstOrNull { !it.deleted }
                        ?: listAllLabelItems.itemsDatamatrixDto
                            ?.firstOrNull() // может быть null

                    val newLabelItemDatamatrixDto = updateLabelItemDatamatrixDtoFromParams(newX, newY, width, height, idFormatLabel, oldLabelItemDatamatrixDtoFilteredByNotDeleted)

                    listLabelItemDto.add(newLabelItemDatamatrixDto)
                }
                ItemType.IMAGE -> {
                    // childType is the image number for IMAGE entries.
                    val numberImage = orderParam.childType as Int
                    // получаем данные для позиции
                    val newX = data[offsetParamsIndex++].toInt()
                    val newY = data[offsetParamsIndex++].toInt()
                    // отфильтруем по картинке
                    val imageIdByNumber = labelImageRepository.getByNumber(numberImage)?.id
                    val oldLabelItemImageDtoFilteredByNumberImageAndNotDeleted = listAllLabelItems.itemsImageDto
                        .filter { it.image == imageIdByNumber && !it.deleted }
                        .firstOrNull()
                    // если нет строки, не удаленной, то берем первую удаленную
                        ?: listAllLabelItems.itemsImageDto
                            .firstOrNull { it.image == imageIdByNumber } // может быть null

                    val newLabelItemImageDto = updateLabelItemImageDtoFromParams(newX, newY, numberImage, idFormatLabel, oldLabelItemImageDtoFilteredByNumberImageAndNotDeleted)

                    listLabelItemDto.add(newLabelItemImageDto)
                }
                ItemType.GRAPHIC -> {
                    // получаем данные для позиции
                    val newX = data[offsetParamsIndex++].toInt()
                    val newY = data[offsetParamsIndex++].toInt()
                    val newXEnd = data[offsetParamsIndex++].toInt()
                    val newYEnd = data[offsetParamsIndex++].toInt()

                    // отфильтруем не удаленные
                    val oldLabelItemGraphicDto = listAllLabelItems.itemsGraphicDto
                        .filter { !it.deleted }
                        .firstOrNull()
                    // если нет строки, не удаленной, то берем первую удаленную
                        ?: listAllLabelItems.itemsGraphicDto
                            .firstOrNull() // может быть null

                    val updateLabelItemGraphicDtoFromParams = updateLabelItemGraphicDtoFromParams(newX, newY, newXEnd, newYEnd, idFormatLabel, oldLabelItemGraphicDto)

                    listLabelItemDto.add(updateLabelItemGraphicDtoFromParams)
                }
                ItemType.TEXT_GLOBAL -> {
                    // получаем или создаем данные по текстовому содержимому
                    val globalTextDto = findOrCreateGlobalTextDtoByItemTypeForOrderParams(orderParam)

                    // получаем данные для позиции
                    val newX = data[offsetParamsIndex++].toInt()
                    val newY = data[offsetParamsIndex++].toInt()


                    // отфильтруем по idGlobalText с учетом удаленных
                    val globalTextId = globalTextDto.id

                    // Matched on idGlobalText. Non-deleted items are preferred, and a deleted one
                    // is reused only when no other exists.
                    val oldLabelItemGlobalTextDtoFilteredByIdAndNotDeleted = listAllLabelItems.itemsGlobalTextDto
                        .filter { it.idGlobalText == globalTextId && !it.deleted }
                        .firstOrNull()
                    // если нет строки, не удаленной, то берем первую удаленную
                    // может быть null
                    ?: listAllLabelItems.itemsGlobalTextDto
                        .firstOrNull { it.idGlobalText == globalTextId }

                    val newItemGlobalTextDto = updateLabelItemGlobalTextDtoFromParams(newX, newY, globalTextId, idFormatLabel, oldLabelItemGlobalTextDtoFilteredByIdAndNotDeleted)

                    listLabelItemDto.add(newItemGlobalTextDto)
                }
                else -> {}
            }
        }


        // есть возможность вернуть только обновленные и новые записи
        return if (!getOnlyNewAndUpdated) {
            // объединим их с тем, что было раньше
            addIfNotExist(listLabelItemDto, oldLabelTemplateDto.items)
        } else {
            listLabelItemDto
        }
    }

    /**
     * Обновляет элементы шаблона этикетки на основе переданных параметров.
     *
     * @param orderParams Список параметров заказа, содержащих информацию о типах элементов.
     * @param data Текущий шаблон этикетки с данными о текстовых, штрихкодовых и изображений элементах.
     * @param oldLabelTemplateDto Старый DTO шаблона этикетки.
     * @return Список обновленных DTO позиций шаблона этикетки.
     */
    suspend fun updateItemsFromParams(orderParams: List<ItemTypeForOrderParams>,
                                      data: LabelTemplate,
                                      oldLabelTemplateDto: LabelTemplateDto): List<LabelItemDto> {
        // Список для хранения обновленных DTO позиций шаблона этикетки.
        val listLabelItemDto = mutableListOf<LabelItemDto>()

        // Получаем все элементы из старого шаблона этикетки.
        val listAllLabelItems = oldLabelTemplateDto.allListItems

        // Пробегаемся по всем параметрам заказа и обновляем соответствующие элементы.
        for (orderParam in orderParams) {
            // The childType casts below assume the order params were built with the matching type
            // (TextType, BarcodeDataType or Int). Any other value throws ClassCastException.
            when (orderParam.itemType) {
                ItemType.TEXT_SPECIAL -> {
                    val specialTextType = orderParam.childType as TextType
                    // отдельный случай. нужно искать по сервисному типу сообщения
                    val messagePricePrefix = TextType.PRODUCT_MESSAGE.name + "_"
                    if (specialTextType == TextType.PRODUCT_MESSAGE) {
                        val sortedListMessage = data.textItems?.mapNotNull { textItem ->
                            // фильтруем только подходящие типы
                            if (textItem.type.startsWith(messagePricePrefix)) {
                                // полученный номер сообщения
                                val messageNumber = textItem.type.removePrefix(messagePricePrefix).trim().toIntOrNull() ?: return@mapNotNull null
                                messageNumber to textItem
                            } else null
                        }?.sortedBy { it.first } // сортируем по номеру сообщения
                            ?: emptyList()

                        // Messages are emitted in ascending number order, not template order. The
                        // number is stored in data as a string and is what links a message to its
                        // old DTO.
                        sortedListMessage.forEach { messagePair ->
                            // получаем номер сообщения
                            val messageNumber = messagePair.first.toString()
                            // текущий сообщения
                            val currentMessage = messagePair.second
                            // найдем старый DTO сообщения по его номеру
                            val oldLabelItemsTextDtoFilteredByNumber = listAllLabelItems.itemsSpecialTextDto
                                .firstOrNull { it.textType == TextType.PRODUCT_MESSAGE /* берем только те, которые нужны */ && it.data == messageNumber }

                            // формируем DTO
                            val labelItemTextDto = LabelItemSpecialTextDto(
                                idItem = if (oldLabelItemsTextDtoFilteredByNumber != null) oldLabelItemsTextDtoFilteredByNumber.idItem else 0,
                                idTemplate = data.labelFormatType,
                                x = currentMessage.x,
                                y = currentMessage.y,
                                idItemText = if (oldLabelItemsTextDtoFilteredByNumber != null) oldLabelItemsTextDtoFilteredByNumber.idItemText else 0,
                                idFontStyle = LayerMSPAndDataBaseConverter.getIdFontStyleByNumberShrtihFont(currentMessage.font),
                                textAlign = currentMessage.align.toPaintAlign(),
                                idItemSpecialText = if (oldLabelItemsTextDtoFilteredByNumber != null) oldLabelItemsTextDtoFilteredByNumber.idItemSpecialText else 0,
                                textType = specialTextType,
                                orientation = currentMessage.orientation ?: LabelItemOrientation.STANDARD,
                                width = currentMessage.width,
                                height = currentMessage.height,
                                fontName = currentMessage.fontName,
                                data = messageNumber
                            )

                            listLabelItemDto.add(labelItemTextDto)
                        }
                    } else {
                        // найдем текущий
                        val currentTextItem = data.textItems?.firstOrNull { it.type == specialTextType.name }
                        // найдем старый DTO по типу текста
                        val oldLabelItemsTextDtoFilteredBySpecialType = listAllLabelItems.itemsSpecialTextDto.firstOrNull { it.textType == specialTextType }

                        // формируем DTO
                        val labelItemTextDto = LabelItemSpecialTextDto(
                            idItem = if (oldLabelItemsTextDtoFilteredBySpecialType != null) oldLabelItemsTextDtoFilteredBySpecialType.idItem else 0,
                            idTemplate = data.labelFormatType,
                            x = currentTextItem?.x ?: 0,
                            y = currentTextItem?.y ?: 0,
                            idItemText = if (oldLabelItemsTextDtoFilteredBySpecialType != null) oldLabelItemsTextDtoFilteredBySpecialType.idItemText else 0,
                            idFontStyle = LayerMSPAndDataBaseConverter.getIdFontStyleByNumberShrtihFont(currentTextItem?.font ?: 0),
                            textAlign = currentTextItem?.align?.toPaintAlign() ?: 0.toPaintAlign(),
                            idItemSpecialText = if (oldLabelItemsTextDtoFilteredBySpecialType != null) oldLabelItemsTextDtoFilteredBySpecialType.idItemSpecialText else 0,
                            textType = specialTextType,
                            orientation = currentTextItem?.orientation ?: LabelItemOrientation.STANDARD,
                            width = currentTextItem?.width,
                            height = currentTextItem?.height,
                            fontName = currentTextItem?.fontName ?: oldLabelItemsTextDtoFilteredBySpecialType?.fontName,
                            data = oldLabelItemsTextDtoFilteredBySpecialType?.data
                        )

                        listLabelItemDto.add(labelItemTextDto)
                    }

                }
                ItemType.BARCODE -> {
                    // получаем данные по всем штрихкодам
                    val currentAllBarcodes = data.barcodeItems
                        ?.filter { it.type == ItemType.BARCODE.name }

                    // This holds every old barcode, deleted ones included. Each one yields exactly
                    // one DTO, so no old barcode is dropped from the result.
                    val oldLabelItemAllBarcodeFilteredByNotDeleted = listAllLabelItems.itemsBarcodeDto
                    for (oldBarcode in oldLabelItemAllBarcodeFilteredByNotDeleted) {
                        // новый штрихкод
                        val newBarcodeDto = currentAllBarcodes?.firstOrNull { it.number == oldBarcode.number }
                            ?.let { currentBarcode ->
                                LabelItemBarcodeDto(
                                    idBarcode = oldBarcode.idBarcode,
                                    idItem = oldBarcode.idItem,
                                    idTemplate = data.labelFormatType,
                                    x = currentBarcode.x,
                                    y = currentBarcode.y,
                                    height = currentBarcode.height - DIFF_HEIGHT_BARCODE,
                                    width = currentBarcode.width,
                                    lineVerification = currentBarcode.lineVerification ?: false,
                                    orientation = currentBarcode.orientation ?: LabelItemOrientation.STANDARD,
                                    number = currentBarcode.number
                                )
                            }
                        ?: LabelItemBarcodeDto(
                            idBarcode = oldBarcode.idBarcode,
                            idItem = oldBarcode.idItem,
                            idTemplate = data.labelFormatType,
                            x = oldBarcode.x,
                            y = oldBarcode.y,
                            height = oldBarcode.height,
                            width = oldBarcode.width,
                            lineVerification = oldBarcode.lineVerification,
                            orientation = oldBarcode.orientation,
                            number = null
                        )
                        listLabelItemDto.add(newBarcodeDto)
                    }
                    // получим списко старых, которые уже проработаны
                    val listProcessingNumbers = oldLabelItemAllBarcodeFilteredByNotDeleted.map { it.number }

                    // сейчас берем все новые штрихкоды, которые не проработаны старыми
                    currentAllBarcodes?.filter { !listProcessingNumbers.contains(it.number) }
                        ?.forEach { currentBarcode ->
                            val newBarcodeDto = LabelItemBarcodeDto(
                                idTemplate = data.labelFormatType,
                                x = currentBarcode.x,
                                y = currentBarcode.y,
                                height = currentBarcode.height - DIFF_HEIGHT_BARCODE,
                                width = currentBarcode.width,
                                lineVerification = currentBarcode.lineVerification ?: false,
                                orientation = currentBarcode.orientation ?: LabelItemOrientation.STANDARD,
                                number = currentBarcode.number
                            )
                            listLabelItemDto.add(newBarcodeDto)
                        }
                }
                ItemType.DATAMATRIX -> {
                    // получаем текущий штрихкод
                    val currentBarcode = data.barcodeItems?.firstOrNull { it.type == orderParam.itemType.name }

                    val oldDatamatrixItem = listAllLabelItems.itemsDatamatrixDto
                        ?.firstOrNull { !it.deleted }
                        ?: listAllLabelItems.itemsDatamatrixDto
                            ?.firstOrNull()


                    val datamatrixDto = LabelItemDatamatrixDto(
                        idDatamatrix = (oldDatamatrixItem?.idDatamatrix ?: 0),
                        idItem = (oldDatamatrixItem?.idItem ?: 0),
                        idTemplate = data.labelFormatType,
                        x = currentBarcode?.x ?: 0,
                        y = currentBarcode?.y ?: 0,
                        width = currentBarcode?.width ?: 0,
                        height = currentBarcode?.height ?: 0,
                        orientation = currentBarcode?.orientation ?: LabelItemOrientation.STANDARD,
                    )

                    listLabelItemDto.add(datamatrixDto)
                }
                ItemType.IMAGE -> {
                    val imageNumber = orderParam.childType as Int

                    // текущее изображение
                    val currentImage = data.imageItems?.firstOrNull { it.imageNumber == imageNumber }

                    // отыскиваем или создаем
                    val labelImageId = labelImageRepository.getByNumber(imageNumber)?.id
                        // если не найдено, сохраняем новое и берем его идентификатор
                        ?: labelImageRepository.save(LabelImageDto(number = imageNumber, src = "src", width = 1, height = 1, deleted = false, needPrintingRostestCode = false))

                    // найдем старое изображение
                    val oldLabelItemImageDto = listAllLabelItems.itemsImageDto
                        .firstOrNull { it.image == labelImageId }

                    // формируем новую сущность для последующего сохранения
                    val newItemImageDto = LabelItemImageDto(
                        idItem = oldLabelItemImageDto?.idItem ?: 0,
                        idTemplate = data.labelFormatType,
                        x = currentImage?.x ?: 0,
                        y = currentImage?.y ?: 0,
                        image = labelImageId,
                        orientation = currentImage?.orientation ?: LabelItemOrientation.STANDARD
                    )

                    listLabelItemDto.add(newItemImageDto)
                }

                ItemType.GRAPHIC -> {
                    // получаем все новые графические параметры если они есть
                    val newAllGraphics = data.graphicItems ?: emptyList()
                    // получаем все старые графические параметры
                    val oldAllGraphics = listAllLabelItems.itemsGraphicDto
                    // Graphics are paired by list index, not by id. With 3 old and 2 new, the
                    // first two take new coordinates and old ids, and the third keeps its old
                    // coordinates. With 1 old and 3 new, the last two get id
                    // 0.
                    val maxElementsGraphic = maxOf<Int>(newAllGraphics.size, oldAllGraphics.size)
                    for (itemGraphicCounter in 0 until maxElementsGraphic) {
                        val newGlobalTextDto: LabelItemGraphicDto
                        val oldItemGraphic = oldAllGraphics.getOrNull(itemGraphicCounter)
                        val currentItemGraphic = newAllGraphics.getOrNull(itemGraphicCounter)

                        if (currentItemGraphic == null && oldItemGraphic != null){
                            newGlobalTextDto = LabelItemGraphicDto(
                                idGraphic = oldItemGraphic.idGraphic,
                                idItem = oldItemGraphic.idItem,
                                idTemplate = data.labelFormatType,
                                x = oldItemGraphic.x,
                                y = oldItemGraphic.y,
                                xEnd = oldItemGraphic.xEnd,
                                yEnd = oldItemGraphic.yEnd
                            )
                        } else if (currentItemGraphic != null){
                            newGlobalTextDto = LabelItemGraphicDto(
                                idGraphic = oldItemGraphic?.idGraphic ?:0,
                                idItem = oldItemGraphic?.idItem ?:0,
                                idTemplate = data.labelFormatType,
                                x = currentItemGraphic.x,
                                y = currentItemGraphic.y,
                                xEnd = currentItemGraphic.xEnd,
                                yEnd = currentItemGraphic.yEnd
                            )
                        } else {
                            // Reached only when both sides are null at this index. Nothing is
                            // emitted.
                            continue
                        }

                        listLabelItemDto.add(newGlobalTextDto)
                    }
                }

                ItemType.TEXT_GLOBAL -> {
                    // получаем или создаем данные по текстовому содержимому
                    val globalTextDto = findOrCreateGlobalTextDtoByItemTypeForOrderParams(orderParam)

                    // найдем текущий текст
                    val currentTextItem = data.textItems
                        ?.filter { it.type.contains(ItemType.TEXT_GLOBAL.name) }
                        // находим текст по идентификатору после префикса
                        ?.firstOrNull { it.type.replace("${ItemType.TEXT_GLOBAL.name}_", "") == globalTextDto.id.toString() }

                    // отфильтруем
                    val oldLabelItemGlobalTextDtoFilteredBySpecialType = listAllLabelItems.itemsGlobalTextDto
                        .firstOrNull { it.idGlobalText == globalTextDto.id }

                    // формируем newLabelItemGlobalTextDto
                    val newLabelItemGlobalTextDto = LabelItemGlobalTextDto(
                        idItem = oldLabelItemGlobalTextDtoFilteredBySpecialType?.idItem ?: 0,
                        idTemplate = data.labelFormatType,
                        x = currentTextItem?.x ?: 0,
                        y = currentTextItem?.y ?: 0,
                        idFontStyle = LayerMSPAndDataBaseConverter.getIdFontStyleByNumberShrtihFont(currentTextItem?.font ?: 0),
                        textAlign = (currentTextItem?.align ?: 0).toPaintAlign(),
                        idItemText = oldLabelItemGlobalTextDtoFilteredBySpecialType?.idItemText ?: 0,
                        idItemGlobalText = oldLabelItemGlobalTextDtoFilteredBySpecialType?.idItemGlobalText ?: 0,
                        idGlobalText = globalTextDto.id,
                        orientation = currentTextItem?.orientation ?: LabelItemOrientation.STANDARD,
                        width = currentTextItem?.width,
                        fontName = currentTextItem?.fontName ?: oldLabelItemGlobalTextDtoFilteredBySpecialType?.fontName
                    )

                    listLabelItemDto.add(newLabelItemGlobalTextDto)
                }
                else -> {}
            }
        }

        // Unlike the byte overload, this result is never combined with the old template's items.
        // Only types listed in orderParams appear in it.
        return listLabelItemDto
    }

    /**
     * Alignment codes: 1 is CENTER, 2 is RIGHT, and 0 or any other value is LEFT.
     */
    private fun Int.toPaintAlign(): Paint.Align {
        return when (this) {
            1 -> Paint.Align.CENTER // Центрирование текста
            2 -> Paint.Align.RIGHT  // Выравнивание текста справа
            else -> Paint.Align.LEFT // По умолчанию выравнивание по левому краю
        }
    }

    /**
     * Находит глобальный текст на основе параметров заказа.
     *
     * @param itemTypeForOrderParams Параметры заказа, содержащие тип глобального текста.
     * @return Найденный глобальный текст или создает и возвращает его по умолчанию, если не найден.
     */
    protected suspend fun findOrGetDefaultGlobalTextDtoByItemTypeForOrderParams(itemTypeForOrderParams: ItemTypeForOrderParams): GlobalTextDto {
        // Nothing is saved here. A missing text is returned as an unsaved DTO: with no id when
        // looked up by content, or with the requested id and content "Global text N" when looked
        // up by id.
        return when (itemTypeForOrderParams.childType) {
            is String -> {
                val textString = itemTypeForOrderParams.childType
                // Если ItemTypeForOrderParams - строка, пытаемся найти глобальный текст по содержимому.
                globalTextRepository.getByContent(textString) ?: return GlobalTextDto(
                    content = textString
                )
            }
            is Int -> {
                val idItemText = itemTypeForOrderParams.childType
                // Если ItemTypeForOrderParams - число, пытаемся найти глобальный текст по идентификатору.
                globalTextRepository.getById(idItemText)
                    // Если глобальный текст не найден, создаем новый с заданным идентификатором.
                ?: return GlobalTextDto(id = idItemText, content = "Global text $idItemText")
            }
            else -> throw NotImplementedError("unexpected parameter")
        }
    }

    /**
     * Находит или создает глобальный текст на основе параметров заказа.
     *
     * @param itemTypeForOrderParams Параметры заказа, содержащие тип глобального текста.
     * @return Найденный или созданный глобальный текст.
     */
    protected suspend fun findOrCreateGlobalTextDtoByItemTypeForOrderParams(itemTypeForOrderParams: ItemTypeForOrderParams): GlobalTextDto {
        // Unlike the default variant above, a missing global text is saved, and the stored copy is
        // returned.
        return when (itemTypeForOrderParams.childType) {
            is String -> {
                val textString = itemTypeForOrderParams.childType

                // Если ItemTypeForOrderParams - строка, пытаемся найти глобальный текст по содержимому. и добавляем его в БД
                globalTextRepository.getByContent(textString)
                    // Если глобальный текст не найден, создаем новый и добавляем его в репозиторий.
                    ?: globalTextRepository.saveAndGet(GlobalTextDto(
                        content = textString
                    ))!!
            }
            is Int -> {
                val idItemText = itemTypeForOrderParams.childType

                // Если ItemTypeForOrderParams - число, пытаемся найти глобальный текст по идентификатору.
                globalTextRepository.getById(idItemText)
                    // Если глобальный текст не найден, создаем новый и добавляем его в репозиторий.
                    ?: globalTextRepository.saveAndGet(GlobalTextDto(
                        id = idItemText,
                        content = "Global text $idItemText"
                    ))!!
            }
            else -> throw NotImplementedError("unexpected parameter")
        }
    }
}
