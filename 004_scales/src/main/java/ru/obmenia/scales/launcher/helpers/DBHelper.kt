package ru.obmenia.scales.launcher.helpers

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import ru.obmenia.scales.launcher.models.LauncherItem

/**
 * Stores the package names of the applications the service supports; the database knows only
 * the package name, which also stands as the item's title.
 */
class DBHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE ($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, $COLUMN_PACKAGE TEXT NOT NULL UNIQUE)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    val launchers: List<LauncherItem>
        get() = readableDatabase.query(TABLE, arrayOf(COLUMN_ID, COLUMN_PACKAGE), null, null, null, null, COLUMN_ID)
            .use { c -> List(c.count) { c.moveToNext(); LauncherItem(c.getInt(0), c.getString(1), c.getString(1)) } }

    /** Replaces the stored list with [packageNames]. */
    fun updateLaunchers(packageNames: List<String>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            db.delete(TABLE, null, null)
            packageNames.forEach {
                db.insertWithOnConflict(TABLE, null, ContentValues().apply { put(COLUMN_PACKAGE, it) }, SQLiteDatabase.CONFLICT_IGNORE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        private const val DB_NAME = "launchers.db"
        private const val DB_VERSION = 1
        private const val TABLE = "launchers"
        private const val COLUMN_ID = "id"
        private const val COLUMN_PACKAGE = "package_name"

        fun newInstance(context: Context): DBHelper = DBHelper(context.applicationContext)
    }
}
