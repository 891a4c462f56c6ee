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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Double;
import java.lang.Exception;
import java.lang.Integer;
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
import ru.obmenia.scales.common.models.ConfirmationSource;
import ru.obmenia.scales.libLabelPrintingDatabase.db.converter.DateConverter;
import ru.obmenia.scales.libLabelPrintingDatabase.db.converter.LabelTypeConverter;
import ru.obmenia.scales.libLabelPrintingDatabase.db.converter.PrintingSourceConverter;
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintLabel;
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrintLabelDao_Impl extends PrintLabelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PrintLabel> __insertionAdapterOfPrintLabel;

  private final LabelTypeConverter __labelTypeConverter = new LabelTypeConverter();

  private final DateConverter __dateConverter = new DateConverter();

  private final PrintingSourceConverter __printingSourceConverter = new PrintingSourceConverter();

  private final EntityDeletionOrUpdateAdapter<PrintLabel> __updateAdapterOfPrintLabel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlder;

  public PrintLabelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrintLabel = new EntityInsertionAdapter<PrintLabel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `print_label` (`id`,`product_id`,`label_type`,`print_date`,`product_type`,`weight_or_quantity`,`printing_source`,`number`,`marking_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PrintLabel entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getProductId());
        }
        final int _tmp = __labelTypeConverter.fromTextLabelType(entity.getLabelType());
        statement.bindLong(3, _tmp);
        final Long _tmp_1 = __dateConverter.dateToTimestamp(entity.getPrintDate());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        if (entity.getProductType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getProductType());
        }
        if (entity.getWeightOrQuantity() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getWeightOrQuantity());
        }
        final Integer _tmp_2 = __printingSourceConverter.fromConfirmationSource(entity.getPrintingSource());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        if (entity.getNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getNumber());
        }
        if (entity.getMarkingCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getMarkingCode());
        }
      }
    };
    this.__updateAdapterOfPrintLabel = new EntityDeletionOrUpdateAdapter<PrintLabel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `print_label` SET `id` = ?,`product_id` = ?,`label_type` = ?,`print_date` = ?,`product_type` = ?,`weight_or_quantity` = ?,`printing_source` = ?,`number` = ?,`marking_code` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PrintLabel entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getProductId());
        }
        final int _tmp = __labelTypeConverter.fromTextLabelType(entity.getLabelType());
        statement.bindLong(3, _tmp);
        final Long _tmp_1 = __dateConverter.dateToTimestamp(entity.getPrintDate());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        if (entity.getProductType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getProductType());
        }
        if (entity.getWeightOrQuantity() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getWeightOrQuantity());
        }
        final Integer _tmp_2 = __printingSourceConverter.fromConfirmationSource(entity.getPrintingSource());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        if (entity.getNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getNumber());
        }
        if (entity.getMarkingCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getMarkingCode());
        }
        statement.bindLong(10, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM print_label";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM print_label WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM print_label WHERE print_date < ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PrintLabel product, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfPrintLabel.insertAndReturnId(product);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAll(final List<PrintLabel> products, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPrintLabel.insert(products);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final PrintLabel product, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfPrintLabel.handle(product);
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
  public Object getAll(final Continuation<? super List<PrintLabel>> arg0) {
    final String _sql = "SELECT * FROM print_label";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintLabel>>() {
      @Override
      @NonNull
      public List<PrintLabel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "label_type");
          final int _cursorIndexOfPrintDate = CursorUtil.getColumnIndexOrThrow(_cursor, "print_date");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfWeightOrQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_or_quantity");
          final int _cursorIndexOfPrintingSource = CursorUtil.getColumnIndexOrThrow(_cursor, "printing_source");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfMarkingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marking_code");
          final List<PrintLabel> _result = new ArrayList<PrintLabel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintLabel _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp);
            final Date _tmpPrintDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPrintDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfPrintDate);
            }
            _tmpPrintDate = __dateConverter.fromTimestamp(_tmp_1);
            final Integer _tmpProductType;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmpProductType = null;
            } else {
              _tmpProductType = _cursor.getInt(_cursorIndexOfProductType);
            }
            final Double _tmpWeightOrQuantity;
            if (_cursor.isNull(_cursorIndexOfWeightOrQuantity)) {
              _tmpWeightOrQuantity = null;
            } else {
              _tmpWeightOrQuantity = _cursor.getDouble(_cursorIndexOfWeightOrQuantity);
            }
            final ConfirmationSource _tmpPrintingSource;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPrintingSource)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPrintingSource);
            }
            _tmpPrintingSource = __printingSourceConverter.toConfirmationSource(_tmp_2);
            final Integer _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            }
            final String _tmpMarkingCode;
            if (_cursor.isNull(_cursorIndexOfMarkingCode)) {
              _tmpMarkingCode = null;
            } else {
              _tmpMarkingCode = _cursor.getString(_cursorIndexOfMarkingCode);
            }
            _item = new PrintLabel(_tmpId,_tmpProductId,_tmpLabelType,_tmpPrintDate,_tmpProductType,_tmpWeightOrQuantity,_tmpPrintingSource,_tmpNumber,_tmpMarkingCode);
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
  public Object getById(final long id, final Continuation<? super PrintLabel> arg1) {
    final String _sql = "SELECT * FROM print_label WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PrintLabel>() {
      @Override
      @Nullable
      public PrintLabel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "label_type");
          final int _cursorIndexOfPrintDate = CursorUtil.getColumnIndexOrThrow(_cursor, "print_date");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfWeightOrQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_or_quantity");
          final int _cursorIndexOfPrintingSource = CursorUtil.getColumnIndexOrThrow(_cursor, "printing_source");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfMarkingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marking_code");
          final PrintLabel _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            final LabelType _tmpLabelType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLabelType);
            _tmpLabelType = __labelTypeConverter.toLabelType(_tmp);
            final Date _tmpPrintDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPrintDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfPrintDate);
            }
            _tmpPrintDate = __dateConverter.fromTimestamp(_tmp_1);
            final Integer _tmpProductType;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmpProductType = null;
            } else {
              _tmpProductType = _cursor.getInt(_cursorIndexOfProductType);
            }
            final Double _tmpWeightOrQuantity;
            if (_cursor.isNull(_cursorIndexOfWeightOrQuantity)) {
              _tmpWeightOrQuantity = null;
            } else {
              _tmpWeightOrQuantity = _cursor.getDouble(_cursorIndexOfWeightOrQuantity);
            }
            final ConfirmationSource _tmpPrintingSource;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPrintingSource)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPrintingSource);
            }
            _tmpPrintingSource = __printingSourceConverter.toConfirmationSource(_tmp_2);
            final Integer _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            }
            final String _tmpMarkingCode;
            if (_cursor.isNull(_cursorIndexOfMarkingCode)) {
              _tmpMarkingCode = null;
            } else {
              _tmpMarkingCode = _cursor.getString(_cursorIndexOfMarkingCode);
            }
            _result = new PrintLabel(_tmpId,_tmpProductId,_tmpLabelType,_tmpPrintDate,_tmpProductType,_tmpWeightOrQuantity,_tmpPrintingSource,_tmpNumber,_tmpMarkingCode);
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
  public Object getMaxLabelNumberForToday(final Continuation<? super Integer> arg0) {
    final String _sql = "SELECT MAX(number) FROM print_label WHERE date(print_date / 1000, 'unixepoch') == date('now')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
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
  public Object getByDates(final Date from, final Date to,
      final Continuation<? super List<PrintLabel>> arg2) {
    final String _sql = "SELECT * FROM print_label WHERE date(print_date / 1000, 'unixepoch') BETWEEN date(? / 1000, 'unixepoch') AND date(? / 1000, 'unixepoch') ORDER BY print_date DESC";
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintLabel>>() {
      @Override
      @NonNull
      public List<PrintLabel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "label_type");
          final int _cursorIndexOfPrintDate = CursorUtil.getColumnIndexOrThrow(_cursor, "print_date");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfWeightOrQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_or_quantity");
          final int _cursorIndexOfPrintingSource = CursorUtil.getColumnIndexOrThrow(_cursor, "printing_source");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfMarkingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marking_code");
          final List<PrintLabel> _result = new ArrayList<PrintLabel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintLabel _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            final Date _tmpPrintDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPrintDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfPrintDate);
            }
            _tmpPrintDate = __dateConverter.fromTimestamp(_tmp_3);
            final Integer _tmpProductType;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmpProductType = null;
            } else {
              _tmpProductType = _cursor.getInt(_cursorIndexOfProductType);
            }
            final Double _tmpWeightOrQuantity;
            if (_cursor.isNull(_cursorIndexOfWeightOrQuantity)) {
              _tmpWeightOrQuantity = null;
            } else {
              _tmpWeightOrQuantity = _cursor.getDouble(_cursorIndexOfWeightOrQuantity);
            }
            final ConfirmationSource _tmpPrintingSource;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPrintingSource)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfPrintingSource);
            }
            _tmpPrintingSource = __printingSourceConverter.toConfirmationSource(_tmp_4);
            final Integer _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            }
            final String _tmpMarkingCode;
            if (_cursor.isNull(_cursorIndexOfMarkingCode)) {
              _tmpMarkingCode = null;
            } else {
              _tmpMarkingCode = _cursor.getString(_cursorIndexOfMarkingCode);
            }
            _item = new PrintLabel(_tmpId,_tmpProductId,_tmpLabelType,_tmpPrintDate,_tmpProductType,_tmpWeightOrQuantity,_tmpPrintingSource,_tmpNumber,_tmpMarkingCode);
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
  public Object countOfPrintLabelsByDates(final Date from, final Date to,
      final Continuation<? super Integer> arg2) {
    final String _sql = "SELECT COUNT(id) FROM print_label WHERE date(print_date / 1000, 'unixepoch') BETWEEN date(? / 1000, 'unixepoch') AND date(? / 1000, 'unixepoch')";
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp_2;
            if (_cursor.isNull(0)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(0);
            }
            _result = _tmp_2;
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
  public Object getPredictions(final SupportSQLiteQuery query,
      final Continuation<? super List<PrintLabel>> arg1) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PrintLabel>>() {
      @Override
      @NonNull
      public List<PrintLabel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<PrintLabel> _result = new ArrayList<PrintLabel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrintLabel _item;
            _item = __entityCursorConverter_ruObmeniaScalesLibLabelPrintingDatabaseDbModelPrintLabel(_cursor);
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

  private PrintLabel __entityCursorConverter_ruObmeniaScalesLibLabelPrintingDatabaseDbModelPrintLabel(
      @NonNull final Cursor cursor) {
    final PrintLabel _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(cursor, "product_id");
    final int _cursorIndexOfLabelType = CursorUtil.getColumnIndex(cursor, "label_type");
    final int _cursorIndexOfPrintDate = CursorUtil.getColumnIndex(cursor, "print_date");
    final int _cursorIndexOfProductType = CursorUtil.getColumnIndex(cursor, "product_type");
    final int _cursorIndexOfWeightOrQuantity = CursorUtil.getColumnIndex(cursor, "weight_or_quantity");
    final int _cursorIndexOfPrintingSource = CursorUtil.getColumnIndex(cursor, "printing_source");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(cursor, "number");
    final int _cursorIndexOfMarkingCode = CursorUtil.getColumnIndex(cursor, "marking_code");
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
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
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfLabelType);
      _tmpLabelType = __labelTypeConverter.toLabelType(_tmp);
    }
    final Date _tmpPrintDate;
    if (_cursorIndexOfPrintDate == -1) {
      _tmpPrintDate = null;
    } else {
      final Long _tmp_1;
      if (cursor.isNull(_cursorIndexOfPrintDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfPrintDate);
      }
      _tmpPrintDate = __dateConverter.fromTimestamp(_tmp_1);
    }
    final Integer _tmpProductType;
    if (_cursorIndexOfProductType == -1) {
      _tmpProductType = null;
    } else {
      if (cursor.isNull(_cursorIndexOfProductType)) {
        _tmpProductType = null;
      } else {
        _tmpProductType = cursor.getInt(_cursorIndexOfProductType);
      }
    }
    final Double _tmpWeightOrQuantity;
    if (_cursorIndexOfWeightOrQuantity == -1) {
      _tmpWeightOrQuantity = null;
    } else {
      if (cursor.isNull(_cursorIndexOfWeightOrQuantity)) {
        _tmpWeightOrQuantity = null;
      } else {
        _tmpWeightOrQuantity = cursor.getDouble(_cursorIndexOfWeightOrQuantity);
      }
    }
    final ConfirmationSource _tmpPrintingSource;
    if (_cursorIndexOfPrintingSource == -1) {
      _tmpPrintingSource = null;
    } else {
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfPrintingSource)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfPrintingSource);
      }
      _tmpPrintingSource = __printingSourceConverter.toConfirmationSource(_tmp_2);
    }
    final Integer _tmpNumber;
    if (_cursorIndexOfNumber == -1) {
      _tmpNumber = null;
    } else {
      if (cursor.isNull(_cursorIndexOfNumber)) {
        _tmpNumber = null;
      } else {
        _tmpNumber = cursor.getInt(_cursorIndexOfNumber);
      }
    }
    final String _tmpMarkingCode;
    if (_cursorIndexOfMarkingCode == -1) {
      _tmpMarkingCode = null;
    } else {
      if (cursor.isNull(_cursorIndexOfMarkingCode)) {
        _tmpMarkingCode = null;
      } else {
        _tmpMarkingCode = cursor.getString(_cursorIndexOfMarkingCode);
      }
    }
    _entity = new PrintLabel(_tmpId,_tmpProductId,_tmpLabelType,_tmpPrintDate,_tmpProductType,_tmpWeightOrQuantity,_tmpPrintingSource,_tmpNumber,_tmpMarkingCode);
    return _entity;
  }
}
