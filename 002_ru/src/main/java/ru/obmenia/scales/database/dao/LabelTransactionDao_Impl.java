package ru.obmenia.scales.database.dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelTransactionDao_Impl extends LabelTransactionDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEmptyTextItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEmptyItems;

  public LabelTransactionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteEmptyTextItems = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM item_text WHERE item IN (SELECT id FROM label_item WHERE template = ?) AND id NOT IN (SELECT item_text FROM item_global_text) AND id NOT IN (SELECT item_text FROM item_special_text)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEmptyItems = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM label_item WHERE template = ? AND id NOT IN (SELECT item FROM item_text) AND id NOT IN (SELECT item FROM item_barcode) AND id NOT IN (SELECT item FROM item_graphic) AND id NOT IN (SELECT item FROM item_datamatrix) AND id NOT IN (SELECT item FROM item_image)";
        return _query;
      }
    };
  }

  @Override
  public Object clearEmptyItemsForTemplate(final int labelId,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LabelTransactionDao_Impl.super.clearEmptyItemsForTemplate(labelId, __cont), $completion);
  }

  @Override
  public Object deleteEmptyTextItems(final int labelId, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmptyTextItems.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, labelId);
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
          __preparedStmtOfDeleteEmptyTextItems.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteEmptyItems(final int labelId, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmptyItems.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, labelId);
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
          __preparedStmtOfDeleteEmptyItems.release(_stmt);
        }
      }
    }, arg1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
