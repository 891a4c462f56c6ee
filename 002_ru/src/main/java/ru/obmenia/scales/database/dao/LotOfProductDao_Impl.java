package ru.obmenia.scales.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.obmenia.scales.database.converter.DateConverter;
import ru.obmenia.scales.database.model.LotOfProduct;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class LotOfProductDao_Impl implements LotOfProductDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LotOfProduct> __insertionAdapterOfLotOfProduct;

  private final DateConverter __dateConverter = new DateConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProductId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public LotOfProductDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLotOfProduct = new EntityInsertionAdapter<LotOfProduct>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `lot_of_product` (`id`,`product_id`,`manufacture_date`,`shelf_life_datetime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LotOfProduct entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProductId());
        final Long _tmp = __dateConverter.dateToTimestamp(entity.getManufactureDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(entity.getShelfLifeDateTime());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteByProductId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM lot_of_product WHERE product_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM lot_of_product WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM lot_of_product";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final LotOfProduct lot, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfLotOfProduct.insertAndReturnId(lot);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAll(final List<LotOfProduct> rates,
      final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfLotOfProduct.insertAndReturnIdsList(rates);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteByProductId(final int productId, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProductId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, productId);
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
          __preparedStmtOfDeleteByProductId.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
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
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAllData(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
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
          __preparedStmtOfDeleteAllData.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Object getAll(final Continuation<? super List<LotOfProduct>> arg0) {
    final String _sql = "SELECT * FROM lot_of_product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LotOfProduct>>() {
      @Override
      @NonNull
      public List<LotOfProduct> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfShelfLifeDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_datetime");
          final List<LotOfProduct> _result = new ArrayList<LotOfProduct>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LotOfProduct _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final Date _tmpManufactureDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp);
            final Date _tmpShelfLifeDateTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfShelfLifeDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfShelfLifeDateTime);
            }
            _tmpShelfLifeDateTime = __dateConverter.fromTimestamp(_tmp_1);
            _item = new LotOfProduct(_tmpId,_tmpProductId,_tmpManufactureDate,_tmpShelfLifeDateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getById(final long id, final Continuation<? super LotOfProduct> arg1) {
    final String _sql = "SELECT * FROM lot_of_product WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LotOfProduct>() {
      @Override
      @Nullable
      public LotOfProduct call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfShelfLifeDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_datetime");
          final LotOfProduct _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final Date _tmpManufactureDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp);
            final Date _tmpShelfLifeDateTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfShelfLifeDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfShelfLifeDateTime);
            }
            _tmpShelfLifeDateTime = __dateConverter.fromTimestamp(_tmp_1);
            _result = new LotOfProduct(_tmpId,_tmpProductId,_tmpManufactureDate,_tmpShelfLifeDateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getByProductId(final int productId,
      final Continuation<? super List<LotOfProduct>> arg1) {
    final String _sql = "SELECT * FROM lot_of_product WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LotOfProduct>>() {
      @Override
      @NonNull
      public List<LotOfProduct> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfManufactureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_date");
          final int _cursorIndexOfShelfLifeDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shelf_life_datetime");
          final List<LotOfProduct> _result = new ArrayList<LotOfProduct>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LotOfProduct _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final Date _tmpManufactureDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfManufactureDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfManufactureDate);
            }
            _tmpManufactureDate = __dateConverter.fromTimestamp(_tmp);
            final Date _tmpShelfLifeDateTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfShelfLifeDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfShelfLifeDateTime);
            }
            _tmpShelfLifeDateTime = __dateConverter.fromTimestamp(_tmp_1);
            _item = new LotOfProduct(_tmpId,_tmpProductId,_tmpManufactureDate,_tmpShelfLifeDateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
