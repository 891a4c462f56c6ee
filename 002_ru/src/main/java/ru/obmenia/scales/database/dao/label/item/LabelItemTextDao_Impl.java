package ru.obmenia.scales.database.dao.label.item;

import android.database.Cursor;
import android.graphics.Paint;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import ru.obmenia.scales.database.converter.AlignTypeConverter;
import ru.obmenia.scales.database.model.label.item.LabelItemText;

/**
 * Room access to item_text. Alignment is a Paint.Align stored as an integer through
 * AlignTypeConverter; orientation may be null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelItemTextDao_Impl implements LabelItemTextDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LabelItemText> __insertionAdapterOfLabelItemText;

    private final EntityDeletionOrUpdateAdapter<LabelItemText> __updateAdapterOfLabelItemText;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBuItem;

    private final AlignTypeConverter __alignTypeConverter = new AlignTypeConverter();

    public LabelItemTextDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLabelItemText = new EntityInsertionAdapter<LabelItemText>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 goes in as NULL, so 0 means "no id yet". OR REPLACE deletes a
                // clashing row first instead of failing.
                return "INSERT OR REPLACE INTO `item_text` (`id`,`item`,`font_style`,`text_align`,`orientation`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LabelItemText value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getItem());
                stmt.bindLong(3, value.getFontStyle());
                // fromPaintAlign returns a primitive int, so text_align is always written as a
                // number. Reading uses toPaintAlign on that number, so the two converter methods
                // have to map back and forth to the same values.
                final int _tmp = __alignTypeConverter.fromPaintAlign(value.getTextAlign());
                stmt.bindLong(4, _tmp);
                // A null orientation is stored as NULL so it stays distinct from 0.
                if (value.getOrientation() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getOrientation());
                }
            }
        };
        this.__updateAdapterOfLabelItemText = new EntityDeletionOrUpdateAdapter<LabelItemText>(__db) {
            @Override
            public String createQuery() {
                // SET and WHERE take id from the same field, so the key never changes. An
                // unmatched id updates nothing and raises no error.
                return "UPDATE OR ABORT `item_text` SET `id` = ?,`item` = ?,`font_style` = ?,`text_align` = ?,`orientation` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LabelItemText value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getItem());
                stmt.bindLong(3, value.getFontStyle());
                final int _tmp = __alignTypeConverter.fromPaintAlign(value.getTextAlign());
                stmt.bindLong(4, _tmp);
                if (value.getOrientation() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getOrientation());
                }
                // The sixth placeholder is the WHERE id.
                stmt.bindLong(6, value.getId());
            }
        };
        this.__preparedStmtOfDeleteBuItem = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM item_text WHERE item = ?";
                return _query;
            }
        };
    }

    // Returns the row id reported by the insert.
    @Override
    public long insert(final LabelItemText labelItemText) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfLabelItemText.insertAndReturnId(labelItemText);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // The list is stored in one transaction, all or nothing.
    @Override
    public List<Long> insertAll(final List<LabelItemText> labelItemTexts) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfLabelItemText.insertAndReturnIdsList(labelItemTexts);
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

    // Deletes every text row of the item, not just one; zero matching rows is not an error. The
    // shared statement is released after the transaction ends, even on failure.
    @Override
    public void deleteBuItem(final int itemId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBuItem.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itemId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBuItem.release(_stmt);
        }
    }

    // Returns the first text row of the item or null. Without ORDER BY, the row picked among
    // several is not fixed.
    @Override
    public LabelItemText getByItem(final int itemId) {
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
            final LabelItemText _result;
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpItem;
                _tmpItem = _cursor.getInt(_cursorIndexOfItem);
                final int _tmpFontStyle;
                _tmpFontStyle = _cursor.getInt(_cursorIndexOfFontStyle);
                final Paint.Align _tmpTextAlign;
                final int _tmp;
                // text_align is read with getInt, so a NULL stored there would reach toPaintAlign
                // as 0.
                _tmp = _cursor.getInt(_cursorIndexOfTextAlign);
                _tmpTextAlign = __alignTypeConverter.toPaintAlign(_tmp);
                final Integer _tmpOrientation;
                // The null check comes before getInt, which would otherwise turn a NULL
                // orientation into 0.
                if (_cursor.isNull(_cursorIndexOfOrientation)) {
                    _tmpOrientation = null;
                } else {
                    _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                }
                _result = new LabelItemText(_tmpId,_tmpItem,_tmpFontStyle,_tmpTextAlign,_tmpOrientation);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to its pool on every path.
            _cursor.close();
            _statement.release();
        }
    }
}
