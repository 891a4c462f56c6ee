/*
 * Binds the program's repository interfaces to their implementation classes for Dagger, and builds
 * three objects by calling their constructors directly. Most methods take the implementation as a
 * parameter and return it as the interface, so Dagger creates the implementation through that
 * class's own binding and this module only widens the type. The hand-built objects draw on
 * bindings from elsewhere in the component: the settings manager, a Context, a Gson instance, and
 * the font DAOs that RoomDataBaseModule supplies. Each binding is @Singleton, so within one
 * component every consumer of an interface shares one instance, created on first request.
 */
package ru.obmenia.scales.service.di.database

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.database.dao.FontDao
import ru.obmenia.scales.database.dao.FontStyleDao
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.repository.CategoryRepositoryImpl
import ru.obmenia.scales.service.repository.FontRepositoryImpl
import ru.obmenia.scales.service.repository.FontStyleRepositoryImpl
import ru.obmenia.scales.service.repository.GlobalTextRepositoryImpl
import ru.obmenia.scales.service.repository.LabelImageRepositoryImpl
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl
import ru.obmenia.scales.service.repository.LogScalesRepositoryImpl
import ru.obmenia.scales.service.repository.LotOfProductRepositoryImpl
import ru.obmenia.scales.service.repository.MarkingRepositoryImpl
import ru.obmenia.scales.service.repository.MessageRepositoryImpl
import ru.obmenia.scales.service.repository.PackerRepositoryImpl
import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl
import ru.obmenia.scales.service.repository.ProductMessageRepositoryImpl
import ru.obmenia.scales.service.repository.ProductRateRepositoryImpl
import ru.obmenia.scales.service.repository.ProductRepositoryImpl
import ru.obmenia.scales.service.repository.ScaleInformationRepository
import ru.obmenia.scales.service.repository.base.FontFilesRepository
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IFontFilesRepository
import ru.obmenia.scales.service.repository.base.IFontRepository
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository
import ru.obmenia.scales.service.repository.base.IMarkingRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IPackerRepository
import ru.obmenia.scales.service.repository.base.IPretrainedRepository
import ru.obmenia.scales.service.repository.base.IProductMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRateRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository
import ru.obmenia.scales.service.security.protection.DataProtection
import ru.obmenia.scales.service.security.protection.ScenarioProtection

@Module
class RepositoryModule {
    /**
     * The scope caches the IProductRepository binding. A class that injects ProductRepositoryImpl
     * directly goes through the impl's own binding instead, and gets this same object only if that
     * class is itself scoped. The same holds for every pass-through method below.
     */
    @Provides
    @Singleton
    fun provideProductRepository(impl: ProductRepositoryImpl): IProductRepository = impl

    @Provides
    @Singleton
    fun provideCategoryRepository(impl: CategoryRepositoryImpl): ICategoryRepository = impl

    @Provides
    @Singleton
    fun provideFontRepository(impl: FontRepositoryImpl): IFontRepository = impl

    @Provides
    @Singleton
    fun provideFontStyleRep(impl: FontStyleRepositoryImpl): IFontStyleRepository = impl

    @Provides
    @Singleton
    fun provideGlobalTextRep(impl: GlobalTextRepositoryImpl): IGlobalTextRepository = impl

    @Provides
    @Singleton
    fun provideLabelImageRep(impl: LabelImageRepositoryImpl): ILabelImageRepository = impl

    @Provides
    @Singleton
    fun provideProductRateRep(impl: ProductRateRepositoryImpl): IProductRateRepository = impl

    @Provides
    @Singleton
    fun provideLabelTemplateRepository(impl: LabelTemplateRepositoryImpl): ILabelTemplateRepository = impl

    @Provides
    @Singleton
    fun provideMessageRep(impl: MessageRepositoryImpl): IMessageRepository = impl

    @Provides
    @Singleton
    fun providePackerRepository(impl: PackerRepositoryImpl): IPackerRepository = impl

    @Provides
    @Singleton
    fun pretrainedRepositoryImpl(impl: PretrainedRepositoryImpl): IPretrainedRepository = impl

    @Provides
    @Singleton
    fun provideMarkingRepository(impl: MarkingRepositoryImpl): IMarkingRepository = impl

    @Provides
    @Singleton
    fun provideScaleInformationRepositoryModule(impl: ScaleInformationRepository): IScalesInformationRepository = impl

    @Provides
    @Singleton
    fun provideProductMessageRepository(impl: ProductMessageRepositoryImpl): IProductMessageRepository = impl

    /**
     * This asks for the concrete ScaleInformationRepository rather than
     * IScalesInformationRepository, so it goes through the class's own binding and not the cached
     * interface binding above. The two are one object only if that class carries its own scope.
     * The arguments are passed to the constructor in the order shown.
     */
    @Provides
    @Singleton
    fun provideScenarioProtection(
        settingsManager: ISettingsManager,
        scalesInformationRepository: ScaleInformationRepository,
        context: Context,
        gson: Gson,
    ): ScenarioProtection = ScenarioProtection(
        settingsManager,
        scalesInformationRepository,
        context,
        gson
    )

    @Provides
    @Singleton
    fun provideLotOfProductRepository(impl: LotOfProductRepositoryImpl): ILotOfProductRepository = impl

    @Provides
    @Singleton
    fun provideLogScalesRepository(impl: LogScalesRepositoryImpl): ILogScalesRepository = impl

    @Provides
    @Singleton
    fun provideFontManager(
        context: Context,
        settingsManager: ISettingsManager,
        fontDao: FontDao,
        fontStyleDao: FontStyleDao,
    ): IFontFilesRepository = FontFilesRepository(
        context,
        settingsManager,
        fontDao,
        fontStyleDao
    )

    /**
     * This takes no dependencies. The one instance is created on first request and then reused by
     * every consumer in the component.
     */
    @Provides
    @Singleton
    fun provideDataProtection(): DataProtection = DataProtection()
}
