/*
 * Caches the DAOs of the prediction database and rebuilds all of them in updateInstance, which the
 * constructor also runs. The getters return the cached DAOs and throw NullPointerException while a
 * reference is null. That happens between updateInstance clearing the references and assigning
 * them again.
 */
package ru.obmenia.scales.libPredictionDatabase

import android.content.Context
import ru.obmenia.scales.libPredictionDatabase.db.PredictionDatabase
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionDailyDao
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionDao
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionItemDao
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionMonthlyDao
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionYearlyDao
import ru.obmenia.scales.libPredictionDatabase.db.dao.ProductDao

class PredictionDatabaseHolder(
    private val context: Context
) {
    private var _productDao: ProductDao? = null
    private var _predictionDao: PredictionDao? = null
    private var _predictionItemDao: PredictionItemDao? = null
    private var _predictionDailyDao: PredictionDailyDao? = null
    private var _predictionMonthlyDao: PredictionMonthlyDao? = null
    private var _predictionYearlyDao: PredictionYearlyDao? = null

    /**
     * Since init calls updateInstance, creating a holder first closes whatever instance
     * PredictionDatabase.getInstance returns at that moment, and then fills every DAO.
     */
    init {
        updateInstance()
    }

    internal val productDao: ProductDao
        get() = _productDao!!

    internal val predictionDao: PredictionDao
        get() = _predictionDao!!

    internal val predictionItemDao: PredictionItemDao
        get() = _predictionItemDao!!

    internal val predictionDailyDao: PredictionDailyDao
        get() = _predictionDailyDao!!

    internal val predictionMonthlyDao: PredictionMonthlyDao
        get() = _predictionMonthlyDao!!

    internal val predictionYearlyDao: PredictionYearlyDao
        get() = _predictionYearlyDao!!

    /**
     * Order matters here. The current instance is closed and every DAO reference is cleared before
     * closeDatabaseInstance runs. The DAOs are recreated only from the instance that getInstance
     * returns after that, so all cached DAOs come from that one instance, which is also the return
     * value.
     */
    fun updateInstance(): PredictionDatabase {
        // Сначала вызываем close() у текущего инстанса
        PredictionDatabase.getInstance(context).close()
        // Гарантируем, что DAO больше не используются
        _productDao = null
        _predictionDao = null
        _predictionItemDao = null
        _predictionDailyDao = null
        _predictionMonthlyDao = null

        _predictionYearlyDao = null

        // Теперь можно безопасно вызвать closeDatabaseInstance()
        PredictionDatabase.getInstance(context).closeDatabaseInstance()
        // И получить новый инстанс
        val newInstance = PredictionDatabase.getInstance(context)
        // Создаём DAO заново
        _productDao = newInstance.productDao()
        _predictionDao = newInstance.predictionDao()
        _predictionItemDao = newInstance.predictionItemDao()
        _predictionDailyDao = newInstance.predictionDailyDao()
        _predictionMonthlyDao = newInstance.predictionMonthlyDao()
        _predictionYearlyDao = newInstance.predictionYearlyDao()

        return newInstance
    }

    /**
     * Returns the current instance from PredictionDatabase and does not refresh the cached DAOs.
     */
    fun getInstance(): PredictionDatabase {
        return PredictionDatabase.getInstance(context)
    }
}
