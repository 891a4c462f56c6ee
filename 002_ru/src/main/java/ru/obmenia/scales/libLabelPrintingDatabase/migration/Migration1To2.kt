package ru.obmenia.scales.libLabelPrintingDatabase.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Rebuilds product by copy and rename because SQLite cannot change column constraints in place.
 * Ids are copied explicitly so rows keep their keys. DROP TABLE also drops the old table's
 * indexes, so the code index is created last.
 */
internal class Migration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Создаем временную таблицу с обновленной схемой
        database.execSQL("""CREATE TABLE IF NOT EXISTS `product_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `code` INTEGER NOT NULL,
    `name` TEXT NOT NULL
)""")

        // Копируем данные из старой таблицы во временную
        database.execSQL("""INSERT INTO product_new (id, code, name)
SELECT id, code, name FROM product""")

        // Удаляем старую таблицу
        database.execSQL("DROP TABLE product")

        // Переименовываем временную таблицу
        database.execSQL("ALTER TABLE product_new RENAME TO product")

        // Создаем индекс для code
        database.execSQL("CREATE INDEX IF NOT EXISTS index_product_code ON product(code)")
    }
}
