/*
 * Produces a LocalNativeProductDataSource by taking a ProductTransactionDao and an Android Context
 * from their providers and passing them to
 * RemoteServiceModule.provideLocalNativeProductDataSource. get() resolves both providers and goes
 * through the static method. That method can also be used directly when the dao and context are
 * already at hand, and it turns a null from the module into a NullPointerException.
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.ProductTransactionDao;
import ru.obmenia.scales.service.repository.datasource.LocalNativeProductDataSource;

public final class RemoteServiceModule_ProvideLocalNativeProductDataSourceFactory implements Factory<LocalNativeProductDataSource> {
  private final RemoteServiceModule module;

  private final Provider<ProductTransactionDao> productTransactionDaoProvider;

  private final Provider<Context> contextProvider;

  public RemoteServiceModule_ProvideLocalNativeProductDataSourceFactory(
      RemoteServiceModule module, Provider<ProductTransactionDao> productTransactionDaoProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.productTransactionDaoProvider = productTransactionDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalNativeProductDataSource get() {
    // The dao is requested before the context on every call, and nothing is cached here.
    return provideLocalNativeProductDataSource(module, productTransactionDaoProvider.get(), contextProvider.get());
  }

  public static RemoteServiceModule_ProvideLocalNativeProductDataSourceFactory create(
      RemoteServiceModule module, Provider<ProductTransactionDao> productTransactionDaoProvider,
      Provider<Context> contextProvider) {
    return new RemoteServiceModule_ProvideLocalNativeProductDataSourceFactory(module, productTransactionDaoProvider, contextProvider);
  }

  public static LocalNativeProductDataSource provideLocalNativeProductDataSource(
      RemoteServiceModule instance, ProductTransactionDao productTransactionDao, Context context) {
    // The module receives exactly the instances passed in, and its result is returned only if it
    // is non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalNativeProductDataSource(productTransactionDao, context));
  }
}
