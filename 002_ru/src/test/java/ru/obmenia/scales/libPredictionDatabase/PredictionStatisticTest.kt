package ru.obmenia.scales.libPredictionDatabase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.common.models.ConfirmationSource

@RunWith(RobolectricTestRunner::class)
class PredictionStatisticTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val holder = PredictionDatabaseHolder(context)
    private val statistic: IPredictionStatistic = PredictionStatistic(holder, context)

    private suspend fun predict(session: String, confirmed: Int, source: ConfirmationSource = ConfirmationSource.PREDICTION) {
        val items = listOf(PredictionProduct(101, "Apple", 0.9f, 1, null), PredictionProduct(102, "Pear", 0.1f, 2, null))
        statistic.addPrediction(session, items, Date(), 120, null, source)
        statistic.confirmPrediction(session, confirmed)
    }

    @Test
    fun confirmedPredictionsAreCountedPerProductAndDay() = runBlocking {
        predict("s1", 101)
        predict("s2", 102)
        predict("s3", 101, ConfirmationSource.KEYBOARD)

        val apple = statistic.getDailyPredictionsAtProductCode(101, Date(), Date()).single()
        assertEquals(2, apple.weightingsCount)
        assertEquals(2, apple.top1Count)
        val day = statistic.getAggregatedDailyPredictions(Date(), Date()).single()
        assertEquals(3, day.allCount)
        assertEquals(1, day.top2Count)
    }

    @Test
    fun confirmingACodeOutsideThePredictionCountsNothing() = runBlocking {
        predict("s1", 555)
        assertTrue(statistic.getAggregatedDailyPredictions(Date(), Date()).all { it.allCount == 0 })
    }

    @Test
    fun predictionItemsOfSeveralProductsAreAllFound() = runBlocking {
        predict("s1", 101)
        val items = holder.predictionItemDao.getAll()

        assertEquals(2, items.size)
        assertEquals(items, holder.predictionItemDao.getByProductIds(items.map { it.productId }))
    }
}
