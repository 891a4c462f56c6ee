/*
 * Room migration from schema 18 to 19 that updates the barcode-structure setting (code 5) and then
 * rebuilds label template 101. For each undeleted code-5 row, migrate turns the stored value into
 * a JSON list of BarcodeStructure and appends entry 6; if there is no such row, it inserts a new
 * two-entry list. It then calls deleteLabelTemplate before addLabelTemplate, because the new
 * template reuses id 101. addLabelTemplate chains its inserts through last_insert_rowid(), so the
 * order of statements inside each item group carries the foreign keys.
 */
package ru.obmenia.scales.database.migrations

import android.util.Log

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.google.gson.GsonBuilder

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.TextType

/**
 * Registered with Room as the step from version 18 to 19. Every statement runs on the database
 * handed to migrate.
 */
class Migration18to19 : Migration(18, 19) {

    override fun migrate(database: SupportSQLiteDatabase) {
        Log.i("Migration18to19", "...")

        val gson = GsonBuilder()
            .disableHtmlEscaping()
            .create()

        // 1 - Добавляем новый штрихкод
        val getBarcodeStructureSetting =
            database.query("SELECT * FROM setting WHERE code=5 AND deleted=0")

        // The loop rewrites every undeleted row with code 5. The else branch runs only when the
        // query returns no rows.
        if (getBarcodeStructureSetting.moveToFirst()) {
            do {
                val barcodeStructureSetting =
                    getBarcodeStructureSetting.getString(getBarcodeStructureSetting.getColumnIndex("value"))
                LoggerApp.info("Migration18to19", "barcodeStructureSetting=$barcodeStructureSetting")
                // A value starting with '{' is read as a single BarcodeStructure, and one starting
                // with '[' as a JSON array of BarcodeStructure.
                // Any other value is a bare pattern string, wrapped as structure 1 with type 8.
                val listBarcodesStructure: MutableList<BarcodeStructure> = if(barcodeStructureSetting.startsWith('{')) {
                    // Wraps one object in a one-element list so that entry 6 can be appended
                    // below.
                    mutableListOf(
                        gson.fromJson(
                            barcodeStructureSetting,
                            BarcodeStructure::class.java
                        )
                    )
                } else if(barcodeStructureSetting.startsWith('[')) {
                    // Keeps every existing entry in its stored order. toMutableList makes the
                    // array appendable.
                    gson.fromJson(
                        barcodeStructureSetting,
                        Array<BarcodeStructure>::class.java
                    ).toMutableList()
                } else {
                    // A bare pattern string such as "@{PREFIX:2}@{CODE:5}" becomes
                    // [{"number":1,"structure":"@{PREFIX:2}@{CODE:5}","type":8}] once serialized.
                    mutableListOf(
                        BarcodeStructure(
                            1,
                            barcodeStructureSetting,
                            8
                        )
                    )
                }

                // Entry 6 is appended without checking existing numbers, so a stored list that
                // already holds a number 6 ends up with two of them. Label template 101's barcode
                // refers to structure number 6.
                listBarcodesStructure.add(
                    BarcodeStructure(
                        6,
                        "@{TEXT:<2>}@{PREFIX:1}@{CODE:5}@{TOTAL_WEIGHT_OR_QUANTITY:5}@{CHECKSUM:<EAN_13>}",
                        8
                    )
                )
                // The JSON is bound as an argument, so quotes inside it need no escaping. The row
                // id is read from the current cursor row.
                database.execSQL(
                    "UPDATE setting "
                            + "SET value = ?"
                            + " WHERE id = " + getBarcodeStructureSetting.getInt(
                        getBarcodeStructureSetting.getColumnIndex("id")
                    ),
                    arrayOf<Any?>(gson.toJson(listBarcodesStructure))
                )
            } while (getBarcodeStructureSetting.moveToNext())
        } else {
            // The JSON here is built only from constant patterns, which contain no single quote,
            // so it can sit inside a string literal. This pattern for entry 6 differs from the one
            // appended in the update branch.
            database.execSQL(
                "INSERT  INTO setting (code, name, value, deleted) values (5, 'BARCODE_STRUCTURE', '" + gson.toJson(
                    mutableListOf(
                        BarcodeStructure(
                            1,
                            "@{PREFIX:2}@{CODE:5}@{QUANTITY:5}@{CHECKSUM:<EAN_13>}",
                            8
                        ),
                        BarcodeStructure(
                            6,
                            "@{TEXT:<23>}@{CODE:5}@{TOTAL_WEIGHT_OR_QUANTITY:5}@{CHECKSUM:<EAN_13>}",
                            8
                        )
                    )
                ) + "', 0)"
            )
        }
        // The cursor is closed after either branch.
        getBarcodeStructureSetting.close()

        // 2 - Обновляем шаблон этикетки 101
        deleteLabelTemplate(101, database)
        // Runs after deleteLabelTemplate so that the explicit id 101 is free again.
        addLabelTemplate(101, database)
    }

    /**
     * Removes a template and everything hanging off it, from the deepest tables upward. The
     * item_global_text and item_special_text deletes find their rows through item_text and
     * label_item, so those tables must still hold the rows when the deletes run.
     */
    private fun deleteLabelTemplate(id: Int, database: SupportSQLiteDatabase) {
        // Products that use the template keep their rows; only the reference becomes NULL.
        database.execSQL("update product set label_template = NULL WHERE label_template = $id")
        database.execSQL("update product set label_discount_template = NULL WHERE label_discount_template = $id")
        // Two-level lookup: label_item ids for the template, then the item_text ids of those
        // items, then the text rows that point at them.
        database.execSQL("delete from item_global_text  where item_text in (select i.id from item_text i where i.item in (SELECT li.id from label_item li  WHERE li.template = $id))")
        database.execSQL("delete from item_special_text  where item_text in (select i.id from item_text i where i.item in (SELECT li.id from label_item li  WHERE li.template = $id))")
        database.execSQL("delete from item_image  where item in (SELECT li.id from label_item li  WHERE li.template = $id)")
        database.execSQL("delete from item_graphic  where item in (SELECT li.id from label_item li  WHERE li.template = $id)")
        database.execSQL("delete from item_datamatrix  where item in (SELECT li.id from label_item li  WHERE li.template = $id)")
        database.execSQL("delete from item_barcode  where item in (SELECT li.id from label_item li  WHERE li.template = $id)")
        database.execSQL("delete from item_text  where item in (SELECT li.id from label_item li  WHERE li.template = $id)")
        // label_item rows go after all per-item tables, since those tables find their rows through
        // this one.
        database.execSQL("delete from label_item where id IN(SELECT li.id from label_item li  WHERE li.template = $id)")
        database.execSQL("DELETE FROM label_template WHERE id=" + id)
    }

    /**
     * Inserts template 101 at height 30 and width 58, then its items. Each text item takes three
     * inserts: label_item, then item_text (whose last_insert_rowid() is the label_item id), then
     * item_special_text (whose last_insert_rowid() is the item_text id). Any extra insert placed
     * between them would link rows to the wrong id.
     */
    internal fun addLabelTemplate(labelTemplateId: Int, database: SupportSQLiteDatabase) {
        // Добавление шаблона этикетки
        database.execSQL("insert into label_template (id, height, width, deleted) values ($labelTemplateId, 30, 58, 0)")

        // Наименование
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '" + ItemType.TEXT_SPECIAL.name + "', 1, 1, 0)"
        )
        // Font style 3 is shared by the three top lines: product name at y 1, packed text at y 7,
        // and date at y 7 from x 15.
        val fontStyle = 3
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), $fontStyle)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '" + TextType.NAME_PRODUCT.name + "')"
        )

        // Текст "расфасовано"
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '" + ItemType.TEXT_SPECIAL.name + "', 1, 7, 0)"
        )
        // last_insert_rowid() is the label_item row inserted just above.
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), $fontStyle)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '" + TextType.TEXT_PACKED.name + "')"
        )

        // Дата
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '" + ItemType.TEXT_SPECIAL.name + "', 15, 7, 0)"
        )
        // The date shares row y 7 with the packed text and starts at x 15.
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), $fontStyle)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '" + TextType.DATE.name + "')"
        )

        // Штрихкод
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '" + ItemType.BARCODE.name + "', 1, 10, 0)"
        )
        // The barcode item has only an item_barcode row and no item_text, so only one chained
        // insert follows its label_item.
        val barcodeHeight = 10
        val isShowCode = 1
        val structureNumber = 6
        // isShowCode is stored in the line_verification column. structure_number 6 selects the
        // entry that migrate adds to setting code 5.
        database.execSQL("insert into item_barcode (item, height, line_verification, structure_number) values (last_insert_rowid(), $barcodeHeight, $isShowCode, $structureNumber)")

        // Название магазина
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '" + ItemType.TEXT_SPECIAL.name + "', 1, 24, 0)"
        )
        // Font style 1 is used for the shop name, placed below the barcode at y 24.
        val countryFontStyle = 1
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), $countryFontStyle)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '" + TextType.NAME_SHOP.name + "')"
        )

        // Количество упаковок (сначала название)
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '" + ItemType.TEXT_SPECIAL.name + "', 43, 11, 0)"
        )
        // The right column at x 43 pairs each caption (style 1, at y 11 and 18) with its value two
        // units lower (style 2, at y 13 and 20).
        val packagesCountFontStyle = 1
        val alignRight = 2
        // Unlike the left-column items, these rows also set text_align, using alignRight.
        database.execSQL("insert into item_text (item, font_style, text_align) values (last_insert_rowid(), $packagesCountFontStyle, $alignRight)")
        database.execSQL(
            "insert into item_special_text(item_text, type) values (last_insert_rowid(), '" + TextType.TEXT_PACKAGES_COUNT.name + "')"
        )

        // Количество упаковок (значение)
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '" + ItemType.TEXT_SPECIAL.name + "', 43, 13, 0)"
        )
        val packagesCountValueFontStyle = 2
        // The packages-count value sits at y 13, two units below its caption at y 11.
        database.execSQL("insert into item_text (item, font_style, text_align) values (last_insert_rowid(), $packagesCountValueFontStyle, $alignRight)")
        database.execSQL(
            "insert into item_special_text(item_text, type) values (last_insert_rowid(), '" + TextType.PACKAGES_COUNT.name + "')"
        )

        // Итоговое значение
        // сначала название
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '" + ItemType.TEXT_SPECIAL.name + "', 43, 18, 0)"
        )
        // Reuses the caption style and alignment from the packages-count caption.
        database.execSQL("insert into item_text (item, font_style, text_align) values (last_insert_rowid(), $packagesCountFontStyle, $alignRight)")
        database.execSQL(
            "insert into item_special_text(item_text, type) values (last_insert_rowid(), '" + TextType.TEXT_TOTAL_VALUE.name + "')"
        )

        // Итоговое значение
        // затем само значение
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '" + ItemType.TEXT_SPECIAL.name + "', 43, 20, 0)"
        )
        // The total value sits at y 20, two units below its caption at y 18.
        database.execSQL("insert into item_text (item, font_style, text_align) values (last_insert_rowid(), $packagesCountValueFontStyle, $alignRight)")
        database.execSQL(
            "insert into item_special_text(item_text, type) values (last_insert_rowid(), '" + TextType.TOTAL_VALUE.name + "')"
        )
    }

    /**
     * Gson writes and reads the property names number, structure and type as JSON keys. Every
     * entry created in this migration uses type 8.
     */
    data class BarcodeStructure(val number: Int, val structure: String, val type: Int)
}
