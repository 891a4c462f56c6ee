package ru.obmenia.scales.database.dao.label.item;

import android.database.Cursor;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;
import ru.obmenia.scales.database.converter.AlignTypeConverter;
import ru.obmenia.scales.database.model.label.item.LabelItemText;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelItemTextDao_Impl implements LabelItemTextDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LabelItemText> __insertionAdapterOfLabelItemText;

  private final AlignTypeConverter __alignTypeConverter = new AlignTypeConverter();

  private final EntityDeletionOrUpdateAdapter<LabelItemText> __updateAdapterOfLabelItemText;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByItemId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItemGlobalTextByItemTextId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItemSpecialTextByItemTextId;

  public LabelItemTextDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLabelItemText = new EntityInsertionAdapter<LabelItemText>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `item_text` (`id`,`item`,`font_style`,`text_align`,`orientation`,`width`,`height`,`font_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LabelItemText entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItem());
        statement.bindLong(3, entity.getFontStyle());
        final int _tmp = __alignTypeConverter.fromPaintAlign(entity.getTextAlign());
        statement.bindLong(4, _tmp);
        if (entity.getOrientation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getOrientation());
        }
        if (entity.getWidth() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getWidth());
        }
        if (entity.getHeight() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getHeight());
        }
        if (entity.getFontName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFontName());
        }
      }
    };
    this.__updateAdapterOfLabelItemText = new EntityDeletionOrUpdateAdapter<LabelItemText>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `item_text` SET `id` = ?,`item` = ?,`font_style` = ?,`text_align` = ?,`orientation` = ?,`width` = ?,`height` = ?,`font_name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LabelItemText entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItem());
        statement.bindLong(3, entity.getFontStyle());
        final int _tmp = __alignTypeConverter.fromPaintAlign(entity.getTextAlign());
        statement.bindLong(4, _tmp);
        if (entity.getOrientation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getOrientation());
        }
        if (entity.getWidth() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getWidth());
        }
        if (entity.getHeight() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getHeight());
        }
        if (entity.getFontName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFontName());
        }
        statement.bindLong(9, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM item_text WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByItemId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM item_text WHERE item = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemGlobalTextByItemTextId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM item_global_text WHERE item_text = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemSpecialTextByItemTextId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM item_special_text WHERE item_text = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LabelItemText labelItemText) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfLabelItemText.insertAndReturnId(labelItemText);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<LabelItemText> labelItemTexts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfLabelItemText.insertAndReturnIdsList(labelItemTexts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LabelItemText labelItemText) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLabelItemText.handle(labelItemText);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<LabelItemText> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLabelItemText.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByLabelItemIdTransaction(final int itemId) {
    __db.beginTransaction();
    try {
      LabelItemTextDao.DefaultImpls.deleteByLabelItemIdTransaction(LabelItemTextDao_Impl.this, itemId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByLabelItemTextIdTransaction(final int itemId) {
    __db.beginTransaction();
    try {
      LabelItemTextDao.DefaultImpls.deleteByLabelItemTextIdTransaction(LabelItemTextDao_Impl.this, itemId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByItemId(final int itemId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByItemId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, itemId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByItemId.release(_stmt);
    }
  }

  @Override
  public void deleteItemGlobalTextByItemTextId(final int itemTextId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemGlobalTextByItemTextId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, itemTextId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteItemGlobalTextByItemTextId.release(_stmt);
    }
  }

  @Override
  public void deleteItemSpecialTextByItemTextId(final int itemTextId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemSpecialTextByItemTextId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, itemTextId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteItemSpecialTextByItemTextId.release(_stmt);
    }
  }

  @Override
  public LabelItemText getByItemId(final int itemId) {
    final String _sql = "SELECT * FROM item_text WHERE item = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
      final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
      final int _cursorIndexOfTextAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "text_align");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
      final LabelItemText _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpItem;
        _tmpItem = _cursor.getInt(_cursorIndexOfItem);
        final int _tmpFontStyle;
        _tmpFontStyle = _cursor.getInt(_cursorIndexOfFontStyle);
        final Paint.Align _tmpTextAlign;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTextAlign);
        _tmpTextAlign = __alignTypeConverter.toPaintAlign(_tmp);
        final Integer _tmpOrientation;
        if (_cursor.isNull(_cursorIndexOfOrientation)) {
          _tmpOrientation = null;
        } else {
          _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        }
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        final String _tmpFontName;
        if (_cursor.isNull(_cursorIndexOfFontName)) {
          _tmpFontName = null;
        } else {
          _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
        }
        _result = new LabelItemText(_tmpId,_tmpItem,_tmpFontStyle,_tmpTextAlign,_tmpOrientation,_tmpWidth,_tmpHeight,_tmpFontName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LabelItemText getById(final int id) {
    final String _sql = "SELECT * FROM item_text WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
      final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
      final int _cursorIndexOfTextAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "text_align");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
      final LabelItemText _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpItem;
        _tmpItem = _cursor.getInt(_cursorIndexOfItem);
        final int _tmpFontStyle;
        _tmpFontStyle = _cursor.getInt(_cursorIndexOfFontStyle);
        final Paint.Align _tmpTextAlign;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTextAlign);
        _tmpTextAlign = __alignTypeConverter.toPaintAlign(_tmp);
        final Integer _tmpOrientation;
        if (_cursor.isNull(_cursorIndexOfOrientation)) {
          _tmpOrientation = null;
        } else {
          _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        }
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        final String _tmpFontName;
        if (_cursor.isNull(_cursorIndexOfFontName)) {
          _tmpFontName = null;
        } else {
          _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
        }
        _result = new LabelItemText(_tmpId,_tmpItem,_tmpFontStyle,_tmpTextAlign,_tmpOrientation,_tmpWidth,_tmpHeight,_tmpFontName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
