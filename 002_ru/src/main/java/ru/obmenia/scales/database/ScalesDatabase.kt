package ru.obmenia.scales.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.obmenia.scales.database.converter.AlignTypeConverter
import ru.obmenia.scales.database.converter.DateConverter
import ru.obmenia.scales.database.converter.ItemTypeConverter
import ru.obmenia.scales.database.converter.LogTypeConverter
import ru.obmenia.scales.database.converter.PrefixBarcodeTypeConverter
import ru.obmenia.scales.database.converter.ProductTypeConverter
import ru.obmenia.scales.database.converter.SettingTypeConverter
import ru.obmenia.scales.database.converter.ShelfLifeTypeConverter
import ru.obmenia.scales.database.converter.TextTypeConverter
import ru.obmenia.scales.database.dao.CategoryDao
import ru.obmenia.scales.database.dao.FontDao
import ru.obmenia.scales.database.dao.FontStyleDao
import ru.obmenia.scales.database.dao.GlobalTextDao
import ru.obmenia.scales.database.dao.GroupDao
import ru.obmenia.scales.database.dao.LabelImageDao
import ru.obmenia.scales.database.dao.LabelImageOverrideDao
import ru.obmenia.scales.database.dao.LabelTransactionDao
import ru.obmenia.scales.database.dao.LogScalesDao
import ru.obmenia.scales.database.dao.LotOfProductDao
import ru.obmenia.scales.database.dao.MarkingDao
import ru.obmenia.scales.database.dao.MessageDao
import ru.obmenia.scales.database.dao.PackerDao
import ru.obmenia.scales.database.dao.PretrainedDao
import ru.obmenia.scales.database.dao.ProductDao
import ru.obmenia.scales.database.dao.ProductMessageDao
import ru.obmenia.scales.database.dao.ProductRateDao
import ru.obmenia.scales.database.dao.ProductTransactionDao
import ru.obmenia.scales.database.dao.RoleDao
import ru.obmenia.scales.database.dao.SettingDao
import ru.obmenia.scales.database.dao.UserDao
import ru.obmenia.scales.database.dao.label.LabelTemplateDao
import ru.obmenia.scales.database.dao.label.item.LabelItemBarcodeDao
import ru.obmenia.scales.database.dao.label.item.LabelItemDao
import ru.obmenia.scales.database.dao.label.item.LabelItemDatamatrixDao
import ru.obmenia.scales.database.dao.label.item.LabelItemGlobalTextDao
import ru.obmenia.scales.database.dao.label.item.LabelItemGraphicDao
import ru.obmenia.scales.database.dao.label.item.LabelItemImageDao
import ru.obmenia.scales.database.dao.label.item.LabelItemSpecialTextDao
import ru.obmenia.scales.database.dao.label.item.LabelItemTextDao
import ru.obmenia.scales.database.migrations.Migration18to19
import ru.obmenia.scales.database.migrations.Migration21to22
import ru.obmenia.scales.database.migrations.Migration24to25
import ru.obmenia.scales.database.migrations.Migration25to26
import ru.obmenia.scales.database.migrations.Migration27to28
import ru.obmenia.scales.database.migrations.Migration28to29
import ru.obmenia.scales.database.migrations.Migration2to3
import ru.obmenia.scales.database.migrations.Migration32to33
import ru.obmenia.scales.database.migrations.SimpleMigration

/**
 * The service's main database. Its schema (version 36, the tables of ScalesDatabase_Impl) is
 * created by ScalesDatabase_Impl, and a new file gets the built-in label templates (BuiltInTemplates);
 * an older file is upgraded by the migrations in getInstance.
 */
@Database(version = ScalesDatabase.CURRENT_VERSION_DATABASE, entities = [], exportSchema = false)
@TypeConverters(
    AlignTypeConverter::class, DateConverter::class, ItemTypeConverter::class, LogTypeConverter::class,
    PrefixBarcodeTypeConverter::class, ProductTypeConverter::class, SettingTypeConverter::class,
    ShelfLifeTypeConverter::class, TextTypeConverter::class
)
abstract class ScalesDatabase : RoomDatabase() {
    abstract fun labelItemImageDao(): LabelItemImageDao
    abstract fun labelItemSpecialTextDao(): LabelItemSpecialTextDao
    abstract fun labelItemGraphicDao(): LabelItemGraphicDao
    abstract fun fontDao(): FontDao
    abstract fun labelImageDao(): LabelImageDao
    abstract fun labelItemBarcodeDao(): LabelItemBarcodeDao
    abstract fun labelItemDao(): LabelItemDao
    abstract fun labelTemplateDao(): LabelTemplateDao
    abstract fun labelItemDatamatrixDao(): LabelItemDatamatrixDao
    abstract fun productDao(): ProductDao
    abstract fun roleDao(): RoleDao
    abstract fun settingDao(): SettingDao
    abstract fun userDao(): UserDao
    abstract fun labelItemGlobalTextDao(): LabelItemGlobalTextDao
    abstract fun globalTextDao(): GlobalTextDao
    abstract fun groupDao(): GroupDao
    abstract fun categoryDao(): CategoryDao
    abstract fun logScalesDao(): LogScalesDao
    abstract fun labelItemTextDao(): LabelItemTextDao
    abstract fun fontStyleDao(): FontStyleDao
    abstract fun productRateDao(): ProductRateDao
    abstract fun messageDao(): MessageDao
    abstract fun packerDao(): PackerDao
    abstract fun markingDao(): MarkingDao
    abstract fun lotOfProductDao(): LotOfProductDao
    abstract fun pretrainedDao(): PretrainedDao
    abstract fun productTransactionDao(): ProductTransactionDao
    abstract fun labelTransactionDao(): LabelTransactionDao
    abstract fun productMessageDao(): ProductMessageDao
    abstract fun labelImageOverrideDao(): LabelImageOverrideDao

    companion object {
        const val CURRENT_VERSION_DATABASE = 36
        const val DATABASE_NAME = "scales_obmenia.db"

        /**
         * A new instance on each call: the service's own is the one Dagger keeps (RoomDataBaseModule,
         * @Singleton), and a caller that takes its own may close it after use (the Database section
         * does). An upgrade step runs its migration class where the code has one, else the script
         * assets/migrations/migrationXtoY.sql (SimpleMigration) where it ships.
         */
        fun getInstance(context: Context): ScalesDatabase =
            Room.databaseBuilder(context.applicationContext, ScalesDatabase::class.java, DATABASE_NAME)
                .addMigrations(*migrations(context))
                .addCallback(BuiltInTemplates)
                .build()

        fun migrations(context: Context): Array<androidx.room.migration.Migration> {
            val classes = listOf(
                Migration2to3(), Migration18to19(), Migration21to22(context), Migration24to25(context),
                Migration25to26(), Migration27to28(), Migration28to29(), Migration32to33()
            )
            val scripts = context.assets.list("migrations").orEmpty().mapNotNull { name ->
                Regex("migration(\\d+)to(\\d+)\\.sql").matchEntire(name)?.let {
                    SimpleMigration(it.groupValues[1].toInt(), it.groupValues[2].toInt(), context)
                }
            }.filter { script -> classes.none { it.startVersion == script.startVersion } }
            return (classes + scripts).toTypedArray()
        }
    }

    /**
     * The label templates that the settings' defaults name (DEFAULT_TEMPLATE_ID 1, the total and
     * cart templates 101-103), made once in a new file by the inserts that an upgraded file got
     * them from: 1-15 (Migration2to3), 101 (Migration18to19), 102 and 103 (Migration28to29). The
     * user texts that templates 1-15 print (global texts 11-15) are created empty, as the label
     * template repository creates a global text that a saved item names and none holds.
     */
    private object BuiltInTemplates : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            Migration2to3().migrate(db)
            Migration18to19().addLabelTemplate(101, db)
            Migration28to29().run {
                addTotalCartLabelTemplate(102, db)
                addToCartLabelTemplate(103, db)
            }
            db.execSQL(
                "INSERT INTO global_text (id, content, deleted) SELECT DISTINCT global_text, '', 0 FROM item_global_text " +
                    "WHERE global_text NOT IN (SELECT id FROM global_text)"
            )
        }
    }
}
