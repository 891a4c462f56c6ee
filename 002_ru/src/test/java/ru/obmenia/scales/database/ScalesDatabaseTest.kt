package ru.obmenia.scales.database

import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.database.callback.StartDataCallBack
import ru.obmenia.scales.database.migrations.Migration18to19
import ru.obmenia.scales.database.model.Category
import ru.obmenia.scales.database.model.Message
import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.label.LabelTemplate
import ru.obmenia.scales.database.model.label.item.LabelItem
import ru.obmenia.scales.database.model.label.item.LabelItemBarcode
import ru.obmenia.scales.service.repository.SelectQueryBuilder

@RunWith(RobolectricTestRunner::class)
class ScalesDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, ScalesDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun productsAreAddedFoundSearchedByPinyinAndDeleted() = runBlocking {
        val seed = StartDataCallBack()
        db.productDao().insert(seed.createProduct(code = 5, name = "苹果", price = 10.0, pluNumber = 7), usePinyin = true)
        db.productDao().insert(seed.createProduct(code = 6, name = "Груша", price = 20.0, pluNumber = 8))

        assertEquals("苹果", db.productDao().findProduct(7, 5, null)?.name)
        val sql = SelectQueryBuilder().setTable("product").addFilter(listOf("name_lc"), "'%ping guo%'").getSQL()
        assertEquals(listOf(5), db.productDao().getProducts(SimpleSQLiteQuery(sql)).map { it.code })

        db.productDao().deleteByCode(5)
        assertNull(db.productDao().findProduct(7, 5, null))
        assertEquals(listOf(6), db.productDao().getAll().map { it.code })
    }

    @Test
    fun anImportThatClearsAllKeepsTheCategoryAndMessageItsProductsName() = runBlocking {
        val seed = StartDataCallBack()
        db.categoryDao().insert(Category(7, "Fruit"))
        db.messageDao().insert(Message(3, "Keep cool", false))

        db.productTransactionDao().insertAllAsTransaction(listOf(seed.createProduct(code = 5, name = "Apples", price = 10.0,
            pluNumber = 7, category = 7, message = 3)), emptyList(), emptyList(), null, emptyList(), emptyList(),
            clearAll = true, usePinyin = false, labelImageOverrides = null)

        assertEquals("Apples", db.productDao().findProduct(7, 5, null)?.name)
        assertEquals("Category 7", db.categoryDao().getById(7)?.name)
        assertEquals("", db.messageDao().getById(3)?.value)
    }

    @Test
    fun labelTemplateKeepsItsFilledItemsAndDropsEmptyOnes() = runBlocking {
        val template = db.labelTemplateDao().insert(LabelTemplate(0, "58x40", 58, 40, false)).toInt()
        val barcodeItem = db.labelItemDao().insert(LabelItem(0, template, ItemType.BARCODE, 1, 2, false)).toInt()
        db.labelItemDao().insert(LabelItem(0, template, ItemType.GRAPHIC, 3, 4, false))
        db.labelItemBarcodeDao().insert(LabelItemBarcode(0, barcodeItem, 10, 25, true, null, null))

        db.labelTransactionDao().clearEmptyItemsForTemplate(template)

        assertEquals(listOf(barcodeItem), db.labelItemDao().getByTemplate(template).map { it.id })
        assertEquals("58x40", db.labelTemplateDao().getById(template)?.name)
        db.labelItemBarcodeDao().delete(db.labelItemBarcodeDao().getByItem(barcodeItem)!!.id)
        db.labelItemDao().deleteAllByTemplate(template)
        db.labelTemplateDao().delete(template)
        assertTrue(db.labelTemplateDao().getAll().isEmpty())
    }

    @Test
    fun barcodeStructureStoredAsOneObjectIsUpgradedToTheList() {
        val sql = db.openHelper.writableDatabase
        // The template 101 that the migration rebuilds names font styles that this empty file lacks.
        sql.execSQL("PRAGMA foreign_keys = OFF")
        sql.execSQL("INSERT INTO setting (code, name, value, deleted) VALUES (5, 'BARCODE_STRUCTURE', ?, 0)",
            arrayOf("""{"number":1,"structure":"@{PREFIX:2}@{CODE:5}@{WEIGHT:5}@{CHECKSUM:<EAN_13>}","type":8}"""))

        Migration18to19().migrate(sql)

        val value = sql.query("SELECT value FROM setting WHERE code = 5").use { it.moveToFirst(); it.getString(0) }
        assertEquals(listOf(1, 6), Regex("\"number\":(\\d+)").findAll(value).map { it.groupValues[1].toInt() }.toList())
    }
}
