/*
 * Fills a ScalesDatabase with fixed sample data: categories, products and marking codes. Each
 * suspend method calls DAO insert methods one after another, so rows go in in the order written.
 * createProduct builds most of the Product rows, filling every field except code, name, price and
 * PLU number with defaults. addProducts inserts the five categories before the products that name
 * them by number. It also inserts product 170 before the markings that carry its code. The two
 * seeding methods use disjoint product codes and PLU numbers, though some product names repeat
 * between them.
 */
package ru.obmenia.scales.database.callback

import java.util.Date
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.Category
import ru.obmenia.scales.database.model.Marking
import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType

/**
 * The class holds no state; each method takes the database as a parameter, so one instance can
 * seed any number of databases.
 */
public class StartDataCallBack {
    /**
     * Inserts 23 showcase products, codes 1 to 18 and 21 to 25, in that order. Each gets a PLU
     * number equal to its code and a price of 100.0. Because no category is passed and
     * createProduct defaults it to null, none of them has a category; the same defaults give shelf
     * life 1 with a null shelf-life type.
     */
    suspend fun addProductsForExposition(database: ScalesDatabase) {
        database.productDao().insert(createProduct(code = 1,  name = "Орехи грецкие в скорлупе", price = 100.0,pluNumber = 1))
        database.productDao().insert(createProduct(code = 2, name = "Миндаль \"восточный гость\"", price = 100.0, pluNumber = 2))
        database.productDao().insert(createProduct(code = 3, name = "Чернослив без косточки", price = 100.0, pluNumber = 3))
        database.productDao().insert(createProduct(code = 4, name = "Компотная смесь", price = 100.0, pluNumber = 4))
        database.productDao().insert(createProduct(code = 5, name = "Фруктово-орехвая смесь", price = 100.0, pluNumber = 5))
        database.productDao().insert(createProduct(code = 6,  name = "Орехи макадамия", price = 100.0,pluNumber = 6))
        database.productDao().insert(createProduct(code = 7, name = "Орехи грецкие чищенные", price = 100.0, pluNumber = 7))
        database.productDao().insert(createProduct(code = 8, name = "Изюм малаяр", price = 100.0, pluNumber = 8))
        database.productDao().insert(createProduct(code = 9, name = "Фисташки", price = 100.0, pluNumber = 9))
        database.productDao().insert(createProduct(code = 10, name = "Яблоки зеленые", price = 100.0, pluNumber = 10))
        database.productDao().insert(createProduct(code = 11, name = "Яблоки красные", price = 100.0, pluNumber = 11))
        database.productDao().insert(createProduct(code = 12,  name = "Груши", price = 100.0,pluNumber = 12))
        database.productDao().insert(createProduct(code = 13, name = "Апельсины", price = 100.0, pluNumber = 13))
        database.productDao().insert(createProduct(code = 14, name = "Aленка", price = 100.0, pluNumber = 14))
        database.productDao().insert(createProduct(code = 15, name = "КитКат", price = 100.0, pluNumber = 15))
        database.productDao().insert(createProduct(code = 16,  name = "Курага", price = 100.0,pluNumber = 16))
        database.productDao().insert(createProduct(code = 17, name = "Милкивэй", price = 100.0, pluNumber = 17))
        database.productDao().insert(createProduct(code = 18, name = "Твикс", price = 100.0, pluNumber = 18))

        // Codes 19 and 20 are skipped; the five test items resume numbering at 21.
        database.productDao().insert(createProduct(code = 21,  name = "Тест 1", price = 100.0,pluNumber = 21))
        database.productDao().insert(createProduct(code = 22, name = "Тест 2", price = 100.0, pluNumber = 22))
        database.productDao().insert(createProduct(code = 23, name = "Тест 3", price = 100.0, pluNumber = 23))
        database.productDao().insert(createProduct(code = 24, name = "Тест 4", price = 100.0, pluNumber = 24))
        database.productDao().insert(createProduct(code = 25, name = "Тест 5", price = 100.0, pluNumber = 25))
    }

    /**
     * Seeds five categories, 32 hand-written products, eleven markings for product 170 and 51
     * generated products, 83 products in all.
     */
    suspend fun addProducts(database: ScalesDatabase) {
        // Category ids 1 to 5 are given explicitly, and the products below refer to 1, 2 and 3 by
        // these numbers, so changing an id here means changing every matching category argument.
        database.categoryDao().insert(Category(1,"Фрукты"))
        database.categoryDao().insert(Category(2,"Овощи"))
        database.categoryDao().insert(Category(3,"Конфеты"))
        database.categoryDao().insert(Category(4,"Выпечка"))
        database.categoryDao().insert(Category(5,"Заморозка"))

        // For every hand-written product in this method the PLU number is the code minus 100: 170
        // gets 70, 146 gets 46, 201 gets 101. Codes 147, 158 and 162 are not used.
        database.productDao().insert(createProduct(code = 170, name = "Лимоны", price = 100.0,pluNumber = 70, category = 1).let { it })
        database.productDao().getByCode(170)?.id
        // The range 10..20 is inclusive, giving eleven markings. Because i is spliced into the
        // middle of the code, each row gets a distinct value, and i = 10 and i = 20 give codes
        // that differ only in those two digits. Every row is linked to the product by productCode
        // 170, not by the product's id, and is passed id 0.
        for(i in 10..20)
            database.markingDao().insert(Marking(id = 0, productCode = 170, markingCode = "01030405067879${i}215Qbag!\u001d93Zjqw"))

        database.productDao().insert(createProduct(code = 169, name = "Клубника", price = 120.0,pluNumber = 69, category = 1))
        database.productDao().insert(createProduct(code = 168, name = "Персики", price = 90.0,pluNumber = 68, category = 1))
        database.productDao().insert(createProduct(code = 167, name = "Перец", price = 80.0,pluNumber = 67, category = 2))
        database.productDao().insert(createProduct(code = 166, name = "Редиска", price = 50.0,pluNumber = 66, category = 2))
        database.productDao().insert(createProduct(code = 165, name = "Капуста", price = 30.0,pluNumber = 65, category = 2))
        database.productDao().insert(createProduct(code = 164, name = "Морковь", price = 25.0,pluNumber = 64, category = 2))
        database.productDao().insert(createProduct(code = 163, name = "Лук", price = 26.0,pluNumber = 63, category = 2))
        database.productDao().insert(createProduct(code = 161, name = "Груша красная", price = 52.0,pluNumber = 61, category = 1))
        database.productDao().insert(createProduct(code = 160, name = "Груша зеленая", price = 47.0,pluNumber = 60, category = 1))
        database.productDao().insert(createProduct(code = 159, name = "Апельсины", price = 130.0,pluNumber = 59, category = 1))
        database.productDao().insert(createProduct(code = 157, name = "Яблоки зеленые", price = 85.0,pluNumber = 57, category = 1))
        database.productDao().insert(createProduct(code = 156, name = "Яблоки красные", price = 95.0,pluNumber = 56, category = 1))
        database.productDao().insert(createProduct(code = 155, name = "Картофель", price = 30.0,pluNumber = 55, category = 2))
        database.productDao().insert(createProduct(code = 154, name = "Огурцы", price = 40.0,pluNumber = 54, category = 2))
        database.productDao().insert(createProduct(code = 153, name = "Слива", price = 80.0,pluNumber = 53, category = 1))
        database.productDao().insert(createProduct(code = 152, name = "Помидоры", price = 60.0,pluNumber = 52, category = 2))
        database.productDao().insert(createProduct(code = 151, name = "Баклажан", price = 49.9,pluNumber = 51, category = 2))
        database.productDao().insert(createProduct(code = 150, name = "Хурма", price = 65.0,pluNumber = 50, category = 1))
        database.productDao().insert(createProduct(code = 149, name = "Гранат", price = 95.0,pluNumber = 49, category = 1))
        database.productDao().insert(createProduct(code = 148, name = "Кабачок", price = 47.9,pluNumber = 48, category = 2))
        database.productDao().insert(createProduct(code = 146, name = "Арбуз", price = 15.0,pluNumber = 46, category = 1))
        // The ten candies are the only rows in this file placed in category 3, and they carry
        // prices with fractional parts such as 189.99.
        database.productDao().insert(createProduct(code = 201, name = "Мини леденцы", price = 189.99,pluNumber = 101, category = 3))
        database.productDao().insert(createProduct(code = 202, name = "Озорная пчелка", price = 179.99,pluNumber = 102, category = 3))
        database.productDao().insert(createProduct(code = 203, name = "Желейные конфеты", price = 159.99,pluNumber = 103, category = 3))
        database.productDao().insert(createProduct(code = 204,  name = "Темная ночь", price = 149.99,pluNumber = 104, category = 3))
        database.productDao().insert(createProduct(code = 205, name = "Ореховая роща", price = 229.99,pluNumber = 105, category = 3))
        database.productDao().insert(createProduct(code = 206, name = "Ромашки", price = 249.99,pluNumber = 106, category = 3))
        database.productDao().insert(createProduct(code = 207, name = "Трюфель молочный", price = 429.99,pluNumber = 107, category = 3))
        database.productDao().insert(createProduct(code = 208, name = "Батончики РОТ ФРОНТ", price = 269.99,pluNumber = 108, category = 3))
        database.productDao().insert(createProduct(code = 209, name = "Лимонная вилла", price = 179.99,pluNumber = 109, category = 3))
        database.productDao().insert(createProduct(code = 210, name = "Зефир Жаклин", price = 367.99,pluNumber = 110, category = 3))

        // Generates 51 products, codes 300 to 350 inclusive. They are built directly rather than
        // through createProduct. Code, PLU number, button number and price all equal i, so i = 325
        // gives price 325.0.
        for (i in 300..350) {
            // i % 5 + 1 cycles through 1 to 5: i = 300 gives 1 and i = 302 gives 3.
            var category = i % 5 + 1
            // generated products never go into category 3
            if (category == 3) {
                // So i = 302 lands in category 2. Across the range, category 2 receives 20 of the
                // 51 generated products, against 11 for category 1 and 10 each for categories 4
                // and 5.
                category = 2
            }
            // shelfLife = i % 10 yields values 0 to 9 but is stored alongside
            // ShelfLifeType.NOT_LIMITED. The weight limits are 0.0, and every optional barcode,
            // template, discount and wrapping field is null.
            database.productDao().insert(
                Product(
                    id = 0,
                    code = i,
                    pluNumber = i,
                    buttonNumber = i,
                    name = "Товар $i",
                    price = i.toDouble(),
                    labelTemplate = null,
                    barcodeStructure = null,
                    shelfLife = i % 10,
                    shelfLifeType = ShelfLifeType.NOT_LIMITED,
                    tare = null,
                    manufactureDate = null,
                    barcodePrefixType = null,
                    rostestCode = "ТЕСТ",
                    sellByDate = null,
                    category = category,
                    productType = ProductType.WEIGHT,
                    deleted = false,
                    message = null,
                    pieceWeight = 0.0,
                    minWeight = 0.0,
                    maxWeight = 0.0,
                    barcodeType = null,
                    barcodeValue = null,
                    discountPrice = null,
                    labelDiscountTemplate = null,
                    wrappingType = null,
                    gtin = null,
                    learningModeEnabled = null,
                    additionProductData = null,
                )
            )
        }
    }

    /**
     * Maps its parameters one to one onto Product, with learningMode becoming learningModeEnabled.
     * pluNumber is nullable but has no default, so every caller must pass it, even as null. Code,
     * name and price are likewise required. The remaining defaults are id 0, weight product type,
     * shelf life 1, rostest code "ТЕСТ" and zero piece, minimum and maximum weights.
     */
    fun createProduct(
        id: Int = 0,
        code: Int,
        deleted: Boolean = false,
        name: String,
        type: Int? = null,
        information: String? = null,
        price: Double,
        shelfLife: Int = 1,
        shelfLifeType: ShelfLifeType? = null,
        tare: Double? = null,
        category: Int? = null,
        manufactureDate: Date? = null,
        labelTemplate: Int? = null,
        barcodeStructure: String? = null,
        sellByDate: Date? = null,
        productType: ProductType = ProductType.WEIGHT,
        barcodePrefixType: PrefixBarcodeType? = null,
        pluNumber: Int?,
        rostestCode: String = "ТЕСТ",
        message: Int? = null,
        pieceWeight: Double = 0.0,
        minWeight: Double? = 0.0,
        maxWeight: Double? = 0.0,
        barcodeType: Int? = null,
        barcodeValue: String? = null,
        discountPrice: Double? = null,
        labelDiscountTemplate: Int? = null,
        wrappingType: Int? = null,
        gtin: String? = null,
        learningMode: Boolean? = null,
        buttonNumber: Int? = null,
        additionProductData: String? = null,
    ): Product {
        // Arguments are passed by name, so reordering the Product constructor's parameters does
        // not change this mapping.
        return Product(
            id = id,
            code = code,
            pluNumber = pluNumber,
            buttonNumber = buttonNumber,
            name = name,
            price = price,
            labelTemplate = labelTemplate,
            barcodeStructure = barcodeStructure,
            shelfLife = shelfLife,
            shelfLifeType = shelfLifeType,
            tare = tare,
            manufactureDate = manufactureDate,
            barcodePrefixType = barcodePrefixType,
            rostestCode = rostestCode,
            sellByDate = sellByDate,
            category = category,
            productType = productType,
            deleted = deleted,
            message = message,
            pieceWeight = pieceWeight,
            minWeight = minWeight,
            maxWeight = maxWeight,
            barcodeType = barcodeType,
            barcodeValue = barcodeValue,
            discountPrice = discountPrice,
            labelDiscountTemplate = labelDiscountTemplate,
            wrappingType = wrappingType,
            gtin = gtin,
            learningModeEnabled = learningMode,
            additionProductData = additionProductData,
        )
    }
}
