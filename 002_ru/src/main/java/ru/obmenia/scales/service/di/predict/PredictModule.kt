/*
 * Sets up the prediction subsystem. One PredictionServiceHolderImpl is built from settings,
 * repositories, the service factory, the statistic saver, the scales holder, the label generator
 * and the context, and it is exposed as IPredictionServiceHolder. The learning holder and the
 * learning mode both take that holder, and an unscoped provider takes the vision device from
 * whichever service the holder returns at that moment.
 */
package ru.obmenia.scales.service.di.predict

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelGenerator
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver
import ru.obmenia.scales.service.main.predict.learning.ILearningMode
import ru.obmenia.scales.service.main.predict.learning.LearningMode
import ru.obmenia.scales.service.main.predict.learning.VisionAILearningHolder
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder
import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IPretrainedRepository
import ru.obmenia.scales.service.repository.base.IProductRepository

@Module
class PredictModule {

    /**
     * Returns the singleton from provideImplPredictionServiceHolder, so the interface and the
     * concrete class resolve to the same object.
     */
    @Provides
    @Singleton
    fun providePredictionServiceHolder(impl: PredictionServiceHolderImpl): IPredictionServiceHolder =
        impl

    /**
     * Not scoped, so this runs on every injection. It yields the device only when the service
     * returns a VisionAIPredictionService, and null for any other result. A consumer that injects
     * the value directly keeps whatever it received at creation, even if the service changes
     * later.
     */
    @Provides
    fun provideRalbeVioCameraInjector(predictionServiceHolder: IPredictionServiceHolder): IVisionAIDevice? {
        val service = predictionServiceHolder.service
        return if (service is VisionAIPredictionService) service.device else null
    }

    /**
     * The return type is inferred as PredictionServiceHolderImpl. The constructor takes the
     * pretrained repository before the scales holder, the reverse of the order in this parameter
     * list.
     */
    @Provides
    @Singleton
    fun provideImplPredictionServiceHolder(
        predictionSettingsManager: IPredictionSettingsManager,
        productRepository: IProductRepository,
        categoryRepository: ICategoryRepository,
        factory: PredictionServiceFactory,
        statisticSaver: IPredictionStatisticSaver,
        scaleHolder: IScalesHolder,
        pretrainedRepository: IPretrainedRepository,
        labelGenerator: ILabelGenerator,
        context: Context
    ) = PredictionServiceHolderImpl(
        predictionSettingsManager,
        productRepository,
        categoryRepository,
        factory,
        statisticSaver,
        pretrainedRepository,
        scaleHolder,
        labelGenerator,
        context
    )

    /**
     * Binds the concrete VisionAILearningHolder type and takes PretrainedRepositoryImpl, not the
     * IPretrainedRepository interface that the prediction holder receives.
     */
    @Provides
    @Singleton
    fun ralbeVioLearningHolder(
        predictionHolder: IPredictionServiceHolder,
        pretrainedRepositoryImpl: PretrainedRepositoryImpl
    ) = VisionAILearningHolder(predictionHolder, pretrainedRepositoryImpl)

    /**
     * Only ILearningMode is bound here, so consumers must ask for the interface rather than for
     * LearningMode.
     */
    @Provides
    @Singleton
    fun provideLearningMode(
        predictionServiceHolder: IPredictionServiceHolder,
        commandStateHandler: CommandStateHandler,
        context: Context,
        handlersHolder: ScalesBackupHandlersHolder,
        predictionSettings: IPredictionSettingsManager
    ): ILearningMode {
        return LearningMode(
            predictionServiceHolder,
            commandStateHandler,
            context,
            handlersHolder,
            predictionSettings
        )
    }
}
