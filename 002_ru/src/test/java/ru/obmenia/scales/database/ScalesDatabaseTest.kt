package ru.obmenia.scales.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.database.callback.StartDataCallBack
import ru.obmenia.scales.database.migrations.Migration32to33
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
    fun getInstanceOpensTheFileAtVersion36() = runBlocking {
        val instance = ScalesDatabase.getInstance(context)
        assertTrue(instance.categoryDao().getAll().isEmpty())
        assertEquals(ScalesDatabase.CURRENT_VERSION_DATABASE, instance.openHelper.readableDatabase.version)
        assertTrue(instance === ScalesDatabase.getInstance(context))
    }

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
    fun upgrade32to33TurnsOffSavingPredictionPictures() {
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name(null).callback(
                object : SupportSQLiteOpenHelper.Callback(32) {
                    override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) = db.execSQL(
                        "CREATE TABLE setting (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, code INTEGER NOT NULL, " +
                            "name TEXT NOT NULL, value TEXT NOT NULL, deleted INTEGER NOT NULL)"
                    )
                    override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                }
            ).build()
        )
        val sql = helper.writableDatabase
        sql.insert("setting", SQLiteDatabase.CONFLICT_NONE, android.content.ContentValues().apply {
            put("code", 1504); put("name", "PREDICTION_STATISTIC_SETTINGS"); put("deleted", 0)
            put("value", """{"isOn":true,"savePicture":true,"saveStatisticInFiles":false,"predictionStatisticConfig":{"numberOfDaysOfPredictions":3}}""")
        })

        Migration32to33().migrate(sql)

        val value = sql.query("SELECT value FROM setting WHERE code = 1504").use { it.moveToFirst(); it.getString(0) }
        assertFalse(value.contains("\"savePicture\":true"))
        assertTrue(value.contains("\"numberOfDaysOfPredictions\":3"))
        helper.close()
    }
}
