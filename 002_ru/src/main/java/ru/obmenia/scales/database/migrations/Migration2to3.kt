/*
 * Seeds fifteen ready-made label templates during the upgrade from version 2 to 3, numbering them
 * 1 to 15. Each template gets sixteen positioned items: five global-text items, ten special-text
 * items and one barcode. Every item is written as a chain of inserts. First comes a label_item
 * row, then its item_text or item_barcode row, and then, for text items, a global or special
 * detail row. Each link takes the rowid produced by the insert just before it.
 */
package ru.obmenia.scales.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.TextType

/**
 * A fixed migration for the 2-to-3 upgrade that only inserts rows and alters no table structure.
 */
class Migration2to3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        println("------------------------migration 2 to 3 starting-------------------------")
        // Template ids are set explicitly from the loop counter, so every label_item below can
        // point at its template through the same $i without reading an id back. Fifteen passes
        // give 15 templates and 240 items.
        for(i in 1..15) {
            // Every template is stored with height 38 and deleted 0, and its name ends with its
            // own number, for example 'shitrih label 3'.
            database.execSQL("insert into label_template (id, name, height, deleted) values ($i, 'shitrih label $i', 38, 0)")

            // The x and y literals position each item on the label, and the item type is stored as
            // the enum constant's name.
            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_GLOBAL.name}', 15, 25, 0)")
            // Here last_insert_rowid() yields the rowid of the label_item just inserted, so the
            // three statements of a group must stay together in this order. Any other insert
            // placed between them would link the text to the wrong row. For example, if this
            // label_item got rowid 100, the item_text row gets item 100.
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            // At this point last_insert_rowid() is the new item_text row's rowid, say 50, which
            // gives item_global_text (50, 11). The global_text values run from 11 to 15 across the
            // five global items.
            database.execSQL("insert into item_global_text (item_text, global_text) values (last_insert_rowid(), 11)")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_GLOBAL.name}', 25, 29, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_global_text (item_text, global_text) values (last_insert_rowid(), 12)")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_GLOBAL.name}', 0, 25, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_global_text (item_text, global_text) values (last_insert_rowid(), 13)")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_GLOBAL.name}', 25, 31, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_global_text (item_text, global_text) values (last_insert_rowid(), 14)")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_GLOBAL.name}', 0, 16, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_global_text (item_text, global_text) values (last_insert_rowid(), 15)")

            // The next ten groups follow the same three-step chain but end in item_special_text,
            // whose type column holds the TextType constant chosen for that position.
            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_SPECIAL.name}', 0, 0, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.NAME_SHOP}')")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_SPECIAL.name}', 0, 6, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.NAME_PRODUCT.name}')")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_SPECIAL.name}', 0, 13, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_special_text(item_text, type) values (last_insert_rowid(), '${TextType.COST.name}')")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_SPECIAL.name}', 0, 22, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.PRICE_PRODUCT.name}')")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_SPECIAL.name}', 15, 22, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_special_text(item_text, type) values (last_insert_rowid(), '${TextType.WEIGHT.name}')")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_SPECIAL.name}', 43, 29, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_special_text(item_text, type) values (last_insert_rowid(), '${TextType.DATE_SHELF_LIFE_IN_DAYS.name}')")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_SPECIAL.name}', 0, 28, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_special_text(item_text, type) values (last_insert_rowid(), '${TextType.NUMBER_PLU.name}')")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_SPECIAL.name}', 0, 31, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_special_text(item_text, type) values (last_insert_rowid(), '${TextType.CODE_PRODUCT.name}')")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_SPECIAL.name}', 43, 31, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_special_text(item_text, type) values (last_insert_rowid(), '${TextType.TIME.name}')")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.TEXT_SPECIAL.name}', 43, 33, 0)")
            database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
            database.execSQL("insert into item_special_text(item_text, type) values (last_insert_rowid(), '${TextType.DATE.name}')")

            database.execSQL("insert into label_item (template, type, x, y, deleted) values ($i, '${ItemType.BARCODE.name}', 30, 13, 0)")
            // The barcode's detail row is keyed directly by the label_item rowid, with no
            // item_text row in between, and gets height 10 and line_verification 1.
            database.execSQL("insert into item_barcode (item, height, line_verification) values (last_insert_rowid(), 10, 1)")
        }
        println("------------------------migration 2 to 3 ending---------------------------")
    }
}
