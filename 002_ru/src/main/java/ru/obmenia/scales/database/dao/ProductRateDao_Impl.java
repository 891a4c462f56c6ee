/*
 * Stores a per-product rate in the product_rate table and ranks products by that rate. Single rows
 * are written through the insertion and update adapters, and bulk changes through reusable SQL
 * statements that are bound with a day count. Products are read back by joining product_rate
 * against the product table and sorting by rate. The public getFav, update, delete and actualize
 * methods run the superclass's own implementation inside one database transaction. The protected
 * methods that the superclass presumably calls are _update, _actualize, _delete, getFavProduct and
 * getFavProductWithCategory. Writes use CoroutinesRoom.execute with inTransaction set to true;
 * reads pass false plus a cancellation signal.
 */
package ru.obmenia.scales.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import ru.obmenia.scales.database.converter.DateConverter;
import ru.obmenia.scales.database.converter.PrefixBarcodeTypeConverter;
import ru.obmenia.scales.database.converter.ProductTypeConverter;
import ru.obmenia.scales.database.converter.ShelfLifeTypeConverter;
import ru.obmenia.scales.database.model.Product;
import ru.obmenia.scales.database.model.ProductRate;
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType;
import ru.obmenia.scales.database.model.enums.ProductType;
import ru.obmenia.scales.database.model.enums.ShelfLifeType;

/**
 * Concrete DAO bound to one RoomDatabase. The adapters and shared statements are built once in the
 * constructor and reused by every call, so a single instance is meant to live as long as its
 * database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductRateDao_Impl extends ProductRateDao {
  // Database that every query, transaction and shared statement in this class runs against; passed
  // in once through the constructor.
  private final RoomDatabase __db;

  // Converts Date to a nullable Long for binding and back again when reading cursors; the SQL
  // statements below treat the stored values as epoch milliseconds.
  private final DateConverter __dateConverter = new DateConverter();

  // Maps the integer shelf_life_type column of product rows to ShelfLifeType; used only by the two
  // product queries.
  private final ShelfLifeTypeConverter __shelfLifeTypeConverter = new ShelfLifeTypeConverter();

  // Maps the nullable integer barcode_prefix_type column to PrefixBarcodeType; it receives null
  // when the column is NULL.
  private final PrefixBarcodeTypeConverter __prefixBarcodeTypeConverter = new PrefixBarcodeTypeConverter();

  // Maps the integer product_type column to ProductType while product rows are read.
  private final ProductTypeConverter __productTypeConverter = new ProductTypeConverter();

  // Writes whole ProductRate rows with INSERT OR REPLACE; used by insert and insertAll.
  private final EntityInsertionAdapter<ProductRate> __insertionAdapterOfProductRate;

  // Rewrites all four columns of the row whose product_code matches the entity; used by _update.
  private final EntityDeletionOrUpdateAdapter<ProductRate> __updateAdapterOfProductRate;

  // Recomputes start_date and scales rate for rows older than a given number of days; all four
  // placeholders receive the same day count.
  private final SharedSQLiteStatement __actualizeStatement;

  // Sets rate to zero for rows whose update_date is older than a given number of days; despite the
  // name, it deletes no rows.
  private final SharedSQLiteStatement __deleteStatement;

  // Removes every product_rate row; clearAllData and clearAll both acquire this one statement.
  private final SharedSQLiteStatement __clearAllDataStatement;

  // Removes the single row for one product_code.
  private final SharedSQLiteStatement __deleteRateStatement;

  // Builds the two adapters and four shared statements against the given database, so their SQL is
  // fixed for the life of this object.
  public ProductRateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductRate = new EntityInsertionAdapter<ProductRate>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict, such as an existing product_code key, the old row is replaced
        // rather than the insert failing, so inserting the same product twice leaves one row with
        // the newer values.
        return "INSERT OR REPLACE INTO `product_rate` (`product_code`,`start_date`,`update_date`,`rate`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductRate value) {
        // Placeholders are bound in column order: product_code, start_date, update_date, rate.
        // Changing the column list in the query means changing these indexes too.
        stmt.bindLong(1, value.getProduct_code());
        // A null Date converts to null, and that is bound as SQL NULL instead of being passed to
        // bindLong, which takes a primitive.
        final Long _tmp = __dateConverter.dateToTimestamp(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(value.getUpdateDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        // The rate is bound as a double; getProductRateByCode reads it back with getFloat, so
        // precision beyond float is lost on reading.
        stmt.bindDouble(4, value.getRate());
      }
    };
    this.__updateAdapterOfProductRate = new EntityDeletionOrUpdateAdapter<ProductRate>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement. When no row has the entity's
        // product_code, nothing changes and the count is 0.
        return "UPDATE OR ABORT `product_rate` SET `product_code` = ?,`start_date` = ?,`update_date` = ?,`rate` = ? WHERE `product_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductRate value) {
        stmt.bindLong(1, value.getProduct_code());
        final Long _tmp = __dateConverter.dateToTimestamp(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(value.getUpdateDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        stmt.bindDouble(4, value.getRate());
        // The fifth placeholder is the WHERE key and reuses the entity's own product_code, so the
        // SET of product_code writes the same value back.
        stmt.bindLong(5, value.getProduct_code());
      }
    };
    this.__actualizeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All values are in milliseconds, with one day = 86400000. Rows qualify when start_date is
        // more than period+1 days old and rate > 0. start_date becomes now minus period days. rate
        // is multiplied by (update_date - now + period days) / period days and rounded to 3
        // places. For example, with period 30, start_date 40 days ago, update_date 10 days ago and
        // rate 5.0: 40 > 31, so the row qualifies, and the factor is 20/30, giving 3.333. If
        // update_date is older than period days, the factor goes negative.
        final String _query = "UPDATE product_rate SET start_date = (strftime(\'%s\',\'now\') - ?*86400)*1000, rate = round(rate*(update_date - strftime(\'%s\',\'now\')*1000 + ?*86400000)/(?*86400000), 3) WHERE strftime(\'%s\',\'now\')*1000 - start_date > (?+1)*86400000 AND rate > 0";
        return _query;
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // For example, with period 30, a rate of 2.5 whose update_date is 45 days old becomes 0;
        // one updated 10 days ago is left alone. The rate > 0 filter keeps already-zeroed rows out
        // of the returned count.
        final String _query = "UPDATE product_rate SET rate = 0 WHERE strftime(\'%s\',\'now\')*1000 - update_date > ?*86400000 AND rate > 0";
        return _query;
      }
    };
    this.__clearAllDataStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes, whatever product it belongs to.
        final String _query = "DELETE FROM product_rate";
        return _query;
      }
    };
    this.__deleteRateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // product_code is the only filter; deleting a code that has no row affects nothing and
        // raises no error.
        final String _query = "DELETE FROM product_rate WHERE product_code = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ProductRate productRate, final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The id is read before setTransactionSuccessful; an exception here skips that call, so
          // endTransaction rolls the insert back.
          final Long _result = __insertionAdapterOfProductRate.insertAndReturnId(productRate);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object insertAll(final List<ProductRate> productRates,
      final Continuation<? super List<Long>> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfProductRate.insertAndReturnIdsList(productRates);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  protected Object _update(final ProductRate productRate, final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // handle returns the affected-row count of the UPDATE; it is summed into _total, which
          // starts at 0, so an unmatched code yields 0.
          _total +=__updateAdapterOfProductRate.handle(productRate);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object getFav(final int limit, final Integer categoryId, final Continuation<? super List<Product>> p2) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<Product>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<Product>> __cont) {
        return ProductRateDao_Impl.super.getFav(limit, categoryId, __cont);
      }
    }, p2);
  }

  @Override
  public Object update(final int code, final Continuation<? super Long> p1) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Long>, Object>() {
      @Override
      public Object invoke(Continuation<? super Long> __cont) {
        return ProductRateDao_Impl.super.update(code, __cont);
      }
    }, p1);
  }

  @Override
  public Object delete(final Continuation<? super Integer> p0) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Integer>, Object>() {
      @Override
      public Object invoke(Continuation<? super Integer> __cont) {
        return ProductRateDao_Impl.super.delete(__cont);
      }
    }, p0);
  }

  @Override
  public Object actualize(final Continuation<? super Integer> p0) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Integer>, Object>() {
      @Override
      public Object invoke(Continuation<? super Integer> __cont) {
        return ProductRateDao_Impl.super.actualize(__cont);
      }
    }, p0);
  }

  @Override
  protected Object _actualize(final int period,
      final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __actualizeStatement.acquire();
        // The same period fills all four placeholders in order: the new start_date offset, the
        // numerator, the denominator, and the age threshold in the WHERE clause.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, period);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, period);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, period);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, period);
        // Binding happens before the transaction opens; the statement runs only after
        // beginTransaction, so its changes commit only through setTransactionSuccessful.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The shared statement is released only after endTransaction, so it is returned for
          // reuse even when the update throws.
          __actualizeStatement.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  protected Object _delete(final int period, final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, period);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __deleteStatement.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  public Object clearAllData(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __clearAllDataStatement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __clearAllDataStatement.release(_stmt);
        }
      }
    }, p0);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __clearAllDataStatement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __clearAllDataStatement.release(_stmt);
        }
      }
    }, p0);
  }

  @Override
  public Object deleteRate(final int pd, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteRateStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, pd);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteRateStatement.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  protected Object getFavProduct(final int limit,
      final Continuation<? super List<Product>> p1) {
    // The LEFT JOIN keeps products that have no rate row; their rate is NULL, which SQLite sorts
    // after all values under DESC, so unrated products fill the list only after the rated ones. A
    // limit of 0 yields an empty list; in SQLite a negative LIMIT means no limit.
    final String _sql = "SELECT product.* FROM product LEFT JOIN product_rate ON product_rate.product_code = product.code WHERE deleted = 0 ORDER BY product_rate.rate DESC LIMIT ?";
    // The second argument is the placeholder count (1 here); the pooled query must be released
    // after reading, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // Passing this signal with inTransaction set to false lets a cancelled coroutine cancel the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        // The query is run inside the Callable, so it executes on Room's dispatcher rather than on
        // the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once, before the loop. A product column that is
          // missing from product.* makes getColumnIndexOrThrow throw instead of reading a wrong
          // column.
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
          final int _cursorIndexOfLearningMode = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
          final int _cursorIndexOfAdditionProductData = CursorUtil.getColumnIndexOrThrow(_cursor, "addition_product_data");
          final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
          // The initial capacity is the cursor's row count, so it is at most limit.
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
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Integer _tmpLabelTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
              _tmpLabelTemplate = null;
            } else {
              _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
            }
            final String _tmpBarcodeStructure;
            if (_cursor.isNull(_cursorIndexOfBarcodeStructure)) {
              _tmpBarcodeStructure = null;
            } else {
              _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
            }
            final Integer _tmpShelfLife;
            if (_cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = _cursor.getInt(_cursorIndexOfShelfLife);
            }
            // shelf_life_type is read with getInt and no NULL check, and the converter always gets
            // a primitive int.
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
            // A NULL manufacture_date reaches the converter as null, not as 0.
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
            if (_cursor.isNull(_cursorIndexOfRostestCode)) {
              _tmpRostestCode = null;
            } else {
              _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
            }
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
            // Any nonzero stored value counts as deleted; the WHERE clause already limits rows to
            // deleted = 0, so this is false here.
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
            if (_cursor.isNull(_cursorIndexOfBarcodeValue)) {
              _tmpBarcodeValue = null;
            } else {
              _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
            }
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
            if (_cursor.isNull(_cursorIndexOfGtin)) {
              _tmpGtin = null;
            } else {
              _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
            }
            final Boolean _tmpLearningMode;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLearningMode)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfLearningMode);
            }
            // learning_mode keeps three states: NULL stays null, 0 becomes false, and any other
            // integer becomes true.
            if (_tmp_6 == null) {
              _tmpLearningMode = null;
            } else {
              _tmpLearningMode = _tmp_6 != 0;
            }
            final String _tmpAdditionProductData;
            if (_cursor.isNull(_cursorIndexOfAdditionProductData)) {
              _tmpAdditionProductData = null;
            } else {
              _tmpAdditionProductData = _cursor.getString(_cursorIndexOfAdditionProductData);
            }
            // The constructor arguments follow the Product constructor's parameter order; name_lc
            // is not among them and is set separately below.
            _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningMode,_tmpAdditionProductData);
            final String _tmpName_lc;
            if (_cursor.isNull(_cursorIndexOfNameLc)) {
              _tmpName_lc = null;
            } else {
              _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
            }
            // name_lc is applied through its setter after construction; skipping this step would
            // leave the field at whatever Product sets by default.
            _item.setName_lc(_tmpName_lc);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled query are both released whether mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  protected Object getFavProductWithCategory(final int limit, final int categoryId,
      final Continuation<? super List<Product>> p2) {
    // The category filter applies to product rows, so products in the category with no rate row
    // still appear, after the rated ones.
    final String _sql = "SELECT product.* FROM product LEFT JOIN product_rate ON product_rate.product_code = product.code WHERE deleted = 0 AND category = ? ORDER BY product_rate.rate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bind order follows the placeholder order in the SQL: categoryId first, then limit.
    // Swapping them would filter by the limit value.
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final int _cursorIndexOfLearningMode = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_mode");
          final int _cursorIndexOfAdditionProductData = CursorUtil.getColumnIndexOrThrow(_cursor, "addition_product_data");
          final int _cursorIndexOfNameLc = CursorUtil.getColumnIndexOrThrow(_cursor, "name_lc");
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
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Integer _tmpLabelTemplate;
            if (_cursor.isNull(_cursorIndexOfLabelTemplate)) {
              _tmpLabelTemplate = null;
            } else {
              _tmpLabelTemplate = _cursor.getInt(_cursorIndexOfLabelTemplate);
            }
            final String _tmpBarcodeStructure;
            if (_cursor.isNull(_cursorIndexOfBarcodeStructure)) {
              _tmpBarcodeStructure = null;
            } else {
              _tmpBarcodeStructure = _cursor.getString(_cursorIndexOfBarcodeStructure);
            }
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
            if (_cursor.isNull(_cursorIndexOfRostestCode)) {
              _tmpRostestCode = null;
            } else {
              _tmpRostestCode = _cursor.getString(_cursorIndexOfRostestCode);
            }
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
            if (_cursor.isNull(_cursorIndexOfBarcodeValue)) {
              _tmpBarcodeValue = null;
            } else {
              _tmpBarcodeValue = _cursor.getString(_cursorIndexOfBarcodeValue);
            }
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
            if (_cursor.isNull(_cursorIndexOfGtin)) {
              _tmpGtin = null;
            } else {
              _tmpGtin = _cursor.getString(_cursorIndexOfGtin);
            }
            final Boolean _tmpLearningMode;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLearningMode)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfLearningMode);
            }
            if (_tmp_6 == null) {
              _tmpLearningMode = null;
            } else {
              _tmpLearningMode = _tmp_6 != 0;
            }
            final String _tmpAdditionProductData;
            if (_cursor.isNull(_cursorIndexOfAdditionProductData)) {
              _tmpAdditionProductData = null;
            } else {
              _tmpAdditionProductData = _cursor.getString(_cursorIndexOfAdditionProductData);
            }
            _item = new Product(_tmpId,_tmpCode,_tmpPluNumber,_tmpButtonNumber,_tmpName,_tmpPrice,_tmpLabelTemplate,_tmpBarcodeStructure,_tmpShelfLife,_tmpShelfLifeType,_tmpTare,_tmpManufactureDate,_tmpBarcodePrefixType,_tmpRostestCode,_tmpSellByDate,_tmpCategory,_tmpProductType,_tmpDeleted,_tmpMessage,_tmpPieceWeight,_tmpMinWeight,_tmpMaxWeight,_tmpBarcodeType,_tmpBarcodeValue,_tmpDiscountPrice,_tmpLabelDiscountTemplate,_tmpWrappingType,_tmpGtin,_tmpLearningMode,_tmpAdditionProductData);
            final String _tmpName_lc;
            if (_cursor.isNull(_cursorIndexOfNameLc)) {
              _tmpName_lc = null;
            } else {
              _tmpName_lc = _cursor.getString(_cursorIndexOfNameLc);
            }
            _item.setName_lc(_tmpName_lc);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p2);
  }

  @Override
  public Object getProductRateByCode(final int code,
      final Continuation<? super ProductRate> p1) {
    final String _sql = "SELECT * FROM product_rate WHERE product_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, code);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProductRate>() {
      @Override
      public ProductRate call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final ProductRate _result;
          // Only the first row is read; since product_code is the WHERE key of the update adapter,
          // at most one row is expected.
          if(_cursor.moveToFirst()) {
            final int _tmpProduct_code;
            _tmpProduct_code = _cursor.getInt(_cursorIndexOfProductCode);
            final Date _tmpStartDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _tmpStartDate = __dateConverter.fromTimestamp(_tmp);
            final Date _tmpUpdateDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateDate);
            }
            _tmpUpdateDate = __dateConverter.fromTimestamp(_tmp_1);
            final float _tmpRate;
            // rate is read as a float, so a stored value such as 3.333 comes back as the nearest
            // float.
            _tmpRate = _cursor.getFloat(_cursorIndexOfRate);
            _result = new ProductRate(_tmpProduct_code,_tmpStartDate,_tmpUpdateDate,_tmpRate);
          } else {
            // An empty cursor yields null rather than an exception, so callers must handle the
            // missing case.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object getAll(final Continuation<? super List<ProductRate>> p0) {
    // This is an inner join through a comma join, so a rate with no matching non-deleted product
    // row is dropped. A product with no rate row does not appear either.
    final String _sql = "SELECT product_code, start_date, update_date, rate FROM product_rate pr, (SELECT * FROM product p WHERE p.deleted=0)  AS P WHERE pr.product_code = P.code";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProductRate>>() {
      @Override
      public List<ProductRate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ProductRate> _result = new ArrayList<ProductRate>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductRate _item;
            final int _tmpProduct_code;
            // Columns are read by position 0 to 3, matching the order of the SELECT list;
            // reordering that list would shift every field.
            _tmpProduct_code = _cursor.getInt(0);
            final Date _tmpStartDate;
            final Long _tmp;
            if (_cursor.isNull(1)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(1);
            }
            _tmpStartDate = __dateConverter.fromTimestamp(_tmp);
            final Date _tmpUpdateDate;
            final Long _tmp_1;
            if (_cursor.isNull(2)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(2);
            }
            _tmpUpdateDate = __dateConverter.fromTimestamp(_tmp_1);
            final float _tmpRate;
            _tmpRate = _cursor.getFloat(3);
            _item = new ProductRate(_tmpProduct_code,_tmpStartDate,_tmpUpdateDate,_tmpRate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  // Returns an empty list because this DAO creates its converters itself as fields and needs none
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
