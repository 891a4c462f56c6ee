/*
 * Moves the text and graphic elements of several label templates to new positions, then changes
 * the alignment and font style of the price, cost and weight texts, as the Room step from schema
 * 27 to 28. `migrate` walks the `AddedY` entries and calls `updateLabelElements` for each template
 * id. That method sets fixed base coordinates through one `updateLabelItem` call per special text
 * type, adds the entry's vertical offset to y, and then moves the template's graphic item and its
 * end point. Two bulk UPDATEs then restyle text on templates with id below 11, other than 5 and 6.
 */
package ru.obmenia.scales.database.migrations

import android.util.Log

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration27to28 : Migration(27, 28) {

    override fun migrate(database: SupportSQLiteDatabase) {
        Log.i("Migration27to28", "...")
        // Values to move labels to the bottom
        for (migrationSettings in AddedY.values()) {
            Log.i("AddedY", "${migrationSettings.labelId} ${migrationSettings.addedY}")
            updateLabelElements(database, migrationSettings.addedY, migrationSettings.labelId)
        }

        //Change align and font style for the price, cost and weight captions
        database.execSQL(
            "UPDATE item_text SET text_align = 1, font_style = 3" +
                    " WHERE EXISTS (SELECT it.id FROM item_text AS it" +
                    " LEFT JOIN label_item AS li ON it.item = li.id" +
                    " LEFT JOIN item_special_text AS ist ON it.id = ist.item_text" +
                    " LEFT JOIN label_template AS lt ON lt.id = li.template" +
                    " WHERE (ist.`type` = 'TEXT_PRICE' OR ist.`type` = 'TEXT_COST' OR ist.`type` = 'TEXT_WEIGHT') AND lt.id < 11 AND lt.id != 5 AND lt.id != 6 AND it.id = item_text.id)"
        )
        //Change align for the price, tare and weight values
        database.execSQL(
            "UPDATE item_text SET text_align = 3" +
                    " WHERE EXISTS (SELECT it.id FROM item_text AS it" +
                    " LEFT JOIN label_item AS li ON it.item = li.id" +
                    " LEFT JOIN item_special_text AS ist ON it.id = ist.item_text" +
                    " LEFT JOIN label_template AS lt ON lt.id = li.template" +
                    " WHERE (ist.`type` = 'PRICE_PRODUCT' OR ist.`type` = 'TARE' OR ist.`type` = 'WEIGHT') AND lt.id < 11 AND lt.id != 5 AND lt.id != 6 AND it.id = item_text.id)"
        )
    }

    /**
     * Each element type gets a fixed x and a base y, and `addedY` is added to that y. For template
     * 3 (offset 17), TARE goes to x 52, y 7 + 17 = 24.
     */
    private fun updateLabelElements(database: SupportSQLiteDatabase, addedY: Int, labelId: Int) {
        // Reposition the special text elements of the label
        updateLabelItem(database, addedY, labelId, 52, 7, "TARE")
        updateLabelItem(database, addedY, labelId, 51, 11, "COST")
        updateLabelItem(database, addedY, labelId, 52, 16, "PRICE_PRODUCT")
        updateLabelItem(database, addedY, labelId, 52, 19, "WEIGHT")
        // Captions sit at x 26 on the same rows as their values: TEXT_PRICE and PRICE_PRODUCT at
        // base y 16, and TEXT_WEIGHT and WEIGHT at 19. TEXT_COST (13) and COST (11) are on
        // different rows.
        updateLabelItem(database, addedY, labelId, 26, 13, "TEXT_COST")
        updateLabelItem(database, addedY, labelId, 26, 16, "TEXT_PRICE")
        updateLabelItem(database, addedY, labelId, 26, 19, "TEXT_WEIGHT")

        // Graphic label
        database.execSQL(
            "UPDATE label_item SET x = 32, y = " + (addedY + 10) + " WHERE " +
                    "`type` = 'GRAPHIC' AND `template` = " + labelId
        )
        // The graphic spans x 32..52 and y addedY+10..addedY+15, so for template 10 it runs from y
        // 99 to 104. The EXISTS subquery is tied to the outer row by `ig.id = item_graphic.id`, so
        // only graphics whose label_item is GRAPHIC on this template change.
        database.execSQL(
            "UPDATE item_graphic SET x_end = 52, y_end = " + (addedY + 15) +
                    " WHERE EXISTS (SELECT ig.id, ig.x_end, ig.y_end" +
                    " FROM item_graphic AS ig" +
                    " LEFT JOIN label_item AS li ON li.id = ig.item" +
                    " WHERE li.`type` = 'GRAPHIC' AND li.`template` = " + labelId +
                    " AND ig.id = item_graphic.id)"
        )
    }

    /**
     * Sets x and y on every label_item of template `labelId` whose item_special_text type equals
     * `itemType`. The values are written into the SQL text, and every caller here passes
     * constants.
     */
    private fun updateLabelItem(
        database: SupportSQLiteDatabase,
        addedY: Int,
        labelId: Int,
        newX: Int,
        newY: Int,
        itemType: String
    ) {
        // The WHERE clause tests `ist.type` and `lt.id`, so items with no text or special text row
        // never match, even though the joins are LEFT.
        database.execSQL(
            "UPDATE label_item SET x = $newX, y = ${newY + addedY} WHERE " +
                    "EXISTS (SELECT li.id FROM label_item AS li" +
                    " LEFT JOIN item_text AS it ON li.id = it.item" +
                    " LEFT JOIN item_special_text AS ist ON it.id = ist.item_text" +
                    " LEFT JOIN label_template AS lt ON lt.id = li.template" +
                    " WHERE ist.`type` = '$itemType' AND lt.id = $labelId AND li.id = label_item.id)"
        )
    }

    // Values to move labels to the bottom
    enum class AddedY(val labelId: Int, val addedY: Int) {
        /**
         * Offsets grow with the template id: LABEL_10 moves 89 units down. Templates 5 and 6 have
         * no entry, so the repositioning loop skips them.
         */
        LABEL_1(1, 0),
        LABEL_2(2, 7),
        LABEL_3(3, 17),
        LABEL_4(4, 27),
        LABEL_7(7, 49),
        LABEL_8(8, 59),
        LABEL_9(9, 69),
        LABEL_10(10, 89);

        companion object {
            /**
             * Returns null for an id with no entry, such as 5.
             */
            fun getById(id: Int): Int? {
                return values().firstOrNull { id == it.labelId }?.addedY
            }
        }
    }

}
