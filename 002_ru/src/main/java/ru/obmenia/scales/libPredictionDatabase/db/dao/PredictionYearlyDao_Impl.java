package ru.obmenia.scales.libPredictionDatabase.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.obmenia.scales.libPredictionDatabase.PredictionSum;
import ru.obmenia.scales.libPredictionDatabase.PredictionSumWithProduct;
import ru.obmenia.scales.libPredictionDatabase.db.converter.DateConverter;
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionYearly;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class PredictionYearlyDao_Impl extends PredictionYearlyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PredictionYearly> __insertionAdapterOfPredictionYearly;

  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<PredictionYearly> __updateAdapterOfPredictionYearly;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlder;

  public PredictionYearlyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPredictionYearly = new EntityInsertionAdapter<PredictionYearly>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `prediction_yearly` (`id`,`date`,`product_id`,`weightings_count`,`top_1_count`,`top_2_count`,`top_3_count`,`top_4_count`,`top_5_count`,`processed_with_prediction_count`,`processed_without_prediction_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PredictionYearly entity) {
        statement.bindLong(1, entity.getId());
        final Long _tmp = __dateConverter.dateToTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        statement.bindLong(3, entity.getProductId());
        statement.bindLong(4, entity.getWeightingsCount());
        statement.bindLong(5, entity.getTop1Count());
        statement.bindLong(6, entity.getTop2Count());
        statement.bindLong(7, entity.getTop3Count());
        statement.bindLong(8, entity.getTop4Count());
        statement.bindLong(9, entity.getTop5Count());
        statement.bindLong(10, entity.getProcessedWithPredictionCount());
        statement.bindLong(11, entity.getProcessedWithoutPredictionCount());
      }
    };
    this.__updateAdapterOfPredictionYearly = new EntityDeletionOrUpdateAdapter<PredictionYearly>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `prediction_yearly` SET `id` = ?,`date` = ?,`product_id` = ?,`weightings_count` = ?,`top_1_count` = ?,`top_2_count` = ?,`top_3_count` = ?,`top_4_count` = ?,`top_5_count` = ?,`processed_with_prediction_count` = ?,`processed_without_prediction_count` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PredictionYearly entity) {
        statement.bindLong(1, entity.getId());
        final Long _tmp = __dateConverter.dateToTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        statement.bindLong(3, entity.getProductId());
        statement.bindLong(4, entity.getWeightingsCount());
        statement.bindLong(5, entity.getTop1Count());
        statement.bindLong(6, entity.getTop2Count());
        statement.bindLong(7, entity.getTop3Count());
        statement.bindLong(8, entity.getTop4Count());
        statement.bindLong(9, entity.getTop5Count());
        statement.bindLong(10, entity.getProcessedWithPredictionCount());
        statement.bindLong(11, entity.getProcessedWithoutPredictionCount());
        statement.bindLong(12, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM prediction_yearly";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM prediction_yearly WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM prediction_yearly WHERE date < ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PredictionYearly product, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfPredictionYearly.insertAndReturnId(product);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAll(final List<PredictionYearly> allPredictionYearly,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPredictionYearly.insert(allPredictionYearly);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final PredictionYearly product, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfPredictionYearly.handle(product);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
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
    }, arg0);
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
  public Object deleteOlder(final Date date, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlder.acquire();
        int _argIndex = 1;
        final Long _tmp = __dateConverter.dateToTimestamp(date);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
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
          __preparedStmtOfDeleteOlder.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object getAll(final Continuation<? super List<PredictionYearly>> arg0) {
    final String _sql = "SELECT * FROM prediction_yearly";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionYearly>>() {
      @Override
      @NonNull
      public List<PredictionYearly> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfWeightingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "weightings_count");
          final int _cursorIndexOfTop1Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_1_count");
          final int _cursorIndexOfTop2Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_2_count");
          final int _cursorIndexOfTop3Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_3_count");
          final int _cursorIndexOfTop4Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_4_count");
          final int _cursorIndexOfTop5Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_5_count");
          final int _cursorIndexOfProcessedWithPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_with_prediction_count");
          final int _cursorIndexOfProcessedWithoutPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_without_prediction_count");
          final List<PredictionYearly> _result = new ArrayList<PredictionYearly>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionYearly _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateConverter.fromTimestamp(_tmp);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpWeightingsCount;
            _tmpWeightingsCount = _cursor.getInt(_cursorIndexOfWeightingsCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            final int _tmpProcessedWithPredictionCount;
            _tmpProcessedWithPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithPredictionCount);
            final int _tmpProcessedWithoutPredictionCount;
            _tmpProcessedWithoutPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithoutPredictionCount);
            _item = new PredictionYearly(_tmpId,_tmpDate,_tmpProductId,_tmpWeightingsCount,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpProcessedWithPredictionCount,_tmpProcessedWithoutPredictionCount);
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
  public Object getById(final long id, final Continuation<? super PredictionYearly> arg1) {
    final String _sql = "SELECT * FROM prediction_yearly WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PredictionYearly>() {
      @Override
      @Nullable
      public PredictionYearly call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfWeightingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "weightings_count");
          final int _cursorIndexOfTop1Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_1_count");
          final int _cursorIndexOfTop2Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_2_count");
          final int _cursorIndexOfTop3Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_3_count");
          final int _cursorIndexOfTop4Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_4_count");
          final int _cursorIndexOfTop5Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_5_count");
          final int _cursorIndexOfProcessedWithPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_with_prediction_count");
          final int _cursorIndexOfProcessedWithoutPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_without_prediction_count");
          final PredictionYearly _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateConverter.fromTimestamp(_tmp);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpWeightingsCount;
            _tmpWeightingsCount = _cursor.getInt(_cursorIndexOfWeightingsCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            final int _tmpProcessedWithPredictionCount;
            _tmpProcessedWithPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithPredictionCount);
            final int _tmpProcessedWithoutPredictionCount;
            _tmpProcessedWithoutPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithoutPredictionCount);
            _result = new PredictionYearly(_tmpId,_tmpDate,_tmpProductId,_tmpWeightingsCount,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpProcessedWithPredictionCount,_tmpProcessedWithoutPredictionCount);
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
  public Object getByDate(final Date date, final long productId,
      final Continuation<? super PredictionYearly> arg2) {
    final String _sql = "\n"
            + "        SELECT * FROM prediction_yearly WHERE date = ? AND product_id = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __dateConverter.dateToTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, productId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PredictionYearly>() {
      @Override
      @Nullable
      public PredictionYearly call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfWeightingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "weightings_count");
          final int _cursorIndexOfTop1Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_1_count");
          final int _cursorIndexOfTop2Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_2_count");
          final int _cursorIndexOfTop3Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_3_count");
          final int _cursorIndexOfTop4Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_4_count");
          final int _cursorIndexOfTop5Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_5_count");
          final int _cursorIndexOfProcessedWithPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_with_prediction_count");
          final int _cursorIndexOfProcessedWithoutPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_without_prediction_count");
          final PredictionYearly _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateConverter.fromTimestamp(_tmp_1);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpWeightingsCount;
            _tmpWeightingsCount = _cursor.getInt(_cursorIndexOfWeightingsCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            final int _tmpProcessedWithPredictionCount;
            _tmpProcessedWithPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithPredictionCount);
            final int _tmpProcessedWithoutPredictionCount;
            _tmpProcessedWithoutPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithoutPredictionCount);
            _result = new PredictionYearly(_tmpId,_tmpDate,_tmpProductId,_tmpWeightingsCount,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpProcessedWithPredictionCount,_tmpProcessedWithoutPredictionCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getByProductId(final long id,
      final Continuation<? super List<PredictionYearly>> arg1) {
    final String _sql = "SELECT * FROM prediction_yearly WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionYearly>>() {
      @Override
      @NonNull
      public List<PredictionYearly> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfWeightingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "weightings_count");
          final int _cursorIndexOfTop1Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_1_count");
          final int _cursorIndexOfTop2Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_2_count");
          final int _cursorIndexOfTop3Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_3_count");
          final int _cursorIndexOfTop4Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_4_count");
          final int _cursorIndexOfTop5Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_5_count");
          final int _cursorIndexOfProcessedWithPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_with_prediction_count");
          final int _cursorIndexOfProcessedWithoutPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_without_prediction_count");
          final List<PredictionYearly> _result = new ArrayList<PredictionYearly>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionYearly _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateConverter.fromTimestamp(_tmp);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpWeightingsCount;
            _tmpWeightingsCount = _cursor.getInt(_cursorIndexOfWeightingsCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            final int _tmpProcessedWithPredictionCount;
            _tmpProcessedWithPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithPredictionCount);
            final int _tmpProcessedWithoutPredictionCount;
            _tmpProcessedWithoutPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithoutPredictionCount);
            _item = new PredictionYearly(_tmpId,_tmpDate,_tmpProductId,_tmpWeightingsCount,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpProcessedWithPredictionCount,_tmpProcessedWithoutPredictionCount);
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

  @Override
  public Object getByProductId(final long id, final Date date,
      final Continuation<? super PredictionYearly> arg2) {
    final String _sql = "SELECT * FROM prediction_yearly WHERE product_id = ? AND date = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    final Long _tmp = __dateConverter.dateToTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PredictionYearly>() {
      @Override
      @Nullable
      public PredictionYearly call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfWeightingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "weightings_count");
          final int _cursorIndexOfTop1Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_1_count");
          final int _cursorIndexOfTop2Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_2_count");
          final int _cursorIndexOfTop3Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_3_count");
          final int _cursorIndexOfTop4Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_4_count");
          final int _cursorIndexOfTop5Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_5_count");
          final int _cursorIndexOfProcessedWithPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_with_prediction_count");
          final int _cursorIndexOfProcessedWithoutPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_without_prediction_count");
          final PredictionYearly _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateConverter.fromTimestamp(_tmp_1);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpWeightingsCount;
            _tmpWeightingsCount = _cursor.getInt(_cursorIndexOfWeightingsCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            final int _tmpProcessedWithPredictionCount;
            _tmpProcessedWithPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithPredictionCount);
            final int _tmpProcessedWithoutPredictionCount;
            _tmpProcessedWithoutPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithoutPredictionCount);
            _result = new PredictionYearly(_tmpId,_tmpDate,_tmpProductId,_tmpWeightingsCount,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpProcessedWithPredictionCount,_tmpProcessedWithoutPredictionCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getByProductIds(final List<Long> ids,
      final Continuation<? super List<PredictionYearly>> arg1) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM prediction_yearly WHERE product_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionYearly>>() {
      @Override
      @NonNull
      public List<PredictionYearly> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfWeightingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "weightings_count");
          final int _cursorIndexOfTop1Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_1_count");
          final int _cursorIndexOfTop2Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_2_count");
          final int _cursorIndexOfTop3Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_3_count");
          final int _cursorIndexOfTop4Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_4_count");
          final int _cursorIndexOfTop5Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_5_count");
          final int _cursorIndexOfProcessedWithPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_with_prediction_count");
          final int _cursorIndexOfProcessedWithoutPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_without_prediction_count");
          final List<PredictionYearly> _result = new ArrayList<PredictionYearly>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionYearly _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateConverter.fromTimestamp(_tmp);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpWeightingsCount;
            _tmpWeightingsCount = _cursor.getInt(_cursorIndexOfWeightingsCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            final int _tmpProcessedWithPredictionCount;
            _tmpProcessedWithPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithPredictionCount);
            final int _tmpProcessedWithoutPredictionCount;
            _tmpProcessedWithoutPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithoutPredictionCount);
            _item_1 = new PredictionYearly(_tmpId,_tmpDate,_tmpProductId,_tmpWeightingsCount,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpProcessedWithPredictionCount,_tmpProcessedWithoutPredictionCount);
            _result.add(_item_1);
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
  public Object getByDates(final Date from, final Date to, final long productId,
      final Continuation<? super List<PredictionYearly>> arg3) {
    final String _sql = "SELECT * FROM prediction_yearly WHERE date BETWEEN ? AND ? AND product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Long _tmp = __dateConverter.dateToTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __dateConverter.dateToTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, productId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionYearly>>() {
      @Override
      @NonNull
      public List<PredictionYearly> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfWeightingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "weightings_count");
          final int _cursorIndexOfTop1Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_1_count");
          final int _cursorIndexOfTop2Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_2_count");
          final int _cursorIndexOfTop3Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_3_count");
          final int _cursorIndexOfTop4Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_4_count");
          final int _cursorIndexOfTop5Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_5_count");
          final int _cursorIndexOfProcessedWithPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_with_prediction_count");
          final int _cursorIndexOfProcessedWithoutPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_without_prediction_count");
          final List<PredictionYearly> _result = new ArrayList<PredictionYearly>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionYearly _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateConverter.fromTimestamp(_tmp_2);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpWeightingsCount;
            _tmpWeightingsCount = _cursor.getInt(_cursorIndexOfWeightingsCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            final int _tmpProcessedWithPredictionCount;
            _tmpProcessedWithPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithPredictionCount);
            final int _tmpProcessedWithoutPredictionCount;
            _tmpProcessedWithoutPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithoutPredictionCount);
            _item = new PredictionYearly(_tmpId,_tmpDate,_tmpProductId,_tmpWeightingsCount,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpProcessedWithPredictionCount,_tmpProcessedWithoutPredictionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object getByDates(final Date from, final Date to, final List<Long> productIds,
      final Continuation<? super List<PredictionYearly>> arg3) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM prediction_yearly WHERE date BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND product_id IN (");
    final int _inputSize = productIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final Long _tmp = __dateConverter.dateToTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __dateConverter.dateToTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    for (Long _item : productIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionYearly>>() {
      @Override
      @NonNull
      public List<PredictionYearly> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfWeightingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "weightings_count");
          final int _cursorIndexOfTop1Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_1_count");
          final int _cursorIndexOfTop2Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_2_count");
          final int _cursorIndexOfTop3Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_3_count");
          final int _cursorIndexOfTop4Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_4_count");
          final int _cursorIndexOfTop5Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_5_count");
          final int _cursorIndexOfProcessedWithPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_with_prediction_count");
          final int _cursorIndexOfProcessedWithoutPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_without_prediction_count");
          final List<PredictionYearly> _result = new ArrayList<PredictionYearly>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionYearly _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateConverter.fromTimestamp(_tmp_2);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpWeightingsCount;
            _tmpWeightingsCount = _cursor.getInt(_cursorIndexOfWeightingsCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            final int _tmpProcessedWithPredictionCount;
            _tmpProcessedWithPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithPredictionCount);
            final int _tmpProcessedWithoutPredictionCount;
            _tmpProcessedWithoutPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithoutPredictionCount);
            _item_1 = new PredictionYearly(_tmpId,_tmpDate,_tmpProductId,_tmpWeightingsCount,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpProcessedWithPredictionCount,_tmpProcessedWithoutPredictionCount);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object getByDates(final Date from, final Date to,
      final Continuation<? super List<PredictionYearly>> arg2) {
    final String _sql = "\n"
            + "        SELECT * FROM prediction_yearly WHERE date BETWEEN ? AND ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __dateConverter.dateToTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __dateConverter.dateToTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionYearly>>() {
      @Override
      @NonNull
      public List<PredictionYearly> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfWeightingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "weightings_count");
          final int _cursorIndexOfTop1Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_1_count");
          final int _cursorIndexOfTop2Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_2_count");
          final int _cursorIndexOfTop3Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_3_count");
          final int _cursorIndexOfTop4Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_4_count");
          final int _cursorIndexOfTop5Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_5_count");
          final int _cursorIndexOfProcessedWithPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_with_prediction_count");
          final int _cursorIndexOfProcessedWithoutPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_without_prediction_count");
          final List<PredictionYearly> _result = new ArrayList<PredictionYearly>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionYearly _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateConverter.fromTimestamp(_tmp_2);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpWeightingsCount;
            _tmpWeightingsCount = _cursor.getInt(_cursorIndexOfWeightingsCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            final int _tmpProcessedWithPredictionCount;
            _tmpProcessedWithPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithPredictionCount);
            final int _tmpProcessedWithoutPredictionCount;
            _tmpProcessedWithoutPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithoutPredictionCount);
            _item = new PredictionYearly(_tmpId,_tmpDate,_tmpProductId,_tmpWeightingsCount,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpProcessedWithPredictionCount,_tmpProcessedWithoutPredictionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getByProductIdsAndDates(final List<Long> ids, final Date from, final Date to,
      final Continuation<? super List<PredictionYearly>> arg3) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM prediction_yearly WHERE product_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND date BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    final Long _tmp = __dateConverter.dateToTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2 + _inputSize;
    final Long _tmp_1 = __dateConverter.dateToTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionYearly>>() {
      @Override
      @NonNull
      public List<PredictionYearly> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfWeightingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "weightings_count");
          final int _cursorIndexOfTop1Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_1_count");
          final int _cursorIndexOfTop2Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_2_count");
          final int _cursorIndexOfTop3Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_3_count");
          final int _cursorIndexOfTop4Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_4_count");
          final int _cursorIndexOfTop5Count = CursorUtil.getColumnIndexOrThrow(_cursor, "top_5_count");
          final int _cursorIndexOfProcessedWithPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_with_prediction_count");
          final int _cursorIndexOfProcessedWithoutPredictionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_without_prediction_count");
          final List<PredictionYearly> _result = new ArrayList<PredictionYearly>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionYearly _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateConverter.fromTimestamp(_tmp_2);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpWeightingsCount;
            _tmpWeightingsCount = _cursor.getInt(_cursorIndexOfWeightingsCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            final int _tmpProcessedWithPredictionCount;
            _tmpProcessedWithPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithPredictionCount);
            final int _tmpProcessedWithoutPredictionCount;
            _tmpProcessedWithoutPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithoutPredictionCount);
            _item_1 = new PredictionYearly(_tmpId,_tmpDate,_tmpProductId,_tmpWeightingsCount,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpProcessedWithPredictionCount,_tmpProcessedWithoutPredictionCount);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object getAggregatedPredictionsPerDateByYearlyPredictions(final Date from, final Date to,
      final Continuation<? super List<PredictionSumWithProduct>> arg2) {
    final String _sql = "\n"
            + "            SELECT\n"
            + "                product.id as product_id,                \n"
            + "                product.code as code,                \n"
            + "                product.name as product_name,\n"
            + "                MIN(p.date) as date,                \n"
            + "                SUM(p.weightings_count) as weightings_count,\n"
            + "                SUM(p.top_1_count) as top_1_count,\n"
            + "                SUM(p.top_2_count) as top_2_count,\n"
            + "                SUM(p.top_2_count) as top_2_count,\n"
            + "                SUM(p.top_3_count) as top_3_count,\n"
            + "                SUM(p.top_4_count) as top_4_count,\n"
            + "                SUM(p.top_5_count) as top_5_count,\n"
            + "                SUM(p.processed_with_prediction_count) as processed_with_prediction_count,\n"
            + "                SUM(p.processed_without_prediction_count) as processed_without_prediction_count\n"
            + "            FROM\n"
            + "            product\n"
            + "                LEFT JOIN (SELECT * FROM prediction_yearly WHERE date >= ? AND date <= ?) as p ON p.product_id = product.id   \n"
            + "                GROUP BY product.id\n"
            + "                ORDER by weightings_count DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __dateConverter.dateToTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __dateConverter.dateToTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionSumWithProduct>>() {
      @Override
      @NonNull
      public List<PredictionSumWithProduct> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = 0;
          final int _cursorIndexOfProductCode = 1;
          final int _cursorIndexOfProductName = 2;
          final int _cursorIndexOfAllCount = 4;
          final int _cursorIndexOfTop1Count = 5;
          final int _cursorIndexOfTop2Count = 6;
          final int _cursorIndexOfTop3Count = 8;
          final int _cursorIndexOfTop4Count = 9;
          final int _cursorIndexOfTop5Count = 10;
          final List<PredictionSumWithProduct> _result = new ArrayList<PredictionSumWithProduct>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionSumWithProduct _item;
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpProductCode;
            _tmpProductCode = _cursor.getInt(_cursorIndexOfProductCode);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final int _tmpAllCount;
            _tmpAllCount = _cursor.getInt(_cursorIndexOfAllCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            _item = new PredictionSumWithProduct(_tmpProductId,_tmpProductCode,_tmpProductName,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpAllCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getAggregatedPredictionsPerDateByYearlyPredictions(final Date from, final Date to,
      final int code, final Continuation<? super List<PredictionSumWithProduct>> arg3) {
    final String _sql = "\n"
            + "            SELECT\n"
            + "                product.id as product_id,                \n"
            + "                product.code as code,                \n"
            + "                product.name as product_name,\n"
            + "                MIN(p.date) as date,                \n"
            + "                SUM(p.weightings_count) as weightings_count,\n"
            + "                SUM(p.top_1_count) as top_1_count,\n"
            + "                SUM(p.top_2_count) as top_2_count,\n"
            + "                SUM(p.top_2_count) as top_2_count,\n"
            + "                SUM(p.top_3_count) as top_3_count,\n"
            + "                SUM(p.top_4_count) as top_4_count,\n"
            + "                SUM(p.top_5_count) as top_5_count,\n"
            + "                SUM(p.processed_with_prediction_count) as processed_with_prediction_count,\n"
            + "                SUM(p.processed_without_prediction_count) as processed_without_prediction_count\n"
            + "            FROM\n"
            + "            product\n"
            + "                LEFT JOIN (SELECT * FROM prediction_yearly WHERE date >= ? AND date <= ?) as p ON p.product_id = product.id   \n"
            + "                WHERE product.code = ?\n"
            + "                GROUP BY product.id\n"
            + "                ORDER by weightings_count DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Long _tmp = __dateConverter.dateToTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __dateConverter.dateToTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, code);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionSumWithProduct>>() {
      @Override
      @NonNull
      public List<PredictionSumWithProduct> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = 0;
          final int _cursorIndexOfProductCode = 1;
          final int _cursorIndexOfProductName = 2;
          final int _cursorIndexOfAllCount = 4;
          final int _cursorIndexOfTop1Count = 5;
          final int _cursorIndexOfTop2Count = 6;
          final int _cursorIndexOfTop3Count = 8;
          final int _cursorIndexOfTop4Count = 9;
          final int _cursorIndexOfTop5Count = 10;
          final List<PredictionSumWithProduct> _result = new ArrayList<PredictionSumWithProduct>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionSumWithProduct _item;
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpProductCode;
            _tmpProductCode = _cursor.getInt(_cursorIndexOfProductCode);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final int _tmpAllCount;
            _tmpAllCount = _cursor.getInt(_cursorIndexOfAllCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            _item = new PredictionSumWithProduct(_tmpProductId,_tmpProductCode,_tmpProductName,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpAllCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object getAggregatedPredictionsPerDateByYearlyPredictions(final Date from, final Date to,
      final long productId, final Continuation<? super PredictionSumWithProduct> arg3) {
    final String _sql = "\n"
            + "            SELECT\n"
            + "                product.id as product_id,                \n"
            + "                product.code as code,                \n"
            + "                product.name as product_name,\n"
            + "                MIN(p.date) as date,                \n"
            + "                SUM(p.weightings_count) as weightings_count,\n"
            + "                SUM(p.top_1_count) as top_1_count,\n"
            + "                SUM(p.top_2_count) as top_2_count,\n"
            + "                SUM(p.top_2_count) as top_2_count,\n"
            + "                SUM(p.top_3_count) as top_3_count,\n"
            + "                SUM(p.top_4_count) as top_4_count,\n"
            + "                SUM(p.top_5_count) as top_5_count,\n"
            + "                SUM(p.processed_with_prediction_count) as processed_with_prediction_count,\n"
            + "                SUM(p.processed_without_prediction_count) as processed_without_prediction_count\n"
            + "            FROM\n"
            + "            product\n"
            + "                LEFT JOIN (SELECT * FROM prediction_yearly WHERE date >= ? AND date <= ?) as p ON p.product_id = product.id   \n"
            + "                WHERE product.id = ?\n"
            + "                GROUP BY product.id\n"
            + "                ORDER by weightings_count DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Long _tmp = __dateConverter.dateToTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __dateConverter.dateToTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, productId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PredictionSumWithProduct>() {
      @Override
      @Nullable
      public PredictionSumWithProduct call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = 0;
          final int _cursorIndexOfProductCode = 1;
          final int _cursorIndexOfProductName = 2;
          final int _cursorIndexOfAllCount = 4;
          final int _cursorIndexOfTop1Count = 5;
          final int _cursorIndexOfTop2Count = 6;
          final int _cursorIndexOfTop3Count = 8;
          final int _cursorIndexOfTop4Count = 9;
          final int _cursorIndexOfTop5Count = 10;
          final PredictionSumWithProduct _result;
          if (_cursor.moveToFirst()) {
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpProductCode;
            _tmpProductCode = _cursor.getInt(_cursorIndexOfProductCode);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final int _tmpAllCount;
            _tmpAllCount = _cursor.getInt(_cursorIndexOfAllCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            _result = new PredictionSumWithProduct(_tmpProductId,_tmpProductCode,_tmpProductName,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpAllCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object getMinPredictionDate(final int productCode, final Continuation<? super Date> arg1) {
    final String _sql = "\n"
            + "            SELECT MIN(date) FROM prediction_yearly WHERE product_id IN (SELECT id FROM product WHERE code = ?)\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productCode);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Date>() {
      @Override
      @Nullable
      public Date call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Date _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = __dateConverter.fromTimestamp(_tmp);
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
  public Object getMinPredictionDate(final Continuation<? super Date> arg0) {
    final String _sql = "\n"
            + "            SELECT MIN(date) FROM prediction_yearly\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Date>() {
      @Override
      @Nullable
      public Date call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Date _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = __dateConverter.fromTimestamp(_tmp);
          } else {
            _result = null;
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
  public Object getAggregatedPredictionsByMonthlyPredictions$m002_ru(final Date from, final Date to,
      final long productId, final Continuation<? super PredictionSum> arg3) {
    final String _sql = "\n"
            + "        SELECT ? as product_id, MIN(p.date) as date,                \n"
            + "                SUM(p.weightings_count) as weightings_count,\n"
            + "                SUM(p.top_1_count) as top_1_count,\n"
            + "                SUM(p.top_2_count) as top_2_count,\n"
            + "                SUM(p.top_2_count) as top_2_count,\n"
            + "                SUM(p.top_3_count) as top_3_count,\n"
            + "                SUM(p.top_4_count) as top_4_count,\n"
            + "                SUM(p.top_5_count) as top_5_count,\n"
            + "                SUM(p.processed_with_prediction_count) as processed_with_prediction_count,\n"
            + "                SUM(p.processed_without_prediction_count) as processed_without_prediction_count\n"
            + "                FROM (SELECT * FROM prediction_monthly WHERE date BETWEEN ? AND ? AND product_id = ?) as p\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    _argIndex = 2;
    final Long _tmp = __dateConverter.dateToTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1 = __dateConverter.dateToTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, productId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PredictionSum>() {
      @Override
      @Nullable
      public PredictionSum call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = 0;
          final int _cursorIndexOfAllCount = 2;
          final int _cursorIndexOfTop1Count = 3;
          final int _cursorIndexOfTop2Count = 4;
          final int _cursorIndexOfTop3Count = 6;
          final int _cursorIndexOfTop4Count = 7;
          final int _cursorIndexOfTop5Count = 8;
          final int _cursorIndexOfProcessedWithPredictionCount = 9;
          final int _cursorIndexOfProcessedWithoutPredictionCount = 10;
          final PredictionSum _result;
          if (_cursor.moveToFirst()) {
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final int _tmpAllCount;
            _tmpAllCount = _cursor.getInt(_cursorIndexOfAllCount);
            final int _tmpTop1Count;
            _tmpTop1Count = _cursor.getInt(_cursorIndexOfTop1Count);
            final int _tmpTop2Count;
            _tmpTop2Count = _cursor.getInt(_cursorIndexOfTop2Count);
            final int _tmpTop3Count;
            _tmpTop3Count = _cursor.getInt(_cursorIndexOfTop3Count);
            final int _tmpTop4Count;
            _tmpTop4Count = _cursor.getInt(_cursorIndexOfTop4Count);
            final int _tmpTop5Count;
            _tmpTop5Count = _cursor.getInt(_cursorIndexOfTop5Count);
            final int _tmpProcessedWithPredictionCount;
            _tmpProcessedWithPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithPredictionCount);
            final int _tmpProcessedWithoutPredictionCount;
            _tmpProcessedWithoutPredictionCount = _cursor.getInt(_cursorIndexOfProcessedWithoutPredictionCount);
            _result = new PredictionSum(_tmpProductId,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpAllCount,_tmpProcessedWithPredictionCount,_tmpProcessedWithoutPredictionCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object getPredictions(final SupportSQLiteQuery query,
      final Continuation<? super List<PredictionYearly>> arg1) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionYearly>>() {
      @Override
      @NonNull
      public List<PredictionYearly> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<PredictionYearly> _result = new ArrayList<PredictionYearly>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionYearly _item;
            _item = __entityCursorConverter_ruObmeniaScalesLibPredictionDatabaseDbModelPredictionYearly(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, arg1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private PredictionYearly __entityCursorConverter_ruObmeniaScalesLibPredictionDatabaseDbModelPredictionYearly(
      @NonNull final Cursor cursor) {
    final PredictionYearly _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
    final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(cursor, "product_id");
    final int _cursorIndexOfWeightingsCount = CursorUtil.getColumnIndex(cursor, "weightings_count");
    final int _cursorIndexOfTop1Count = CursorUtil.getColumnIndex(cursor, "top_1_count");
    final int _cursorIndexOfTop2Count = CursorUtil.getColumnIndex(cursor, "top_2_count");
    final int _cursorIndexOfTop3Count = CursorUtil.getColumnIndex(cursor, "top_3_count");
    final int _cursorIndexOfTop4Count = CursorUtil.getColumnIndex(cursor, "top_4_count");
    final int _cursorIndexOfTop5Count = CursorUtil.getColumnIndex(cursor, "top_5_count");
    final int _cursorIndexOfProcessedWithPredictionCount = CursorUtil.getColumnIndex(cursor, "processed_with_prediction_count");
    final int _cursorIndexOfProcessedWithoutPredictionCount = CursorUtil.getColumnIndex(cursor, "processed_without_prediction_count");
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final Date _tmpDate;
    if (_cursorIndexOfDate == -1) {
      _tmpDate = null;
    } else {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfDate);
      }
      _tmpDate = __dateConverter.fromTimestamp(_tmp);
    }
    final long _tmpProductId;
    if (_cursorIndexOfProductId == -1) {
      _tmpProductId = 0;
    } else {
      _tmpProductId = cursor.getLong(_cursorIndexOfProductId);
    }
    final int _tmpWeightingsCount;
    if (_cursorIndexOfWeightingsCount == -1) {
      _tmpWeightingsCount = 0;
    } else {
      _tmpWeightingsCount = cursor.getInt(_cursorIndexOfWeightingsCount);
    }
    final int _tmpTop1Count;
    if (_cursorIndexOfTop1Count == -1) {
      _tmpTop1Count = 0;
    } else {
      _tmpTop1Count = cursor.getInt(_cursorIndexOfTop1Count);
    }
    final int _tmpTop2Count;
    if (_cursorIndexOfTop2Count == -1) {
      _tmpTop2Count = 0;
    } else {
      _tmpTop2Count = cursor.getInt(_cursorIndexOfTop2Count);
    }
    final int _tmpTop3Count;
    if (_cursorIndexOfTop3Count == -1) {
      _tmpTop3Count = 0;
    } else {
      _tmpTop3Count = cursor.getInt(_cursorIndexOfTop3Count);
    }
    final int _tmpTop4Count;
    if (_cursorIndexOfTop4Count == -1) {
      _tmpTop4Count = 0;
    } else {
      _tmpTop4Count = cursor.getInt(_cursorIndexOfTop4Count);
    }
    final int _tmpTop5Count;
    if (_cursorIndexOfTop5Count == -1) {
      _tmpTop5Count = 0;
    } else {
      _tmpTop5Count = cursor.getInt(_cursorIndexOfTop5Count);
    }
    final int _tmpProcessedWithPredictionCount;
    if (_cursorIndexOfProcessedWithPredictionCount == -1) {
      _tmpProcessedWithPredictionCount = 0;
    } else {
      _tmpProcessedWithPredictionCount = cursor.getInt(_cursorIndexOfProcessedWithPredictionCount);
    }
    final int _tmpProcessedWithoutPredictionCount;
    if (_cursorIndexOfProcessedWithoutPredictionCount == -1) {
      _tmpProcessedWithoutPredictionCount = 0;
    } else {
      _tmpProcessedWithoutPredictionCount = cursor.getInt(_cursorIndexOfProcessedWithoutPredictionCount);
    }
    _entity = new PredictionYearly(_tmpId,_tmpDate,_tmpProductId,_tmpWeightingsCount,_tmpTop1Count,_tmpTop2Count,_tmpTop3Count,_tmpTop4Count,_tmpTop5Count,_tmpProcessedWithPredictionCount,_tmpProcessedWithoutPredictionCount);
    return _entity;
  }
}
