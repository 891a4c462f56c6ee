/*
 * Supplies the Room database and its DAOs to Dagger, plus an application-wide coroutine scope. The
 * database comes from ScalesDatabase.getInstance, and every DAO provider takes it as a parameter,
 * so Dagger builds the database before any DAO and fetches each DAO from that single instance.
 * Because all bindings are @Singleton, each DAO accessor is called through these providers at most
 * once per component. Repositories such as FontFilesRepository in RepositoryModule receive these
 * cached DAOs.
 */
package ru.obmenia.scales.service.di.database

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.dao.CategoryDao
import ru.obmenia.scales.database.dao.FontDao
import ru.obmenia.scales.database.dao.FontStyleDao
import ru.obmenia.scales.database.dao.GlobalTextDao
import ru.obmenia.scales.database.dao.GroupDao
import ru.obmenia.scales.database.dao.LabelImageDao
import ru.obmenia.scales.database.dao.LabelTransactionDao
import ru.obmenia.scales.database.dao.LogScalesDao
import ru.obmenia.scales.database.dao.LotOfProductDao
import ru.obmenia.scales.database.dao.MarkingDao
import ru.obmenia.scales.database.dao.MessageDao
import ru.obmenia.scales.database.dao.PackerDao
import ru.obmenia.scales.database.dao.PretrainedDao
import ru.obmenia.scales.database.dao.ProductDao
import ru.obmenia.scales.database.dao.ProductMessageDao
import ru.obmenia.scales.database.dao.ProductRateDao
import ru.obmenia.scales.database.dao.ProductTransactionDao
import ru.obmenia.scales.database.dao.SettingDao
import ru.obmenia.scales.database.dao.label.LabelTemplateDao
import ru.obmenia.scales.database.dao.label.item.LabelItemBarcodeDao
import ru.obmenia.scales.database.dao.label.item.LabelItemDao
import ru.obmenia.scales.database.dao.label.item.LabelItemDatamatrixDao
import ru.obmenia.scales.database.dao.label.item.LabelItemGlobalTextDao
import ru.obmenia.scales.database.dao.label.item.LabelItemGraphicDao
import ru.obmenia.scales.database.dao.label.item.LabelItemImageDao
import ru.obmenia.scales.database.dao.label.item.LabelItemSpecialTextDao
import ru.obmenia.scales.database.dao.label.item.LabelItemTextDao

@Module
class RoomDataBaseModule {

    /**
     * The application-wide scope for work that outlives a screen; a failed child does not cancel
     * the others.
     */
    @Provides
    @Singleton
    fun provideCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @Provides
    @Singleton
    fun provideRoomDataBase(context: Context): ScalesDatabase {
        return ScalesDatabase.getInstance(context)
    }

    /**
     * Every DAO provider depends on the database binding. An exception thrown by getInstance
     * therefore surfaces at the first injection of any class that needs a DAO, not when this
     * module is installed.
     */
    @Provides
    @Singleton
    fun provideSettingDbDao(scalesDatabase: ScalesDatabase): SettingDao = scalesDatabase.settingDao()

    @Provides
    @Singleton
    fun provideCategoryDao(scalesDatabase: ScalesDatabase): CategoryDao = scalesDatabase.categoryDao()

    /**
     * RepositoryModule's hand-built FontFilesRepository also consumes FontDao and FontStyleDao, so
     * it shares these cached instances with every other injector of those types.
     */
    @Provides
    @Singleton
    fun provideFontDao(scalesDatabase: ScalesDatabase): FontDao = scalesDatabase.fontDao()

    @Provides
    @Singleton
    fun provideLabelTemplateDao(scalesDatabase: ScalesDatabase): LabelTemplateDao = scalesDatabase.labelTemplateDao()

    @Provides
    @Singleton
    fun provideProductDao(scalesDatabase: ScalesDatabase): ProductDao = scalesDatabase.productDao()

    @Provides
    @Singleton
    fun provideFontStyleDao(scalesDatabase: ScalesDatabase): FontStyleDao = scalesDatabase.fontStyleDao()

    @Provides
    @Singleton
    fun provideGlobalTextDao(scalesDatabase: ScalesDatabase): GlobalTextDao = scalesDatabase.globalTextDao()

    @Provides
    @Singleton
    fun provideGroupDao(scalesDatabase: ScalesDatabase): GroupDao = scalesDatabase.groupDao()

    @Provides
    @Singleton
    fun provideLabelImageDao(scalesDatabase: ScalesDatabase): LabelImageDao = scalesDatabase.labelImageDao()

    @Provides
    @Singleton
    fun provideLabelTransactionDao(scalesDatabase: ScalesDatabase): LabelTransactionDao =
        scalesDatabase.labelTransactionDao()

    /**
     * Each label item DAO is bound separately. A consumer therefore injects only the item kinds it
     * needs, and each arrives as its own cached instance.
     */
    @Provides
    @Singleton
    fun provideLabelItemDao(scalesDatabase: ScalesDatabase): LabelItemDao = scalesDatabase.labelItemDao()

    @Provides
    @Singleton
    fun provideLabelItemBarcodeDao(scalesDatabase: ScalesDatabase): LabelItemBarcodeDao =
        scalesDatabase.labelItemBarcodeDao()

    @Provides
    @Singleton
    fun provideLabelItemDatamatrixDao(scalesDatabase: ScalesDatabase): LabelItemDatamatrixDao =
        scalesDatabase.labelItemDatamatrixDao()

    @Provides
    @Singleton
    fun provideLabelItemSpecialTextDao(scalesDatabase: ScalesDatabase): LabelItemSpecialTextDao =
        scalesDatabase.labelItemSpecialTextDao()

    @Provides
    @Singleton
    fun provideLabelItemTextDao(scalesDatabase: ScalesDatabase): LabelItemTextDao =
        scalesDatabase.labelItemTextDao()

    @Provides
    @Singleton
    fun provideLabelItemGlobalTextDao(scalesDatabase: ScalesDatabase): LabelItemGlobalTextDao =
        scalesDatabase.labelItemGlobalTextDao()

    @Provides
    @Singleton
    fun provideLabelItemGraphicDao(scalesDatabase: ScalesDatabase): LabelItemGraphicDao =
        scalesDatabase.labelItemGraphicDao()

    @Provides
    @Singleton
    fun provideLabelItemImageDao(scalesDatabase: ScalesDatabase): LabelItemImageDao =
        scalesDatabase.labelItemImageDao()

    @Provides
    @Singleton
    fun provideMessageDao(scalesDatabase: ScalesDatabase): MessageDao = scalesDatabase.messageDao()

    @Provides
    @Singleton
    fun provideProductRateDao(scalesDatabase: ScalesDatabase): ProductRateDao =
        scalesDatabase.productRateDao()

    @Provides
    @Singleton
    fun providePackerDao(scalesDatabase: ScalesDatabase): PackerDao = scalesDatabase.packerDao()

    @Provides
    @Singleton
    fun providePretrainedDao(scalesDatabase: ScalesDatabase): PretrainedDao = scalesDatabase.pretrainedDao()

    @Provides
    @Singleton
    fun provideProductTransactionDao(scalesDatabase: ScalesDatabase): ProductTransactionDao =
        scalesDatabase.productTransactionDao()

    @Provides
    @Singleton
    fun provideMarkingDao(scalesDatabase: ScalesDatabase): MarkingDao = scalesDatabase.markingDao()

    @Provides
    @Singleton
    fun provideLotOfProductDao(scalesDatabase: ScalesDatabase): LotOfProductDao = scalesDatabase.lotOfProductDao()

    @Provides
    @Singleton
    fun provideLogScalesDao(scalesDatabase: ScalesDatabase): LogScalesDao = scalesDatabase.logScalesDao()

    /**
     * Dagger matches bindings by return type, not by method name. This method is therefore the
     * binding for every ProductMessageDao injection, and it returns the database's
     * productMessageDao accessor.
     */
    @Provides
    @Singleton
    fun provideAdditionalMessageDao(scalesDatabase: ScalesDatabase): ProductMessageDao = scalesDatabase.productMessageDao()
}
