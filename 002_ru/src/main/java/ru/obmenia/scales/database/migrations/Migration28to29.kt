/*
 * Adds a seventh barcode structure for cart products to the BARCODE_STRUCTURE setting, then
 * rebuilds label templates 102 and 103 as a cart-total label and an add-to-cart label, as the Room
 * step from schema 28 to 29. The structure is added first; the cart-total template's barcode
 * refers to it by `structure_number` 7. Each template is fully deleted before it is inserted
 * again, because the inserts give the template row an explicit id. Template construction chains
 * inserts through `last_insert_rowid()`, so the order of statements inside each element block
 * matters.
 */
package ru.obmenia.scales.database.migrations

import android.annotation.SuppressLint
import android.util.Log

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.google.gson.GsonBuilder

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.TextType

class Migration28to29 : Migration(28, 29) {

    override fun migrate(database: SupportSQLiteDatabase) {
        Log.i("Migration28to29", "...")

        // The new structure is number 7 with type 12. Its pattern takes cart products separated by
        // `;`.
        addNewBarcodeStructure(
            database, BarcodeStructure(
                7, "@{CART_PRODUCTS:<;>}", 12
            )
        )
        // Products that use template 102 as their normal or discount label lose that reference
        // inside `deleteLabelTemplate`. They do not point at the rebuilt template.
        deleteLabelTemplate(102, database)
        addTotalCartLabelTemplate(102, database)
        deleteLabelTemplate(103, database)
        addToCartLabelTemplate(103, database)
    }

    /**
     * The lint suppression covers `getColumnIndex`, which can return -1. The method appends
     * `newBarcodeStructure` to every non-deleted setting row with code 5, whichever of three
     * stored formats the row uses. If no such row exists, it inserts one holding two default
     * structures plus the new one.
     */
    @SuppressLint("Range")
    private fun addNewBarcodeStructure(
        database: SupportSQLiteDatabase,
        newBarcodeStructure: BarcodeStructure
    ) {
        val gson = GsonBuilder().disableHtmlEscaping().create()
        // The cursor is closed after both branches, once the updates or the insert have run.
        val statement = database.query("SELECT * FROM setting WHERE code=5 AND deleted=0")
        if (statement.moveToFirst()) {
            do {
                val barcodeStructureSetting =
                    statement.getString(statement.getColumnIndex("value"))
                LoggerApp.info("Migration28to29", "barcodeStructureSetting=$barcodeStructureSetting")
                // A plain string is the old single-structure format, JSON is a list of structures
                val previusBarcodeStructrueList: MutableList<BarcodeStructure> =
                    if (!barcodeStructureSetting.startsWith('{') && !barcodeStructureSetting.startsWith(
                            '['
                        )
                    ) {
                        // A bare pattern string becomes structure number 1 with type 8. After the
                        // new entry is appended, the row holds a two-element JSON array.
                        mutableListOf(
                            BarcodeStructure(
                                1, barcodeStructureSetting, 8
                            )
                        )
                    } else if (barcodeStructureSetting.startsWith('{')) {
                        // A single JSON object is one structure.
                        mutableListOf(
                            gson.fromJson(
                                barcodeStructureSetting,
                                BarcodeStructure::class.java
                            )
                        )
                    } else {
                        // A JSON array keeps its existing entries in order.
                        gson.fromJson(
                            barcodeStructureSetting,
                            Array<BarcodeStructure>::class.java
                        ).toMutableList()
                    }
                // The entry is appended with no check for an existing number 7, so a row that
                // already has one ends up with two.
                previusBarcodeStructrueList.add(newBarcodeStructure)
                // Gson writes each entry as an object with keys `number`, `structure` and `type`,
                // taken from the data class fields.
                val dataStr = gson.toJson(previusBarcodeStructrueList)
                // The JSON is bound as a parameter. The row id comes from the current cursor
                // position, so each matching setting row is rewritten separately.
                database.execSQL(
                    "UPDATE setting SET value = ? WHERE id = ${statement.getInt(
                        statement.getColumnIndex("id")
                    )}",
                    arrayOf<Any?>(dataStr)
                )
            } while (statement.moveToNext())
        } else {
            // The defaults are structures 1 and 6, followed by the new structure 7.
            val previusBarcodeStructrueList = mutableListOf(
                BarcodeStructure(
                    1, "@{PREFIX:2}@{CODE:5}@{QUANTITY:5}@{CHECKSUM:<EAN_13>}", 8
                ),
                BarcodeStructure(
                    6, "@{TEXT:<23>}@{CODE:5}@{TOTAL_WEIGHT_OR_QUANTITY:5}@{CHECKSUM:<EAN_13>}", 8
                ),
                newBarcodeStructure
            )
            // Here the JSON is spliced into a quoted SQL literal rather than bound; none of the
            // default structures contains a single quote.
            val query =
                "INSERT  INTO setting (code, name, value, deleted) values (5, 'BARCODE_STRUCTURE', '${gson.toJson(
                    previusBarcodeStructrueList
                )}', 0)"
            database.execSQL(query)
        }
        statement.close()
    }

    /**
     * Rows are removed children first. The item_global_text and item_special_text deletes find
     * their rows through item_text, so they must run before item_text is emptied. Every item_*
     * delete finds its rows through label_item, so all of them must run before the label_item
     * delete.
     */
    private fun deleteLabelTemplate(id: Int, database: SupportSQLiteDatabase) {
        database.execSQL(
            "update product set label_template = NULL WHERE label_template = $id"
        )
        database.execSQL(
            "update product set label_discount_template = NULL WHERE label_discount_template = $id"
        )
        // Reaches rows by following item_text to label_item to the template id.
        database.execSQL(
            "delete from item_global_text " +
                    " where item_text in (select i.id from item_text i where i.item in (" +
                    "SELECT li.id from label_item li " +
                    " WHERE li.template = $id" +
                    "))"
        )
        database.execSQL(
            "delete from item_special_text " +
                    " where item_text in (select i.id from item_text i where i.item in (" +
                    "SELECT li.id from label_item li " +
                    " WHERE li.template = $id" +
                    "))"
        )
        database.execSQL(
            "delete from item_image " +
                    " where item in (" +
                    "SELECT li.id from label_item li " +
                    " WHERE li.template = $id" +
                    ")"
        )
        database.execSQL(
            "delete from item_graphic " +
                    " where item in (" +
                    "SELECT li.id from label_item li " +
                    " WHERE li.template = $id" +
                    ")"
        )
        database.execSQL(
            "delete from item_datamatrix " +
                    " where item in (" +
                    "SELECT li.id from label_item li " +
                    " WHERE li.template = $id" +
                    ")"
        )
        database.execSQL(
            "delete from item_barcode " +
                    " where item in (" +
                    "SELECT li.id from label_item li " +
                    " WHERE li.template = $id" +
                    ")"
        )
        // Runs only after both item_text-dependent deletes, which still need these rows to find
        // theirs.
        database.execSQL(
            "delete from item_text " +
                    " where item in (" +
                    "SELECT li.id from label_item li " +
                    " WHERE li.template = $id" +
                    ")"
        )
        // Selects label_item rows of the same template, so this matches `template = $id`.
        database.execSQL(
            "delete from label_item where id IN(" +
                    "SELECT li.id from label_item li " +
                    " WHERE li.template = $id" +
                    ")"
        )
        database.execSQL("DELETE FROM label_template WHERE id=$id")
    }

    /**
     * Inserts a template with the given id, height 30 and width 58, followed by eleven special
     * text elements. Each element takes three inserts. The label_item insert comes first; the
     * item_text insert then takes `last_insert_rowid()`, which is that label_item id. The
     * item_special_text insert then takes `last_insert_rowid()` again, now the item_text id.
     * Reordering or splitting a triple would attach rows to the wrong parent.
     */
    internal fun addToCartLabelTemplate(labelTemplateId: Int, database: SupportSQLiteDatabase) {
        database.execSQL(
            "insert into label_template (id, height, width, deleted) values ($labelTemplateId, 30, 58, 0)"
        )
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 1, 2, 0)"
        )
        // `last_insert_rowid()` here is the id of the label_item just inserted.
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 3)")
        // `last_insert_rowid()` now refers to the item_text row from the previous statement.
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.NAME_PRODUCT.name}')"
        )
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 1, 17, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.MESSAGES.name}')"
        )
        // Captions sit at y 7 with their values at y 9 below them: TEXT_PACKED over DATE at x 0,
        // and TEXT_DATE_SHELF_LIFE over DATE_SHELF_LIFE at x 11.
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 0, 7, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.TEXT_PACKED.name}')"
        )
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 0, 9, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.DATE.name}')"
        )
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 11, 7, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.TEXT_DATE_SHELF_LIFE.name}')"
        )
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 11, 9, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.DATE_SHELF_LIFE.name}')"
        )

        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 1, 12, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 3)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.NAME_SHOP.name}')"
        )
        // TEXT_DATE_CREATE has no matching value element in this template.
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 21, 7, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.TEXT_DATE_CREATE.name}')"
        )
        // TARE is at the top right (43, 6). The weight caption and value share row 9, at x 36 and
        // x 45.
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 43, 6, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 3)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.TARE.name}')"
        )
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 36, 9, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 3)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.TEXT_WEIGHT.name}')"
        )
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 45, 9, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 3)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.WEIGHT.name}')"
        )
    }

    /**
     * Inserts a 30 by 58 template with the given id. It holds six special text elements, each
     * built with the same three-insert `last_insert_rowid()` chain as in `addToCartLabelTemplate`,
     * plus one barcode element.
     */
    internal fun addTotalCartLabelTemplate(labelTemplateId: Int, database: SupportSQLiteDatabase) {
        database.execSQL(
            "insert into label_template (id, height, width, deleted) values ($labelTemplateId, 30, 58, 0)"
        )
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 1, 1, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 3)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.PACKER_NAME.name}')"
        )
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 22, 5, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.TEXT_PACKED.name}')"
        )
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 22, 7, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.DATE.name}')"
        )

        // A barcode element takes two inserts, label_item then item_barcode, with no item_text
        // row. `last_insert_rowid()` in the next statement is this label_item's id.
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.BARCODE.name}', 1, 4, 0)"
        )
        // `structure_number` 7 matches the number of the structure added in `migrate`. The barcode
        // is 15 by 15.
        database.execSQL(
            "insert into item_barcode (item, height, width, line_verification, structure_number) values (last_insert_rowid(), 15, 15, 1, 7)"
        )

        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 1, 23, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.NAME_SHOP.name}')"
        )

        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 22, 12, 0)"
        )
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 1)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.TEXT_COST.name}')"
        )
        database.execSQL(
            "insert into label_item (template, type, x, y, deleted) values ($labelTemplateId, '${ItemType.TEXT_SPECIAL.name}', 22, 14, 0)"
        )
        // The cost value uses font style 6. Every other element in both templates uses 1 or 3.
        database.execSQL("insert into item_text (item, font_style) values (last_insert_rowid(), 6)")
        database.execSQL(
            "insert into item_special_text (item_text, type) values (last_insert_rowid(), '${TextType.COST.name}')"
        )
    }

    /**
     * Gson uses these field names as the JSON keys. The `type` values written in this migration
     * are 8 for the old entries and 12 for the cart structure.
     */
    data class BarcodeStructure(val number: Int, val structure: String, val type: Int)

}
