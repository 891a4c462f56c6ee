/*
 * Builds the packing weighing mode for the Dagger graph. providePackingMode gathers settings,
 * repositories, hardware holders, a coroutine scope and a Cart, then passes them to WeighingMode,
 * which is exposed only as IWeighingMode. provideCart builds the Cart from settings and a barcode
 * data creator. Both providers are singleton-scoped, so the weighing mode gets the same Cart
 * instance as any other consumer in that component.
 */
package ru.obmenia.scales.service.di.other

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.packing.Cart
import ru.obmenia.scales.service.main.packing.WeighingMode
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository
import ru.obmenia.scales.service.repository.base.IMarkingRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IPackerRepository
import ru.obmenia.scales.service.repository.base.IProductRepository

@Module
class PackingModeModule {

    /**
     * Arguments are forwarded by position, not by name, so their order must follow WeighingMode's
     * constructor rather than this parameter list. For example, productRepository goes before
     * messageRepositoryImpl and categoryRepository, and logScalesRepository goes before
     * markingRepository.
     */
    @Provides
    @Singleton
    fun providePackingMode(
        commonSettingsManager: ISettingsManager,
        labelTextSettingsManager: ILabelTextSettingsManager,
        categoryRepository: ICategoryRepository,
        messageRepositoryImpl: IMessageRepository,
        productRepository: IProductRepository,
        printerHolder: IPrinterHolder?,
        scalesHolderImpl: IScalesHolder?,
        packerRepository: IPackerRepository?,
        scaleMessagesHolder: ScaleMessagesHolder,
        markingRepository: IMarkingRepository,
        context: Context,
        predictionServiceHolderImpl: IPredictionServiceHolder,
        logScalesRepository: ILogScalesRepository,
        cart: Cart,
        scope: CoroutineScope,
        lotOfProductRepository: ILotOfProductRepository,
        labelPrintingStatistics: ILabelPrintingStatistics,
    ): IWeighingMode = WeighingMode(
        commonSettingsManager,
        labelTextSettingsManager,
        productRepository,
        messageRepositoryImpl,
        categoryRepository,
        printerHolder,
        scalesHolderImpl,
        packerRepository,
        scaleMessagesHolder,
        logScalesRepository,
        markingRepository,
        context,
        predictionServiceHolderImpl,
        cart,
        scope,
        lotOfProductRepository,
        labelPrintingStatistics,
    )

    /**
     * Singleton scope gives one Cart per component, shared with providePackingMode through its
     * cart parameter.
     */
    @Provides
    @Singleton
    fun provideCart(
        settingsManager: ISettingsManager,
        barcodeDataCreator: BarcodeDataCreator,
        context: Context,
    ): Cart = Cart(settingsManager, barcodeDataCreator, context)
}
