/*
 * Dagger module that builds the prediction statistics chain as singletons. A database holder made
 * from the Context feeds the statistic repository. The repository, together with the settings
 * manager and Gson, feeds the saver. Consumers only receive the interface types.
 */
package ru.obmenia.scales.service.di.predict

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic
import ru.obmenia.scales.libPredictionDatabase.PredictionDatabaseHolder
import ru.obmenia.scales.libPredictionDatabase.PredictionStatistic
import ru.obmenia.scales.service.main.predict.PredictionStatisticSaver
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager

@Module
class PredictionStatisticModule {

    @Provides
    @Singleton
    fun providePredictionDataBase(context: Context) = PredictionDatabaseHolder(context)

    /**
     * The cast makes Dagger bind this under IPredictionStatistic rather than the concrete class,
     * so injection points must ask for the interface.
     */
    @Provides
    @Singleton
    fun providePredictionStatisticRepository(
        db: PredictionDatabaseHolder,
        context: Context
    ) = PredictionStatistic(db, context) as IPredictionStatistic

    /**
     * This is also bound by its interface and reuses the singleton repository above, so saver and
     * readers share one instance.
     */
    @Provides
    @Singleton
    fun providePredictionStatisticSaver(
        predictionStatistic: IPredictionStatistic,
        settingsManager: IPredictionStatisticSettingsManager,
        gson: Gson
    ) = PredictionStatisticSaver(
        predictionStatistic,
        settingsManager,
        gson
    ) as IPredictionStatisticSaver
}
