package ru.obmenia.scales.database.dao.label.item;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import ru.obmenia.scales.database.converter.TextTypeConverter;
import ru.obmenia.scales.database.model.enums.TextType;
import ru.obmenia.scales.database.model.label.item.LabelItemSpecialText;

/**
 * Room access to item_special_text. The type enum is stored as a string through this DAO's own
 * TextTypeConverter instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelItemSpecialTextDao_Impl implements LabelItemSpecialTextDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LabelItemSpecialText> __insertionAdapterOfLabelItemSpecialText;

    private final EntityDeletionOrUpdateAdapter<LabelItemSpecialText> __updateAdapterOfLabelItemSpecialText;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final TextTypeConverter __textTypeConverter = new TextTypeConverter();

    public LabelItemSpecialTextDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLabelItemSpecialText = new EntityInsertionAdapter<LabelItemSpecialText>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 goes in as NULL, so 0 means "no id yet". OR REPLACE deletes a
                // clashing row before writing the new one.
                return "INSERT OR REPLACE INTO `item_special_text` (`id`,`item_text`,`type`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LabelItemSpecialText value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getItem_text());
                // The converter's result decides the binding: null becomes SQL NULL, anything else
                // is bound as its string. Insert and update convert the same way, so both write
                // the same form.
                final String _tmp = __textTypeConverter.fromTextType(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
            }
        };
        this.__updateAdapterOfLabelItemSpecialText = new EntityDeletionOrUpdateAdapter<LabelItemSpecialText>(__db) {
            @Override
            public String createQuery() {
                // SET and WHERE take id from the same field, so the key is fixed. No matching row
                // means no change and no error. OR ABORT raises on a constraint clash.
                return "UPDATE OR ABORT `item_special_text` SET `id` = ?,`item_text` = ?,`type` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LabelItemSpecialText value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getItem_text());
                final String _tmp = __textTypeConverter.fromTextType(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                // The fourth placeholder is the WHERE id.
                stmt.bindLong(4, value.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM item_special_text WHERE id = ?";
                return _query;
            }
        };
    }

    // Returns the row id reported by the insert.
    @Override
    public long insert(final LabelItemSpecialText labelItemText) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfLabelItemSpecialText.insertAndReturnId(labelItemText);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // All rows go in one transaction, so either the whole list is stored or none of it.
    @Override
    public List<Long> insertAll(final List<LabelItemSpecialText> labelItemTexts) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfLabelItemSpecialText.insertAndReturnIdsList(labelItemTexts);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final LabelItemSpecialText labelItemText) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfLabelItemSpecialText.handle(labelItemText);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // An id with no row deletes nothing. The shared statement is released after the transaction
    // ends, also when the delete throws.
    @Override
    public void delete(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    // Lookup is by item_text, not by id. Returns the first matching row or null; several rows for
    // one item_text give no fixed choice.
    @Override
    public LabelItemSpecialText getByItemText(final int itemId) {
        final String _sql = "SELECT * FROM item_special_text WHERE item_text = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itemId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "item_text");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final LabelItemSpecialText _result;
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpItemText;
                _tmpItemText = _cursor.getInt(_cursorIndexOfItemText);
                final TextType _tmpType;
                final String _tmp;
                // getString gives null for a NULL column, and that null goes to toTextType
                // unchanged. What a missing type reads as is up to the converter.
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = __textTypeConverter.toTextType(_tmp);
                _result = new LabelItemSpecialText(_tmpId,_tmpItemText,_tmpType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
