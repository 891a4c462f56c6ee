package ru.obmenia.scales.libLabelPrintingDatabase.db.dao;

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
import ru.obmenia.scales.libLabelPrintingDatabase.PrintedLabelsSumWithProduct;
import ru.obmenia.scales.libLabelPrintingDatabase.db.converter.DateConverter;
import ru.obmenia.scales.libLabelPrintingDatabase.db.converter.LabelTypeConverter;
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsDaily;
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType;
import ru.obmenia.scales.libLabelPrintingDatabase.dto.AggregatedPrintedLabelsStatisticDto;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrintedLabelsDailyDao_Impl extends PrintedLabelsDailyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PrintedLabelsDaily> __insertionAdapterOfPrintedLabelsDaily;

  private final DateConverter __dateConverter = new DateConverter();

  private final LabelTypeConverter __labelTypeConverter = new LabelTypeConverter();

  private final EntityDeletionOrUpdateAdapter<PrintedLabelsDaily> __updateAdapterOfPrintedLabelsDaily;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlder;

  public PrintedLabelsDailyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrintedLabelsDaily = new EntityInsertionAdapter<PrintedLabelsDaily>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `printed_labels_daily` (`id`,`date`,`product_id`,`labelType`,`count`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PrintedLabelsDaily entity) {
        statement.bindLong(1, entity.getId());
        final Long _tmp = __dateConverter.dateToTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.getProductId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getProductId());
        }
        final int _tmp_1 = __labelTypeConverter.fromTextLabelType(entity.getLabelType());
        statement.bindLong(4, _tmp_1);
        statement.bindLong(5, entity.getCount());
      }
    };
    this.__updateAdapterOfPrintedLabelsDaily = new EntityDeletionOrUpdateAdapter<PrintedLabelsDaily>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `printed_labels_daily` SET `id` = ?,`date` = ?,`product_id` = ?,`labelType` = ?,`count` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PrintedLabelsDaily entity) {
        statement.bindLong(1, entity.getId());
        final Long _tmp = __dateConverter.dateToTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.getProductId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getProductId());
        }
        final int _tmp_1 = __labelTypeConverter.fromTextLabelType(entity.getLabelType());
        statement.bindLong(4, _tmp_1);
        statement.bindLong(5, entity.getCount());
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM printed_labels_daily";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM printed_labels_daily WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM printed_labels_daily WHERE date < ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PrintedLabelsDaily product, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfPrintedLabelsDaily.insertAndReturnId(product);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final PrintedLabelsDaily product, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfPrintedLabelsDaily.handle(product);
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
  public Object getAll(final Continuation<? super List<PrintedLabelsDaily>> arg0) {
    final String _sql = "SELECT * FROM printed_labels_daily";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintedLabelsDaily>>() {
      @Override
      @NonNull
      public List<PrintedLabelsDaily> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final List<PrintedLabelsDaily> _result = new ArrayList<PrintedLabelsDaily>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintedLabelsDaily _item;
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_1);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
  public Object getByProductId(final long id,
      final Continuation<? super List<PrintedLabelsDaily>> arg1) {
    final String _sql = "SELECT * FROM printed_labels_daily WHERE product_id = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintedLabelsDaily>>() {
      @Override
      @NonNull
      public List<PrintedLabelsDaily> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final List<PrintedLabelsDaily> _result = new ArrayList<PrintedLabelsDaily>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintedLabelsDaily _item;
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_1);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
      final Continuation<? super PrintedLabelsDaily> arg2) {
    final String _sql = "SELECT * FROM printed_labels_daily WHERE date = ? AND product_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __dateConverter.dateToTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PrintedLabelsDaily>() {
      @Override
      @Nullable
      public PrintedLabelsDaily call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final PrintedLabelsDaily _result;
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_2);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _result = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
  public Object getById(final long id, final Continuation<? super PrintedLabelsDaily> arg1) {
    final String _sql = "SELECT * FROM printed_labels_daily WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PrintedLabelsDaily>() {
      @Override
      @Nullable
      public PrintedLabelsDaily call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final PrintedLabelsDaily _result;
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_1);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _result = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
      final Continuation<? super PrintedLabelsDaily> arg2) {
    final String _sql = "SELECT * FROM printed_labels_daily WHERE date = ? AND product_id = ? LIMIT 1";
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PrintedLabelsDaily>() {
      @Override
      @Nullable
      public PrintedLabelsDaily call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final PrintedLabelsDaily _result;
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_2);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _result = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
  public Object getByProductIdAndLabelTypeAndDate(final Long productId, final Date date,
      final LabelType labelType, final Continuation<? super PrintedLabelsDaily> arg3) {
    final String _sql = "SELECT * FROM printed_labels_daily WHERE product_id IS ? AND date = ? AND labelType=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productId);
    }
    _argIndex = 2;
    final Long _tmp = __dateConverter.dateToTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final int _tmp_1 = __labelTypeConverter.fromTextLabelType(labelType);
    _statement.bindLong(_argIndex, _tmp_1);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PrintedLabelsDaily>() {
      @Override
      @Nullable
      public PrintedLabelsDaily call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final PrintedLabelsDaily _result;
          if (_cursor.moveToFirst()) {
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_3);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _result = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
  public Object getByProductIds(final List<Long> ids,
      final Continuation<? super List<PrintedLabelsDaily>> arg1) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM printed_labels_daily WHERE product_id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY date DESC");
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintedLabelsDaily>>() {
      @Override
      @NonNull
      public List<PrintedLabelsDaily> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final List<PrintedLabelsDaily> _result = new ArrayList<PrintedLabelsDaily>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintedLabelsDaily _item_1;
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_1);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item_1 = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
  public Object getByProductIdsAndDates(final List<Long> ids, final Date from, final Date to,
      final Continuation<? super List<PrintedLabelsDaily>> arg3) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM printed_labels_daily WHERE product_id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND date(date / 1000, 'unixepoch') BETWEEN date(");
    _stringBuilder.append("?");
    _stringBuilder.append(" / 1000, 'unixepoch') AND date(");
    _stringBuilder.append("?");
    _stringBuilder.append(" / 1000, 'unixepoch') ORDER BY date DESC");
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintedLabelsDaily>>() {
      @Override
      @NonNull
      public List<PrintedLabelsDaily> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final List<PrintedLabelsDaily> _result = new ArrayList<PrintedLabelsDaily>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintedLabelsDaily _item_1;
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_3);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item_1 = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
  public Object getByDates(final Date from, final Date to, final long productId,
      final Continuation<? super List<PrintedLabelsDaily>> arg3) {
    final String _sql = "SELECT * FROM printed_labels_daily WHERE date(date / 1000, 'unixepoch') BETWEEN date(? / 1000, 'unixepoch') AND date(? / 1000, 'unixepoch') AND product_id = ? ORDER BY date DESC";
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintedLabelsDaily>>() {
      @Override
      @NonNull
      public List<PrintedLabelsDaily> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final List<PrintedLabelsDaily> _result = new ArrayList<PrintedLabelsDaily>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintedLabelsDaily _item;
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_3);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
      final Continuation<? super List<PrintedLabelsDaily>> arg3) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM printed_labels_daily WHERE date(date / 1000, 'unixepoch') BETWEEN date(");
    _stringBuilder.append("?");
    _stringBuilder.append(" / 1000, 'unixepoch') AND date(");
    _stringBuilder.append("?");
    _stringBuilder.append(" / 1000, 'unixepoch') AND product_id in (");
    final int _inputSize = productIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY date DESC");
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintedLabelsDaily>>() {
      @Override
      @NonNull
      public List<PrintedLabelsDaily> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final List<PrintedLabelsDaily> _result = new ArrayList<PrintedLabelsDaily>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintedLabelsDaily _item_1;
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_3);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item_1 = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
      final Continuation<? super List<PrintedLabelsDaily>> arg2) {
    final String _sql = "SELECT * FROM printed_labels_daily WHERE date(date / 1000, 'unixepoch') BETWEEN date(? / 1000, 'unixepoch') AND date(? / 1000, 'unixepoch') ORDER BY date DESC";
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintedLabelsDaily>>() {
      @Override
      @NonNull
      public List<PrintedLabelsDaily> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final List<PrintedLabelsDaily> _result = new ArrayList<PrintedLabelsDaily>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintedLabelsDaily _item;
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_3);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
  public Object getAggregatedPrintedLabelsPerDateByDailyPrintedLabels(final Date from,
      final Date to, final Long productId, final LabelType labelType,
      final Continuation<? super PrintedLabelsSumWithProduct> arg4) {
    final String _sql = "SELECT SUM(count) AS count, product_id AS productId FROM printed_labels_daily WHERE product_id = ? AND (date BETWEEN ? AND ?) AND labelType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productId);
    }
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
    final int _tmp_2 = __labelTypeConverter.fromTextLabelType(labelType);
    _statement.bindLong(_argIndex, _tmp_2);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PrintedLabelsSumWithProduct>() {
      @Override
      @Nullable
      public PrintedLabelsSumWithProduct call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCount = 0;
          final int _cursorIndexOfProductId = 1;
          final PrintedLabelsSumWithProduct _result;
          if (_cursor.moveToFirst()) {
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            _result = new PrintedLabelsSumWithProduct(_tmpProductId, 0, "", _tmpCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg4);
  }

  @Override
  public Object testProduct(final long productId,
      final Continuation<? super List<PrintedLabelsDaily>> arg1) {
    final String _sql = "SELECT * FROM printed_labels_daily WHERE date(date / 1000, 'unixepoch') BETWEEN date('2025-03-07') AND date('2025-03-08') AND  product_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintedLabelsDaily>>() {
      @Override
      @Nullable
      public List<PrintedLabelsDaily> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final List<PrintedLabelsDaily> _result = new ArrayList<PrintedLabelsDaily>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintedLabelsDaily _item;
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_1);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
  public Object testCount(final long productId, final Continuation<? super Long> arg1) {
    final String _sql = "SELECT count(*) FROM printed_labels_daily WHERE product_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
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
  public Object testCount(final Continuation<? super Long> arg0) {
    final String _sql = "SELECT count(*) FROM printed_labels_daily ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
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
  public Object getDailyTotalPrintedLabelsCountByType(
      final Continuation<? super List<PrintedLabelsDailyDao.LabelTypeCount>> arg0) {
    final String _sql = "SELECT labelType, SUM(count) as total FROM printed_labels_daily GROUP BY labelType";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintedLabelsDailyDao.LabelTypeCount>>() {
      @Override
      @NonNull
      public List<PrintedLabelsDailyDao.LabelTypeCount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLabelType = 0;
          final int _cursorIndexOfTotal = 1;
          final List<PrintedLabelsDailyDao.LabelTypeCount> _result = new ArrayList<PrintedLabelsDailyDao.LabelTypeCount>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintedLabelsDailyDao.LabelTypeCount _item;
            final LabelType _tmpLabelType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            _item = new PrintedLabelsDailyDao.LabelTypeCount(_tmpLabelType,_tmpTotal);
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
  public Object getByDateAndLabelType(final Date date, final long productId,
      final LabelType labelType, final Continuation<? super PrintedLabelsDaily> arg3) {
    final String _sql = "SELECT * FROM printed_labels_daily WHERE date = ? AND product_id = ? AND labelType=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Long _tmp = __dateConverter.dateToTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, productId);
    _argIndex = 3;
    final int _tmp_1 = __labelTypeConverter.fromTextLabelType(labelType);
    _statement.bindLong(_argIndex, _tmp_1);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PrintedLabelsDaily>() {
      @Override
      @Nullable
      public PrintedLabelsDaily call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final PrintedLabelsDaily _result;
          if (_cursor.moveToFirst()) {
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
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_3);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _result = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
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
  public Object getAggregatedLabelPrintStatisticsByDates(final Date from, final Date to,
      final Continuation<? super List<AggregatedPrintedLabelsStatisticDto>> arg2) {
    final String _sql = "SELECT labelType, DATE((date/1000), 'unixepoch') as dateAlias, sum(count) as count \n"
            + "            FROM printed_labels_daily\n"
            + "            WHERE date(date / 1000, 'unixepoch') BETWEEN date(? / 1000, 'unixepoch') AND date(? / 1000, 'unixepoch')\n"
            + "            GROUP BY labelType, DATE((date/1000), 'unixepoch') ORDER BY date DESC";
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AggregatedPrintedLabelsStatisticDto>>() {
      @Override
      @NonNull
      public List<AggregatedPrintedLabelsStatisticDto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLabelType = 0;
          final int _cursorIndexOfCount = 2;
          final List<AggregatedPrintedLabelsStatisticDto> _result = new ArrayList<AggregatedPrintedLabelsStatisticDto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AggregatedPrintedLabelsStatisticDto _item;
            final LabelType _tmpLabelType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_2);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item = new AggregatedPrintedLabelsStatisticDto(null,null,_tmpLabelType,_tmpCount);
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
  public Object getPrintedLabels(final SupportSQLiteQuery query,
      final Continuation<? super List<PrintedLabelsDaily>> arg1) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintedLabelsDaily>>() {
      @Override
      @NonNull
      public List<PrintedLabelsDaily> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<PrintedLabelsDaily> _result = new ArrayList<PrintedLabelsDaily>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintedLabelsDaily _item;
            _item = __entityCursorConverter_ruObmeniaScalesLibLabelPrintingDatabaseDbModelPrintedLabelsDaily(_cursor);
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

  private PrintedLabelsDaily __entityCursorConverter_ruObmeniaScalesLibLabelPrintingDatabaseDbModelPrintedLabelsDaily(
      @NonNull final Cursor cursor) {
    final PrintedLabelsDaily _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
    final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(cursor, "product_id");
    final int _cursorIndexOfLabelType = CursorUtil.getColumnIndex(cursor, "labelType");
    final int _cursorIndexOfCount = CursorUtil.getColumnIndex(cursor, "count");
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
    final Long _tmpProductId;
    if (_cursorIndexOfProductId == -1) {
      _tmpProductId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfProductId)) {
        _tmpProductId = null;
      } else {
        _tmpProductId = cursor.getLong(_cursorIndexOfProductId);
      }
    }
    final LabelType _tmpLabelType;
    if (_cursorIndexOfLabelType == -1) {
      _tmpLabelType = null;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfLabelType);
      _tmpLabelType = __labelTypeConverter.toLabelType(_tmp_1);
    }
    final int _tmpCount;
    if (_cursorIndexOfCount == -1) {
      _tmpCount = 0;
    } else {
      _tmpCount = cursor.getInt(_cursorIndexOfCount);
    }
    _entity = new PrintedLabelsDaily(_tmpId,_tmpDate,_tmpProductId,_tmpLabelType,_tmpCount);
    return _entity;
  }
}
