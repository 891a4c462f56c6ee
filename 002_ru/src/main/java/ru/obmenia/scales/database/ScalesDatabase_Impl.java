/*
 * Implements the Room database declared by ScalesDatabase: it builds the SQLite open helper and
 * hands out one lazily built DAO per interface. The open helper's callback creates, drops and
 * checks the label, font, product, user, setting, log, marking and related tables. Room's builder
 * calls createOpenHelper. RoomOpenHelper then runs createAllTables on a new file, onValidateSchema
 * to compare the file with the expected tables, and onOpen on each open, which turns foreign keys
 * on and starts the invalidation tracker. The DDL, the validation blocks, dropAllTables,
 * clearAllTables and the table list in createInvalidationTracker all describe one schema and must
 * change together. Every DAO is built with this database, so its queries run through the same
 * helper and tracker.
 */
package ru.obmenia.scales.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.obmenia.scales.database.dao.CategoryDao;
import ru.obmenia.scales.database.dao.CategoryDao_Impl;
import ru.obmenia.scales.database.dao.FontDao;
import ru.obmenia.scales.database.dao.FontDao_Impl;
import ru.obmenia.scales.database.dao.FontStyleDao;
import ru.obmenia.scales.database.dao.FontStyleDao_Impl;
import ru.obmenia.scales.database.dao.GlobalTextDao;
import ru.obmenia.scales.database.dao.GlobalTextDao_Impl;
import ru.obmenia.scales.database.dao.GroupDao;
import ru.obmenia.scales.database.dao.GroupDao_Impl;
import ru.obmenia.scales.database.dao.LabelImageDao;
import ru.obmenia.scales.database.dao.LabelImageDao_Impl;
import ru.obmenia.scales.database.dao.LabelImageOverrideDao;
import ru.obmenia.scales.database.dao.LabelImageOverrideDao_Impl;
import ru.obmenia.scales.database.dao.LabelTransactionDao;
import ru.obmenia.scales.database.dao.LabelTransactionDao_Impl;
import ru.obmenia.scales.database.dao.LogScalesDao;
import ru.obmenia.scales.database.dao.LogScalesDao_Impl;
import ru.obmenia.scales.database.dao.LotOfProductDao;
import ru.obmenia.scales.database.dao.LotOfProductDao_Impl;
import ru.obmenia.scales.database.dao.MarkingDao;
import ru.obmenia.scales.database.dao.MarkingDao_Impl;
import ru.obmenia.scales.database.dao.MessageDao;
import ru.obmenia.scales.database.dao.MessageDao_Impl;
import ru.obmenia.scales.database.dao.PackerDao;
import ru.obmenia.scales.database.dao.PackerDao_Impl;
import ru.obmenia.scales.database.dao.PretrainedDao;
import ru.obmenia.scales.database.dao.PretrainedDao_Impl;
import ru.obmenia.scales.database.dao.ProductDao;
import ru.obmenia.scales.database.dao.ProductDao_Impl;
import ru.obmenia.scales.database.dao.ProductMessageDao;
import ru.obmenia.scales.database.dao.ProductMessageDao_Impl;
import ru.obmenia.scales.database.dao.ProductRateDao;
import ru.obmenia.scales.database.dao.ProductRateDao_Impl;
import ru.obmenia.scales.database.dao.ProductTransactionDao;
import ru.obmenia.scales.database.dao.ProductTransactionDao_Impl;
import ru.obmenia.scales.database.dao.RoleDao;
import ru.obmenia.scales.database.dao.RoleDao_Impl;
import ru.obmenia.scales.database.dao.SettingDao;
import ru.obmenia.scales.database.dao.SettingDao_Impl;
import ru.obmenia.scales.database.dao.UserDao;
import ru.obmenia.scales.database.dao.UserDao_Impl;
import ru.obmenia.scales.database.dao.label.LabelTemplateDao;
import ru.obmenia.scales.database.dao.label.LabelTemplateDao_Impl;
import ru.obmenia.scales.database.dao.label.item.LabelItemBarcodeDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemBarcodeDao_Impl;
import ru.obmenia.scales.database.dao.label.item.LabelItemDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemDao_Impl;
import ru.obmenia.scales.database.dao.label.item.LabelItemDatamatrixDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemDatamatrixDao_Impl;
import ru.obmenia.scales.database.dao.label.item.LabelItemGlobalTextDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemGlobalTextDao_Impl;
import ru.obmenia.scales.database.dao.label.item.LabelItemGraphicDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemGraphicDao_Impl;
import ru.obmenia.scales.database.dao.label.item.LabelItemImageDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemImageDao_Impl;
import ru.obmenia.scales.database.dao.label.item.LabelItemSpecialTextDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemSpecialTextDao_Impl;
import ru.obmenia.scales.database.dao.label.item.LabelItemTextDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemTextDao_Impl;

/**
 * Concrete database class behind ScalesDatabase; it holds one cached DAO per interface and
 * connects the schema callbacks to the SQLite helper built in createOpenHelper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScalesDatabase_Impl extends ScalesDatabase {
  // Lazily built DAO cache. It is volatile so that a thread reading a non-null value outside the
  // lock in the getter sees a fully constructed object. Every DAO field below follows the same
  // rule: it is written only inside synchronized(this) while still null, and it is never reset.
  private volatile LabelItemImageDao _labelItemImageDao;

  private volatile LabelItemSpecialTextDao _labelItemSpecialTextDao;

  private volatile LabelItemGraphicDao _labelItemGraphicDao;

  private volatile FontDao _fontDao;

  private volatile LabelImageDao _labelImageDao;

  private volatile LabelItemBarcodeDao _labelItemBarcodeDao;

  private volatile LabelItemDao _labelItemDao;

  private volatile LabelTemplateDao _labelTemplateDao;

  private volatile LabelItemDatamatrixDao _labelItemDatamatrixDao;

  private volatile ProductDao _productDao;

  private volatile RoleDao _roleDao;

  private volatile SettingDao _settingDao;

  private volatile UserDao _userDao;

  private volatile LabelItemGlobalTextDao _labelItemGlobalTextDao;

  private volatile GlobalTextDao _globalTextDao;

  private volatile GroupDao _groupDao;

  private volatile CategoryDao _categoryDao;

  private volatile LogScalesDao _logScalesDao;

  private volatile LabelItemTextDao _labelItemTextDao;

  private volatile FontStyleDao _fontStyleDao;

  private volatile ProductRateDao _productRateDao;

  private volatile MessageDao _messageDao;

  private volatile PackerDao _packerDao;

  private volatile MarkingDao _markingDao;

  private volatile LotOfProductDao _lotOfProductDao;

  private volatile PretrainedDao _pretrainedDao;

  private volatile ProductTransactionDao _productTransactionDao;

  private volatile LabelTransactionDao _labelTransactionDao;

  private volatile ProductMessageDao _productMessageDao;

  private volatile LabelImageOverrideDao _labelImageOverrideDao;

  // Builds the SQLite open helper for this database. It wraps the schema delegate in a
  // RoomOpenHelper callback, then asks the configured factory for a helper bound to the configured
  // file name. Nothing is opened here; the callback methods run only when a connection is first
  // requested.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 36 goes to the delegate, and RoomOpenHelper compares it with the version
    // stored in the file to choose between create, migrate and plain open. The first hash after
    // the delegate must equal the one createAllTables writes into room_master_table, or the
    // identity check fails on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(36) {
      // Runs when the file has no schema yet, and again after dropAllTables in a destructive
      // migration. Every statement uses IF NOT EXISTS, so a rerun over a partly created schema
      // does not fail. Creation order is free because SQLite checks foreign key targets when rows
      // are written, not when a table is declared; that is why pretrained can reference
      // recognition_system before that table is created.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // AUTOINCREMENT makes SQLite record the highest id in sqlite_sequence and never reuse an
        // id after its row is deleted; this holds for each AUTOINCREMENT table here. font ids are
        // the parent key for font_style.font.
        db.execSQL("CREATE TABLE IF NOT EXISTS `font` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `deleted` INTEGER NOT NULL)");
        // global_text rows can be shared: item_global_text points at them through a non-unique
        // index, so many text items may reuse one content row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `global_text` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `deleted` INTEGER NOT NULL)");
        // Link table between item_text and global_text. Both keys use NO ACTION, so while foreign
        // keys are on, deleting an item_text or global_text row that is still linked here fails
        // when the statement ends instead of cascading.
        db.execSQL("CREATE TABLE IF NOT EXISTS `item_global_text` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_text` INTEGER NOT NULL, `global_text` INTEGER NOT NULL, FOREIGN KEY(`item_text`) REFERENCES `item_text`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`global_text`) REFERENCES `global_text`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Unique on item_text: a text item can have at most one global-text link, and inserting a
        // second link for the same item_text violates this index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_item_global_text_item_text` ON `item_global_text` (`item_text`)");
        // Non-unique index so that foreign key checks by global_text avoid a full scan when a
        // global_text row is deleted or its id changes.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_global_text_global_text` ON `item_global_text` (`global_text`)");
        // The composite primary key (item, image) stores each pairing of a label item and a label
        // image once, and orientation may be NULL. The table has no id column, so its rows are
        // addressed by the pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS `item_image` (`item` INTEGER NOT NULL, `image` INTEGER NOT NULL, `orientation` INTEGER, PRIMARY KEY(`item`, `image`), FOREIGN KEY(`item`) REFERENCES `label_item`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`image`) REFERENCES `label_image`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Index on image serves the foreign key check when a label_image row is deleted.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_image_image` ON `item_image` (`image`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_image_item` ON `item_image` (`item`)");
        // Barcode details for a label item: height and line_verification are required, while
        // width, orientation and structure_number may be NULL. The item index is not unique, so
        // the schema does not stop a label item from having several barcode rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `item_barcode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER, `line_verification` INTEGER NOT NULL, `orientation` INTEGER, `structure_number` INTEGER, FOREIGN KEY(`item`) REFERENCES `label_item`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexing the child column lets SQLite find barcode rows of a label_item without scanning
        // when that item is deleted; the same holds for the item indexes of item_graphic and
        // item_datamatrix.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_barcode_item` ON `item_barcode` (`item`)");
        // A graphic item stores an end point (x_end, y_end), both required, and links to
        // label_item, which carries its own x and y columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `item_graphic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item` INTEGER NOT NULL, `x_end` INTEGER NOT NULL, `y_end` INTEGER NOT NULL, FOREIGN KEY(`item`) REFERENCES `label_item`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_graphic_item` ON `item_graphic` (`item`)");
        // Special text hangs off an item_text row; type is required text and data is optional.
        db.execSQL("CREATE TABLE IF NOT EXISTS `item_special_text` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_text` INTEGER NOT NULL, `type` TEXT NOT NULL, `data` TEXT, FOREIGN KEY(`item_text`) REFERENCES `item_text`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Unique on item_text, so each text item has at most one special-text row, the same
        // one-to-one rule that item_global_text follows.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_item_special_text_item_text` ON `item_special_text` (`item_text`)");
        // Unlike item_barcode, width here is NOT NULL, so a datamatrix row must carry both height
        // and width.
        db.execSQL("CREATE TABLE IF NOT EXISTS `item_datamatrix` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `orientation` INTEGER, FOREIGN KEY(`item`) REFERENCES `label_item`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_datamatrix_item` ON `item_datamatrix` (`item`)");
        // Label image metadata. id is the foreign key target of item_image.image, while number is
        // a separate required integer with no index and no uniqueness rule.
        db.execSQL("CREATE TABLE IF NOT EXISTS `label_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` INTEGER NOT NULL, `source` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `need_printing_rostest_code` INTEGER NOT NULL)");
        // A placed item on a label template, with a position (x, y) and a type string. It is the
        // parent row that item_text, item_barcode, item_graphic, item_datamatrix and item_image
        // point to through their item column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `label_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `template` INTEGER NOT NULL, `type` TEXT NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`template`) REFERENCES `label_template`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The index on template speeds up loading all items of one template and the foreign key
        // check when a template row is deleted.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_label_item_template` ON `label_item` (`template`)");
        // Template height is required, while name and width may be NULL. Templates are referenced
        // by label_item.template and by both template columns of product.
        db.execSQL("CREATE TABLE IF NOT EXISTS `label_template` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `width` INTEGER, `height` INTEGER NOT NULL, `deleted` INTEGER NOT NULL)");
        // Central product table. The required columns are code, name, price, product_type,
        // deleted, piece_weight and name_lc; all others may be NULL. Two separate foreign keys
        // point at label_template, one through label_template and one through
        // label_discount_template, so the two columns can name the same template or different
        // ones. The category and message keys are NO ACTION like the template keys.
        db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` INTEGER NOT NULL, `plu_number` INTEGER, `button_number` INTEGER, `name` TEXT NOT NULL, `price` REAL NOT NULL, `label_template` INTEGER, `barcode_structure` TEXT, `shelf_life` INTEGER, `shelf_life_type` INTEGER, `tare` REAL, `manufacture_date` INTEGER, `barcode_prefix_type` INTEGER, `rostest_code` TEXT, `sell_by_date` INTEGER, `category` INTEGER, `product_type` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `message` INTEGER, `piece_weight` REAL NOT NULL, `min_weight` REAL, `max_weight` REAL, `barcode_type` INTEGER, `barcode_value` TEXT, `discount_price` REAL, `label_discount_template` INTEGER, `wrapping_type` INTEGER, `gtin` TEXT, `learning_mode` INTEGER, `addition_product_data` TEXT, `name_lc` TEXT NOT NULL, FOREIGN KEY(`category`) REFERENCES `category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`label_template`) REFERENCES `label_template`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`label_discount_template`) REFERENCES `label_template`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`message`) REFERENCES `message`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The unique index on code is what lets product_message and label_image_override use
        // product.code as their foreign key parent. SQLite requires a parent column to be a
        // primary key or to carry a unique index; without this index, writes to those tables would
        // fail with a foreign key mismatch error.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_product_code` ON `product` (`code`)");
        // plu_number is unique but nullable. SQLite treats NULLs as distinct in a unique index, so
        // any number of products may have no PLU number, while two products with PLU 12 cannot
        // both exist.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_product_plu_number` ON `product` (`plu_number`)");
        // Same rule for button_number: one product per button value, and any number of products
        // with NULL.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_product_button_number_unique` ON `product` (`button_number`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_category` ON `product` (`category`)");
        // Indexes on the foreign key columns of product let SQLite find referencing products
        // quickly when a category, template or message row is deleted.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_label_template` ON `product` (`label_template`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_label_discount_template` ON `product` (`label_discount_template`)");
        // barcode_structure is indexed for lookups but is plain text with no foreign key.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_barcode_structure` ON `product` (`barcode_structure`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_message` ON `product` (`message`)");
        // role rows have a required text code and name. user.role holds an integer but is not
        // declared as a foreign key, so SQLite does not check it against this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `role` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `deleted` INTEGER NOT NULL)");
        // setting has both an integer code and a text name, and neither is unique, so the database
        // does not reject duplicate codes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `setting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `deleted` INTEGER NOT NULL)");
        // group is an SQL keyword, so the backquotes around the name are needed in every statement
        // that touches this table, as dropAllTables and clearAllTables also use them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        // Every user column is NOT NULL, middle_name included, so inserts must supply a value for
        // each name part.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `login` TEXT NOT NULL, `password` TEXT NOT NULL, `role` INTEGER NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `middle_name` TEXT NOT NULL, `deleted` INTEGER NOT NULL)");
        // log has no index beyond the primary key, so queries that filter on type or time scan the
        // whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `info` TEXT NOT NULL)");
        // category.number may be NULL and is not unique; products reference categories through
        // product.category.
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `number` INTEGER)");
        // Text item: text_align gets DEFAULT 1 when an insert leaves it out. The validation step
        // expects exactly that default ("1"), so changing one without the other makes validation
        // fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `item_text` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item` INTEGER NOT NULL, `font_style` INTEGER NOT NULL, `text_align` INTEGER NOT NULL DEFAULT 1, `orientation` INTEGER, `width` INTEGER, `height` INTEGER, `font_name` TEXT, FOREIGN KEY(`item`) REFERENCES `label_item`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`font_style`) REFERENCES `font_style`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Unique on item: each label item has at most one text row, and that row may in turn carry
        // one special-text row and one global-text link.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_item_text_item` ON `item_text` (`item`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_text_font_style` ON `item_text` (`font_style`)");
        // A font style ties a font to text_size and scale_x, both required REAL values; the font
        // key is NO ACTION, so a font still used here cannot be deleted while foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `font_style` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `font` INTEGER NOT NULL, `text_size` REAL NOT NULL, `scale_x` REAL NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`font`) REFERENCES `font`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_font_style_font` ON `font_style` (`font`)");
        // product_rate is keyed by product_code itself, without AUTOINCREMENT, so there is one
        // rate row per code. It has no foreign key to product, so a rate can exist for a code that
        // no product has.
        db.execSQL("CREATE TABLE IF NOT EXISTS `product_rate` (`product_code` INTEGER NOT NULL, `start_date` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, `rate` REAL NOT NULL, PRIMARY KEY(`product_code`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_product_rate_product_code` ON `product_rate` (`product_code`)");
        // message ids are referenced by product.message and by product_message.message_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT NOT NULL, `deleted` INTEGER NOT NULL)");
        // packer.password may be NULL, while name and selected are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `packer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `password` TEXT, `selected` INTEGER NOT NULL)");
        // marking ties a text marking code to a product_code integer without a foreign key, so the
        // code is not checked against product.
        db.execSQL("CREATE TABLE IF NOT EXISTS `marking` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_code` INTEGER NOT NULL, `marking_code` TEXT NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_marking_id` ON `marking` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_marking_product_code` ON `marking` (`product_code`)");
        // Unique marking_code: each code can be stored once, and inserting a code that is already
        // present violates this index unless the insert uses a conflict clause.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_marking_marking_code` ON `marking` (`marking_code`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `lot_of_product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` INTEGER NOT NULL, `manufacture_date` INTEGER NOT NULL, `shelf_life_datetime` INTEGER, FOREIGN KEY(`product_id`) REFERENCES `product`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_lot_of_product_product_id` ON `lot_of_product` (`product_id`)");
        // product_code is the AUTOINCREMENT primary key, so there is one row per code.
        // recognition_type uses CASCADE for both actions: changing a recognition_system id
        // rewrites the matching rows here, and deleting that system removes them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pretrained` (`product_code` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` INTEGER NOT NULL, `recognition_type` INTEGER NOT NULL, FOREIGN KEY(`recognition_type`) REFERENCES `recognition_system`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The index on recognition_type lets the cascades started from recognition_system find
        // their rows without a scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_recognition_system_pretrained` ON `pretrained` (`recognition_type`)");
        // recognition_system has a required text type; its id is the parent key for
        // pretrained.recognition_type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recognition_system` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL)");
        // The composite key (product_code, number) gives each product code a numbered list of
        // messages. Deleting a product removes its rows by code through the cascade. Deleting a
        // message only sets message_id to NULL and keeps the row and its text. For example, code
        // 100 with rows numbered 1 and 2 loses both rows when that product is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `product_message` (`product_code` INTEGER NOT NULL, `number` INTEGER NOT NULL, `text` TEXT, `message_id` INTEGER, PRIMARY KEY(`product_code`, `number`), FOREIGN KEY(`product_code`) REFERENCES `product`(`code`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`message_id`) REFERENCES `message`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_message_product_code` ON `product_message` (`product_code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_message_message_id` ON `product_message` (`message_id`)");
        // The composite key (product_code, slot_number) holds at most one image_number per slot
        // and product code, and the rows go away with their product through the cascade on
        // product.code. image_number is a plain nullable integer with no foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `label_image_override` (`product_code` INTEGER NOT NULL, `slot_number` INTEGER NOT NULL, `image_number` INTEGER, PRIMARY KEY(`product_code`, `slot_number`), FOREIGN KEY(`product_code`) REFERENCES `product`(`code`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_label_image_override_product_code` ON `label_image_override` (`product_code`)");
        // Room's bookkeeping table: RoomOpenHelper reads identity_hash from it on open to confirm
        // that the file matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key 42 means INSERT OR REPLACE always overwrites the same single row. The hash
        // written here is the same string passed to RoomOpenHelper below, so editing either one
        // alone breaks the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11cfe0776ff5b8477850f5e4a7610999')");
      }

      // Called by RoomOpenHelper for a destructive migration, before createAllTables rebuilds the
      // schema. Each drop uses IF EXISTS, so a table absent from an older file does not stop the
      // sequence.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `font`");
        db.execSQL("DROP TABLE IF EXISTS `global_text`");
        db.execSQL("DROP TABLE IF EXISTS `item_global_text`");
        db.execSQL("DROP TABLE IF EXISTS `item_image`");
        db.execSQL("DROP TABLE IF EXISTS `item_barcode`");
        db.execSQL("DROP TABLE IF EXISTS `item_graphic`");
        db.execSQL("DROP TABLE IF EXISTS `item_special_text`");
        db.execSQL("DROP TABLE IF EXISTS `item_datamatrix`");
        db.execSQL("DROP TABLE IF EXISTS `label_image`");
        db.execSQL("DROP TABLE IF EXISTS `label_item`");
        db.execSQL("DROP TABLE IF EXISTS `label_template`");
        db.execSQL("DROP TABLE IF EXISTS `product`");
        db.execSQL("DROP TABLE IF EXISTS `role`");
        db.execSQL("DROP TABLE IF EXISTS `setting`");
        db.execSQL("DROP TABLE IF EXISTS `group`");
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `log`");
        db.execSQL("DROP TABLE IF EXISTS `category`");
        db.execSQL("DROP TABLE IF EXISTS `item_text`");
        db.execSQL("DROP TABLE IF EXISTS `font_style`");
        db.execSQL("DROP TABLE IF EXISTS `product_rate`");
        db.execSQL("DROP TABLE IF EXISTS `message`");
        db.execSQL("DROP TABLE IF EXISTS `packer`");
        db.execSQL("DROP TABLE IF EXISTS `marking`");
        db.execSQL("DROP TABLE IF EXISTS `lot_of_product`");
        db.execSQL("DROP TABLE IF EXISTS `pretrained`");
        db.execSQL("DROP TABLE IF EXISTS `recognition_system`");
        db.execSQL("DROP TABLE IF EXISTS `product_message`");
        db.execSQL("DROP TABLE IF EXISTS `label_image_override`");
        // Callbacks registered on the builder (mCallbacks, null when none were added) are told
        // only after every table is gone, so they see an empty database.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards to the builder's callbacks,
      // which therefore find all tables present and may insert initial rows.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration step, so the setup here applies to each
      // new connection.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Publishes the open connection to the base class first, so code running from the
        // callbacks below can already use this database.
        mDatabase = db;
        // SQLite starts each connection with foreign keys off. Turning them on here is what makes
        // the CASCADE and SET NULL rules in lot_of_product, pretrained, product_message and
        // label_image_override take effect, and what makes NO ACTION keys reject orphaned rows.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection, so that changes to the tables
        // listed in createInvalidationTracker reach observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Before migrations run, removes the triggers Room uses to keep FTS content tables in sync,
      // so migrations can alter tables without those triggers firing; this schema declares no FTS
      // tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks that each table in the file matches what the entities expect. For every table it
      // builds the expected columns, foreign keys and indexes, reads the actual ones with
      // TableInfo.read, and compares the two. It returns at the first mismatch with a message
      // naming the table and entity class and printing both descriptions, and RoomOpenHelper then
      // refuses the database with that message. Only when every table matches does it return a
      // valid result.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // when not part of it), default value and origin. Here id is primary key position 1, and
        // name and deleted are required, matching the font DDL.
        final HashMap<String, TableInfo.Column> _columnsFont = new HashMap<String, TableInfo.Column>(3);
        _columnsFont.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFont.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFont.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFont = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFont = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFont = new TableInfo("font", _columnsFont, _foreignKeysFont, _indicesFont);
        final TableInfo _existingFont = TableInfo.read(db, "font");
        // A missing table reads back with no columns, so it also fails this comparison rather than
        // passing unnoticed.
        if (!_infoFont.equals(_existingFont)) {
          // The message puts the table name first, the entity class in parentheses, then the
          // expected and found definitions, so the difference can be read straight from the error.
          return new RoomOpenHelper.ValidationResult(false, "font(ru.obmenia.scales.database.model.Font).\n"
                  + " Expected:\n" + _infoFont + "\n"
                  + " Found:\n" + _existingFont);
        }
        // global_text expects no foreign keys and no indexes, so only its three columns are
        // compared.
        final HashMap<String, TableInfo.Column> _columnsGlobalText = new HashMap<String, TableInfo.Column>(3);
        _columnsGlobalText.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalText.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalText.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalText = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalText = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalText = new TableInfo("global_text", _columnsGlobalText, _foreignKeysGlobalText, _indicesGlobalText);
        final TableInfo _existingGlobalText = TableInfo.read(db, "global_text");
        if (!_infoGlobalText.equals(_existingGlobalText)) {
          return new RoomOpenHelper.ValidationResult(false, "global_text(ru.obmenia.scales.database.model.label.GlobalText).\n"
                  + " Expected:\n" + _infoGlobalText + "\n"
                  + " Found:\n" + _existingGlobalText);
        }
        // Both foreign keys and both indexes of item_global_text are listed, including the unique
        // flag on the item_text index; removing the unique index from the DDL alone would make
        // this check fail.
        final HashMap<String, TableInfo.Column> _columnsItemGlobalText = new HashMap<String, TableInfo.Column>(3);
        _columnsItemGlobalText.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemGlobalText.put("item_text", new TableInfo.Column("item_text", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemGlobalText.put("global_text", new TableInfo.Column("global_text", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, child
        // columns and parent columns; here both actions are NO ACTION.
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemGlobalText = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysItemGlobalText.add(new TableInfo.ForeignKey("item_text", "NO ACTION", "NO ACTION", Arrays.asList("item_text"), Arrays.asList("id")));
        _foreignKeysItemGlobalText.add(new TableInfo.ForeignKey("global_text", "NO ACTION", "NO ACTION", Arrays.asList("global_text"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesItemGlobalText = new HashSet<TableInfo.Index>(2);
        _indicesItemGlobalText.add(new TableInfo.Index("index_item_global_text_item_text", true, Arrays.asList("item_text"), Arrays.asList("ASC")));
        _indicesItemGlobalText.add(new TableInfo.Index("index_item_global_text_global_text", false, Arrays.asList("global_text"), Arrays.asList("ASC")));
        final TableInfo _infoItemGlobalText = new TableInfo("item_global_text", _columnsItemGlobalText, _foreignKeysItemGlobalText, _indicesItemGlobalText);
        final TableInfo _existingItemGlobalText = TableInfo.read(db, "item_global_text");
        if (!_infoItemGlobalText.equals(_existingItemGlobalText)) {
          return new RoomOpenHelper.ValidationResult(false, "item_global_text(ru.obmenia.scales.database.model.label.item.LabelItemGlobalText).\n"
                  + " Expected:\n" + _infoItemGlobalText + "\n"
                  + " Found:\n" + _existingItemGlobalText);
        }
        // For item_image, item has primary key position 1 and image position 2, reproducing
        // PRIMARY KEY(item, image); a key with those positions swapped would not match.
        final HashMap<String, TableInfo.Column> _columnsItemImage = new HashMap<String, TableInfo.Column>(3);
        _columnsItemImage.put("item", new TableInfo.Column("item", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemImage.put("image", new TableInfo.Column("image", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemImage.put("orientation", new TableInfo.Column("orientation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemImage = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysItemImage.add(new TableInfo.ForeignKey("label_item", "NO ACTION", "NO ACTION", Arrays.asList("item"), Arrays.asList("id")));
        _foreignKeysItemImage.add(new TableInfo.ForeignKey("label_image", "NO ACTION", "NO ACTION", Arrays.asList("image"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesItemImage = new HashSet<TableInfo.Index>(2);
        _indicesItemImage.add(new TableInfo.Index("index_item_image_image", false, Arrays.asList("image"), Arrays.asList("ASC")));
        _indicesItemImage.add(new TableInfo.Index("index_item_image_item", false, Arrays.asList("item"), Arrays.asList("ASC")));
        final TableInfo _infoItemImage = new TableInfo("item_image", _columnsItemImage, _foreignKeysItemImage, _indicesItemImage);
        final TableInfo _existingItemImage = TableInfo.read(db, "item_image");
        if (!_infoItemImage.equals(_existingItemImage)) {
          return new RoomOpenHelper.ValidationResult(false, "item_image(ru.obmenia.scales.database.model.label.item.LabelItemImage).\n"
                  + " Expected:\n" + _infoItemImage + "\n"
                  + " Found:\n" + _existingItemImage);
        }
        // The barcode columns width, orientation and structure_number are marked nullable (false),
        // while item_datamatrix below marks its width true, mirroring the two tables' DDL.
        final HashMap<String, TableInfo.Column> _columnsItemBarcode = new HashMap<String, TableInfo.Column>(7);
        _columnsItemBarcode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemBarcode.put("item", new TableInfo.Column("item", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemBarcode.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemBarcode.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemBarcode.put("line_verification", new TableInfo.Column("line_verification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemBarcode.put("orientation", new TableInfo.Column("orientation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemBarcode.put("structure_number", new TableInfo.Column("structure_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemBarcode = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysItemBarcode.add(new TableInfo.ForeignKey("label_item", "NO ACTION", "NO ACTION", Arrays.asList("item"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesItemBarcode = new HashSet<TableInfo.Index>(1);
        _indicesItemBarcode.add(new TableInfo.Index("index_item_barcode_item", false, Arrays.asList("item"), Arrays.asList("ASC")));
        final TableInfo _infoItemBarcode = new TableInfo("item_barcode", _columnsItemBarcode, _foreignKeysItemBarcode, _indicesItemBarcode);
        final TableInfo _existingItemBarcode = TableInfo.read(db, "item_barcode");
        if (!_infoItemBarcode.equals(_existingItemBarcode)) {
          return new RoomOpenHelper.ValidationResult(false, "item_barcode(ru.obmenia.scales.database.model.label.item.LabelItemBarcode).\n"
                  + " Expected:\n" + _infoItemBarcode + "\n"
                  + " Found:\n" + _existingItemBarcode);
        }
        // item_graphic expects four required columns, one key to label_item and its non-unique
        // index.
        final HashMap<String, TableInfo.Column> _columnsItemGraphic = new HashMap<String, TableInfo.Column>(4);
        _columnsItemGraphic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemGraphic.put("item", new TableInfo.Column("item", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemGraphic.put("x_end", new TableInfo.Column("x_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemGraphic.put("y_end", new TableInfo.Column("y_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemGraphic = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysItemGraphic.add(new TableInfo.ForeignKey("label_item", "NO ACTION", "NO ACTION", Arrays.asList("item"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesItemGraphic = new HashSet<TableInfo.Index>(1);
        _indicesItemGraphic.add(new TableInfo.Index("index_item_graphic_item", false, Arrays.asList("item"), Arrays.asList("ASC")));
        final TableInfo _infoItemGraphic = new TableInfo("item_graphic", _columnsItemGraphic, _foreignKeysItemGraphic, _indicesItemGraphic);
        final TableInfo _existingItemGraphic = TableInfo.read(db, "item_graphic");
        if (!_infoItemGraphic.equals(_existingItemGraphic)) {
          return new RoomOpenHelper.ValidationResult(false, "item_graphic(ru.obmenia.scales.database.model.label.item.LabelItemGraphic).\n"
                  + " Expected:\n" + _infoItemGraphic + "\n"
                  + " Found:\n" + _existingItemGraphic);
        }
        // The special-text index is flagged unique (true), matching the CREATE UNIQUE INDEX
        // statement for item_special_text.
        final HashMap<String, TableInfo.Column> _columnsItemSpecialText = new HashMap<String, TableInfo.Column>(4);
        _columnsItemSpecialText.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemSpecialText.put("item_text", new TableInfo.Column("item_text", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemSpecialText.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemSpecialText.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemSpecialText = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysItemSpecialText.add(new TableInfo.ForeignKey("item_text", "NO ACTION", "NO ACTION", Arrays.asList("item_text"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesItemSpecialText = new HashSet<TableInfo.Index>(1);
        _indicesItemSpecialText.add(new TableInfo.Index("index_item_special_text_item_text", true, Arrays.asList("item_text"), Arrays.asList("ASC")));
        final TableInfo _infoItemSpecialText = new TableInfo("item_special_text", _columnsItemSpecialText, _foreignKeysItemSpecialText, _indicesItemSpecialText);
        final TableInfo _existingItemSpecialText = TableInfo.read(db, "item_special_text");
        if (!_infoItemSpecialText.equals(_existingItemSpecialText)) {
          return new RoomOpenHelper.ValidationResult(false, "item_special_text(ru.obmenia.scales.database.model.label.item.LabelItemSpecialText).\n"
                  + " Expected:\n" + _infoItemSpecialText + "\n"
                  + " Found:\n" + _existingItemSpecialText);
        }
        // The datamatrix check differs from the barcode check mainly in width being required and
        // in the absence of line_verification and structure_number.
        final HashMap<String, TableInfo.Column> _columnsItemDatamatrix = new HashMap<String, TableInfo.Column>(5);
        _columnsItemDatamatrix.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemDatamatrix.put("item", new TableInfo.Column("item", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemDatamatrix.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemDatamatrix.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemDatamatrix.put("orientation", new TableInfo.Column("orientation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemDatamatrix = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysItemDatamatrix.add(new TableInfo.ForeignKey("label_item", "NO ACTION", "NO ACTION", Arrays.asList("item"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesItemDatamatrix = new HashSet<TableInfo.Index>(1);
        _indicesItemDatamatrix.add(new TableInfo.Index("index_item_datamatrix_item", false, Arrays.asList("item"), Arrays.asList("ASC")));
        final TableInfo _infoItemDatamatrix = new TableInfo("item_datamatrix", _columnsItemDatamatrix, _foreignKeysItemDatamatrix, _indicesItemDatamatrix);
        final TableInfo _existingItemDatamatrix = TableInfo.read(db, "item_datamatrix");
        if (!_infoItemDatamatrix.equals(_existingItemDatamatrix)) {
          return new RoomOpenHelper.ValidationResult(false, "item_datamatrix(ru.obmenia.scales.database.model.label.item.LabelItemDatamatrix).\n"
                  + " Expected:\n" + _infoItemDatamatrix + "\n"
                  + " Found:\n" + _existingItemDatamatrix);
        }
        // label_image has no foreign keys and no indexes, so both sets are empty and only its
        // seven columns are compared.
        final HashMap<String, TableInfo.Column> _columnsLabelImage = new HashMap<String, TableInfo.Column>(7);
        _columnsLabelImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelImage.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelImage.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelImage.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelImage.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelImage.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelImage.put("need_printing_rostest_code", new TableInfo.Column("need_printing_rostest_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabelImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabelImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabelImage = new TableInfo("label_image", _columnsLabelImage, _foreignKeysLabelImage, _indicesLabelImage);
        final TableInfo _existingLabelImage = TableInfo.read(db, "label_image");
        if (!_infoLabelImage.equals(_existingLabelImage)) {
          return new RoomOpenHelper.ValidationResult(false, "label_image(ru.obmenia.scales.database.model.LabelImage).\n"
                  + " Expected:\n" + _infoLabelImage + "\n"
                  + " Found:\n" + _existingLabelImage);
        }
        // label_item expects a single foreign key to label_template through template, plus the
        // matching index.
        final HashMap<String, TableInfo.Column> _columnsLabelItem = new HashMap<String, TableInfo.Column>(6);
        _columnsLabelItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelItem.put("template", new TableInfo.Column("template", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelItem.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelItem.put("x", new TableInfo.Column("x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelItem.put("y", new TableInfo.Column("y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelItem.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabelItem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLabelItem.add(new TableInfo.ForeignKey("label_template", "NO ACTION", "NO ACTION", Arrays.asList("template"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLabelItem = new HashSet<TableInfo.Index>(1);
        _indicesLabelItem.add(new TableInfo.Index("index_label_item_template", false, Arrays.asList("template"), Arrays.asList("ASC")));
        final TableInfo _infoLabelItem = new TableInfo("label_item", _columnsLabelItem, _foreignKeysLabelItem, _indicesLabelItem);
        final TableInfo _existingLabelItem = TableInfo.read(db, "label_item");
        if (!_infoLabelItem.equals(_existingLabelItem)) {
          return new RoomOpenHelper.ValidationResult(false, "label_item(ru.obmenia.scales.database.model.label.item.LabelItem).\n"
                  + " Expected:\n" + _infoLabelItem + "\n"
                  + " Found:\n" + _existingLabelItem);
        }
        final HashMap<String, TableInfo.Column> _columnsLabelTemplate = new HashMap<String, TableInfo.Column>(5);
        _columnsLabelTemplate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelTemplate.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelTemplate.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelTemplate.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelTemplate.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabelTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabelTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabelTemplate = new TableInfo("label_template", _columnsLabelTemplate, _foreignKeysLabelTemplate, _indicesLabelTemplate);
        final TableInfo _existingLabelTemplate = TableInfo.read(db, "label_template");
        if (!_infoLabelTemplate.equals(_existingLabelTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "label_template(ru.obmenia.scales.database.model.label.LabelTemplate).\n"
                  + " Expected:\n" + _infoLabelTemplate + "\n"
                  + " Found:\n" + _existingLabelTemplate);
        }
        // product has 31 columns, four foreign keys and eight indexes. Adding a column to the DDL
        // without a matching put here makes validation report the product table as mismatched.
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(31);
        _columnsProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("plu_number", new TableInfo.Column("plu_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("button_number", new TableInfo.Column("button_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("label_template", new TableInfo.Column("label_template", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("barcode_structure", new TableInfo.Column("barcode_structure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("shelf_life", new TableInfo.Column("shelf_life", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("shelf_life_type", new TableInfo.Column("shelf_life_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("tare", new TableInfo.Column("tare", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("manufacture_date", new TableInfo.Column("manufacture_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("barcode_prefix_type", new TableInfo.Column("barcode_prefix_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("rostest_code", new TableInfo.Column("rostest_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("sell_by_date", new TableInfo.Column("sell_by_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("category", new TableInfo.Column("category", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product_type", new TableInfo.Column("product_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("message", new TableInfo.Column("message", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("piece_weight", new TableInfo.Column("piece_weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("min_weight", new TableInfo.Column("min_weight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("max_weight", new TableInfo.Column("max_weight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("barcode_type", new TableInfo.Column("barcode_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("barcode_value", new TableInfo.Column("barcode_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("discount_price", new TableInfo.Column("discount_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("label_discount_template", new TableInfo.Column("label_discount_template", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("wrapping_type", new TableInfo.Column("wrapping_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("gtin", new TableInfo.Column("gtin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("learning_mode", new TableInfo.Column("learning_mode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("addition_product_data", new TableInfo.Column("addition_product_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("name_lc", new TableInfo.Column("name_lc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysProduct.add(new TableInfo.ForeignKey("category", "NO ACTION", "NO ACTION", Arrays.asList("category"), Arrays.asList("id")));
        // The two label_template keys differ only in their child column (label_template versus
        // label_discount_template), so the set holds them as separate entries.
        _foreignKeysProduct.add(new TableInfo.ForeignKey("label_template", "NO ACTION", "NO ACTION", Arrays.asList("label_template"), Arrays.asList("id")));
        _foreignKeysProduct.add(new TableInfo.ForeignKey("label_template", "NO ACTION", "NO ACTION", Arrays.asList("label_discount_template"), Arrays.asList("id")));
        _foreignKeysProduct.add(new TableInfo.ForeignKey("message", "NO ACTION", "NO ACTION", Arrays.asList("message"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(8);
        // The unique flags on code, plu_number and button_number match the three CREATE UNIQUE
        // INDEX statements; the other five product indexes are non-unique.
        _indicesProduct.add(new TableInfo.Index("index_product_code", true, Arrays.asList("code"), Arrays.asList("ASC")));
        _indicesProduct.add(new TableInfo.Index("index_product_plu_number", true, Arrays.asList("plu_number"), Arrays.asList("ASC")));
        _indicesProduct.add(new TableInfo.Index("index_product_button_number_unique", true, Arrays.asList("button_number"), Arrays.asList("ASC")));
        _indicesProduct.add(new TableInfo.Index("index_product_category", false, Arrays.asList("category"), Arrays.asList("ASC")));
        _indicesProduct.add(new TableInfo.Index("index_product_label_template", false, Arrays.asList("label_template"), Arrays.asList("ASC")));
        _indicesProduct.add(new TableInfo.Index("index_product_label_discount_template", false, Arrays.asList("label_discount_template"), Arrays.asList("ASC")));
        _indicesProduct.add(new TableInfo.Index("index_product_barcode_structure", false, Arrays.asList("barcode_structure"), Arrays.asList("ASC")));
        _indicesProduct.add(new TableInfo.Index("index_product_message", false, Arrays.asList("message"), Arrays.asList("ASC")));
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(db, "product");
        if (!_infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "product(ru.obmenia.scales.database.model.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        // role, like setting, group, user, log and category below, is checked on columns alone,
        // because none of them declares keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsRole = new HashMap<String, TableInfo.Column>(4);
        _columnsRole.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRole.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRole.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRole.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRole = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRole = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRole = new TableInfo("role", _columnsRole, _foreignKeysRole, _indicesRole);
        final TableInfo _existingRole = TableInfo.read(db, "role");
        if (!_infoRole.equals(_existingRole)) {
          return new RoomOpenHelper.ValidationResult(false, "role(ru.obmenia.scales.database.model.Role).\n"
                  + " Expected:\n" + _infoRole + "\n"
                  + " Found:\n" + _existingRole);
        }
        final HashMap<String, TableInfo.Column> _columnsSetting = new HashMap<String, TableInfo.Column>(5);
        _columnsSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSetting = new TableInfo("setting", _columnsSetting, _foreignKeysSetting, _indicesSetting);
        final TableInfo _existingSetting = TableInfo.read(db, "setting");
        if (!_infoSetting.equals(_existingSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "setting(ru.obmenia.scales.database.model.Setting).\n"
                  + " Expected:\n" + _infoSetting + "\n"
                  + " Found:\n" + _existingSetting);
        }
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(2);
        _columnsGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroup = new TableInfo("group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final TableInfo _existingGroup = TableInfo.read(db, "group");
        if (!_infoGroup.equals(_existingGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "group(ru.obmenia.scales.database.model.Group).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        // user has no declared foreign keys, so its role column is compared only as an INTEGER NOT
        // NULL column.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(8);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("login", new TableInfo.Column("login", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("middle_name", new TableInfo.Column("middle_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(ru.obmenia.scales.database.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsLog = new HashMap<String, TableInfo.Column>(4);
        _columnsLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("info", new TableInfo.Column("info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLog = new TableInfo("log", _columnsLog, _foreignKeysLog, _indicesLog);
        final TableInfo _existingLog = TableInfo.read(db, "log");
        if (!_infoLog.equals(_existingLog)) {
          return new RoomOpenHelper.ValidationResult(false, "log(ru.obmenia.scales.database.model.LogScales).\n"
                  + " Expected:\n" + _infoLog + "\n"
                  + " Found:\n" + _existingLog);
        }
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("number", new TableInfo.Column("number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(db, "category");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(ru.obmenia.scales.database.model.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // item_text expects two foreign keys (label_item and font_style) and two indexes, the one
        // on item being unique.
        final HashMap<String, TableInfo.Column> _columnsItemText = new HashMap<String, TableInfo.Column>(8);
        _columnsItemText.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemText.put("item", new TableInfo.Column("item", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemText.put("font_style", new TableInfo.Column("font_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // text_align carries the default "1" as a string, matching DEFAULT 1 in the DDL; a
        // different default in the file fails validation.
        _columnsItemText.put("text_align", new TableInfo.Column("text_align", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsItemText.put("orientation", new TableInfo.Column("orientation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemText.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemText.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemText.put("font_name", new TableInfo.Column("font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemText = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysItemText.add(new TableInfo.ForeignKey("label_item", "NO ACTION", "NO ACTION", Arrays.asList("item"), Arrays.asList("id")));
        _foreignKeysItemText.add(new TableInfo.ForeignKey("font_style", "NO ACTION", "NO ACTION", Arrays.asList("font_style"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesItemText = new HashSet<TableInfo.Index>(2);
        _indicesItemText.add(new TableInfo.Index("index_item_text_item", true, Arrays.asList("item"), Arrays.asList("ASC")));
        _indicesItemText.add(new TableInfo.Index("index_item_text_font_style", false, Arrays.asList("font_style"), Arrays.asList("ASC")));
        final TableInfo _infoItemText = new TableInfo("item_text", _columnsItemText, _foreignKeysItemText, _indicesItemText);
        final TableInfo _existingItemText = TableInfo.read(db, "item_text");
        if (!_infoItemText.equals(_existingItemText)) {
          return new RoomOpenHelper.ValidationResult(false, "item_text(ru.obmenia.scales.database.model.label.item.LabelItemText).\n"
                  + " Expected:\n" + _infoItemText + "\n"
                  + " Found:\n" + _existingItemText);
        }
        // font_style expects its key to font and the index on the font column.
        final HashMap<String, TableInfo.Column> _columnsFontStyle = new HashMap<String, TableInfo.Column>(6);
        _columnsFontStyle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontStyle.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontStyle.put("font", new TableInfo.Column("font", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontStyle.put("text_size", new TableInfo.Column("text_size", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontStyle.put("scale_x", new TableInfo.Column("scale_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontStyle.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFontStyle = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFontStyle.add(new TableInfo.ForeignKey("font", "NO ACTION", "NO ACTION", Arrays.asList("font"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFontStyle = new HashSet<TableInfo.Index>(1);
        _indicesFontStyle.add(new TableInfo.Index("index_font_style_font", false, Arrays.asList("font"), Arrays.asList("ASC")));
        final TableInfo _infoFontStyle = new TableInfo("font_style", _columnsFontStyle, _foreignKeysFontStyle, _indicesFontStyle);
        final TableInfo _existingFontStyle = TableInfo.read(db, "font_style");
        if (!_infoFontStyle.equals(_existingFontStyle)) {
          return new RoomOpenHelper.ValidationResult(false, "font_style(ru.obmenia.scales.database.model.FontStyle).\n"
                  + " Expected:\n" + _infoFontStyle + "\n"
                  + " Found:\n" + _existingFontStyle);
        }
        // product_rate expects product_code as primary key position 1 plus a unique index on the
        // same column, both of which the DDL creates.
        final HashMap<String, TableInfo.Column> _columnsProductRate = new HashMap<String, TableInfo.Column>(4);
        _columnsProductRate.put("product_code", new TableInfo.Column("product_code", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductRate.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductRate.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductRate.put("rate", new TableInfo.Column("rate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductRate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductRate = new HashSet<TableInfo.Index>(1);
        _indicesProductRate.add(new TableInfo.Index("index_product_rate_product_code", true, Arrays.asList("product_code"), Arrays.asList("ASC")));
        final TableInfo _infoProductRate = new TableInfo("product_rate", _columnsProductRate, _foreignKeysProductRate, _indicesProductRate);
        final TableInfo _existingProductRate = TableInfo.read(db, "product_rate");
        if (!_infoProductRate.equals(_existingProductRate)) {
          return new RoomOpenHelper.ValidationResult(false, "product_rate(ru.obmenia.scales.database.model.ProductRate).\n"
                  + " Expected:\n" + _infoProductRate + "\n"
                  + " Found:\n" + _existingProductRate);
        }
        // message and packer expect no keys or indexes beyond their primary key.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(3);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(ru.obmenia.scales.database.model.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsPacker = new HashMap<String, TableInfo.Column>(4);
        _columnsPacker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacker.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacker.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacker.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPacker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPacker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPacker = new TableInfo("packer", _columnsPacker, _foreignKeysPacker, _indicesPacker);
        final TableInfo _existingPacker = TableInfo.read(db, "packer");
        if (!_infoPacker.equals(_existingPacker)) {
          return new RoomOpenHelper.ValidationResult(false, "packer(ru.obmenia.scales.database.model.Packer).\n"
                  + " Expected:\n" + _infoPacker + "\n"
                  + " Found:\n" + _existingPacker);
        }
        final HashMap<String, TableInfo.Column> _columnsMarking = new HashMap<String, TableInfo.Column>(3);
        _columnsMarking.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarking.put("product_code", new TableInfo.Column("product_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarking.put("marking_code", new TableInfo.Column("marking_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarking = new HashSet<TableInfo.ForeignKey>(0);
        // marking expects three indexes: unique on id, non-unique on product_code and unique on
        // marking_code.
        final HashSet<TableInfo.Index> _indicesMarking = new HashSet<TableInfo.Index>(3);
        _indicesMarking.add(new TableInfo.Index("index_marking_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesMarking.add(new TableInfo.Index("index_marking_product_code", false, Arrays.asList("product_code"), Arrays.asList("ASC")));
        _indicesMarking.add(new TableInfo.Index("index_marking_marking_code", true, Arrays.asList("marking_code"), Arrays.asList("ASC")));
        final TableInfo _infoMarking = new TableInfo("marking", _columnsMarking, _foreignKeysMarking, _indicesMarking);
        final TableInfo _existingMarking = TableInfo.read(db, "marking");
        if (!_infoMarking.equals(_existingMarking)) {
          return new RoomOpenHelper.ValidationResult(false, "marking(ru.obmenia.scales.database.model.Marking).\n"
                  + " Expected:\n" + _infoMarking + "\n"
                  + " Found:\n" + _existingMarking);
        }
        final HashMap<String, TableInfo.Column> _columnsLotOfProduct = new HashMap<String, TableInfo.Column>(4);
        _columnsLotOfProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotOfProduct.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotOfProduct.put("manufacture_date", new TableInfo.Column("manufacture_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotOfProduct.put("shelf_life_datetime", new TableInfo.Column("shelf_life_datetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLotOfProduct = new HashSet<TableInfo.ForeignKey>(1);
        // The argument order is table, on delete, on update, so ("product", "CASCADE", "NO
        // ACTION") matches ON UPDATE NO ACTION ON DELETE CASCADE in the DDL even though the SQL
        // lists the update action first.
        _foreignKeysLotOfProduct.add(new TableInfo.ForeignKey("product", "CASCADE", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLotOfProduct = new HashSet<TableInfo.Index>(1);
        _indicesLotOfProduct.add(new TableInfo.Index("index_lot_of_product_product_id", false, Arrays.asList("product_id"), Arrays.asList("ASC")));
        final TableInfo _infoLotOfProduct = new TableInfo("lot_of_product", _columnsLotOfProduct, _foreignKeysLotOfProduct, _indicesLotOfProduct);
        final TableInfo _existingLotOfProduct = TableInfo.read(db, "lot_of_product");
        if (!_infoLotOfProduct.equals(_existingLotOfProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "lot_of_product(ru.obmenia.scales.database.model.LotOfProduct).\n"
                  + " Expected:\n" + _infoLotOfProduct + "\n"
                  + " Found:\n" + _existingLotOfProduct);
        }
        // pretrained keeps product_code as its primary key position 1 and expects one key plus the
        // recognition_type index.
        final HashMap<String, TableInfo.Column> _columnsPretrained = new HashMap<String, TableInfo.Column>(3);
        _columnsPretrained.put("product_code", new TableInfo.Column("product_code", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPretrained.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPretrained.put("recognition_type", new TableInfo.Column("recognition_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPretrained = new HashSet<TableInfo.ForeignKey>(1);
        // Both actions are CASCADE here, matching the DDL; changing either action on one side only
        // fails this check.
        _foreignKeysPretrained.add(new TableInfo.ForeignKey("recognition_system", "CASCADE", "CASCADE", Arrays.asList("recognition_type"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPretrained = new HashSet<TableInfo.Index>(1);
        _indicesPretrained.add(new TableInfo.Index("index_recognition_system_pretrained", false, Arrays.asList("recognition_type"), Arrays.asList("ASC")));
        final TableInfo _infoPretrained = new TableInfo("pretrained", _columnsPretrained, _foreignKeysPretrained, _indicesPretrained);
        final TableInfo _existingPretrained = TableInfo.read(db, "pretrained");
        if (!_infoPretrained.equals(_existingPretrained)) {
          return new RoomOpenHelper.ValidationResult(false, "pretrained(ru.obmenia.scales.database.model.Pretrained).\n"
                  + " Expected:\n" + _infoPretrained + "\n"
                  + " Found:\n" + _existingPretrained);
        }
        // recognition_system is checked on its two required columns alone.
        final HashMap<String, TableInfo.Column> _columnsRecognitionSystem = new HashMap<String, TableInfo.Column>(2);
        _columnsRecognitionSystem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecognitionSystem.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecognitionSystem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecognitionSystem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecognitionSystem = new TableInfo("recognition_system", _columnsRecognitionSystem, _foreignKeysRecognitionSystem, _indicesRecognitionSystem);
        final TableInfo _existingRecognitionSystem = TableInfo.read(db, "recognition_system");
        if (!_infoRecognitionSystem.equals(_existingRecognitionSystem)) {
          return new RoomOpenHelper.ValidationResult(false, "recognition_system(ru.obmenia.scales.database.model.RecognitionSystem).\n"
                  + " Expected:\n" + _infoRecognitionSystem + "\n"
                  + " Found:\n" + _existingRecognitionSystem);
        }
        // product_message expects a two-part primary key: product_code in position 1 and number in
        // position 2.
        final HashMap<String, TableInfo.Column> _columnsProductMessage = new HashMap<String, TableInfo.Column>(4);
        _columnsProductMessage.put("product_code", new TableInfo.Column("product_code", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductMessage.put("number", new TableInfo.Column("number", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductMessage.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductMessage.put("message_id", new TableInfo.Column("message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductMessage = new HashSet<TableInfo.ForeignKey>(2);
        // The product key targets product.code, not product.id, and deletes cascade; the message
        // key sets message_id to NULL on delete.
        _foreignKeysProductMessage.add(new TableInfo.ForeignKey("product", "CASCADE", "NO ACTION", Arrays.asList("product_code"), Arrays.asList("code")));
        _foreignKeysProductMessage.add(new TableInfo.ForeignKey("message", "SET NULL", "NO ACTION", Arrays.asList("message_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesProductMessage = new HashSet<TableInfo.Index>(2);
        _indicesProductMessage.add(new TableInfo.Index("index_product_message_product_code", false, Arrays.asList("product_code"), Arrays.asList("ASC")));
        _indicesProductMessage.add(new TableInfo.Index("index_product_message_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        final TableInfo _infoProductMessage = new TableInfo("product_message", _columnsProductMessage, _foreignKeysProductMessage, _indicesProductMessage);
        final TableInfo _existingProductMessage = TableInfo.read(db, "product_message");
        if (!_infoProductMessage.equals(_existingProductMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "product_message(ru.obmenia.scales.database.model.ProductMessage).\n"
                  + " Expected:\n" + _infoProductMessage + "\n"
                  + " Found:\n" + _existingProductMessage);
        }
        // label_image_override is the last table checked; its key positions cover product_code and
        // then slot_number, and its single key cascades from product.code.
        final HashMap<String, TableInfo.Column> _columnsLabelImageOverride = new HashMap<String, TableInfo.Column>(3);
        _columnsLabelImageOverride.put("product_code", new TableInfo.Column("product_code", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelImageOverride.put("slot_number", new TableInfo.Column("slot_number", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelImageOverride.put("image_number", new TableInfo.Column("image_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabelImageOverride = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLabelImageOverride.add(new TableInfo.ForeignKey("product", "CASCADE", "NO ACTION", Arrays.asList("product_code"), Arrays.asList("code")));
        final HashSet<TableInfo.Index> _indicesLabelImageOverride = new HashSet<TableInfo.Index>(1);
        _indicesLabelImageOverride.add(new TableInfo.Index("index_label_image_override_product_code", false, Arrays.asList("product_code"), Arrays.asList("ASC")));
        final TableInfo _infoLabelImageOverride = new TableInfo("label_image_override", _columnsLabelImageOverride, _foreignKeysLabelImageOverride, _indicesLabelImageOverride);
        final TableInfo _existingLabelImageOverride = TableInfo.read(db, "label_image_override");
        if (!_infoLabelImageOverride.equals(_existingLabelImageOverride)) {
          return new RoomOpenHelper.ValidationResult(false, "label_image_override(ru.obmenia.scales.database.model.LabelImageOverride).\n"
                  + " Expected:\n" + _infoLabelImageOverride + "\n"
                  + " Found:\n" + _existingLabelImageOverride);
        }
        // Reached only when every table matched; a null message means there is nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "11cfe0776ff5b8477850f5e4a7610999", "827ded9030ba5fd4cf71bf0ec0f64f98");
    // Passes the file name from the builder configuration; with a null name the standard helper
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder (the framework-backed one by default), so the helper, and
    // with it the SQLite implementation, can change without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose changes observers may watch; the tracker works by table name, so these
  // names must match the created tables. The shadow-table map and the view map are empty because
  // the schema has no FTS tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table added to createAllTables but not to this list stays unknown to the tracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "font","global_text","item_global_text","item_image","item_barcode","item_graphic","item_special_text","item_datamatrix","label_image","label_item","label_template","product","role","setting","group","user","log","category","item_text","font_style","product_rate","message","packer","marking","lot_of_product","pretrained","recognition_system","product_message","label_image_override");
  }

  // Deletes every row from every table in one transaction, then checkpoints and compacts the file.
  // It must not run on the main thread. It leaves the schema and room_master_table in place, so
  // the file still passes the identity check afterwards.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starts the transaction through the base class so that Room's own bookkeeping, invalidation
      // included, follows it; all the deletes commit or roll back together.
      super.beginTransaction();
      // Defers foreign key checks until commit, so the order below may remove a parent before its
      // children (font before font_style, for example) without failing. By commit time all tables
      // are empty and no reference is left dangling.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `font`");
      // item_global_text is deleted before global_text, as item_text is before label_item and
      // product before label_template; the deferred checks above would also allow the opposite
      // order.
      _db.execSQL("DELETE FROM `item_global_text`");
      _db.execSQL("DELETE FROM `global_text`");
      _db.execSQL("DELETE FROM `item_image`");
      _db.execSQL("DELETE FROM `item_barcode`");
      _db.execSQL("DELETE FROM `item_graphic`");
      _db.execSQL("DELETE FROM `item_special_text`");
      _db.execSQL("DELETE FROM `item_datamatrix`");
      _db.execSQL("DELETE FROM `label_image`");
      _db.execSQL("DELETE FROM `item_text`");
      _db.execSQL("DELETE FROM `label_item`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `label_template`");
      _db.execSQL("DELETE FROM `role`");
      _db.execSQL("DELETE FROM `setting`");
      _db.execSQL("DELETE FROM `group`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `log`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `font_style`");
      _db.execSQL("DELETE FROM `product_rate`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `packer`");
      _db.execSQL("DELETE FROM `marking`");
      _db.execSQL("DELETE FROM `lot_of_product`");
      _db.execSQL("DELETE FROM `pretrained`");
      _db.execSQL("DELETE FROM `recognition_system`");
      _db.execSQL("DELETE FROM `product_message`");
      _db.execSQL("DELETE FROM `label_image_override`");
      // Marks success only after every DELETE has run. If any statement throws, this line is
      // skipped and endTransaction rolls all deletes back, while the finally block still runs and
      // the exception propagates.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Forces a full WAL checkpoint so the emptied pages are written back into the main file; the
      // returned cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call sits inside an
      // outer transaction that is still open; otherwise it rebuilds the file and releases the
      // freed space.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation says it needs. Room
  // checks this map against the converters given to the builder and fails if a required one is
  // missing.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LabelItemImageDao.class, LabelItemImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelItemSpecialTextDao.class, LabelItemSpecialTextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelItemGraphicDao.class, LabelItemGraphicDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FontDao.class, FontDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelImageDao.class, LabelImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelItemBarcodeDao.class, LabelItemBarcodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelItemDao.class, LabelItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelTemplateDao.class, LabelTemplateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelItemDatamatrixDao.class, LabelItemDatamatrixDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoleDao.class, RoleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingDao.class, SettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelItemGlobalTextDao.class, LabelItemGlobalTextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GlobalTextDao.class, GlobalTextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LogScalesDao.class, LogScalesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelItemTextDao.class, LabelItemTextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FontStyleDao.class, FontStyleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductRateDao.class, ProductRateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackerDao.class, PackerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MarkingDao.class, MarkingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LotOfProductDao.class, LotOfProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PretrainedDao.class, PretrainedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductTransactionDao.class, ProductTransactionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelTransactionDao.class, LabelTransactionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductMessageDao.class, ProductMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelImageOverrideDao.class, LabelImageOverrideDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration spec classes are required, so the builder needs no spec instances.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list because no automatic migrations exist for this schema. Moving an older
  // file to version 36 therefore relies on migrations given to the builder or, where that is
  // allowed, on dropAllTables followed by createAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked lazy getter. The unlocked read returns the cached DAO on the fast path; only
  // the first callers take the lock on this database, check again, and build the DAO with this as
  // its database. All DAO getters share that one monitor, so the first creation of different DAOs
  // happens one at a time.
  @Override
  public LabelItemImageDao labelItemImageDao() {
    if (_labelItemImageDao != null) {
      return _labelItemImageDao;
    } else {
      synchronized(this) {
        // Second check inside the lock: if two threads both saw null, the one that enters second
        // finds the instance the first one built and returns it, so only one
        // LabelItemImageDao_Impl is ever created.
        if(_labelItemImageDao == null) {
          _labelItemImageDao = new LabelItemImageDao_Impl(this);
        }
        return _labelItemImageDao;
      }
    }
  }

  // Same lazy pattern for the special-text DAO; once the field is set it is never cleared, so
  // every later call returns the same object without locking.
  @Override
  public LabelItemSpecialTextDao labelItemSpecialTextDao() {
    if (_labelItemSpecialTextDao != null) {
      return _labelItemSpecialTextDao;
    } else {
      synchronized(this) {
        if(_labelItemSpecialTextDao == null) {
          _labelItemSpecialTextDao = new LabelItemSpecialTextDao_Impl(this);
        }
        return _labelItemSpecialTextDao;
      }
    }
  }

  // Returns the single graphic-item DAO, building it on first use under the shared lock on this.
  @Override
  public LabelItemGraphicDao labelItemGraphicDao() {
    if (_labelItemGraphicDao != null) {
      return _labelItemGraphicDao;
    } else {
      synchronized(this) {
        if(_labelItemGraphicDao == null) {
          _labelItemGraphicDao = new LabelItemGraphicDao_Impl(this);
        }
        return _labelItemGraphicDao;
      }
    }
  }

  // Font DAO getter; the volatile read makes the instance built under the lock visible to callers
  // on other threads without synchronizing again.
  @Override
  public FontDao fontDao() {
    if (_fontDao != null) {
      return _fontDao;
    } else {
      synchronized(this) {
        if(_fontDao == null) {
          _fontDao = new FontDao_Impl(this);
        }
        return _fontDao;
      }
    }
  }

  // Label image DAO, created at most once; it receives this database, so its queries go through
  // the same open helper and invalidation tracker.
  @Override
  public LabelImageDao labelImageDao() {
    if (_labelImageDao != null) {
      return _labelImageDao;
    } else {
      synchronized(this) {
        if(_labelImageDao == null) {
          _labelImageDao = new LabelImageDao_Impl(this);
        }
        return _labelImageDao;
      }
    }
  }

  // Barcode-item DAO built lazily; after the first call the getter returns straight from the
  // unlocked check.
  @Override
  public LabelItemBarcodeDao labelItemBarcodeDao() {
    if (_labelItemBarcodeDao != null) {
      return _labelItemBarcodeDao;
    } else {
      synchronized(this) {
        if(_labelItemBarcodeDao == null) {
          _labelItemBarcodeDao = new LabelItemBarcodeDao_Impl(this);
        }
        return _labelItemBarcodeDao;
      }
    }
  }

  // Label item DAO; construction happens inside synchronized(this), so a constructor that blocks
  // would also hold up first calls to every other DAO getter.
  @Override
  public LabelItemDao labelItemDao() {
    if (_labelItemDao != null) {
      return _labelItemDao;
    } else {
      synchronized(this) {
        if(_labelItemDao == null) {
          _labelItemDao = new LabelItemDao_Impl(this);
        }
        return _labelItemDao;
      }
    }
  }

  // Template DAO, created lazily and cached for the lifetime of this database object.
  @Override
  public LabelTemplateDao labelTemplateDao() {
    if (_labelTemplateDao != null) {
      return _labelTemplateDao;
    } else {
      synchronized(this) {
        if(_labelTemplateDao == null) {
          _labelTemplateDao = new LabelTemplateDao_Impl(this);
        }
        return _labelTemplateDao;
      }
    }
  }

  // Datamatrix-item DAO; it keeps the check, lock, recheck and assign order, since assigning
  // without the recheck could build two instances.
  @Override
  public LabelItemDatamatrixDao labelItemDatamatrixDao() {
    if (_labelItemDatamatrixDao != null) {
      return _labelItemDatamatrixDao;
    } else {
      synchronized(this) {
        if(_labelItemDatamatrixDao == null) {
          _labelItemDatamatrixDao = new LabelItemDatamatrixDao_Impl(this);
        }
        return _labelItemDatamatrixDao;
      }
    }
  }

  // Product DAO; the getter does not open the database, so the first query made through the DAO is
  // what triggers the open callbacks above.
  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  // Role DAO, built once under the lock and returned without synchronization afterwards.
  @Override
  public RoleDao roleDao() {
    if (_roleDao != null) {
      return _roleDao;
    } else {
      synchronized(this) {
        if(_roleDao == null) {
          _roleDao = new RoleDao_Impl(this);
        }
        return _roleDao;
      }
    }
  }

  // Setting DAO, one instance shared by all callers on all threads.
  @Override
  public SettingDao settingDao() {
    if (_settingDao != null) {
      return _settingDao;
    } else {
      synchronized(this) {
        if(_settingDao == null) {
          _settingDao = new SettingDao_Impl(this);
        }
        return _settingDao;
      }
    }
  }

  // User DAO; a null field is the only sign that it still needs building.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // DAO for the global-text link items, built on first request with this database.
  @Override
  public LabelItemGlobalTextDao labelItemGlobalTextDao() {
    if (_labelItemGlobalTextDao != null) {
      return _labelItemGlobalTextDao;
    } else {
      synchronized(this) {
        if(_labelItemGlobalTextDao == null) {
          _labelItemGlobalTextDao = new LabelItemGlobalTextDao_Impl(this);
        }
        return _labelItemGlobalTextDao;
      }
    }
  }

  // Global text DAO; on the slow path it returns inside the synchronized block, so the value read
  // is the one just checked or assigned.
  @Override
  public GlobalTextDao globalTextDao() {
    if (_globalTextDao != null) {
      return _globalTextDao;
    } else {
      synchronized(this) {
        if(_globalTextDao == null) {
          _globalTextDao = new GlobalTextDao_Impl(this);
        }
        return _globalTextDao;
      }
    }
  }

  // Group DAO, created lazily; because the lock is this object, any other code synchronizing on
  // the database also competes with first-time creation here.
  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  // Category DAO, cached after its first use.
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Log DAO; the same double-checked pattern means concurrent first calls get one shared instance.
  @Override
  public LogScalesDao logScalesDao() {
    if (_logScalesDao != null) {
      return _logScalesDao;
    } else {
      synchronized(this) {
        if(_logScalesDao == null) {
          _logScalesDao = new LogScalesDao_Impl(this);
        }
        return _logScalesDao;
      }
    }
  }

  // Text-item DAO, constructed once with this database.
  @Override
  public LabelItemTextDao labelItemTextDao() {
    if (_labelItemTextDao != null) {
      return _labelItemTextDao;
    } else {
      synchronized(this) {
        if(_labelItemTextDao == null) {
          _labelItemTextDao = new LabelItemTextDao_Impl(this);
        }
        return _labelItemTextDao;
      }
    }
  }

  // Font style DAO, returned from the volatile field after the first call.
  @Override
  public FontStyleDao fontStyleDao() {
    if (_fontStyleDao != null) {
      return _fontStyleDao;
    } else {
      synchronized(this) {
        if(_fontStyleDao == null) {
          _fontStyleDao = new FontStyleDao_Impl(this);
        }
        return _fontStyleDao;
      }
    }
  }

  // Product rate DAO; its creation runs at most once per database object.
  @Override
  public ProductRateDao productRateDao() {
    if (_productRateDao != null) {
      return _productRateDao;
    } else {
      synchronized(this) {
        if(_productRateDao == null) {
          _productRateDao = new ProductRateDao_Impl(this);
        }
        return _productRateDao;
      }
    }
  }

  // Message DAO, built lazily under the shared lock.
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  // Packer DAO; callers may keep the returned object, since the getter always returns the same
  // instance.
  @Override
  public PackerDao packerDao() {
    if (_packerDao != null) {
      return _packerDao;
    } else {
      synchronized(this) {
        if(_packerDao == null) {
          _packerDao = new PackerDao_Impl(this);
        }
        return _packerDao;
      }
    }
  }

  // Marking DAO, created on first request and cached.
  @Override
  public MarkingDao markingDao() {
    if (_markingDao != null) {
      return _markingDao;
    } else {
      synchronized(this) {
        if(_markingDao == null) {
          _markingDao = new MarkingDao_Impl(this);
        }
        return _markingDao;
      }
    }
  }

  // Lot DAO; it is built with this database, so its deletes run on connections where onOpen turned
  // foreign keys on and the product cascade applies.
  @Override
  public LotOfProductDao lotOfProductDao() {
    if (_lotOfProductDao != null) {
      return _lotOfProductDao;
    } else {
      synchronized(this) {
        if(_lotOfProductDao == null) {
          _lotOfProductDao = new LotOfProductDao_Impl(this);
        }
        return _lotOfProductDao;
      }
    }
  }

  // Pretrained DAO, created lazily with the same lock and recheck.
  @Override
  public PretrainedDao pretrainedDao() {
    if (_pretrainedDao != null) {
      return _pretrainedDao;
    } else {
      synchronized(this) {
        if(_pretrainedDao == null) {
          _pretrainedDao = new PretrainedDao_Impl(this);
        }
        return _pretrainedDao;
      }
    }
  }

  // Product transaction DAO; it follows the same lazy pattern as the table DAOs.
  @Override
  public ProductTransactionDao productTransactionDao() {
    if (_productTransactionDao != null) {
      return _productTransactionDao;
    } else {
      synchronized(this) {
        if(_productTransactionDao == null) {
          _productTransactionDao = new ProductTransactionDao_Impl(this);
        }
        return _productTransactionDao;
      }
    }
  }

  // Label transaction DAO, built once and reused.
  @Override
  public LabelTransactionDao labelTransactionDao() {
    if (_labelTransactionDao != null) {
      return _labelTransactionDao;
    } else {
      synchronized(this) {
        if(_labelTransactionDao == null) {
          _labelTransactionDao = new LabelTransactionDao_Impl(this);
        }
        return _labelTransactionDao;
      }
    }
  }

  // Product message DAO, cached in its volatile field after the first call.
  @Override
  public ProductMessageDao productMessageDao() {
    if (_productMessageDao != null) {
      return _productMessageDao;
    } else {
      synchronized(this) {
        if(_productMessageDao == null) {
          _productMessageDao = new ProductMessageDao_Impl(this);
        }
        return _productMessageDao;
      }
    }
  }

  // Label image override DAO, the last of the getters, with the same check, lock, recheck and
  // assign sequence.
  @Override
  public LabelImageOverrideDao labelImageOverrideDao() {
    if (_labelImageOverrideDao != null) {
      return _labelImageOverrideDao;
    } else {
      synchronized(this) {
        if(_labelImageOverrideDao == null) {
          _labelImageOverrideDao = new LabelImageOverrideDao_Impl(this);
        }
        return _labelImageOverrideDao;
      }
    }
  }
}
