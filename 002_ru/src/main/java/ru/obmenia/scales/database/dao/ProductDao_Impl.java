/*
 * Stores Product records in the product table and reads them back, and implements the queries,
 * writes and deletes that its base class ProductDao declares. Writes go through three statement
 * adapters that bind all 30 columns of a Product in one fixed order. Deletes and category updates
 * use shared single statements, each acquired, bound, run in its own transaction and then
 * released. Reads look up columns by name, convert enums, dates and flags through the four
 * converter fields, and most of them skip rows whose deleted flag is set. The composite insert and
 * PLU methods run the base class's logic inside one withTransaction, so the several DAO calls it
 * makes commit or roll back together. A few blocking methods return plain arrays, and the message
 * and label-override reads return flat joined rows that the caller has to group.
 */
package ru.obmenia.scales.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

import ru.obmenia.scales.database.converter.DateConverter;
import ru.obmenia.scales.database.converter.PrefixBarcodeTypeConverter;
import ru.obmenia.scales.database.converter.ProductTypeConverter;
import ru.obmenia.scales.database.converter.ShelfLifeTypeConverter;
import ru.obmenia.scales.database.model.Product;
import ru.obmenia.scales.database.model.LabelImageOverrideRow;
import ru.obmenia.scales.database.model.ProductMessageRow;
import ru.obmenia.scales.database.model.ProductMinimal;
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType;
import ru.obmenia.scales.database.model.enums.ProductType;
import ru.obmenia.scales.database.model.enums.ShelfLifeType;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl extends ProductDao {
  // The database that every adapter, shared statement, query and transaction in this class runs
  // against. The constructor stores it before building anything, because each adapter and
  // statement is created with a reference to it.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE. If a new row collides with an existing row on the primary key
  // or a unique column, SQLite deletes the old row and then inserts the new one. Both _insert
  // overloads use this adapter.
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  // Binds exactly like the adapter above, but its SQL is INSERT OR IGNORE, so a colliding row
  // leaves the table unchanged and the new values are dropped. Only _insertOrIgnore uses it.
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct_1;

  // Rewrites an existing row, which it finds by id, with every column of a Product. Only _update
  // uses it, and the count of changed rows that it returns is discarded there.
  private final EntityDeletionOrUpdateAdapter<Product> __updateAdapterOfProduct;

  // Each SharedSQLiteStatement compiles its SQL once and hands out the same statement object again
  // after release. If a statement is never released, later acquire calls compile fresh copies
  // instead, so every user below releases in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDiscardProductCategory;

  // Takes no parameters and clears the category of every product that currently has one.
  private final SharedSQLiteStatement __preparedStmtOfDiscardAllProductsCategory;

  // Has two placeholders: the new category comes first and the old one second.
  // rebindProductCategory binds them in that order.
  private final SharedSQLiteStatement __preparedStmtOfRebindProductCategory;

  // Physically removes the rows of one category. It does not use the deleted flag that the reads
  // filter on.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProductsFromCategory;

  // Removes every product that belongs to any category, and keeps only the uncategorised ones.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProductsWithCategory;

  // Shared by delete(id). It matches on the key whether or not the row's deleted flag is set.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Used by two methods, deleteAll and clearAllData. Both acquire and release this same statement,
  // so neither ever runs while the other holds it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Removes rows by code, and removes all of them if several rows share that code.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCode;

  // Removes rows by PLU number. A NULL PLU never equals the bound value, so products without a PLU
  // are never touched.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPLU;

  // The converters are plain instances created together with the DAO and used directly on every
  // bind and every read. They are not supplied through the database, which is why
  // getRequiredConverters returns an empty list.
  private final ShelfLifeTypeConverter __shelfLifeTypeConverter = new ShelfLifeTypeConverter();

  // dateToTimestamp turns a Date into a Long and may return null, which the binders store as NULL.
  // On the way back, fromTimestamp receives null whenever the column is NULL.
  private final DateConverter __dateConverter = new DateConverter();

  // Its fromTextSetting result is held in an Integer and checked for null, so the barcode prefix
  // type column can hold NULL.
  private final PrefixBarcodeTypeConverter __prefixBarcodeTypeConverter = new PrefixBarcodeTypeConverter();

  // Unlike the prefix converter, its fromTextSetting result is passed straight to bindLong with no
  // null branch, so product_type is always written as a number.
  private final ProductTypeConverter __productTypeConverter = new ProductTypeConverter();

  // Creates every adapter and shared statement exactly once. The SQL they hold is compiled later,
  // the first time each one is acquired, not here.
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Adapter for plain inserts. createQuery supplies the SQL, and bind fills its thirty
    // placeholders from one Product per execution.
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // The thirty column names match bind indexes 1 to 30 by position, with name_lc first even
        // though the Product constructor starts with id. The id placeholder is wrapped in nullif,
        // so an id of 0 arrives as NULL. For an integer primary key, SQLite then picks a fresh id,
        // which insertAndReturnId returns. Any other id is stored as given and, under OR REPLACE,
        // overwrites the row with that id.
        return "INSERT OR REPLACE INTO `product` (`name_lc`,`id`,`code`,`plu_number`,`button_number`,`name`,`price`,`label_template`,`barcode_structure`,`shelf_life`,`shelf_life_type`,`tare`,`manufacture_date`,`barcode_prefix_type`,`rostest_code`,`sell_by_date`,`category`,`product_type`,`deleted`,`message`,`piece_weight`,`min_weight`,`max_weight`,`barcode_type`,`barcode_value`,`discount_price`,`label_discount_template`,`wrapping_type`,`gtin`,`learning_mode`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Nullable text columns need an explicit bindNull because bindString cannot take null. The
        // same pattern repeats for every nullable String, Integer and Double field below.
        if (value.getName_lc() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName_lc());
        }
        // id is a primitive and is always bound, even when it is 0. The nullif in the SQL is what
        // turns 0 into NULL.
        stmt.bindLong(2, value.getId());
        // code is a primitive, so this column never receives NULL from this adapter.
        stmt.bindLong(3, value.getCode());
        // PLU number is optional. A product without one gets NULL here, and the PLU queries treat
        // NULL rows as having no PLU.
        if (value.getPluNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPluNumber());
        }
        // Button number is optional as well. NULL is what clearButtonNumberForOtherProducts writes
        // to free a button.
        if (value.getButtonNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getButtonNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        // price is a primitive double and is always written. A Product with no price set stores
        // whatever default its field holds.
        stmt.bindDouble(7, value.getPrice());
        if (value.getLabelTemplate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLabelTemplate());
        }
        if (value.getBarcodeStructure() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBarcodeStructure());
        }
        // Shelf life is an optional whole number, and NULL marks that none is set.
        if (value.getShelfLife() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getShelfLife());
        }
        // The shelf-life type is stored as the integer that the converter returns, and on reading
        // toSettingType turns the integer back into the enum.
        stmt.bindLong(11, __shelfLifeTypeConverter.fromTextSetting(value.getShelfLifeType()));
        if (value.getTare() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getTare());
        }
        final Long _tmp;
        // The manufacture date is stored as the converter's Long, or as NULL when the Product has
        // no date or the converter returns null.
        _tmp = __dateConverter.dateToTimestamp(value.getManufactureDate());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        final Integer _tmp_1;
        // The converter's nullable Integer is checked here before binding, because bindLong takes
        // only a primitive.
        _tmp_1 = __prefixBarcodeTypeConverter.fromTextSetting(value.getBarcodePrefixType());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.getRostestCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRostestCode());
        }
        final Long _tmp_2;
        // The sell-by date goes through the same conversion as the manufacture date, into column
        // 16.
        _tmp_2 = __dateConverter.dateToTimestamp(value.getSellByDate());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        // NULL category means uncategorised. The category statements above match on it: `= ?`
        // skips NULL, and `is not null` finds every categorised row.
        if (value.getCategory() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCategory());
        }
        // The product type converter's result is bound directly, without a null branch.
        stmt.bindLong(18, __productTypeConverter.fromTextSetting(value.getProductType()));
        final int _tmp_3;
        // The deleted flag is stored as 1 or 0. The reads test `deleted = 0`, so a row written
        // with true disappears from them but remains in the table.
        _tmp_3 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        if (value.getMessage() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMessage());
        }
        // Piece weight is a primitive and always written.
        stmt.bindDouble(21, value.getPieceWeight());
        if (value.getMinWeight() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getMinWeight());
        }
        if (value.getMaxWeight() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getMaxWeight());
        }
        if (value.getBarcodeType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getBarcodeType());
        }
        if (value.getBarcodeValue() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBarcodeValue());
        }
        if (value.getDiscountPrice() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getDiscountPrice());
        }
        if (value.getLabelDiscountTemplate() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getLabelDiscountTemplate());
        }
        if (value.getWrappingType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getWrappingType());
        }
        if (value.getGtin() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGtin());
        }
        // Learning mode is tri-state. null stays NULL, true becomes 1 and false becomes 0, and the
        // reads turn NULL back into null instead of false.
        final Integer _tmp_4;
        if (value.getLearningModeEnabled() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getLearningModeEnabled() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_4);
        }
      }
    };
    // Second insertion adapter. Its bind body matches the REPLACE adapter line for line, so a
    // change to the column list has to be made in all three adapters of this constructor.
    this.__insertionAdapterOfProduct_1 = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Same column list and nullif on the id as the REPLACE insert. Only the conflict clause
        // differs: OR IGNORE leaves an existing conflicting row as it is.
        return "INSERT OR IGNORE INTO `product` (`name_lc`,`id`,`code`,`plu_number`,`button_number`,`name`,`price`,`label_template`,`barcode_structure`,`shelf_life`,`shelf_life_type`,`tare`,`manufacture_date`,`barcode_prefix_type`,`rostest_code`,`sell_by_date`,`category`,`product_type`,`deleted`,`message`,`piece_weight`,`min_weight`,`max_weight`,`barcode_type`,`barcode_value`,`discount_price`,`label_discount_template`,`wrapping_type`,`gtin`,`learning_mode`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        if (value.getName_lc() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName_lc());
        }
        // An id of 0 is bound here as well, and nullif turns it into NULL so that SQLite can
        // choose the key.
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getCode());
        if (value.getPluNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPluNumber());
        }
        if (value.getButtonNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getButtonNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        stmt.bindDouble(7, value.getPrice());
        if (value.getLabelTemplate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLabelTemplate());
        }
        if (value.getBarcodeStructure() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBarcodeStructure());
        }
        if (value.getShelfLife() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getShelfLife());
        }
        // The shelf-life type is converted with the same shared converter instance as in the other
        // two adapters.
        stmt.bindLong(11, __shelfLifeTypeConverter.fromTextSetting(value.getShelfLifeType()));
        if (value.getTare() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getTare());
        }
        final Long _tmp;
        _tmp = __dateConverter.dateToTimestamp(value.getManufactureDate());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = __prefixBarcodeTypeConverter.fromTextSetting(value.getBarcodePrefixType());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.getRostestCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRostestCode());
        }
        final Long _tmp_2;
        _tmp_2 = __dateConverter.dateToTimestamp(value.getSellByDate());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        if (value.getCategory() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCategory());
        }
        stmt.bindLong(18, __productTypeConverter.fromTextSetting(value.getProductType()));
        final int _tmp_3;
        // The deleted flag becomes 1 or 0, exactly as in the REPLACE adapter.
        _tmp_3 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        if (value.getMessage() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMessage());
        }
        stmt.bindDouble(21, value.getPieceWeight());
        if (value.getMinWeight() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getMinWeight());
        }
        if (value.getMaxWeight() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getMaxWeight());
        }
        if (value.getBarcodeType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getBarcodeType());
        }
        if (value.getBarcodeValue() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBarcodeValue());
        }
        if (value.getDiscountPrice() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getDiscountPrice());
        }
        if (value.getLabelDiscountTemplate() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getLabelDiscountTemplate());
        }
        if (value.getWrappingType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getWrappingType());
        }
        if (value.getGtin() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGtin());
        }
        // Keeps learning mode's tri-state. A null Boolean is bound as NULL rather than 0.
        final Integer _tmp_4;
        if (value.getLearningModeEnabled() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getLearningModeEnabled() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_4);
        }
      }
    };
    // The update adapter's handle() binds one Product, runs the statement and returns the number
    // of rows it changed.
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Sets all thirty columns from the Product and selects the row through a 31st placeholder
        // that holds the same id. The row therefore keeps its key, and if no row has that id
        // nothing is written and no row is created. With OR REPLACE, when the new values clash
        // with a unique constraint on another row, that other row is deleted so the update can go
        // through.
        return "UPDATE OR REPLACE `product` SET `name_lc` = ?,`id` = ?,`code` = ?,`plu_number` = ?,`button_number` = ?,`name` = ?,`price` = ?,`label_template` = ?,`barcode_structure` = ?,`shelf_life` = ?,`shelf_life_type` = ?,`tare` = ?,`manufacture_date` = ?,`barcode_prefix_type` = ?,`rostest_code` = ?,`sell_by_date` = ?,`category` = ?,`product_type` = ?,`deleted` = ?,`message` = ?,`piece_weight` = ?,`min_weight` = ?,`max_weight` = ?,`barcode_type` = ?,`barcode_value` = ?,`discount_price` = ?,`label_discount_template` = ?,`wrapping_type` = ?,`gtin` = ?,`learning_mode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        if (value.getName_lc() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName_lc());
        }
        // The id is bound plainly here, without nullif, so column id is set to its own value and a
        // Product with id 0 is written only to a row whose id is 0.
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getCode());
        if (value.getPluNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPluNumber());
        }
        if (value.getButtonNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getButtonNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        stmt.bindDouble(7, value.getPrice());
        if (value.getLabelTemplate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLabelTemplate());
        }
        if (value.getBarcodeStructure() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBarcodeStructure());
        }
        if (value.getShelfLife() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getShelfLife());
        }
        // Goes through the same converter as the inserts, so a value written here reads back as
        // the same enum.
        stmt.bindLong(11, __shelfLifeTypeConverter.fromTextSetting(value.getShelfLifeType()));
        if (value.getTare() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getTare());
        }
        final Long _tmp;
        _tmp = __dateConverter.dateToTimestamp(value.getManufactureDate());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = __prefixBarcodeTypeConverter.fromTextSetting(value.getBarcodePrefixType());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.getRostestCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRostestCode());
        }
        final Long _tmp_2;
        _tmp_2 = __dateConverter.dateToTimestamp(value.getSellByDate());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        if (value.getCategory() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCategory());
        }
        stmt.bindLong(18, __productTypeConverter.fromTextSetting(value.getProductType()));
        final int _tmp_3;
        // Updating a Product whose deleted field is true sets the flag, and from then on the
        // filtered reads skip that row.
        _tmp_3 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        if (value.getMessage() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMessage());
        }
        stmt.bindDouble(21, value.getPieceWeight());
        if (value.getMinWeight() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getMinWeight());
        }
        if (value.getMaxWeight() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getMaxWeight());
        }
        if (value.getBarcodeType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getBarcodeType());
        }
        if (value.getBarcodeValue() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBarcodeValue());
        }
        if (value.getDiscountPrice() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getDiscountPrice());
        }
        if (value.getLabelDiscountTemplate() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getLabelDiscountTemplate());
        }
        if (value.getWrappingType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getWrappingType());
        }
        if (value.getGtin() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGtin());
        }
        final Integer _tmp_4;
        if (value.getLearningModeEnabled() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getLearningModeEnabled() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_4);
        }
        // Parameter 31 is the WHERE id and repeats the value bound at parameter 2.
        stmt.bindLong(31, value.getId());
      }
    };
    // Clears one category from products. It is used by discardProductCategory.
    this.__preparedStmtOfDiscardProductCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose category equals the bound id lose it. Rows that are already NULL never
        // match `=`, so they stay as they are.
        final String _query = "UPDATE product SET category = null WHERE category = ?";
        return _query;
      }
    };
    // Used by discardAllProductsCategory and takes no arguments.
    this.__preparedStmtOfDiscardAllProductsCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Updates only the rows that have a category, so rows that are already uncategorised are
        // not rewritten.
        final String _query = "UPDATE product SET category = null WHERE category is not null";
        return _query;
      }
    };
    // Moves products from one category to another in a single statement.
    this.__preparedStmtOfRebindProductCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row whose category is NULL never matches the WHERE clause, so uncategorised products
        // are never moved into the target category.
        final String _query = "UPDATE product SET category = ? WHERE category = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductsFromCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every product whose category equals the bound id, whatever its deleted flag
        // says.
        final String _query = "DELETE FROM product WHERE category = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductsWithCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every categorised row and keeps the rows whose category is NULL.
        final String _query = "DELETE FROM product WHERE category is not null";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes one row by key, including a row already marked deleted.
        final String _query = "DELETE FROM product WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the whole table in a single statement. deleteAll and clearAllData both run it.
        final String _query = "DELETE FROM product";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the bound code, not just the first one.
        final String _query = "DELETE FROM product WHERE code = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPLU = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the bound PLU. NULL PLU rows never compare equal, so they are
        // kept.
        final String _query = "DELETE FROM product WHERE plu_number = ?";
        return _query;
      }
    };
  }

  // Inserts or replaces one product and returns its row id. The second argument, true, sends the
  // callable to the transaction dispatcher, and when the caller is already inside a transaction,
  // CoroutinesRoom runs it in place. That lets the base class's insert logic call this inside its
  // withTransaction.
  @Override
  public Object _insert(final Product product, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful sits between the write and endTransaction. If insertAndReturnId
        // throws, it is never reached, and endTransaction in the finally block rolls the insert
        // back.
        __db.beginTransaction();
        try {
          // The result is the rowid of the written row, so for a Product with id 0 it is the id
          // that SQLite chose.
          final Long _result = __insertionAdapterOfProduct.insertAndReturnId(product);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transaction shape as _insert, but through the OR IGNORE adapter. When a conflict makes
  // SQLite skip the row, insertAndReturnId returns -1, which lets a caller tell an ignored insert
  // from a new one.
  @Override
  public Object _insertOrIgnore(final Product product, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the second adapter, which has the same binding and differs only in the IGNORE
          // clause.
          final Long _result = __insertionAdapterOfProduct_1.insertAndReturnId(product);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes a whole list in one transaction. If one product fails, every row of the batch is rolled
  // back. No ids are returned, unlike the single-product overload.
  @Override
  public Object _insert(final List<Product> product, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert on a collection acquires the adapter's statement once and binds and executes it
          // for each product in turn. An empty list therefore commits an empty transaction.
          __insertionAdapterOfProduct.insert(product);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites one existing row by id, inside its own transaction, unless an outer one is already
  // open on this coroutine.
  @Override
  public Object _update(final Product product, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The number of changed rows is dropped, so updating an id that does not exist finishes
          // normally and leaves the table unchanged.
          __updateAdapterOfProduct.handle(product);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Wraps the base class's insert(product, needResetPLU) in one withTransaction. Every DAO call
  // that method makes then finds a transaction open and runs inside it, so either all of its reads
  // and writes commit together or none does.
  @Override
  public Object insert(final Product product, final boolean needResetPLU,
      final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Long>, Object>() {
      @Override
      public Object invoke(Continuation<? super Long> __cont) {
        // ProductDao_Impl.super calls the base class's body. Calling this override instead would
        // open another withTransaction and recurse forever.
        return ProductDao_Impl.super.insert(product, needResetPLU, __cont);
      }
    }, $completion);
  }

  // List version of the composite insert. The whole batch, together with whatever PLU handling the
  // base class does per product, shares one transaction.
  @Override
  public Object insert(final List<Product> product, final boolean needResetPLU,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Hands the same list and flag to the base implementation and passes withTransaction's
        // continuation on.
        return ProductDao_Impl.super.insert(product, needResetPLU, __cont);
      }
    }, $completion);
  }

  // Runs the base class's insertWithResetPlu inside one transaction, so its steps cannot
  // interleave with other writers.
  @Override
  public Object insertWithResetPlu(final Product product, final boolean isPluChanged,
      final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Long>, Object>() {
      @Override
      public Object invoke(Continuation<? super Long> __cont) {
        return ProductDao_Impl.super.insertWithResetPlu(product, isPluChanged, __cont);
      }
    }, $completion);
  }

  // Runs the base class's getEmptyPluNumber inside a transaction, so the separate queries it makes
  // on this DAO all see the same state of the table.
  @Override
  public Object getEmptyPluNumber(final Continuation<? super Integer> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Integer>, Object>() {
      @Override
      public Object invoke(Continuation<? super Integer> __cont) {
        // super is required here for the same reason as in insert: without it the method would
        // call itself.
        return ProductDao_Impl.super.getEmptyPluNumber(__cont);
      }
    }, $completion);
  }

  // Sets category to NULL for every product in idCategory. The return value is Unit, and the
  // number of affected rows is not reported.
  @Override
  public Object discardProductCategory(final int idCategory,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared statement. If another caller still holds it, acquire compiles a
        // separate copy instead of waiting.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDiscardProductCategory.acquire();
        int _argIndex = 1;
        // The argument is bound before the transaction begins. Binding does not touch the
        // database, so if it fails, nothing needs rolling back.
        _stmt.bindLong(_argIndex, idCategory);
        // Two nested try blocks: the inner one ends the transaction, and it rolls back unless the
        // transaction was marked successful. The outer one releases the statement even when
        // beginTransaction or the update itself throws.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the affected row count, which is ignored. A category
            // with no products is therefore not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release clears the bindings and marks the shared statement free for the next acquire.
          __preparedStmtOfDiscardProductCategory.release(_stmt);
        }
      }
    }, $completion);
  }

  // Clears the category of every product in one statement and one transaction.
  @Override
  public Object discardAllProductsCategory(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // This statement has no placeholders, so it is executed right after acquire, without any
        // binding step.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDiscardAllProductsCategory.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDiscardAllProductsCategory.release(_stmt);
        }
      }
    }, $completion);
  }

  // Moves every product from idCategory to idCategoryForRebind. Example: rebindProductCategory(3,
  // 7) changes the category of every product in category 3 to 7 and leaves the products of other
  // categories as they are.
  @Override
  public Object rebindProductCategory(final int idCategory, final int idCategoryForRebind,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRebindProductCategory.acquire();
        int _argIndex = 1;
        // The replacement id fills the SET placeholder and the old id fills the WHERE placeholder.
        // If these two binds were swapped, products would move from category 7 to 3 instead.
        _stmt.bindLong(_argIndex, idCategoryForRebind);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idCategory);
        try {
          __db.beginTransaction();
          try {
            // Categories other than idCategory are untouched, and when the two ids are equal the
            // rows are rewritten with the same value.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRebindProductCategory.release(_stmt);
        }
      }
    }, $completion);
  }

  // Physically deletes the products of one category in a single transaction.
  @Override
  public Object deleteProductsFromCategory(final int idCategory,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductsFromCategory.acquire();
        int _argIndex = 1;
        // The only placeholder is the category id, which is bound before the transaction starts.
        _stmt.bindLong(_argIndex, idCategory);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteProductsFromCategory.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every product that has a category, and keeps the uncategorised ones.
  @Override
  public Object deleteProductsWithCategory(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductsWithCategory.acquire();
        try {
          __db.beginTransaction();
          try {
            // Whatever the count, the transaction is committed. If no product has a category,
            // nothing is removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteProductsWithCategory.release(_stmt);
        }
      }
    }, $completion);
  }

  // Physically deletes the row with this id, which differs from marking it deleted.
  @Override
  public Object delete(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // An id with no matching row deletes nothing and does not fail.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every product, including soft-deleted ones, in one transaction.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs exactly the same shared DELETE FROM product as deleteAll and acquires and releases the
  // same statement. Only the name differs.
  @Override
  public Object clearAllData(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the statement built for deleteAll, because no separate one is declared for this
        // method.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every product with this code in one transaction.
  @Override
  public Object deleteByCode(final int code, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCode.acquire();
        int _argIndex = 1;
        // code is a primitive int, so a NULL code can never be asked for.
        _stmt.bindLong(_argIndex, code);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByCode.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every product with this PLU. Products whose PLU is NULL are never matched.
  @Override
  public Object deleteByPLU(final int plu, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPLU.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, plu);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByPLU.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads every non-deleted product in full. The second argument, false, runs the callable on the
  // query dispatcher outside any transaction, and the pooled query is released once this single
  // run is over.
  @Override
  public Object getAll(final Continuation<? super List<Product>> $completion) {
    // `deleted = 0` hides rows whose flag the binders stored as 1.
    final String _sql = "SELECT * FROM product WHERE deleted = 0";
    // Takes a query object from Room's pool, sized for zero arguments. It has to be released
    // exactly once, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        // The two final arguments mean the cursor is not copied into memory first and no
        // cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every index is looked up once by name before the loop. getColumnIndexOrThrow fails at
          // once if a column is missing, so these names must match the table's schema.
          final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plu_number");
          final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "button_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfLabelTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_template");
          final int _cursorIndexOfBarcodeStructure = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_structure");
          final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life");
          final int _cursorIndexOfShelfLifeType = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_type");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfBarcodePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_prefix_type");
          final int _cursorIndexOfRostestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rostest_code");
          final int _cursorIndexOfSellByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sell_by_date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfPieceWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_weight");
          final int _cursorIndexOfMinWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "min_weight");
          final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weight");
          final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_type");
          final int _cursorIndexOfBarcodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_value");
          final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
          final int _cursorIndexOfLabelDiscountTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_discount_template");
          final int _cursorIndexOfWrappingType = CursorUtil.getColumnIndexOrThrow(_cursor, "wrapping_type");
          final int _cursorIndexOfGtin = CursorUtil.getColumnIndexOrThrow(_cursor, "gtin");
          final int _cursorIndexOfLearningModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
          // The list's capacity comes from the cursor's row count, which means one reallocation
          // less for large tables.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item;
            final int _tmpId;
            // id and code are read as primitives with no NULL test, so they are treated as always
            // present.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final Integer _tmpPluNumber;
            // Nullable integers are checked with isNull first, because getInt returns a primitive
            // and cannot report NULL. Without the check, a missing PLU would come back as a
            // number.
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpPluNumber = null;
            } else {
              _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
            }
            final Integer _tmpButtonNumber;
            if (_cursor.isNull(_cursorIndexOfButtonNumber)) {
              _tmpButtonNumber = null;
            } else {
              _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
            }
            final String _tmpName;
            // getString returns null for a NULL column, so text fields need no isNull test.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Integer _tmpLabelTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
              _tmpLabelTemplate = null;
            } else {
              _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
            }
            final String _tmpBarcodeStructure;
            _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
            final Integer _tmpShelfLife;
            if (_cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = _cursor.getInt(_cursorIndexOfShelfLife);
            }
            final ShelfLifeType _tmpShelfLifeType;
            final int _tmp;
            // The shelf-life type is read as a primitive, with no NULL branch, and mapped back to
            // the enum by the same converter that wrote it.
            _tmp = _cursor.getInt(_cursorIndexOfShelfLifeType);
            _tmpShelfLifeType = __shelfLifeTypeConverter.toSettingType(_tmp);
            final Double _tmpTare;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmpTare = null;
            } else {
              _tmpTare = _cursor.getDouble(_cursorIndexOfTare);
            }
            final Date _tmpManufactureDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            // fromTimestamp receives null for a NULL date column, and is otherwise handed the
            // stored Long.
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp_1);
            final PrefixBarcodeType _tmpBarcodePrefixType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBarcodePrefixType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfBarcodePrefixType);
            }
            // The nullable Integer goes to the prefix converter unchanged, so that converter
            // decides what a NULL prefix type becomes.
            _tmpBarcodePrefixType = __prefixBarcodeTypeConverter.toSettingType(_tmp_2);
            final String _tmpRostestCode;
            _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
            final Date _tmpSellByDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSellByDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSellByDate);
            }
            _tmpSellByDate = __dateConverter.fromTimestamp(_tmp_3);
            final Integer _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            }
            final ProductType _tmpProductType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductType);
            _tmpProductType = __productTypeConverter.toSettingType(_tmp_4);
            final boolean _tmpDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
            // Any nonzero value counts as deleted, which mirrors the 1 or 0 written on insert. In
            // this query only rows with 0 reach this line, so the result is always false here.
            _tmpDeleted = _tmp_5 != 0;
            final Integer _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
            }
            final double _tmpPieceWeight;
            // Piece weight is a primitive double, read without a NULL test, just as it is always
            // written.
            _tmpPieceWeight = _cursor.getDouble(_cursorIndexOfPieceWeight);
            final Double _tmpMinWeight;
            if (_cursor.isNull(_cursorIndexOfMinWeight)) {
              _tmpMinWeight = null;
            } else {
              _tmpMinWeight = _cursor.getDouble(_cursorIndexOfMinWeight);
            }
            final Double _tmpMaxWeight;
            if (_cursor.isNull(_cursorIndexOfMaxWeight)) {
              _tmpMaxWeight = null;
            } else {
              _tmpMaxWeight = _cursor.getDouble(_cursorIndexOfMaxWeight);
            }
            final Integer _tmpBarcodeType;
            if (_cursor.isNull(_cursorIndexOfBarcodeType)) {
              _tmpBarcodeType = null;
            } else {
              _tmpBarcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
            }
            final String _tmpBarcodeValue;
            _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
            final Double _tmpDiscountPrice;
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpDiscountPrice = null;
            } else {
              _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
            }
            final Integer _tmpLabelDiscountTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelDiscountTemplate)) {
              _tmpLabelDiscountTemplate = null;
            } else {
              _tmpLabelDiscountTemplate = _cursor.getInt(_cursorIndexOfLabelDiscountTemplate);
            }
            final Integer _tmpWrappingType;
            if (_cursor.isNull(_cursorIndexOfWrappingType)) {
              _tmpWrappingType = null;
            } else {
              _tmpWrappingType = _cursor.getInt(_cursorIndexOfWrappingType);
            }
            final String _tmpGtin;
            _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
            final Boolean _tmpLearningModeEnabled;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLearningModeEnabled)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfLearningModeEnabled);
            }
            // A NULL learning mode stays null, and 0 and 1 become false and true. This keeps the
            // three states that the binders wrote.
            if (_tmp_6 == null) {
              _tmpLearningModeEnabled = null;
            } else {
              _tmpLearningModeEnabled = _tmp_6 != 0;
            }
            // The constructor takes 30 values in this exact order; addition_product_data is read where the query returns it. name_lc is not among them and
            // is set afterwards.
            _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningModeEnabled,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")));
            final String _tmpName_lc;
            // name_lc is not a constructor argument, so it is read and assigned with a setter
            // after the Product exists.
            _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
            _item.setName_lc(_tmpName_lc);
            _result.add(_item);
          }
          // With no matching rows, the loop never runs and an empty list is returned, never null.
          return _result;
        } finally {
          // The cursor is closed first, and then the pooled query goes back. After release,
          // another caller may reuse that query object.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow that runs the query when collected and runs it again whenever the product table
  // is reported changed. Each emission is a fresh list of non-deleted products.
  @Override
  public Flow<List<Product>> getAllFlow() {
    final String _sql = "SELECT * FROM product WHERE deleted = 0";
    // The query is acquired once for the whole life of the Flow, not once per emission, because
    // every re-run reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what to observe. A write to any other table does not re-run this
    // query, even if it affects the data shown.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"product"}, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        // Each re-run opens a new cursor on the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up again on every emission, because each emission has a new cursor.
          final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plu_number");
          final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "button_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfLabelTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_template");
          final int _cursorIndexOfBarcodeStructure = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_structure");
          final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life");
          final int _cursorIndexOfShelfLifeType = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_type");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfBarcodePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_prefix_type");
          final int _cursorIndexOfRostestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rostest_code");
          final int _cursorIndexOfSellByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sell_by_date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfPieceWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_weight");
          final int _cursorIndexOfMinWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "min_weight");
          final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weight");
          final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_type");
          final int _cursorIndexOfBarcodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_value");
          final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
          final int _cursorIndexOfLabelDiscountTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_discount_template");
          final int _cursorIndexOfWrappingType = CursorUtil.getColumnIndexOrThrow(_cursor, "wrapping_type");
          final int _cursorIndexOfGtin = CursorUtil.getColumnIndexOrThrow(_cursor, "gtin");
          final int _cursorIndexOfLearningModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
          // Each emission builds a new list, so a collector can keep the previous list without it
          // changing.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final Integer _tmpPluNumber;
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpPluNumber = null;
            } else {
              _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
            }
            final Integer _tmpButtonNumber;
            if (_cursor.isNull(_cursorIndexOfButtonNumber)) {
              _tmpButtonNumber = null;
            } else {
              _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Integer _tmpLabelTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
              _tmpLabelTemplate = null;
            } else {
              _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
            }
            final String _tmpBarcodeStructure;
            _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
            final Integer _tmpShelfLife;
            if (_cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = _cursor.getInt(_cursorIndexOfShelfLife);
            }
            final ShelfLifeType _tmpShelfLifeType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShelfLifeType);
            _tmpShelfLifeType = __shelfLifeTypeConverter.toSettingType(_tmp);
            final Double _tmpTare;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmpTare = null;
            } else {
              _tmpTare = _cursor.getDouble(_cursorIndexOfTare);
            }
            final Date _tmpManufactureDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp_1);
            final PrefixBarcodeType _tmpBarcodePrefixType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBarcodePrefixType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfBarcodePrefixType);
            }
            _tmpBarcodePrefixType = __prefixBarcodeTypeConverter.toSettingType(_tmp_2);
            final String _tmpRostestCode;
            _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
            final Date _tmpSellByDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSellByDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSellByDate);
            }
            _tmpSellByDate = __dateConverter.fromTimestamp(_tmp_3);
            final Integer _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            }
            final ProductType _tmpProductType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductType);
            _tmpProductType = __productTypeConverter.toSettingType(_tmp_4);
            final boolean _tmpDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
            // As in getAll, the filter lets only rows with 0 through, so deleted is false for
            // every emitted product.
            _tmpDeleted = _tmp_5 != 0;
            final Integer _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
            }
            final double _tmpPieceWeight;
            _tmpPieceWeight = _cursor.getDouble(_cursorIndexOfPieceWeight);
            final Double _tmpMinWeight;
            if (_cursor.isNull(_cursorIndexOfMinWeight)) {
              _tmpMinWeight = null;
            } else {
              _tmpMinWeight = _cursor.getDouble(_cursorIndexOfMinWeight);
            }
            final Double _tmpMaxWeight;
            if (_cursor.isNull(_cursorIndexOfMaxWeight)) {
              _tmpMaxWeight = null;
            } else {
              _tmpMaxWeight = _cursor.getDouble(_cursorIndexOfMaxWeight);
            }
            final Integer _tmpBarcodeType;
            if (_cursor.isNull(_cursorIndexOfBarcodeType)) {
              _tmpBarcodeType = null;
            } else {
              _tmpBarcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
            }
            final String _tmpBarcodeValue;
            _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
            final Double _tmpDiscountPrice;
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpDiscountPrice = null;
            } else {
              _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
            }
            final Integer _tmpLabelDiscountTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelDiscountTemplate)) {
              _tmpLabelDiscountTemplate = null;
            } else {
              _tmpLabelDiscountTemplate = _cursor.getInt(_cursorIndexOfLabelDiscountTemplate);
            }
            final Integer _tmpWrappingType;
            if (_cursor.isNull(_cursorIndexOfWrappingType)) {
              _tmpWrappingType = null;
            } else {
              _tmpWrappingType = _cursor.getInt(_cursorIndexOfWrappingType);
            }
            final String _tmpGtin;
            _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
            final Boolean _tmpLearningModeEnabled;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLearningModeEnabled)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfLearningModeEnabled);
            }
            if (_tmp_6 == null) {
              _tmpLearningModeEnabled = null;
            } else {
              _tmpLearningModeEnabled = _tmp_6 != 0;
            }
            // Arguments in the same positional order as in getAll. A column added to Product has
            // to be added to every one of these constructor calls.
            _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningModeEnabled,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")));
            final String _tmpName_lc;
            _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
            // The lowercase name is set after construction here as well.
            _item.setName_lc(_tmpName_lc);
            _result.add(_item);
          }
          // An empty table emits an empty list, and the Flow does not complete.
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays with this Flow and
          // serves the next emission.
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable object is finalized, because until
      // then the Flow may run it again at any time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads six columns of the non-deleted products into ProductMinimal, which keeps lists light
  // when the full record is not needed.
  @Override
  public Object getProductsMinimal(final Continuation<? super List<ProductMinimal>> $completion) {
    // The column names in this select are the exact names that the getColumnIndexOrThrow calls
    // below look up.
    final String _sql = "SELECT id, code, plu_number, button_number, name, price FROM product WHERE deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<ProductMinimal>>() {
      @Override
      public List<ProductMinimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plu_number");
          final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "button_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          // The result is sized from the row count, as in the full reads.
          final List<ProductMinimal> _result = new ArrayList<ProductMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductMinimal _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final Integer _tmpPluNumber;
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpPluNumber = null;
            } else {
              _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
            }
            final Integer _tmpButtonNumber;
            if (_cursor.isNull(_cursorIndexOfButtonNumber)) {
              _tmpButtonNumber = null;
            } else {
              _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            // This select never includes addition_product_data, so getColumnIndex returns -1 and
            // that argument is always null here. The four trailing constructor arguments are
            // passed as null as well.
            _item = new ProductMinimal(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")),null,null,null,null);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the non-deleted products that have a PLU, in full.
  @Override
  public Object getAllWithPLU(final Continuation<? super List<Product>> $completion) {
    // Both conditions must hold, so a product without a PLU is left out even when it is not
    // deleted, and a deleted product is left out even when it has a PLU.
    final String _sql = "SELECT * FROM product \n"
            + "                    WHERE deleted = 0\n"
            + "                    AND plu_number is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plu_number");
          final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "button_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfLabelTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_template");
          final int _cursorIndexOfBarcodeStructure = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_structure");
          final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life");
          final int _cursorIndexOfShelfLifeType = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_type");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfBarcodePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_prefix_type");
          final int _cursorIndexOfRostestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rostest_code");
          final int _cursorIndexOfSellByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sell_by_date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfPieceWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_weight");
          final int _cursorIndexOfMinWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "min_weight");
          final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weight");
          final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_type");
          final int _cursorIndexOfBarcodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_value");
          final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
          final int _cursorIndexOfLabelDiscountTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_discount_template");
          final int _cursorIndexOfWrappingType = CursorUtil.getColumnIndexOrThrow(_cursor, "wrapping_type");
          final int _cursorIndexOfGtin = CursorUtil.getColumnIndexOrThrow(_cursor, "gtin");
          final int _cursorIndexOfLearningModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
          // Every element has a non-null PLU, because the WHERE clause rejects NULL.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final Integer _tmpPluNumber;
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpPluNumber = null;
            } else {
              _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
            }
            final Integer _tmpButtonNumber;
            if (_cursor.isNull(_cursorIndexOfButtonNumber)) {
              _tmpButtonNumber = null;
            } else {
              _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Integer _tmpLabelTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
              _tmpLabelTemplate = null;
            } else {
              _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
            }
            final String _tmpBarcodeStructure;
            _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
            final Integer _tmpShelfLife;
            if (_cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = _cursor.getInt(_cursorIndexOfShelfLife);
            }
            final ShelfLifeType _tmpShelfLifeType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShelfLifeType);
            _tmpShelfLifeType = __shelfLifeTypeConverter.toSettingType(_tmp);
            final Double _tmpTare;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmpTare = null;
            } else {
              _tmpTare = _cursor.getDouble(_cursorIndexOfTare);
            }
            final Date _tmpManufactureDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp_1);
            final PrefixBarcodeType _tmpBarcodePrefixType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBarcodePrefixType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfBarcodePrefixType);
            }
            _tmpBarcodePrefixType = __prefixBarcodeTypeConverter.toSettingType(_tmp_2);
            final String _tmpRostestCode;
            _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
            final Date _tmpSellByDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSellByDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSellByDate);
            }
            _tmpSellByDate = __dateConverter.fromTimestamp(_tmp_3);
            final Integer _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            }
            final ProductType _tmpProductType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductType);
            _tmpProductType = __productTypeConverter.toSettingType(_tmp_4);
            final boolean _tmpDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_5 != 0;
            final Integer _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
            }
            final double _tmpPieceWeight;
            _tmpPieceWeight = _cursor.getDouble(_cursorIndexOfPieceWeight);
            final Double _tmpMinWeight;
            if (_cursor.isNull(_cursorIndexOfMinWeight)) {
              _tmpMinWeight = null;
            } else {
              _tmpMinWeight = _cursor.getDouble(_cursorIndexOfMinWeight);
            }
            final Double _tmpMaxWeight;
            if (_cursor.isNull(_cursorIndexOfMaxWeight)) {
              _tmpMaxWeight = null;
            } else {
              _tmpMaxWeight = _cursor.getDouble(_cursorIndexOfMaxWeight);
            }
            final Integer _tmpBarcodeType;
            if (_cursor.isNull(_cursorIndexOfBarcodeType)) {
              _tmpBarcodeType = null;
            } else {
              _tmpBarcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
            }
            final String _tmpBarcodeValue;
            _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
            final Double _tmpDiscountPrice;
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpDiscountPrice = null;
            } else {
              _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
            }
            final Integer _tmpLabelDiscountTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelDiscountTemplate)) {
              _tmpLabelDiscountTemplate = null;
            } else {
              _tmpLabelDiscountTemplate = _cursor.getInt(_cursorIndexOfLabelDiscountTemplate);
            }
            final Integer _tmpWrappingType;
            if (_cursor.isNull(_cursorIndexOfWrappingType)) {
              _tmpWrappingType = null;
            } else {
              _tmpWrappingType = _cursor.getInt(_cursorIndexOfWrappingType);
            }
            final String _tmpGtin;
            _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
            final Boolean _tmpLearningModeEnabled;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLearningModeEnabled)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfLearningModeEnabled);
            }
            if (_tmp_6 == null) {
              _tmpLearningModeEnabled = null;
            } else {
              _tmpLearningModeEnabled = _tmp_6 != 0;
            }
            _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningModeEnabled,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")));
            final String _tmpName_lc;
            _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
            _item.setName_lc(_tmpName_lc);
            _result.add(_item);
          }
          // Returns an empty list when no product has a PLU.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Fetches one product by id. Unlike the PLU, code and button lookups, this one has no deleted
  // filter, so it also returns soft-deleted rows.
  @Override
  public Object getById(final int id, final Continuation<? super Product> $completion) {
    final String _sql = "SELECT * FROM product WHERE id = ?";
    // The pooled query is sized for one argument, which is bound here on the caller's thread
    // before the callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plu_number");
          final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "button_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfLabelTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_template");
          final int _cursorIndexOfBarcodeStructure = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_structure");
          final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life");
          final int _cursorIndexOfShelfLifeType = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_type");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfBarcodePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_prefix_type");
          final int _cursorIndexOfRostestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rostest_code");
          final int _cursorIndexOfSellByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sell_by_date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfPieceWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_weight");
          final int _cursorIndexOfMinWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "min_weight");
          final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weight");
          final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_type");
          final int _cursorIndexOfBarcodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_value");
          final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
          final int _cursorIndexOfLabelDiscountTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_discount_template");
          final int _cursorIndexOfWrappingType = CursorUtil.getColumnIndexOrThrow(_cursor, "wrapping_type");
          final int _cursorIndexOfGtin = CursorUtil.getColumnIndexOrThrow(_cursor, "gtin");
          final int _cursorIndexOfLearningModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
          final Product _result;
          // moveToFirst is false when no row has the id, and the method then returns null instead
          // of throwing.
          if (_cursor.moveToFirst()) {
            final Product _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final Integer _tmpPluNumber;
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpPluNumber = null;
            } else {
              _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
            }
            final Integer _tmpButtonNumber;
            if (_cursor.isNull(_cursorIndexOfButtonNumber)) {
              _tmpButtonNumber = null;
            } else {
              _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Integer _tmpLabelTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
              _tmpLabelTemplate = null;
            } else {
              _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
            }
            final String _tmpBarcodeStructure;
            _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
            final Integer _tmpShelfLife;
            if (_cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = _cursor.getInt(_cursorIndexOfShelfLife);
            }
            final ShelfLifeType _tmpShelfLifeType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShelfLifeType);
            _tmpShelfLifeType = __shelfLifeTypeConverter.toSettingType(_tmp);
            final Double _tmpTare;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmpTare = null;
            } else {
              _tmpTare = _cursor.getDouble(_cursorIndexOfTare);
            }
            final Date _tmpManufactureDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp_1);
            final PrefixBarcodeType _tmpBarcodePrefixType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBarcodePrefixType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfBarcodePrefixType);
            }
            _tmpBarcodePrefixType = __prefixBarcodeTypeConverter.toSettingType(_tmp_2);
            final String _tmpRostestCode;
            _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
            final Date _tmpSellByDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSellByDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSellByDate);
            }
            _tmpSellByDate = __dateConverter.fromTimestamp(_tmp_3);
            final Integer _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            }
            final ProductType _tmpProductType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductType);
            _tmpProductType = __productTypeConverter.toSettingType(_tmp_4);
            final boolean _tmpDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_5 != 0;
            final Integer _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
            }
            final double _tmpPieceWeight;
            _tmpPieceWeight = _cursor.getDouble(_cursorIndexOfPieceWeight);
            final Double _tmpMinWeight;
            if (_cursor.isNull(_cursorIndexOfMinWeight)) {
              _tmpMinWeight = null;
            } else {
              _tmpMinWeight = _cursor.getDouble(_cursorIndexOfMinWeight);
            }
            final Double _tmpMaxWeight;
            if (_cursor.isNull(_cursorIndexOfMaxWeight)) {
              _tmpMaxWeight = null;
            } else {
              _tmpMaxWeight = _cursor.getDouble(_cursorIndexOfMaxWeight);
            }
            final Integer _tmpBarcodeType;
            if (_cursor.isNull(_cursorIndexOfBarcodeType)) {
              _tmpBarcodeType = null;
            } else {
              _tmpBarcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
            }
            final String _tmpBarcodeValue;
            _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
            final Double _tmpDiscountPrice;
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpDiscountPrice = null;
            } else {
              _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
            }
            final Integer _tmpLabelDiscountTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelDiscountTemplate)) {
              _tmpLabelDiscountTemplate = null;
            } else {
              _tmpLabelDiscountTemplate = _cursor.getInt(_cursorIndexOfLabelDiscountTemplate);
            }
            final Integer _tmpWrappingType;
            if (_cursor.isNull(_cursorIndexOfWrappingType)) {
              _tmpWrappingType = null;
            } else {
              _tmpWrappingType = _cursor.getInt(_cursorIndexOfWrappingType);
            }
            final String _tmpGtin;
            _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
            final Boolean _tmpLearningModeEnabled;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLearningModeEnabled)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfLearningModeEnabled);
            }
            if (_tmp_6 == null) {
              _tmpLearningModeEnabled = null;
            } else {
              _tmpLearningModeEnabled = _tmp_6 != 0;
            }
            _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningModeEnabled,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")));
            final String _tmpName_lc;
            _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
            _item.setName_lc(_tmpName_lc);
            // Only the first row is mapped, which is at most one row when id is the key.
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking read of one product with a PLU. Unlike its neighbours, it returns directly instead of
  // suspending, so the caller picks the thread.
  @Override
  public Product getFirstWithPLU() {
    // There is no ORDER BY and no deleted filter, so the returned row is whichever one SQLite
    // yields first among those with a PLU, and it may be a deleted one.
    final String _sql = "SELECT * FROM product WHERE plu_number is not null LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if a blocking call is made from a coroutine context that belongs to a suspending
    // transaction while this thread is not inside it, which keeps a blocking query from running
    // outside that transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plu_number");
      final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "button_number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfLabelTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_template");
      final int _cursorIndexOfBarcodeStructure = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_structure");
      final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life");
      final int _cursorIndexOfShelfLifeType = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_type");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
      final int _cursorIndexOfBarcodePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_prefix_type");
      final int _cursorIndexOfRostestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rostest_code");
      final int _cursorIndexOfSellByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sell_by_date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfPieceWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_weight");
      final int _cursorIndexOfMinWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "min_weight");
      final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weight");
      final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_type");
      final int _cursorIndexOfBarcodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_value");
      final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
      final int _cursorIndexOfLabelDiscountTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_discount_template");
      final int _cursorIndexOfWrappingType = CursorUtil.getColumnIndexOrThrow(_cursor, "wrapping_type");
      final int _cursorIndexOfGtin = CursorUtil.getColumnIndexOrThrow(_cursor, "gtin");
      final int _cursorIndexOfLearningModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
      final Product _result;
      // With no product holding a PLU, the result is null.
      if (_cursor.moveToFirst()) {
        final Product _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        final Integer _tmpPluNumber;
        if (_cursor.isNull(_cursorIndexOfPluNumber)) {
          _tmpPluNumber = null;
        } else {
          _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
        }
        final Integer _tmpButtonNumber;
        if (_cursor.isNull(_cursorIndexOfButtonNumber)) {
          _tmpButtonNumber = null;
        } else {
          _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        final Integer _tmpLabelTemplate;
        if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
          _tmpLabelTemplate = null;
        } else {
          _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
        }
        final String _tmpBarcodeStructure;
        _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
        final Integer _tmpShelfLife;
        if (_cursor.isNull(_cursorIndexOfShelfLife)) {
          _tmpShelfLife = null;
        } else {
          _tmpShelfLife = _cursor.getInt(_cursorIndexOfShelfLife);
        }
        final ShelfLifeType _tmpShelfLifeType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShelfLifeType);
        _tmpShelfLifeType = __shelfLifeTypeConverter.toSettingType(_tmp);
        final Double _tmpTare;
        if (_cursor.isNull(_cursorIndexOfTare)) {
          _tmpTare = null;
        } else {
          _tmpTare = _cursor.getDouble(_cursorIndexOfTare);
        }
        final Date _tmpManufactureDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfManufactureDate);
        }
        _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp_1);
        final PrefixBarcodeType _tmpBarcodePrefixType;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBarcodePrefixType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBarcodePrefixType);
        }
        _tmpBarcodePrefixType = __prefixBarcodeTypeConverter.toSettingType(_tmp_2);
        final String _tmpRostestCode;
        _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
        final Date _tmpSellByDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSellByDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfSellByDate);
        }
        _tmpSellByDate = __dateConverter.fromTimestamp(_tmp_3);
        final Integer _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        }
        final ProductType _tmpProductType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfProductType);
        _tmpProductType = __productTypeConverter.toSettingType(_tmp_4);
        final boolean _tmpDeleted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_5 != 0;
        final Integer _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
        }
        final double _tmpPieceWeight;
        _tmpPieceWeight = _cursor.getDouble(_cursorIndexOfPieceWeight);
        final Double _tmpMinWeight;
        if (_cursor.isNull(_cursorIndexOfMinWeight)) {
          _tmpMinWeight = null;
        } else {
          _tmpMinWeight = _cursor.getDouble(_cursorIndexOfMinWeight);
        }
        final Double _tmpMaxWeight;
        if (_cursor.isNull(_cursorIndexOfMaxWeight)) {
          _tmpMaxWeight = null;
        } else {
          _tmpMaxWeight = _cursor.getDouble(_cursorIndexOfMaxWeight);
        }
        final Integer _tmpBarcodeType;
        if (_cursor.isNull(_cursorIndexOfBarcodeType)) {
          _tmpBarcodeType = null;
        } else {
          _tmpBarcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
        }
        final String _tmpBarcodeValue;
        _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
        final Double _tmpDiscountPrice;
        if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
          _tmpDiscountPrice = null;
        } else {
          _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
        }
        final Integer _tmpLabelDiscountTemplate;
        if (_cursor.isNull(_cursorIndexOfLabelDiscountTemplate)) {
          _tmpLabelDiscountTemplate = null;
        } else {
          _tmpLabelDiscountTemplate = _cursor.getInt(_cursorIndexOfLabelDiscountTemplate);
        }
        final Integer _tmpWrappingType;
        if (_cursor.isNull(_cursorIndexOfWrappingType)) {
          _tmpWrappingType = null;
        } else {
          _tmpWrappingType = _cursor.getInt(_cursorIndexOfWrappingType);
        }
        final String _tmpGtin;
        _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
        final Boolean _tmpLearningModeEnabled;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLearningModeEnabled)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfLearningModeEnabled);
        }
        if (_tmp_6 == null) {
          _tmpLearningModeEnabled = null;
        } else {
          _tmpLearningModeEnabled = _tmp_6 != 0;
        }
        _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningModeEnabled,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")));
        final String _tmpName_lc;
        _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
        _item.setName_lc(_tmpName_lc);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This method holds no callable, so the cursor and the pooled query are released in its own
      // finally block.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a non-deleted product by PLU number.
  @Override
  public Object getByPlu(final int plu, final Continuation<? super Product> $completion) {
    // If several non-deleted rows share the PLU, only the first one that SQLite returns is mapped,
    // and the rest are ignored.
    final String _sql = "SELECT * FROM product WHERE plu_number = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A primitive int is bound, so this lookup can never search for a NULL PLU; findProduct does
    // that.
    _statement.bindLong(_argIndex, plu);
    return CoroutinesRoom.execute(__db, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plu_number");
          final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "button_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfLabelTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_template");
          final int _cursorIndexOfBarcodeStructure = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_structure");
          final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life");
          final int _cursorIndexOfShelfLifeType = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_type");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfBarcodePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_prefix_type");
          final int _cursorIndexOfRostestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rostest_code");
          final int _cursorIndexOfSellByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sell_by_date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfPieceWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_weight");
          final int _cursorIndexOfMinWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "min_weight");
          final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weight");
          final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_type");
          final int _cursorIndexOfBarcodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_value");
          final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
          final int _cursorIndexOfLabelDiscountTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_discount_template");
          final int _cursorIndexOfWrappingType = CursorUtil.getColumnIndexOrThrow(_cursor, "wrapping_type");
          final int _cursorIndexOfGtin = CursorUtil.getColumnIndexOrThrow(_cursor, "gtin");
          final int _cursorIndexOfLearningModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
          final Product _result;
          // If no non-deleted product has the PLU, the result is null.
          if (_cursor.moveToFirst()) {
            final Product _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final Integer _tmpPluNumber;
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpPluNumber = null;
            } else {
              _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
            }
            final Integer _tmpButtonNumber;
            if (_cursor.isNull(_cursorIndexOfButtonNumber)) {
              _tmpButtonNumber = null;
            } else {
              _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Integer _tmpLabelTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
              _tmpLabelTemplate = null;
            } else {
              _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
            }
            final String _tmpBarcodeStructure;
            _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
            final Integer _tmpShelfLife;
            if (_cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = _cursor.getInt(_cursorIndexOfShelfLife);
            }
            final ShelfLifeType _tmpShelfLifeType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShelfLifeType);
            _tmpShelfLifeType = __shelfLifeTypeConverter.toSettingType(_tmp);
            final Double _tmpTare;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmpTare = null;
            } else {
              _tmpTare = _cursor.getDouble(_cursorIndexOfTare);
            }
            final Date _tmpManufactureDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp_1);
            final PrefixBarcodeType _tmpBarcodePrefixType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBarcodePrefixType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfBarcodePrefixType);
            }
            _tmpBarcodePrefixType = __prefixBarcodeTypeConverter.toSettingType(_tmp_2);
            final String _tmpRostestCode;
            _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
            final Date _tmpSellByDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSellByDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSellByDate);
            }
            _tmpSellByDate = __dateConverter.fromTimestamp(_tmp_3);
            final Integer _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            }
            final ProductType _tmpProductType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductType);
            _tmpProductType = __productTypeConverter.toSettingType(_tmp_4);
            final boolean _tmpDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_5 != 0;
            final Integer _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
            }
            final double _tmpPieceWeight;
            _tmpPieceWeight = _cursor.getDouble(_cursorIndexOfPieceWeight);
            final Double _tmpMinWeight;
            if (_cursor.isNull(_cursorIndexOfMinWeight)) {
              _tmpMinWeight = null;
            } else {
              _tmpMinWeight = _cursor.getDouble(_cursorIndexOfMinWeight);
            }
            final Double _tmpMaxWeight;
            if (_cursor.isNull(_cursorIndexOfMaxWeight)) {
              _tmpMaxWeight = null;
            } else {
              _tmpMaxWeight = _cursor.getDouble(_cursorIndexOfMaxWeight);
            }
            final Integer _tmpBarcodeType;
            if (_cursor.isNull(_cursorIndexOfBarcodeType)) {
              _tmpBarcodeType = null;
            } else {
              _tmpBarcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
            }
            final String _tmpBarcodeValue;
            _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
            final Double _tmpDiscountPrice;
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpDiscountPrice = null;
            } else {
              _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
            }
            final Integer _tmpLabelDiscountTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelDiscountTemplate)) {
              _tmpLabelDiscountTemplate = null;
            } else {
              _tmpLabelDiscountTemplate = _cursor.getInt(_cursorIndexOfLabelDiscountTemplate);
            }
            final Integer _tmpWrappingType;
            if (_cursor.isNull(_cursorIndexOfWrappingType)) {
              _tmpWrappingType = null;
            } else {
              _tmpWrappingType = _cursor.getInt(_cursorIndexOfWrappingType);
            }
            final String _tmpGtin;
            _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
            final Boolean _tmpLearningModeEnabled;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLearningModeEnabled)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfLearningModeEnabled);
            }
            if (_tmp_6 == null) {
              _tmpLearningModeEnabled = null;
            } else {
              _tmpLearningModeEnabled = _tmp_6 != 0;
            }
            _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningModeEnabled,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")));
            final String _tmpName_lc;
            _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
            _item.setName_lc(_tmpName_lc);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up a non-deleted product by its code.
  @Override
  public Object getByCode(final int code, final Continuation<? super Product> $completion) {
    // Deleted rows with the same code are invisible here, so a code freed by soft deletion looks
    // unused to this lookup.
    final String _sql = "SELECT * FROM product WHERE code = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, code);
    return CoroutinesRoom.execute(__db, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plu_number");
          final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "button_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfLabelTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_template");
          final int _cursorIndexOfBarcodeStructure = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_structure");
          final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life");
          final int _cursorIndexOfShelfLifeType = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_type");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfBarcodePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_prefix_type");
          final int _cursorIndexOfRostestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rostest_code");
          final int _cursorIndexOfSellByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sell_by_date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfPieceWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_weight");
          final int _cursorIndexOfMinWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "min_weight");
          final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weight");
          final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_type");
          final int _cursorIndexOfBarcodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_value");
          final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
          final int _cursorIndexOfLabelDiscountTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_discount_template");
          final int _cursorIndexOfWrappingType = CursorUtil.getColumnIndexOrThrow(_cursor, "wrapping_type");
          final int _cursorIndexOfGtin = CursorUtil.getColumnIndexOrThrow(_cursor, "gtin");
          final int _cursorIndexOfLearningModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
          final Product _result;
          // Only the first matching row is returned, and null when none matches.
          if (_cursor.moveToFirst()) {
            final Product _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final Integer _tmpPluNumber;
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpPluNumber = null;
            } else {
              _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
            }
            final Integer _tmpButtonNumber;
            if (_cursor.isNull(_cursorIndexOfButtonNumber)) {
              _tmpButtonNumber = null;
            } else {
              _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Integer _tmpLabelTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
              _tmpLabelTemplate = null;
            } else {
              _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
            }
            final String _tmpBarcodeStructure;
            _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
            final Integer _tmpShelfLife;
            if (_cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = _cursor.getInt(_cursorIndexOfShelfLife);
            }
            final ShelfLifeType _tmpShelfLifeType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShelfLifeType);
            _tmpShelfLifeType = __shelfLifeTypeConverter.toSettingType(_tmp);
            final Double _tmpTare;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmpTare = null;
            } else {
              _tmpTare = _cursor.getDouble(_cursorIndexOfTare);
            }
            final Date _tmpManufactureDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp_1);
            final PrefixBarcodeType _tmpBarcodePrefixType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBarcodePrefixType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfBarcodePrefixType);
            }
            _tmpBarcodePrefixType = __prefixBarcodeTypeConverter.toSettingType(_tmp_2);
            final String _tmpRostestCode;
            _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
            final Date _tmpSellByDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSellByDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSellByDate);
            }
            _tmpSellByDate = __dateConverter.fromTimestamp(_tmp_3);
            final Integer _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            }
            final ProductType _tmpProductType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductType);
            _tmpProductType = __productTypeConverter.toSettingType(_tmp_4);
            final boolean _tmpDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_5 != 0;
            final Integer _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
            }
            final double _tmpPieceWeight;
            _tmpPieceWeight = _cursor.getDouble(_cursorIndexOfPieceWeight);
            final Double _tmpMinWeight;
            if (_cursor.isNull(_cursorIndexOfMinWeight)) {
              _tmpMinWeight = null;
            } else {
              _tmpMinWeight = _cursor.getDouble(_cursorIndexOfMinWeight);
            }
            final Double _tmpMaxWeight;
            if (_cursor.isNull(_cursorIndexOfMaxWeight)) {
              _tmpMaxWeight = null;
            } else {
              _tmpMaxWeight = _cursor.getDouble(_cursorIndexOfMaxWeight);
            }
            final Integer _tmpBarcodeType;
            if (_cursor.isNull(_cursorIndexOfBarcodeType)) {
              _tmpBarcodeType = null;
            } else {
              _tmpBarcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
            }
            final String _tmpBarcodeValue;
            _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
            final Double _tmpDiscountPrice;
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpDiscountPrice = null;
            } else {
              _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
            }
            final Integer _tmpLabelDiscountTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelDiscountTemplate)) {
              _tmpLabelDiscountTemplate = null;
            } else {
              _tmpLabelDiscountTemplate = _cursor.getInt(_cursorIndexOfLabelDiscountTemplate);
            }
            final Integer _tmpWrappingType;
            if (_cursor.isNull(_cursorIndexOfWrappingType)) {
              _tmpWrappingType = null;
            } else {
              _tmpWrappingType = _cursor.getInt(_cursorIndexOfWrappingType);
            }
            final String _tmpGtin;
            _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
            final Boolean _tmpLearningModeEnabled;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLearningModeEnabled)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfLearningModeEnabled);
            }
            if (_tmp_6 == null) {
              _tmpLearningModeEnabled = null;
            } else {
              _tmpLearningModeEnabled = _tmp_6 != 0;
            }
            _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningModeEnabled,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")));
            final String _tmpName_lc;
            _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
            _item.setName_lc(_tmpName_lc);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up the non-deleted product that is assigned to a button.
  @Override
  public Object getByButtonNumber(final int buttonNumber,
      final Continuation<? super Product> $completion) {
    // A button whose only holder is soft-deleted looks free here, though the deleted row still
    // holds the number.
    final String _sql = "SELECT * FROM product WHERE button_number = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, buttonNumber);
    return CoroutinesRoom.execute(__db, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plu_number");
          final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "button_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfLabelTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_template");
          final int _cursorIndexOfBarcodeStructure = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_structure");
          final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life");
          final int _cursorIndexOfShelfLifeType = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_type");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfBarcodePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_prefix_type");
          final int _cursorIndexOfRostestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rostest_code");
          final int _cursorIndexOfSellByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sell_by_date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfPieceWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_weight");
          final int _cursorIndexOfMinWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "min_weight");
          final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weight");
          final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_type");
          final int _cursorIndexOfBarcodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_value");
          final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
          final int _cursorIndexOfLabelDiscountTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_discount_template");
          final int _cursorIndexOfWrappingType = CursorUtil.getColumnIndexOrThrow(_cursor, "wrapping_type");
          final int _cursorIndexOfGtin = CursorUtil.getColumnIndexOrThrow(_cursor, "gtin");
          final int _cursorIndexOfLearningModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
          final Product _result;
          // When several products share the button, the first row wins.
          // clearButtonNumberForOtherProducts is what keeps a button with one product.
          if (_cursor.moveToFirst()) {
            final Product _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final Integer _tmpPluNumber;
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpPluNumber = null;
            } else {
              _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
            }
            final Integer _tmpButtonNumber;
            if (_cursor.isNull(_cursorIndexOfButtonNumber)) {
              _tmpButtonNumber = null;
            } else {
              _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Integer _tmpLabelTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
              _tmpLabelTemplate = null;
            } else {
              _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
            }
            final String _tmpBarcodeStructure;
            _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
            final Integer _tmpShelfLife;
            if (_cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = _cursor.getInt(_cursorIndexOfShelfLife);
            }
            final ShelfLifeType _tmpShelfLifeType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShelfLifeType);
            _tmpShelfLifeType = __shelfLifeTypeConverter.toSettingType(_tmp);
            final Double _tmpTare;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmpTare = null;
            } else {
              _tmpTare = _cursor.getDouble(_cursorIndexOfTare);
            }
            final Date _tmpManufactureDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp_1);
            final PrefixBarcodeType _tmpBarcodePrefixType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBarcodePrefixType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfBarcodePrefixType);
            }
            _tmpBarcodePrefixType = __prefixBarcodeTypeConverter.toSettingType(_tmp_2);
            final String _tmpRostestCode;
            _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
            final Date _tmpSellByDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSellByDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSellByDate);
            }
            _tmpSellByDate = __dateConverter.fromTimestamp(_tmp_3);
            final Integer _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            }
            final ProductType _tmpProductType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductType);
            _tmpProductType = __productTypeConverter.toSettingType(_tmp_4);
            final boolean _tmpDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_5 != 0;
            final Integer _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
            }
            final double _tmpPieceWeight;
            _tmpPieceWeight = _cursor.getDouble(_cursorIndexOfPieceWeight);
            final Double _tmpMinWeight;
            if (_cursor.isNull(_cursorIndexOfMinWeight)) {
              _tmpMinWeight = null;
            } else {
              _tmpMinWeight = _cursor.getDouble(_cursorIndexOfMinWeight);
            }
            final Double _tmpMaxWeight;
            if (_cursor.isNull(_cursorIndexOfMaxWeight)) {
              _tmpMaxWeight = null;
            } else {
              _tmpMaxWeight = _cursor.getDouble(_cursorIndexOfMaxWeight);
            }
            final Integer _tmpBarcodeType;
            if (_cursor.isNull(_cursorIndexOfBarcodeType)) {
              _tmpBarcodeType = null;
            } else {
              _tmpBarcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
            }
            final String _tmpBarcodeValue;
            _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
            final Double _tmpDiscountPrice;
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpDiscountPrice = null;
            } else {
              _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
            }
            final Integer _tmpLabelDiscountTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelDiscountTemplate)) {
              _tmpLabelDiscountTemplate = null;
            } else {
              _tmpLabelDiscountTemplate = _cursor.getInt(_cursorIndexOfLabelDiscountTemplate);
            }
            final Integer _tmpWrappingType;
            if (_cursor.isNull(_cursorIndexOfWrappingType)) {
              _tmpWrappingType = null;
            } else {
              _tmpWrappingType = _cursor.getInt(_cursorIndexOfWrappingType);
            }
            final String _tmpGtin;
            _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
            final Boolean _tmpLearningModeEnabled;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLearningModeEnabled)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfLearningModeEnabled);
            }
            if (_tmp_6 == null) {
              _tmpLearningModeEnabled = null;
            } else {
              _tmpLearningModeEnabled = _tmp_6 != 0;
            }
            _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningModeEnabled,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")));
            final String _tmpName_lc;
            _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
            _item.setName_lc(_tmpName_lc);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds a non-deleted product that holds plu but is not product id, and null means no other
  // product uses that PLU. Example: with product 5 and product 9 both at PLU 12,
  // getByPluExcludeOne(12, 5) returns product 9, and getByPluExcludeOne(12, 9) returns product 5.
  @Override
  protected Object getByPluExcludeOne(final int plu, final int id,
      final Continuation<? super Product> $completion) {
    // The three conditions are ANDed. The product's own row is excluded by id, and deleted rows
    // are excluded by the flag.
    final String _sql = "SELECT * FROM product WHERE plu_number = ? AND id != ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The first placeholder takes the PLU and the second the id to leave out, in the order the SQL
    // names them.
    _statement.bindLong(_argIndex, plu);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plu_number");
          final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "button_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfLabelTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_template");
          final int _cursorIndexOfBarcodeStructure = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_structure");
          final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life");
          final int _cursorIndexOfShelfLifeType = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_type");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfBarcodePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_prefix_type");
          final int _cursorIndexOfRostestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rostest_code");
          final int _cursorIndexOfSellByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sell_by_date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfPieceWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_weight");
          final int _cursorIndexOfMinWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "min_weight");
          final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weight");
          final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_type");
          final int _cursorIndexOfBarcodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_value");
          final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
          final int _cursorIndexOfLabelDiscountTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_discount_template");
          final int _cursorIndexOfWrappingType = CursorUtil.getColumnIndexOrThrow(_cursor, "wrapping_type");
          final int _cursorIndexOfGtin = CursorUtil.getColumnIndexOrThrow(_cursor, "gtin");
          final int _cursorIndexOfLearningModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
          final Product _result;
          // The first other holder is returned. If three products share the PLU, one of the two
          // others comes back, and which one is not specified.
          if (_cursor.moveToFirst()) {
            final Product _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final Integer _tmpPluNumber;
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpPluNumber = null;
            } else {
              _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
            }
            final Integer _tmpButtonNumber;
            if (_cursor.isNull(_cursorIndexOfButtonNumber)) {
              _tmpButtonNumber = null;
            } else {
              _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Integer _tmpLabelTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
              _tmpLabelTemplate = null;
            } else {
              _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
            }
            final String _tmpBarcodeStructure;
            _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
            final Integer _tmpShelfLife;
            if (_cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = _cursor.getInt(_cursorIndexOfShelfLife);
            }
            final ShelfLifeType _tmpShelfLifeType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShelfLifeType);
            _tmpShelfLifeType = __shelfLifeTypeConverter.toSettingType(_tmp);
            final Double _tmpTare;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmpTare = null;
            } else {
              _tmpTare = _cursor.getDouble(_cursorIndexOfTare);
            }
            final Date _tmpManufactureDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp_1);
            final PrefixBarcodeType _tmpBarcodePrefixType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBarcodePrefixType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfBarcodePrefixType);
            }
            _tmpBarcodePrefixType = __prefixBarcodeTypeConverter.toSettingType(_tmp_2);
            final String _tmpRostestCode;
            _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
            final Date _tmpSellByDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSellByDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSellByDate);
            }
            _tmpSellByDate = __dateConverter.fromTimestamp(_tmp_3);
            final Integer _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            }
            final ProductType _tmpProductType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductType);
            _tmpProductType = __productTypeConverter.toSettingType(_tmp_4);
            final boolean _tmpDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_5 != 0;
            final Integer _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
            }
            final double _tmpPieceWeight;
            _tmpPieceWeight = _cursor.getDouble(_cursorIndexOfPieceWeight);
            final Double _tmpMinWeight;
            if (_cursor.isNull(_cursorIndexOfMinWeight)) {
              _tmpMinWeight = null;
            } else {
              _tmpMinWeight = _cursor.getDouble(_cursorIndexOfMinWeight);
            }
            final Double _tmpMaxWeight;
            if (_cursor.isNull(_cursorIndexOfMaxWeight)) {
              _tmpMaxWeight = null;
            } else {
              _tmpMaxWeight = _cursor.getDouble(_cursorIndexOfMaxWeight);
            }
            final Integer _tmpBarcodeType;
            if (_cursor.isNull(_cursorIndexOfBarcodeType)) {
              _tmpBarcodeType = null;
            } else {
              _tmpBarcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
            }
            final String _tmpBarcodeValue;
            _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
            final Double _tmpDiscountPrice;
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpDiscountPrice = null;
            } else {
              _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
            }
            final Integer _tmpLabelDiscountTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelDiscountTemplate)) {
              _tmpLabelDiscountTemplate = null;
            } else {
              _tmpLabelDiscountTemplate = _cursor.getInt(_cursorIndexOfLabelDiscountTemplate);
            }
            final Integer _tmpWrappingType;
            if (_cursor.isNull(_cursorIndexOfWrappingType)) {
              _tmpWrappingType = null;
            } else {
              _tmpWrappingType = _cursor.getInt(_cursorIndexOfWrappingType);
            }
            final String _tmpGtin;
            _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
            final Boolean _tmpLearningModeEnabled;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLearningModeEnabled)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfLearningModeEnabled);
            }
            if (_tmp_6 == null) {
              _tmpLearningModeEnabled = null;
            } else {
              _tmpLearningModeEnabled = _tmp_6 != 0;
            }
            _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningModeEnabled,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")));
            final String _tmpName_lc;
            _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
            _item.setName_lc(_tmpName_lc);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The same check as getByPluExcludeOne, but for code: it finds a non-deleted product with this
  // code other than product id, or returns null.
  @Override
  protected Object getByCodeExcludeOne(final int code, final int id,
      final Continuation<? super Product> $completion) {
    // A product compared with itself never counts as a duplicate, because `id != ?` removes its
    // own row.
    final String _sql = "SELECT * FROM product WHERE code = ? AND id != ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // code first and id second, matching the placeholder order.
    _statement.bindLong(_argIndex, code);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plu_number");
          final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "button_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfLabelTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_template");
          final int _cursorIndexOfBarcodeStructure = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_structure");
          final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life");
          final int _cursorIndexOfShelfLifeType = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_type");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfBarcodePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_prefix_type");
          final int _cursorIndexOfRostestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rostest_code");
          final int _cursorIndexOfSellByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sell_by_date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfPieceWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_weight");
          final int _cursorIndexOfMinWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "min_weight");
          final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weight");
          final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_type");
          final int _cursorIndexOfBarcodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_value");
          final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
          final int _cursorIndexOfLabelDiscountTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_discount_template");
          final int _cursorIndexOfWrappingType = CursorUtil.getColumnIndexOrThrow(_cursor, "wrapping_type");
          final int _cursorIndexOfGtin = CursorUtil.getColumnIndexOrThrow(_cursor, "gtin");
          final int _cursorIndexOfLearningModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
          final Product _result;
          if (_cursor.moveToFirst()) {
            final Product _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final Integer _tmpPluNumber;
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpPluNumber = null;
            } else {
              _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
            }
            final Integer _tmpButtonNumber;
            if (_cursor.isNull(_cursorIndexOfButtonNumber)) {
              _tmpButtonNumber = null;
            } else {
              _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Integer _tmpLabelTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
              _tmpLabelTemplate = null;
            } else {
              _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
            }
            final String _tmpBarcodeStructure;
            _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
            final Integer _tmpShelfLife;
            if (_cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = _cursor.getInt(_cursorIndexOfShelfLife);
            }
            final ShelfLifeType _tmpShelfLifeType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShelfLifeType);
            _tmpShelfLifeType = __shelfLifeTypeConverter.toSettingType(_tmp);
            final Double _tmpTare;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmpTare = null;
            } else {
              _tmpTare = _cursor.getDouble(_cursorIndexOfTare);
            }
            final Date _tmpManufactureDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp_1);
            final PrefixBarcodeType _tmpBarcodePrefixType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBarcodePrefixType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfBarcodePrefixType);
            }
            _tmpBarcodePrefixType = __prefixBarcodeTypeConverter.toSettingType(_tmp_2);
            final String _tmpRostestCode;
            _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
            final Date _tmpSellByDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSellByDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSellByDate);
            }
            _tmpSellByDate = __dateConverter.fromTimestamp(_tmp_3);
            final Integer _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            }
            final ProductType _tmpProductType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductType);
            _tmpProductType = __productTypeConverter.toSettingType(_tmp_4);
            final boolean _tmpDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_5 != 0;
            final Integer _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
            }
            final double _tmpPieceWeight;
            _tmpPieceWeight = _cursor.getDouble(_cursorIndexOfPieceWeight);
            final Double _tmpMinWeight;
            if (_cursor.isNull(_cursorIndexOfMinWeight)) {
              _tmpMinWeight = null;
            } else {
              _tmpMinWeight = _cursor.getDouble(_cursorIndexOfMinWeight);
            }
            final Double _tmpMaxWeight;
            if (_cursor.isNull(_cursorIndexOfMaxWeight)) {
              _tmpMaxWeight = null;
            } else {
              _tmpMaxWeight = _cursor.getDouble(_cursorIndexOfMaxWeight);
            }
            final Integer _tmpBarcodeType;
            if (_cursor.isNull(_cursorIndexOfBarcodeType)) {
              _tmpBarcodeType = null;
            } else {
              _tmpBarcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
            }
            final String _tmpBarcodeValue;
            _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
            final Double _tmpDiscountPrice;
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpDiscountPrice = null;
            } else {
              _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
            }
            final Integer _tmpLabelDiscountTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelDiscountTemplate)) {
              _tmpLabelDiscountTemplate = null;
            } else {
              _tmpLabelDiscountTemplate = _cursor.getInt(_cursorIndexOfLabelDiscountTemplate);
            }
            final Integer _tmpWrappingType;
            if (_cursor.isNull(_cursorIndexOfWrappingType)) {
              _tmpWrappingType = null;
            } else {
              _tmpWrappingType = _cursor.getInt(_cursorIndexOfWrappingType);
            }
            final String _tmpGtin;
            _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
            final Boolean _tmpLearningModeEnabled;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLearningModeEnabled)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfLearningModeEnabled);
            }
            if (_tmp_6 == null) {
              _tmpLearningModeEnabled = null;
            } else {
              _tmpLearningModeEnabled = _tmp_6 != 0;
            }
            _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningModeEnabled,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")));
            final String _tmpName_lc;
            _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
            _item.setName_lc(_tmpName_lc);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Example: PLUs 1, 2, 3 and 5 give 4, since 3 is the lowest PLU with no successor. PLUs 7 and 8
  // give 9, so a gap below the lowest PLU is not found. A table with no PLU at all yields no row
  // and therefore null.
  @Override
  protected Object getMissingPluNumber(final Continuation<? super Integer> $completion) {
    // For each row p1, the subquery yields 1 if some row holds p1.plu_number + 1, and NULL
    // otherwise. The IS NULL test therefore keeps only rows with no such neighbour above them. The
    // result is p1.plu_number + 1 for the lowest kept p1 in ORDER BY order. Rows without a PLU are
    // left out; every other row counts, whatever its deleted flag.
    final String _sql = "\n"
            + "        SELECT plu_number + 1 as empty_number\n"
            + "        FROM product\n"
            + "        as p1\n"
            + "        WHERE p1.plu_number IS NOT NULL AND (\n"
            + "            SELECT 1 FROM product as p2 WHERE p2.plu_number = p1.plu_number + 1\n"
            + "        ) IS NULL\n"
            + "        ORDER BY p1.plu_number\n"
            + "        LIMIT 1";
    // The query takes no arguments, so the pooled object is only a holder for the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // No row means no product with a PLU, and the result is null.
          if (_cursor.moveToFirst()) {
            // The single column is read by position 0, the empty_number alias.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the lowest PLU in the table, deleted rows included. min() skips NULLs, so products
  // without a PLU do not count.
  @Override
  protected Object getFirstPluNumber(final Continuation<? super Integer> $completion) {
    // An aggregate without GROUP BY always returns one row. On an empty table that row holds NULL.
    final String _sql = "SELECT min(plu_number) FROM product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // This branch is what turns an empty table, or one without any PLU, into null.
            // moveToFirst succeeds in both cases because of the aggregate's single row.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking read of every PLU in use, deleted rows included, in the order SQLite returns them.
  @Override
  public Integer[] getAllPlu() {
    final String _sql = "\n"
            + "        SELECT plu_number \n"
            + "        FROM product \n"
            + "        WHERE plu_number IS NOT NULL\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same guard as getFirstWithPLU, because this method runs on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the row count in advance, and _index fills it from 0, so it has no
      // empty slots.
      final Integer[] _result = new Integer[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final Integer _item;
        // The WHERE clause rejects NULL, so every element ends up non-null.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a non-deleted product whose PLU, code and button all match the arguments, where a null
  // PLU or button matches only a NULL column.
  @Override
  public Object findProduct(final Integer plu, final int code, final Integer buttonNumber,
      final Continuation<? super Product> $completion) {
    // `= ?` alone never matches NULL, so each nullable column is also tested with `IS NULL AND ?
    // IS NULL`. Example: plu null, code 5, button 2 matches only a row with no PLU, code 5 and
    // button 2. plu 12 matches only PLU 12, never a row without a PLU.
    final String _sql = "SELECT * FROM product WHERE (plu_number = ? OR (plu_number IS NULL AND ? IS NULL)) AND code=? AND (button_number=? OR (button_number IS NULL AND ? IS NULL)) AND deleted = 0 LIMIT 1";
    // Five placeholders: plu twice, code once and buttonNumber twice, in the order they appear in
    // the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Placeholders 1 and 2 both take plu. The first is compared with the column, and the second is
    // tested for NULL.
    if (plu == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, plu);
    }
    _argIndex = 2;
    if (plu == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, plu);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, code);
    _argIndex = 4;
    // The same two-binding scheme as plu, at placeholders 4 and 5.
    if (buttonNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, buttonNumber);
    }
    _argIndex = 5;
    if (buttonNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, buttonNumber);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plu_number");
          final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "button_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfLabelTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_template");
          final int _cursorIndexOfBarcodeStructure = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_structure");
          final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life");
          final int _cursorIndexOfShelfLifeType = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_type");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfBarcodePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_prefix_type");
          final int _cursorIndexOfRostestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rostest_code");
          final int _cursorIndexOfSellByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sell_by_date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfPieceWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_weight");
          final int _cursorIndexOfMinWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "min_weight");
          final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weight");
          final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_type");
          final int _cursorIndexOfBarcodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_value");
          final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_price");
          final int _cursorIndexOfLabelDiscountTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_discount_template");
          final int _cursorIndexOfWrappingType = CursorUtil.getColumnIndexOrThrow(_cursor, "wrapping_type");
          final int _cursorIndexOfGtin = CursorUtil.getColumnIndexOrThrow(_cursor, "gtin");
          final int _cursorIndexOfLearningModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
          final Product _result;
          // LIMIT 1 makes this the only row, and null comes back when nothing matches.
          if (_cursor.moveToFirst()) {
            final Product _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final Integer _tmpPluNumber;
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpPluNumber = null;
            } else {
              _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
            }
            final Integer _tmpButtonNumber;
            if (_cursor.isNull(_cursorIndexOfButtonNumber)) {
              _tmpButtonNumber = null;
            } else {
              _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Integer _tmpLabelTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
              _tmpLabelTemplate = null;
            } else {
              _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
            }
            final String _tmpBarcodeStructure;
            _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
            final Integer _tmpShelfLife;
            if (_cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = _cursor.getInt(_cursorIndexOfShelfLife);
            }
            final ShelfLifeType _tmpShelfLifeType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShelfLifeType);
            _tmpShelfLifeType = __shelfLifeTypeConverter.toSettingType(_tmp);
            final Double _tmpTare;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmpTare = null;
            } else {
              _tmpTare = _cursor.getDouble(_cursorIndexOfTare);
            }
            final Date _tmpManufactureDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp_1);
            final PrefixBarcodeType _tmpBarcodePrefixType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBarcodePrefixType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfBarcodePrefixType);
            }
            _tmpBarcodePrefixType = __prefixBarcodeTypeConverter.toSettingType(_tmp_2);
            final String _tmpRostestCode;
            _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
            final Date _tmpSellByDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSellByDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSellByDate);
            }
            _tmpSellByDate = __dateConverter.fromTimestamp(_tmp_3);
            final Integer _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            }
            final ProductType _tmpProductType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductType);
            _tmpProductType = __productTypeConverter.toSettingType(_tmp_4);
            final boolean _tmpDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_5 != 0;
            final Integer _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
            }
            final double _tmpPieceWeight;
            _tmpPieceWeight = _cursor.getDouble(_cursorIndexOfPieceWeight);
            final Double _tmpMinWeight;
            if (_cursor.isNull(_cursorIndexOfMinWeight)) {
              _tmpMinWeight = null;
            } else {
              _tmpMinWeight = _cursor.getDouble(_cursorIndexOfMinWeight);
            }
            final Double _tmpMaxWeight;
            if (_cursor.isNull(_cursorIndexOfMaxWeight)) {
              _tmpMaxWeight = null;
            } else {
              _tmpMaxWeight = _cursor.getDouble(_cursorIndexOfMaxWeight);
            }
            final Integer _tmpBarcodeType;
            if (_cursor.isNull(_cursorIndexOfBarcodeType)) {
              _tmpBarcodeType = null;
            } else {
              _tmpBarcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
            }
            final String _tmpBarcodeValue;
            _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
            final Double _tmpDiscountPrice;
            if (_cursor.isNull(_cursorIndexOfDiscountPrice)) {
              _tmpDiscountPrice = null;
            } else {
              _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
            }
            final Integer _tmpLabelDiscountTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelDiscountTemplate)) {
              _tmpLabelDiscountTemplate = null;
            } else {
              _tmpLabelDiscountTemplate = _cursor.getInt(_cursorIndexOfLabelDiscountTemplate);
            }
            final Integer _tmpWrappingType;
            if (_cursor.isNull(_cursorIndexOfWrappingType)) {
              _tmpWrappingType = null;
            } else {
              _tmpWrappingType = _cursor.getInt(_cursorIndexOfWrappingType);
            }
            final String _tmpGtin;
            _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
            final Boolean _tmpLearningModeEnabled;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLearningModeEnabled)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfLearningModeEnabled);
            }
            if (_tmp_6 == null) {
              _tmpLearningModeEnabled = null;
            } else {
              _tmpLearningModeEnabled = _tmp_6 != 0;
            }
            _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningModeEnabled,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")));
            final String _tmpName_lc;
            _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
            _item.setName_lc(_tmpName_lc);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs a query built by the caller and maps whichever of the six ProductMinimal columns it
  // returns. The caller decides the filtering, ordering and which columns are present.
  @Override
  public Object getProducts(final SupportSQLiteQuery _internalQuery,
      final Continuation<? super List<ProductMinimal>> $completion) {
    return CoroutinesRoom.execute(__db, false, new Callable<List<ProductMinimal>>() {
      @Override
      public List<ProductMinimal> call() throws Exception {
        // The caller's query is used as given. It is not released here, since it did not come from
        // this class's pool.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // getColumnIndex returns -1 for a column that the query does not select, instead of
          // throwing, so a partial select still maps.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndex(_cursor, "plu_number");
          final int _cursorIndexOfButtonNumber = CursorUtil.getColumnIndex(_cursor, "button_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndex(_cursor, "price");
          final List<ProductMinimal> _result = new ArrayList<ProductMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductMinimal _item;
            final int _tmpId;
            // A missing id or code becomes 0. A missing PLU, button or name becomes null, and a
            // missing price becomes 0.0. Example: `SELECT id, name FROM product` gives items with
            // code 0 and price 0.0.
            if (_cursorIndexOfId == -1) {
              _tmpId = 0;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpCode;
            if (_cursorIndexOfCode == -1) {
              _tmpCode = 0;
            } else {
              _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            }
            final Integer _tmpPluNumber;
            // -1 is tested first, because isNull would be called with an invalid index otherwise.
            if (_cursorIndexOfPluNumber == -1 || _cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpPluNumber = null;
            } else {
              _tmpPluNumber = _cursor.getInt(_cursorIndexOfPluNumber);
            }
            final Integer _tmpButtonNumber;
            if (_cursorIndexOfButtonNumber == -1 || _cursor.isNull(_cursorIndexOfButtonNumber)) {
              _tmpButtonNumber = null;
            } else {
              _tmpButtonNumber = _cursor.getInt(_cursorIndexOfButtonNumber);
            }
            final String _tmpName;
            if (_cursorIndexOfName == -1) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final double _tmpPrice;
            if (_cursorIndexOfPrice == -1) {
              _tmpPrice = 0.0;
            } else {
              _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            }
            // addition_product_data is read only when the caller's select includes it. The last
            // four constructor arguments are always null here.
            _item = new ProductMinimal(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_cursor.getColumnIndex("addition_product_data") < 0 ? null : _cursor.getString(_cursor.getColumnIndex("addition_product_data")),null,null,null,null);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed, since the query object belongs to the caller.
          _cursor.close();
        }
      }
    }, $completion);
  }
  // Blocking read of every id in the table, deleted rows included, with no ORDER BY.
  @Override
  public Integer[] getAllId() {
    final String _sql = "SELECT id FROM product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guards the blocking call in the same way as the other array reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer[] _result = new Integer[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  // Blocking read of every product's code, deleted rows included. Duplicates stay in the array if
  // codes repeat.
  @Override
  public Integer[] getAllCodes() {
    final String _sql = "SELECT code FROM product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // One slot for each row, filled in cursor order.
      final Integer[] _result = new Integer[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  // Blocking read of every assigned button number, deleted rows included.
  @Override
  public Integer[] getAllButtonNumbers() {
    // Products without a button are filtered out by the SQL, so the array holds only assigned
    // numbers.
    final String _sql = "SELECT button_number FROM product WHERE button_number IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer[] _result = new Integer[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  // No converter here has to be provided from outside, because the four that are used are created
  // in fields of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The rows of a product joined with its messages (product_message by product code). A product
  // without messages gives one row whose number is null.
  private static final String MESSAGE_ROWS = "SELECT p.id AS productId, p.code AS productCode, p.plu_number AS pluNumber, "
      + "m.number AS number, m.text AS text, m.message_id AS messageId FROM product p "
      + "LEFT JOIN product_message m ON m.product_code = p.code ";

  // Joins each product with its label-image overrides by product code. A product without overrides
  // gives one row, with slotNumber and imageNumber null.
  private static final String OVERRIDE_ROWS = "SELECT p.id AS productId, p.code AS productCode, p.plu_number AS pluNumber, "
      + "o.slot_number AS slotNumber, o.image_number AS imageNumber FROM product p "
      + "LEFT JOIN label_image_override o ON o.product_code = p.code ";

  // Reads an optional int, turning a NULL column into null instead of the 0 that getInt cannot
  // distinguish.
  private static Integer __nullableInt(final Cursor cursor, final int index) {
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  // Runs a message-row select with either no argument or one argument. The SQL has to hold exactly
  // one placeholder when arg is non-null and none when it is null, because the pooled query is
  // sized to match.
  private Object __messageRows(final String _sql, final Integer arg,
      final Continuation<? super List<ProductMessageRow>> $completion) {
    // The argument count is what the pool uses to pick a query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, arg == null ? 0 : 1);
    if (arg != null) {
      _statement.bindLong(1, arg);
    }
    // Runs on the query dispatcher, outside a transaction.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<ProductMessageRow>>() {
      @Override
      public List<ProductMessageRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ProductMessageRow> _result = new ArrayList<ProductMessageRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The columns are read by position in MESSAGE_ROWS' select order: productId,
            // productCode, pluNumber, number, text and messageId. Reordering that select without
            // changing these indexes puts values into the wrong fields.
            _result.add(new ProductMessageRow(_cursor.getInt(0), _cursor.getInt(1), __nullableInt(_cursor, 2),
                __nullableInt(_cursor, 3), _cursor.isNull(4) ? null : _cursor.getString(4), __nullableInt(_cursor, 5)));
          }
          return _result;
        } finally {
          // Both the cursor and the pooled query are released, whether the mapping succeeds or
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same shape as __messageRows, but for OVERRIDE_ROWS selects. It needs one placeholder when arg
  // is given and none otherwise.
  private Object __overrideRows(final String _sql, final Integer arg,
      final Continuation<? super List<LabelImageOverrideRow>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, arg == null ? 0 : 1);
    if (arg != null) {
      _statement.bindLong(1, arg);
    }
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<LabelImageOverrideRow>>() {
      @Override
      public List<LabelImageOverrideRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LabelImageOverrideRow> _result = new ArrayList<LabelImageOverrideRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Positions follow OVERRIDE_ROWS: productId, productCode, pluNumber, slotNumber and
            // imageNumber. Product id and code are primitives, and the last three may be null.
            _result.add(new LabelImageOverrideRow(_cursor.getInt(0), _cursor.getInt(1), __nullableInt(_cursor, 2),
                __nullableInt(_cursor, 3), __nullableInt(_cursor, 4)));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Message rows for one product id, with no deleted filter, sorted by message number. A product
  // without messages yields a single row whose number is null, and an unknown id yields an empty
  // list.
  @Override
  public Object getByIdWithMessageRows(final int id, final Continuation<? super List<ProductMessageRow>> $completion) {
    return __messageRows(MESSAGE_ROWS + "WHERE p.id = ? ORDER BY m.number", id, $completion);
  }

  // Message rows for the non-deleted products with this PLU. If several products share the PLU,
  // their rows are sorted only by message number, so the rows of different products can
  // interleave.
  @Override
  public Object getByPluWithMessageRows(final int plu, final Continuation<? super List<ProductMessageRow>> $completion) {
    return __messageRows(MESSAGE_ROWS + "WHERE p.plu_number = ? AND p.deleted = 0 ORDER BY m.number", plu, $completion);
  }

  // Message rows for the non-deleted products with this code, sorted by message number. Deleted
  // products with the same code are left out.
  @Override
  public Object getByCodeWithMessageRows(final int code, final Continuation<? super List<ProductMessageRow>> $completion) {
    return __messageRows(MESSAGE_ROWS + "WHERE p.code = ? AND p.deleted = 0 ORDER BY m.number", code, $completion);
  }

  // Message rows for the non-deleted products on this button, with the same ordering as the PLU
  // and code variants.
  @Override
  public Object getByButtonNumberWithMessageRows(final int buttonNumber,
      final Continuation<? super List<ProductMessageRow>> $completion) {
    return __messageRows(MESSAGE_ROWS + "WHERE p.button_number = ? AND p.deleted = 0 ORDER BY m.number", buttonNumber, $completion);
  }

  // Message rows for every non-deleted product. Sorting by id first keeps each product's rows next
  // to each other, so a caller can group them in one pass.
  @Override
  public Object getAllWithMessagesRows(final Continuation<? super List<ProductMessageRow>> $completion) {
    return __messageRows(MESSAGE_ROWS + "WHERE p.deleted = 0 ORDER BY p.id, m.number", null, $completion);
  }

  // Label-override rows for the non-deleted products with this code, sorted by slot. A product
  // without overrides gives one row with null slot and image.
  @Override
  public Object getByCodeWithLabelImageOverrideRows(final int code,
      final Continuation<? super List<LabelImageOverrideRow>> $completion) {
    return __overrideRows(OVERRIDE_ROWS + "WHERE p.code = ? AND p.deleted = 0 ORDER BY o.slot_number", code, $completion);
  }

  // Override rows for every non-deleted product, sorted by id and then slot, so each product's
  // rows are adjacent.
  @Override
  public Object getAllWithLabelImageOverrideRows(final Continuation<? super List<LabelImageOverrideRow>> $completion) {
    return __overrideRows(OVERRIDE_ROWS + "WHERE p.deleted = 0 ORDER BY p.id, o.slot_number", null, $completion);
  }

  // Frees the button number from every other product before it is given to the product with plu.
  @Override
  protected Object clearButtonNumberForOtherProducts(final int buttonNumber, final int plu,
      final Continuation<? super Unit> $completion) {
    // `IS NOT` compares NULL as a value, so rows without a PLU lose the button as well. Example:
    // with button 4 on products with PLU 10, PLU 3 and no PLU, a call with 4 and 10 clears the
    // last two and leaves PLU 10 alone.
    return __update("UPDATE product SET button_number = NULL WHERE button_number = ? AND plu_number IS NOT ?", buttonNumber, plu, $completion);
  }

  // Gives the button to every row with this PLU, deleted ones included. A PLU held by no row
  // changes nothing.
  @Override
  protected Object _setButtonNumber(final int plu, final int buttonNumber, final Continuation<? super Unit> $completion) {
    // buttonNumber goes first and plu second, because __update binds its two arguments in the
    // order the SQL names its placeholders.
    return __update("UPDATE product SET button_number = ? WHERE plu_number = ?", buttonNumber, plu, $completion);
  }

  // Runs a two-argument update inside its own transaction, unless one is already open on this
  // coroutine. The SQL must have exactly two integer placeholders.
  private Object __update(final String sql, final int first, final int second, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Compiles a new statement on every call instead of sharing one, so this statement is
        // closed rather than released.
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        try {
          // Both values are bound before the transaction starts, and a failure at this point
          // leaves nothing to roll back.
          _stmt.bindLong(1, first);
          _stmt.bindLong(2, second);
          __db.beginTransaction();
          try {
            // Only the transaction's success flag matters. The number of rows the statement
            // changes is not returned.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Closing in the outer finally block frees the compiled statement even when
          // beginTransaction or the update throws.
          _stmt.close();
        }
      }
    }, $completion);
  }
}
