package ru.obmenia.scales.service.main.packing.model

import android.view.View
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.dto.ProductDto

// Класс для работы с элементами упралвения на экране в зависимости от значений данных весоизмерительной базы
class WeighingModeDataStyle(
    type: ProductType,
    autoPrint: Boolean,
    dataIsChanged: Boolean,
    printMarkingCodes: Boolean,
    shelfLifeType: ShelfLifeType,
    shelfLifeNotLimited: Boolean
) {
    // Видимость полей задания min max веса
    @Deprecated("No longer in use. It was used earlier when the minimum and maximum weight were associated with labeling")
    var minMaxWeightVisibility = 0

    // Видимость при отсутствующем сроке годности
    var shelfLifeNotLimitedVisibility = 0

    // Видимость кнопки сохранения
    var saveButtonVisibility = 0

    // Видимость предупреждений блока настроек min max веса
    @Deprecated("No longer in use. It was used earlier when the minimum and maximum weight were associated with labeling")
    var minMaxWeightLockedVisibility = 0

    // Видимость предупреждений блока настроек минимальный вес и Кг/шт
    var weightTypeVisibility = 0

    // Видимость предупреждений блока настроек количество и Кг/шт
    var pieceTypeVisibility = 0

    // Видимость предупреждений блока настроек срок годности и часы
    var hoursTypeVisibility = 0

    // Видимость предупреждений блока настроек срок годности и дни
    var daysTypeVisibility = 0

    // Видимость предупреждений блока настроек срок годности и недели
    var weeksTypeVisibility = 0

    // Видимость предупреждений блока настроек срок годности и месяцы
    var monthsTypeVisibility = 0

    // Видимость предупреждений блока настроек срок годности и годы
    var yearsTypeVisibility = 0

    // Видимость предупреждений блока настроек срок годности и не ограничен
    var notLimitedTypeVisibility = 0

    // Видимость предупреждений блока настроек автопечать и on
    var autoPrintOnVisibility = 0

    // Видимость предупреждений блока настроек автопечать и off
    var autoPrintOffVisibility = 0

    // Активность полей ввода минимальный вес и Кг/шт пользователем
    var pieceFieldsVisibility = 0

    // Активность полей ввода вес и Кг/шт пользователем
    var pieceFieldsLockVisibility = 0

    // Видимость предупреждений печати данных маркировки
    var printMarkingCodesOnVisibility = 0

    // Видимость предупреждений печати данных маркировки
    var printMarkingCodesOffVisibility = 0

    // Видимость печати срока годности
    var shelfLifeVisibility = 0

    /**
     * Both secondary constructors delegate to the primary one, so this block sets the flags for
     * every instance. The fields start at 0, which equals View.VISIBLE, until they are assigned
     * here.
     */
    init {
        shelfLifeNotLimitedVisibility = View.INVISIBLE
        minMaxWeightLockedVisibility = View.INVISIBLE
        saveButtonVisibility = View.INVISIBLE
        // Only PIECE shows the piece block. Any other type, including the WEIGHT fallback, shows
        // the weight block.
        if (type == ProductType.PIECE) {
            weightTypeVisibility = View.INVISIBLE
            pieceTypeVisibility = View.VISIBLE
        } else {
            weightTypeVisibility = View.VISIBLE
            pieceTypeVisibility = View.INVISIBLE
        }

        // Each branch leaves exactly one of the six unit flags VISIBLE and sets the other five to
        // INVISIBLE.
        when (shelfLifeType) {
            ShelfLifeType.HOURS -> {
                daysTypeVisibility = View.INVISIBLE
                weeksTypeVisibility = View.INVISIBLE
                monthsTypeVisibility = View.INVISIBLE
                yearsTypeVisibility = View.INVISIBLE
                notLimitedTypeVisibility = View.INVISIBLE
                hoursTypeVisibility = View.VISIBLE
            }
            ShelfLifeType.DAYS -> {
                hoursTypeVisibility = View.INVISIBLE
                weeksTypeVisibility = View.INVISIBLE
                monthsTypeVisibility = View.INVISIBLE
                yearsTypeVisibility = View.INVISIBLE
                notLimitedTypeVisibility = View.INVISIBLE
                daysTypeVisibility = View.VISIBLE
            }
            ShelfLifeType.WEEKS -> {
                hoursTypeVisibility = View.INVISIBLE
                daysTypeVisibility = View.INVISIBLE
                monthsTypeVisibility = View.INVISIBLE
                yearsTypeVisibility = View.INVISIBLE
                notLimitedTypeVisibility = View.INVISIBLE
                weeksTypeVisibility = View.VISIBLE
            }
            ShelfLifeType.MONTHS -> {
                hoursTypeVisibility = View.INVISIBLE
                daysTypeVisibility = View.INVISIBLE
                weeksTypeVisibility = View.INVISIBLE
                yearsTypeVisibility = View.INVISIBLE
                notLimitedTypeVisibility = View.INVISIBLE
                monthsTypeVisibility = View.VISIBLE
            }
            ShelfLifeType.YEARS -> {
                hoursTypeVisibility = View.INVISIBLE
                daysTypeVisibility = View.INVISIBLE
                weeksTypeVisibility = View.INVISIBLE
                monthsTypeVisibility = View.INVISIBLE
                notLimitedTypeVisibility = View.INVISIBLE
                yearsTypeVisibility = View.VISIBLE
            }
            ShelfLifeType.NOT_LIMITED -> {
                hoursTypeVisibility = View.INVISIBLE
                daysTypeVisibility = View.INVISIBLE
                weeksTypeVisibility = View.INVISIBLE
                monthsTypeVisibility = View.INVISIBLE
                yearsTypeVisibility = View.INVISIBLE
                notLimitedTypeVisibility = View.VISIBLE
            }
        }

        // The on and off indicators are always set to opposite values.
        if (autoPrint) {
            autoPrintOnVisibility = View.VISIBLE
            autoPrintOffVisibility = View.INVISIBLE
        } else {
            autoPrintOnVisibility = View.INVISIBLE
            autoPrintOffVisibility = View.VISIBLE
        }

        // When marking codes are printed, the editable fields are hidden and the lock is shown for
        // every product type.
        if (printMarkingCodes) {
            if (type == ProductType.PIECE) {
                pieceFieldsVisibility = View.INVISIBLE
                pieceFieldsLockVisibility = View.VISIBLE
            } else {
                pieceFieldsVisibility = View.INVISIBLE
                pieceFieldsLockVisibility = View.VISIBLE
            }
            printMarkingCodesOnVisibility = View.VISIBLE
            printMarkingCodesOffVisibility = View.INVISIBLE
        } else {
            printMarkingCodesOnVisibility = View.INVISIBLE
            printMarkingCodesOffVisibility = View.VISIBLE

            // Without marking codes, only PIECE products get editable fields. All other types stay
            // locked.
            if (type == ProductType.PIECE) {
                pieceFieldsVisibility = View.VISIBLE
                pieceFieldsLockVisibility = View.INVISIBLE
            } else {
                pieceFieldsVisibility = View.INVISIBLE
                pieceFieldsLockVisibility = View.VISIBLE
            }
        }

        // This depends only on the shelfLifeNotLimited argument, not on shelfLifeType. A
        // NOT_LIMITED type with this flag false still shows the shelf-life field. It overrides the
        // INVISIBLE value set at the start of the block.
        if (shelfLifeNotLimited) {
            shelfLifeVisibility = View.INVISIBLE
            shelfLifeNotLimitedVisibility = View.VISIBLE
        } else {
            shelfLifeVisibility = View.VISIBLE
            shelfLifeNotLimitedVisibility = View.INVISIBLE
        }

        // The save button is shown only while there are unsaved changes. This overrides the
        // INVISIBLE value set at the start of the block.
        if (dataIsChanged) {
            saveButtonVisibility = View.VISIBLE
        } else {
            saveButtonVisibility = View.INVISIBLE
        }
    }

    /**
     * Takes raw codes. A null product type code falls back to the WEIGHT code before lookup.
     */
    constructor(
        data: Int?,
        autoPrint: Boolean,
        dataIsChanged: Boolean,
        printMarkingCodes: Boolean,
        shelfLifeType: Int,
        shelfLifeNotLimited: Boolean
    ) : this(
        ProductType.getByCode(data ?: ProductType.WEIGHT.code),
        autoPrint,
        dataIsChanged,
        printMarkingCodes,
        ShelfLifeType.getByCode(shelfLifeType),
        shelfLifeNotLimited
    )

    /**
     * The product type and shelf-life unit come from the DTO. The other switches are passed in
     * separately.
     */
    constructor(
        data: ProductDto,
        autoPrint: Boolean,
        dataIsChanged: Boolean,
        printMarkingCodes: Boolean,
        shelfLifeNotLimited: Boolean
    ) : this(
        data.productType,
        autoPrint,
        dataIsChanged,
        printMarkingCodes,
        data.shelfLifeType,
        shelfLifeNotLimited
    )
}
