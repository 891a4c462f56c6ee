/*
 * Records prediction sessions and their per-product items in a Room database, and keeps
 * per-product counters by day, month and year that are read back as statistics. Writes come in
 * through addPrediction or the replaceAndInsert methods. These insert a Prediction row, then store
 * items whose products are looked up in, or added to, the product table. confirm later marks one
 * item of a session as confirmed and raises the day, month and year counters for that session's
 * date. Read methods widen the given dates to whole days, months or years before they query. All
 * state lives in the database behind databaseHolder.
 */
package ru.obmenia.scales.libPredictionDatabase.db

import android.util.Log
import androidx.room.withTransaction
import java.util.Date
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.extensions.setMaxDayOfMonth
import ru.obmenia.scales.common.extensions.setMaxMonth
import ru.obmenia.scales.common.extensions.setMaxTime
import ru.obmenia.scales.common.extensions.setMinDayOfMonth
import ru.obmenia.scales.common.extensions.setMinMonth
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.common.models.ConfirmationSource.Companion.isProcessedWithPrediction
import ru.obmenia.scales.common.models.ConfirmationSource.Companion.isProcessedWithoutPrediction
import ru.obmenia.scales.libPredictionDatabase.PredictionDatabaseHolder
import ru.obmenia.scales.libPredictionDatabase.PredictionProduct
import ru.obmenia.scales.libPredictionDatabase.PredictionSumWithProduct
import ru.obmenia.scales.libPredictionDatabase.db.model.Prediction
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionDaily
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionItem
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionMonthly
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionYearly
import ru.obmenia.scales.libPredictionDatabase.db.model.Product

/**
 * Can only be built inside its module. Every method is a suspend function and works through the
 * DAOs and database instance of the one holder it is given.
 */
class PredictionStatisticRepository internal constructor(
    private val databaseHolder: PredictionDatabaseHolder,
) {

    /**
     * Inserts a Prediction row with no items and returns the row id from the DAO. A null date is
     * replaced by the current time.
     */
    suspend fun addPrediction(
        sessionId: String,
        duration: Int,
        date: Date? = null
    ): Long {
        return databaseHolder.getInstance().withTransaction {
            databaseHolder.predictionDao.insert(
                Prediction(sessionId = sessionId, date = date ?: Date(), duration = duration)
            )
        }
    }

    /**
     * Inserts the prediction row and its items in one transaction, so a failure while resolving
     * products or inserting items also rolls back the prediction row. Returns the new prediction
     * id.
     */
    suspend fun addPrediction(
        sessionId: String,
        items: List<PredictionProduct>,
        duration: Int,
        date: Date? = null,
        confirmationSource: ConfirmationSource
    ): Long {
        return databaseHolder.getInstance().withTransaction {
            val predictionId = databaseHolder.predictionDao.insert(
                Prediction(sessionId = sessionId, date = date ?: Date(), duration = duration)
            )
            // Must run after the insert, because each item needs the id of the prediction row it
            // belongs to.
            addPredictionItems(predictionId, items, confirmationSource)
            predictionId
        }
    }

    /**
     * Turns each PredictionProduct into a PredictionItem. It finds the product by code and then
     * takes the first row with the same name. If no row matches, it inserts a new Product.
     * Example: code 42 already has rows named A and B, and an item arrives named C. A third
     * product row is added with code 42 and name C, so one code can map to several products.
     */
    private suspend fun addPredictionItems(
        prediction: Long,
        items: List<PredictionProduct>,
        confirmationSource: ConfirmationSource
    ) {
        // Random tag that groups the log lines of one call
        val operationIndex = (1000..9999).random()
        // map is inline, so the DAO calls inside the lambda run one after another in this
        // coroutine. They are also part of the caller's transaction.
        val predictionItems = items.map { productPrediction ->
            val existsProduct = databaseHolder.productDao.getByCode(productPrediction.code)
                .firstOrNull { product -> product.name == productPrediction.name }
            // The caller's confirmationSource is stored only when confirmed is exactly true. Both
            // false and null store ConfirmationSource.UNKNOWN.
            val item = if (existsProduct != null) {
                PredictionItem(
                    id = 0L,
                    productId = existsProduct.id,
                    predictionId = prediction,
                    rate = productPrediction.rate,
                    topN = productPrediction.topN,
                    confirmationSource = if(productPrediction.confirmed == true) confirmationSource.code else ConfirmationSource.UNKNOWN.code
                )
            } else {
                val newProduct = Product(id = 0L, code = productPrediction.code, name = productPrediction.name)
                // The id returned by the insert becomes the item's productId. The 0L passed in the
                // Product constructor is not used as the reference.
                val productId = databaseHolder.productDao.insert(newProduct)
                PredictionItem(
                    id = 0L,
                    productId = productId,
                    predictionId = prediction,
                    rate = productPrediction.rate,
                    topN = productPrediction.topN,
                    confirmationSource = if(productPrediction.confirmed == true) confirmationSource.code else ConfirmationSource.UNKNOWN.code
                )
            }
            Log.d(javaClass.simpleName, "$operationIndex: saved new prediction item: $item")
            item
        }
        // All items are written in one batch, after every product has been resolved.
        addPredictionItems(predictionItems)
    }

    private suspend fun addPredictionItems(items: List<PredictionItem>) {
        databaseHolder.predictionItemDao.insertAll(items)
    }

    suspend fun clearEmptyProducts() {
        databaseHolder.productDao.clearEmpty()
    }

    /**
     * The date is passed as given, without the time clamping that the aggregate deletes below
     * apply.
     */
    suspend fun deleteOlderPredictions(date: Date) {
        databaseHolder.predictionDao.deleteOlder(date)
    }

    /**
     * The date is cut to its minimum time of day before the delete.
     */
    suspend fun deleteOlderDailyPrediction(date: Date) {
        val minTimeDate = setMinTime(date)
        databaseHolder.predictionDailyDao.deleteOlder(minTimeDate)
    }

    /**
     * Only the time of day is clamped here. The day of month is left as given.
     */
    suspend fun deleteOlderMonthlyPrediction(date: Date) {
        val minTimeDate = setMinTime(date)
        databaseHolder.predictionMonthlyDao.deleteOlder(minTimeDate)
    }

    /**
     * Only the time of day is clamped here. The day and month are left as given.
     */
    suspend fun deleteOlderYearlyPrediction(date: Date) {
        val minTimeDate = setMinTime(date)
        databaseHolder.predictionYearlyDao.deleteOlder(minTimeDate)
    }

    /**
     * Does nothing if the session has no item with this code. Otherwise, inside one transaction,
     * it clears the confirmation flags of all items in the session and then marks the matching
     * item confirmed. After that it raises the day, month and year counters for that item's
     * product. Each call that finds an item adds to the counters again.
     */
    suspend fun confirm(code: Int, sessionId: String) {
        Log.d(javaClass.simpleName, "prediction item confirmed ($code by session $sessionId)")
        databaseHolder.getInstance().withTransaction {
            val existPredictionItem =
                databaseHolder.predictionItemDao.getPredictionItemBySessionIdAndCode(sessionId, code)

            if (existPredictionItem == null) {
                return@withTransaction
            }

            // The confirmations are cleared before the update on the next step. This order lets
            // the item confirmed by this call keep its flag.
            val items = databaseHolder.predictionItemDao.getPredictionItemsBySessionId(sessionId)
            databaseHolder.predictionItemDao.clearPredictionItemsConfirmations(
                items.map { it.id }
            )

            databaseHolder.predictionItemDao.update(existPredictionItem.copy(confirmed = true))

            // The prediction's date decides which day, month and year buckets are raised. If the
            // session has no prediction row, the current time is used.
            val prediction = databaseHolder.predictionDao.getBySessionId(sessionId)

            // The source passed on is the one stored on the item when it was saved, not one given
            // by this caller.
            incrementDailyPrediction(
                existPredictionItem.productId,
                prediction?.date ?: Date(),
                existPredictionItem.topN,
                ConfirmationSource.getByCode(existPredictionItem.confirmationSource),
            )

            incrementMonthlyPrediction(
                existPredictionItem.productId,
                prediction?.date ?: Date(),
                existPredictionItem.topN,
                ConfirmationSource.getByCode(existPredictionItem.confirmationSource),
            )

            incrementYearlyPrediction(
                existPredictionItem.productId,
                prediction?.date ?: Date(),
                existPredictionItem.topN,
                ConfirmationSource.getByCode(existPredictionItem.confirmationSource),
            )
        }
    }


    /**
     * If no daily row exists yet for this product and day, the work is handed to updatePerDay
     * instead of counting here. Otherwise the row is copied with weightingsCount plus one, and the
     * topN count plus one when topN is 1 to 5. Example: topN 3 with a source that counts as
     * processed with prediction turns weightingsCount 10 into 11, top3Count 4 into 5, and adds one
     * to processedWithPredictionCount. A null topN, or one above 5, raises only weightingsCount.
     */
    private suspend fun incrementDailyPrediction(productId: Long, date: Date, topN: Int?, confirmationSource: ConfirmationSource) {
        val existsDailyPrediction = getDailyPredictionAtProductId(productId, date)
        if (existsDailyPrediction == null) {
            updatePredictionStatisticAtDay(date, productId)
        } else {
            existsDailyPrediction.let {
                val newValue = it.copy(
                    weightingsCount = it.weightingsCount + 1,
                    top1Count = if(topN == 1) it.top1Count + 1 else it.top1Count,
                    top2Count = if(topN == 2) it.top2Count + 1 else it.top2Count,
                    top3Count = if(topN == 3) it.top3Count + 1 else it.top3Count,
                    top4Count = if(topN == 4) it.top4Count + 1 else it.top4Count,
                    top5Count = if(topN == 5) it.top5Count + 1 else it.top5Count,
                    processedWithPredictionCount = if(confirmationSource.isProcessedWithPrediction()) it.processedWithPredictionCount + 1 else it.processedWithPredictionCount,
                    processedWithoutPredictionCount = if(confirmationSource.isProcessedWithoutPrediction()) it.processedWithoutPredictionCount + 1 else it.processedWithoutPredictionCount,
                )
                updateDailyPrediction(newValue)
            }
        }
    }

    /**
     * Same rule as the daily counter, for the monthly row. The lookup first moves the date to the
     * minimum day of its month.
     */
    private suspend fun incrementMonthlyPrediction(productId: Long, date: Date, topN: Int?, confirmationSource: ConfirmationSource) {
        val existsMonthlyPrediction = getMonthlyPredictionAtProductId(productId, date)
        if (existsMonthlyPrediction == null) {
            updatePredictionStatisticAtMonth(date, productId)
        } else {
            existsMonthlyPrediction.let {
                val newValue = it.copy(
                    weightingsCount = it.weightingsCount + 1,
                    top1Count = if(topN == 1) it.top1Count + 1 else it.top1Count,
                    top2Count = if(topN == 2) it.top2Count + 1 else it.top2Count,
                    top3Count = if(topN == 3) it.top3Count + 1 else it.top3Count,
                    top4Count = if(topN == 4) it.top4Count + 1 else it.top4Count,
                    top5Count = if(topN == 5) it.top5Count + 1 else it.top5Count,
                    processedWithPredictionCount = if(confirmationSource.isProcessedWithPrediction()) it.processedWithPredictionCount + 1 else it.processedWithPredictionCount,
                    processedWithoutPredictionCount = if(confirmationSource.isProcessedWithoutPrediction()) it.processedWithoutPredictionCount + 1 else it.processedWithoutPredictionCount,
                )
                updateMonthlyPrediction(newValue)
            }
        }
    }

    /**
     * Same rule as the daily counter, for the yearly row. The lookup moves the date to the minimum
     * month and day.
     */
    private suspend fun incrementYearlyPrediction(productId: Long, date: Date, topN: Int?, confirmationSource: ConfirmationSource) {
        val existsYearlyPrediction = getYearlyPredictionAtProductId(productId, date)
        if (existsYearlyPrediction == null) {
            updatePredictionStatisticAtYear(date, productId)
        } else {
            existsYearlyPrediction.let {
                val newValue = it.copy(
                    weightingsCount = it.weightingsCount + 1,
                    top1Count = if(topN == 1) it.top1Count + 1 else it.top1Count,
                    top2Count = if(topN == 2) it.top2Count + 1 else it.top2Count,
                    top3Count = if(topN == 3) it.top3Count + 1 else it.top3Count,
                    top4Count = if(topN == 4) it.top4Count + 1 else it.top4Count,
                    top5Count = if(topN == 5) it.top5Count + 1 else it.top5Count,
                    processedWithPredictionCount = if(confirmationSource.isProcessedWithPrediction()) it.processedWithPredictionCount + 1 else it.processedWithPredictionCount,
                    processedWithoutPredictionCount = if(confirmationSource.isProcessedWithoutPrediction()) it.processedWithoutPredictionCount + 1 else it.processedWithoutPredictionCount,
                )
                updateYearlyPrediction(newValue)
            }
        }
    }

    /**
     * Writes the whole copied row back, not just the changed counters.
     */
    private suspend fun updateDailyPrediction(newValue: PredictionDaily) {
        databaseHolder.predictionDailyDao.update(newValue)
    }

    private suspend fun updateMonthlyPrediction(newValue: PredictionMonthly) {
        databaseHolder.predictionMonthlyDao.update(newValue)
    }

    private suspend fun updateYearlyPrediction(newValue: PredictionYearly) {
        databaseHolder.predictionYearlyDao.update(newValue)
    }

    /**
     * Rebuilds the daily statistics for every product with one DAO call each, which is why it logs
     * a slowness warning. The date is passed to the DAO unclamped.
     */
    suspend fun updatePredictionStatisticAtDay(date: Date) {
        LoggerApp.warn(javaClass.simpleName, "updatePredictionStatisticAtDay: SLOW! $date")
        val products = databaseHolder.productDao.getAll()
        products.forEach { product ->
            databaseHolder.predictionDailyDao.updatePerDay(date, product.id)
        }
        LoggerApp.debug(javaClass.simpleName, "end of updatePredictionStatisticAtDay")
    }

    /**
     * Rebuilds the daily statistics for a single product. It is also used by
     * incrementDailyPrediction when no daily row exists yet.
     */
    suspend fun updatePredictionStatisticAtDay(date: Date, productId: Long) {
        databaseHolder.predictionDailyDao.updatePerDay(date, productId)
    }

    suspend fun updatePredictionStatisticAtMonth(date: Date, productId: Long) {
        databaseHolder.predictionMonthlyDao.updatePerMonth(date, productId)
    }

    suspend fun updatePredictionStatisticAtYear(date: Date, productId: Long) {
        databaseHolder.predictionYearlyDao.updatePerYear(date, productId)
    }

    /**
     * Widens the range to whole days. A range from 10:30 on the 5th to 08:00 on the 7th becomes
     * the 5th at minimum time through the 7th at maximum time, so both end days are included. Only
     * products with this code are counted.
     */
    suspend fun getAggregatedDailyPredictions(code: Int, from: Date, to: Date): List<PredictionSumWithProduct> {
        val start = setMinTime(from)
        val end = setMaxTime(to)
        return databaseHolder.predictionDailyDao.getAggregatedPredictionsPerDateByDailyPredictions(start, end, code)
    }

    /**
     * Same day widening as above, without a product code filter.
     */
    suspend fun getAggregatedDailyPredictions(from: Date, to: Date): List<PredictionSumWithProduct> {
        val start = setMinTime(from)
        val end = setMaxTime(to)
        return databaseHolder.predictionDailyDao.getAggregatedPredictionsPerDateByDailyPredictions(start, end)
    }

    /**
     * Widens the range to whole months, from the minimum day of from's month to the maximum day of
     * to's month.
     */
    suspend fun getAggregatedMonthlyPredictions(code: Int, from: Date, to: Date): List<PredictionSumWithProduct> {
        val start = setMinDayOfMonth(setMinTime(from))
        val end = setMaxDayOfMonth(setMaxTime(to))
        return databaseHolder.predictionMonthlyDao.getAggregatedPredictionsPerDateByMonthlyPredictions(start, end, code)
    }

    suspend fun getAggregatedMonthlyPredictions(from: Date, to: Date): List<PredictionSumWithProduct> {
        val start = setMinDayOfMonth(setMinTime(from))
        val end = setMaxDayOfMonth(setMaxTime(to))
        return databaseHolder.predictionMonthlyDao.getAggregatedPredictionsPerDateByMonthlyPredictions(start, end)
    }

    /**
     * Widens the range to whole years.
     */
    suspend fun getAggregatedYearlyPredictions(code: Int, from: Date, to: Date): List<PredictionSumWithProduct> {
        val start = setMinMonth(setMinDayOfMonth(setMinTime(from)))
        // The month is set to its maximum before the day. This way the maximum day is taken from
        // the last month, not from to's own month.
        val end = setMaxDayOfMonth(setMaxMonth(setMaxTime(to)))
        return databaseHolder.predictionYearlyDao.getAggregatedPredictionsPerDateByYearlyPredictions(start, end, code)
    }

    suspend fun getAggregatedYearlyPredictions(from: Date, to: Date): List<PredictionSumWithProduct> {
        val start = setMinMonth(setMinDayOfMonth(setMinTime(from)))
        val end = setMaxDayOfMonth(setMaxMonth(setMaxTime(to)))
        return databaseHolder.predictionYearlyDao.getAggregatedPredictionsPerDateByYearlyPredictions(start, end)
    }

    /**
     * Returns daily rows for every product that shares this code, over all dates.
     */
    suspend fun getDailyPredictionsAtProductCode(code: Int): List<PredictionDaily> {
        val productObjects = databaseHolder.productDao.getByCode(code)
        return databaseHolder.predictionDailyDao.getByProductIds(productObjects.map {
            it.id
        })
    }

    /**
     * Daily rows are matched by the date at its minimum time, the same key that
     * incrementDailyPrediction looks up.
     */
    suspend fun getDailyPredictionAtProductId(id: Long, date: Date): PredictionDaily? {
        return databaseHolder.predictionDailyDao.getByProductId(id, setMinTime(date))
    }

    suspend fun getMonthlyPredictionAtProductId(id: Long, date: Date): PredictionMonthly? {
        return databaseHolder.predictionMonthlyDao.getByProductId(id, setMinDayOfMonth(setMinTime(date)))
    }

    suspend fun getYearlyPredictionAtProductId(id: Long, date: Date): PredictionYearly? {
        return databaseHolder.predictionYearlyDao.getByProductId(id, setMinMonth(setMinDayOfMonth(setMinTime(date))))
    }

    /**
     * Both ends are set to minimum time, so to points at the start of its day. This differs from
     * getPredictionsByDates, which sets to to maximum time.
     */
    suspend fun getDailyPredictionsByDates(from: Date, to: Date): List<PredictionDaily> {
        val fromTime = setMinTime(from)
        val toTime = setMinTime(to)
        Log.d("TEST", "getDailyPredictionsByDates. fromDate=$fromTime   toDate=$toTime")
        val result = databaseHolder.predictionDailyDao.getByDates(fromTime, toTime)
        Log.d("TEST", "getDailyPredictionsByDates result size: ${result.size} ")
        return result
    }

    /**
     * Same date handling as above, limited to the ids of products with this code. A code with no
     * products gives an empty id list to the DAO.
     */
    suspend fun getDailyPredictionsByDates(from: Date, to: Date, code: Int): List<PredictionDaily> {
        val fromTime = setMinTime(from)
        val toTime = setMinTime(to)
        val products = getProductAtCode(code)
        Log.d("TEST", "getDailyPredictionsByDates. fromDate=$fromTime   toDate=$toTime")
        val result = databaseHolder.predictionDailyDao.getByDates(fromTime, toTime, products.map { it.id })
        Log.d("TEST", "getDailyPredictionsByDates result size: ${result.size} ")
        return result
    }

    /**
     * Covers whole days at both ends, from the minimum time of from to the maximum time of to.
     */
    suspend fun getPredictionsByDates(from: Date, to: Date): List<Prediction> {
        val fromTime = setMinTime(from)
        val toTime = setMaxTime(to)
        Log.d("TEST", "getPredictionsByDates. fromDate=$fromTime   toDate=$toTime")
        val result = databaseHolder.predictionDao.getByDates(fromTime, toTime)
        Log.d("TEST", "getPredictionsByDates result size: ${result.size} ")
        return result
    }

    /**
     * The earliest date is read from the daily statistics table, not from raw predictions.
     */
    suspend fun getMinPredictionDate(): Date? {
        return databaseHolder.predictionDailyDao.getMinPredictionDate()
    }

    suspend fun getMinPredictionDate(code: Int): Date? {
        return databaseHolder.predictionDailyDao.getMinPredictionDate(code)
    }

    suspend fun getProductAtCode(productCode: Int): List<Product> {
        return databaseHolder.productDao.getByCode(productCode)
    }

    /**
     * Tables are emptied in order: aggregates first, then items, which point at predictions and
     * products by id, then predictions, and products last. Each delete is a separate DAO call.
     */
    suspend fun clearAllProducts() {
        databaseHolder.predictionDailyDao.deleteAll()
        databaseHolder.predictionMonthlyDao.deleteAll()
        databaseHolder.predictionYearlyDao.deleteAll()
        databaseHolder.predictionItemDao.deleteAll()
        databaseHolder.predictionDao.deleteAll()
        databaseHolder.productDao.deleteAll()
    }

    /**
     * The return type is non-null, so the DAO's handling of an unknown id decides what happens for
     * a missing product.
     */
    suspend fun getProductById(id: Long): Product {
        return databaseHolder.productDao.getById(id)
    }

    /**
     * The range is widened to whole days and limited to products with this code.
     */
    suspend fun getDailyPredictionsAtProductCode(code: Int, from: Date, to: Date): List<PredictionDaily> {
        val products = databaseHolder.productDao.getByCode(code)
        return databaseHolder.predictionDailyDao.getByProductIdsAndDates(
            products.map { it.id },
            setMinTime(from),
            setMaxTime(to)
        )
    }

    /**
     * The range is widened to whole months and limited to products with this code.
     */
    suspend fun getMonthlyPredictionAtProductCode(code: Int, from: Date, to: Date): List<PredictionMonthly> {
        val products = databaseHolder.productDao.getByCode(code)
        return databaseHolder.predictionMonthlyDao.getByProductIdsAndDates(
            products.map { it.id },
            setMinDayOfMonth(setMinTime(from)),
            setMaxDayOfMonth(setMaxTime(to))
        )
    }

    /**
     * The range is widened to whole years and limited to products with this code.
     */
    suspend fun getYearlyPredictionAtProductCode(code: Int, from: Date, to: Date): List<PredictionYearly> {
        val products = databaseHolder.productDao.getByCode(code)
        return databaseHolder.predictionYearlyDao.getByProductIdsAndDates(
            products.map { it.id },
            setMinMonth(setMinDayOfMonth(setMinTime(from))),
            setMaxMonth(setMaxDayOfMonth(setMaxTime(to)))
        )
    }


    /**
     * Rejects an empty sessionId. Otherwise it deletes the prediction already stored for the
     * session, if any, inserts a new one and returns its id. A null date becomes the current time.
     */
    @Throws(IllegalArgumentException::class)
    internal suspend fun replaceAndInsertPrediction(
        sessionId: String,
        date: Date?,
        duration: Int): Long {
        if( sessionId.isEmpty())
            throw IllegalArgumentException("Invalid sessionId")

        val oldPrediction = databaseHolder.predictionDao.getBySessionId(sessionId)
        if(oldPrediction != null)
            databaseHolder.predictionDao.deleteById(oldPrediction.id)
        val newPrediction = Prediction(
            date = date?: Date(),
            sessionId = sessionId,
            duration = duration
        )
        return databaseHolder.predictionDao.insert(newPrediction)
    }

    /**
     * Same replacement as above, but the delete, the insert and the item writes share one
     * transaction. The sessionId check runs before the transaction starts, so bad input touches no
     * rows.
     */
    @Throws(IllegalArgumentException::class)
    internal suspend fun replaceAndInsertPredictionWithItems(
        sessionId: String,
        date: Date?,
        duration: Int,
        items: List<PredictionProduct>,
        confirmationSource: ConfirmationSource
    ): Long {
        if( sessionId.isEmpty())
            throw IllegalArgumentException("Invalid sessionId")

        return databaseHolder.getInstance().withTransaction {
            val oldPrediction = databaseHolder.predictionDao.getBySessionId(sessionId)
            if(oldPrediction != null)
                databaseHolder.predictionDao.deleteById(oldPrediction.id)

            val newPrediction = Prediction(
                date = date?: Date(),
                sessionId = sessionId,
                duration = duration
            )
            val idPrediction = databaseHolder.predictionDao.insert(newPrediction)

            // Items are linked to the new prediction id, not the deleted one.
            addPredictionItems(idPrediction, items, confirmationSource)

            idPrediction
        }
    }
}
