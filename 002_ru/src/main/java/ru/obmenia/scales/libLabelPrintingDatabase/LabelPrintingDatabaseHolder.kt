/*
 * Keeps one set of DAO references taken from LabelPrintingDatabase.getInstance for the library's
 * internal code. The constructor calls updateInstance, which closes the current database, calls
 * closeDatabaseInstance, obtains an instance again and caches each DAO from it. The internal
 * getters then hand out those cached DAOs. Calling updateInstance again replaces all six
 * references, so callers should re-read DAOs through the getters rather than keep their own
 * copies, which would still point at the closed database.
 */
package ru.obmenia.scales.libLabelPrintingDatabase

import android.content.Context

import ru.obmenia.scales.libLabelPrintingDatabase.db.LabelPrintingDatabase
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintLabelDao
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsDailyDao
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsMonthlyDao
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsWeeklyDao
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsYearlyDao
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.ProductDao

class LabelPrintingDatabaseHolder(
    private val context: Context,
) {

    /**
     * Each DAO field is null until updateInstance finishes and stays null if a refresh fails
     * partway through.
     */
    private var productDao: ProductDao? = null
    private var printLabelDao: PrintLabelDao? = null
    private var printedLabelsDailyDao: PrintedLabelsDailyDao? = null
    private var printedLabelsWeeklyDao: PrintedLabelsWeeklyDao? = null
    private var printedLabelsMonthlyDao: PrintedLabelsMonthlyDao? = null
    private var printedLabelsYearlyDao: PrintedLabelsYearlyDao? = null

    init {
        updateInstance()
    }

    /**
     * The !! throws NullPointerException when the field is null, which means updateInstance did
     * not complete.
     */
    internal fun getProductDao(): ProductDao {
        return productDao!!
    }

    internal fun getPrintLabelDao(): PrintLabelDao {
        return printLabelDao!!
    }

    internal fun getPrintedLabelsDailyDao(): PrintedLabelsDailyDao {
        return printedLabelsDailyDao!!
    }

    internal fun getPrintedLabelsWeeklyDao(): PrintedLabelsWeeklyDao {
        return printedLabelsWeeklyDao!!
    }

    internal fun getPrintedLabelsMonthlyDao(): PrintedLabelsMonthlyDao {
        return printedLabelsMonthlyDao!!
    }

    internal fun getPrintedLabelsYearlyDao(): PrintedLabelsYearlyDao {
        return printedLabelsYearlyDao!!
    }

    fun updateInstance(): LabelPrintingDatabase {
        LabelPrintingDatabase.getInstance(context).close()
        // The fields are cleared before the old instance is discarded, so a failure in the
        // following calls makes the getters fail fast instead of returning DAOs tied to the closed
        // database.
        productDao = null
        printLabelDao = null
        printedLabelsDailyDao = null
        printedLabelsWeeklyDao = null
        printedLabelsMonthlyDao = null
        printedLabelsYearlyDao = null

        LabelPrintingDatabase.getInstance(context).closeDatabaseInstance()
        return LabelPrintingDatabase.getInstance(context).also { db ->
            productDao = db.productDao()
            printLabelDao = db.printLabelDao()
            printedLabelsDailyDao = db.printedLabelsDailyDao()
            printedLabelsWeeklyDao = db.printedLabelsWeeklyDao()
            printedLabelsMonthlyDao = db.printedLabelsMonthlyDao()
            printedLabelsYearlyDao = db.printedLabelsYearlyDao()
        }
    }

    /**
     * Returns the current instance without refreshing the cached DAOs.
     */
    fun getInstance(): LabelPrintingDatabase =
        LabelPrintingDatabase.getInstance(context)
}
