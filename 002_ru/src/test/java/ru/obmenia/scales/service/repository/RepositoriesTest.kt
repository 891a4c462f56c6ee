package ru.obmenia.scales.service.repository

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.Font
import ru.obmenia.scales.database.model.FontStyle
import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.StartService
import ru.obmenia.scales.service.data.importer.impl.CsvProductsImporter
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.LabelItemBarcodeDto
import ru.obmenia.scales.service.dto.LabelItemGlobalTextDto
import ru.obmenia.scales.service.dto.LabelItemSpecialTextDto
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.protocols.MemorySettings
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.labelTemplateRepository
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource
import ru.obmenia.scales.service.util.csvParser.ParserDIGIQLoadPluCSV

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), ScalesDatabase::class.java
    ).allowMainThreadQueries().build()

    private val settings = MemorySettings()

    private val products = ProductRepositoryImpl(
        db.messageDao(), db.categoryDao(), db.labelTemplateDao(), db.markingDao(), settings,
        { LocalProductDataSource(db.productDao(), db.productTransactionDao(), ProductGsonSerializer()) },
        { error("not used") }, { error("not used") }
    )
    private val labelTemplates = labelTemplateRepository(db)

    init {
        // The device's free space, which the importers check before reading a file.
        StartService.freeSpace()
    }

    @After
    fun close() = db.close()

    @Test
    fun categoriesAreSavedFoundAndDeleted() = runBlocking {
        val repository = CategoryRepositoryImpl(db.categoryDao())
        repository.save(CategoryDto(3, "Фрукты"))
        assertEquals("Фрукты", repository.getById(3)?.name)
        repository.delete(3)
        assertNull(repository.getById(3))
    }

    @Test
    fun messagesHideDeletedOnesFromTheList() = runBlocking {
        val repository = MessageRepositoryImpl(db.messageDao())
        repository.save(MessageDto(1, "Хранить в холоде", false))
        repository.save(MessageDto(2, "old", true))
        assertEquals(listOf("Хранить в холоде"), repository.getAll().map { it?.value })
        assertEquals("old", repository.getById(2)?.value)
        repository.clearAll()
        assertEquals(emptyList<MessageDto?>(), repository.getAll())
    }

    @Test
    fun markingCodesAreCountedPerProductAndDeletedByCode() = runBlocking {
        val repository = MarkingRepositoryImpl(db.markingDao())
        repository.save(MarkingDto(0, "0104600000000001215abc", 10))
        repository.save(MarkingDto(0, "0104600000000002215def", 10))
        repository.save(MarkingDto(0, "0104600000000003215ghi", 11))
        assertEquals(2L, repository.getCount(10))
        assertEquals("0104600000000001215abc", repository.getOne(10)?.markingCode)
        repository.deleteByCode("0104600000000001215abc")
        assertNull(repository.getByCode("0104600000000001215abc"))
        assertEquals(1L, repository.getCount(10))
    }

    @Test
    fun logsAreFilteredByTypeAndDateAndOlderOnesDeleted() = runBlocking {
        val repository = LogScalesRepositoryImpl(db.logScalesDao())
        repository.save(LogScalesDto(0, LogScalesType.WEIGHING, Date(1_000), "old"))
        repository.save(LogScalesDto(0, LogScalesType.END_OF_PAPER, Date(5_000), "paper"))
        repository.save(LogScalesDto(0, LogScalesType.WEIGHING, Date(9_000), "new"))

        assertEquals(listOf("new", "old"), repository.getLogsByFilter(listOf(LogScalesType.WEIGHING), null, null).map { it.info })
        assertEquals(listOf("paper"), repository.getLogsByFilter(null, Date(2_000), Date(6_000)).map { it.info })
        repository.deleteOlder(Date(5_000))
        assertEquals(listOf("new", "paper"), repository.getAll().map { it.info }.sorted())
    }

    @Test
    fun productsAreSavedFoundByPluCodeAndNameAndDeleted() = runBlocking {
        val repository = products
        val id = repository.save(ProductDto(code = 101, pluNumber = 5, name = "Яблоки", price = 99.5, category = 7, message = 3))
        // Saving the same code again updates that row instead of adding one.
        assertEquals(id, repository.save(ProductDto(code = 101, pluNumber = 5, name = "Яблоки красные", price = 120.0)))

        assertEquals("Яблоки красные", repository.getByPlu(5)?.name)
        assertEquals(120.0, repository.getByCode(101)!!.price, 0.0)
        assertEquals("7", db.categoryDao().getById(7)?.name)
        val byName = SelectQueryBuilder().setFields("id, code, plu_number, button_number, name, price, addition_product_data")
            .setTable("product").addFilter("name_lc", "'%красн%'").getSQL()
        assertEquals(listOf(101), repository.getBySql(byName).map { it.code })

        repository.deleteByPLU(5)
        assertNull(repository.getByCode(101))

        // Deleting by id takes the product's marking codes with it.
        val pears = repository.save(ProductDto(code = 102, pluNumber = 6, name = "Груши", price = 80.0))
        val markings = MarkingRepositoryImpl(db.markingDao())
        markings.save(MarkingDto(0, "0104600000000004215jkl", 102))
        assertEquals(Unit, repository.deleteById(pears))
        assertNull(repository.getByCode(102))
        assertEquals(0L, markings.getCount(102))
    }

    @Test
    fun aProductJsonWithShelfLifeInDaysKeepsItsShelfLife() {
        val json = """{"code":103,"name":"Сливы","price":50.0,"shelfLifeInDays":5}"""
        assertEquals(5, ProductGsonSerializer().deserialize(json, ProductDto::class.java).shelfLife)
    }

    @Test
    fun labelTemplateIsSavedAndLoadedWithItsItems() = runBlocking {
        val repository = labelTemplates
        // Text items name a font style, which the fonts cache makes on a device.
        val style = db.fontStyleDao().insert(FontStyle(0, "mono_8x7", db.fontDao().insert(Font(0, "mono.ttf", false)).toInt(), 0f, 0f)).toInt()
        repository.save(LabelTemplateDto(11, "58x40", 40, 58, items = listOf(
            LabelItemSpecialTextDto(x = 2, y = 3, idFontStyle = style, textType = TextType.NAME_PRODUCT, width = 50),
            LabelItemGlobalTextDto(x = 2, y = 20, idFontStyle = style, idGlobalText = 4),
            LabelItemBarcodeDto(x = 5, y = 30, height = 12, number = 1),
        )))
        // Built-in templates (id up to 10) are not written.
        repository.save(LabelTemplateDto(3, "built-in", 30, 58))

        val template = repository.getById(11)!!
        assertEquals("58x40", template.name)
        assertEquals(listOf(ItemType.TEXT_SPECIAL, ItemType.TEXT_GLOBAL, ItemType.BARCODE), template.items.map { it.itemType })
        assertEquals(TextType.NAME_PRODUCT, (template.items[0] as LabelItemSpecialTextDto).textType)
        assertEquals("user text 4", db.globalTextDao().getById(4)?.content)
        assertEquals(12, (template.items[2] as LabelItemBarcodeDto).height)
        assertNull(repository.getById(3))
    }

    @Test
    fun aGlobalTextItemKeepsItsHeightWhenLoaded() = runBlocking {
        val style = db.fontStyleDao().insert(FontStyle(0, "mono_8x7", db.fontDao().insert(Font(0, "mono.ttf", false)).toInt(), 0f, 0f)).toInt()
        labelTemplates.save(LabelTemplateDto(12, "58x30", 30, 58, items = listOf(
            LabelItemGlobalTextDto(x = 2, y = 20, idFontStyle = style, idGlobalText = 4, width = 40, height = 9),
        )))

        assertEquals(9, (labelTemplates.getById(12)!!.items[0] as LabelItemGlobalTextDto).height)
    }

    @Test
    fun csvProductsFileIsImportedIntoTheDatabase() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // PLU;name;name 2;price;shelf life;tare;group;code and nine empty columns.
        val file = File(context.cacheDir, "products.csv").apply {
            writeText("1;Яблоки;;99.50;5;;7;101;;;;;;;;;\n2;Груши;;120;0;;;102;;;;;;;;;\n")
        }
        val updates = ProductUpdateDateTimeManager(context)
        val importer = CsvProductsImporter(context, products, CategoryRepositoryImpl(db.categoryDao()), updates)

        val result = importer.import(file, mapOf("clear_all" to "true"))
        updates.stopProductsUpdateBroadcastTimer() // its broadcast would land in a later test's app

        assertTrue(result.message, result.success)
        assertEquals(listOf(101, 102), products.getAll().map { it.code }.sorted())
        assertEquals("Яблоки", products.getByPlu(1)?.name)
        assertEquals("Group №7", db.categoryDao().getById(7)?.name)
        assertEquals(false, importer.check(File(context.cacheDir, "products.xls"), emptyMap()).success)
    }

    @Test
    fun csvProductsWithTheWordNullInTheirTextColumnsAreImportedWithoutThoseValues() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // the rostest code (11) and the barcode structure (14) hold null
        val file = File(context.cacheDir, "products.csv").apply { writeText("1;Яблоки;;99.50;5;;7;101;;;null;;;null;;;\n") }
        val updates = ProductUpdateDateTimeManager(context)
        val result = CsvProductsImporter(context, products, CategoryRepositoryImpl(db.categoryDao()), updates).import(file, mapOf("clear_all" to "true"))
        updates.stopProductsUpdateBroadcastTimer()

        assertTrue(result.message, result.success)
        assertNull(products.getByPlu(1)!!.rostestCode)
    }

    @Test
    fun digiIngredientAndSpecialMessageLinesGoToTheProductOfTheirPlu() {
        val products = mutableListOf<ProductDto>()
        val lines = listOf("A;7;2000007;120,50;0;0;5;Apples", "A;9;2000009;80;0;0;5;Pears", "I;9;Keep;cool", "M;7;Fresh;today")
        ParserDIGIQLoadPluCSV(lines, products, mutableListOf(), ShelfLifeType.DAYS).parseAllData()
        assertEquals(listOf(2, 1), products.map { it.message })
    }
}
