/*
 * Dagger module that binds the native service manager interface to its concrete class and builds
 * three product data sources as singletons. It feeds each source its DAOs, an Android Context or
 * the product serializer. Only the remote source receives the manager, so it is the one that talks
 * to the native service, while the two local sources work from DAOs alone.
 */
package ru.obmenia.scales.service.di

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.database.dao.ProductDao
import ru.obmenia.scales.database.dao.ProductTransactionDao
import ru.obmenia.scales.service.nativeRemoteService.INativeServiceManager
import ru.obmenia.scales.service.nativeRemoteService.NativeServiceManager
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.repository.datasource.LocalNativeProductDataSource
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource
import ru.obmenia.scales.service.repository.datasource.RemoteServiceProductDataSource

@Module
class RemoteServiceModule {
    @Provides
    @Singleton
    fun provideRemoteServiceManager(impl: NativeServiceManager): INativeServiceManager = impl

    /**
     * The manager parameter resolves through the interface binding above, not directly to
     * NativeServiceManager.
     */
    @Provides
    @Singleton
    fun provideRemoteProductDataSource(
        manager: INativeServiceManager,
        productTransactionDao: ProductTransactionDao,
        context: Context
    ): RemoteServiceProductDataSource = RemoteServiceProductDataSource(
        manager,
        productTransactionDao,
        context
    )

    @Provides
    @Singleton
    fun provideLocalNativeProductDataSource(
        productTransactionDao: ProductTransactionDao,
        context: Context
    ): LocalNativeProductDataSource = LocalNativeProductDataSource(
        productTransactionDao,
        context
    )

    /**
     * The local product source is the only one here that needs ProductGsonSerializer, which
     * SerializeModule provides.
     */
    @Provides
    @Singleton
    fun provideLocalProductDataSource(
        productDao: ProductDao,
        productTransactionDao: ProductTransactionDao,
        serializer: ProductGsonSerializer
    ): LocalProductDataSource = LocalProductDataSource(
        productDao,
        productTransactionDao,
        serializer
    )
}
