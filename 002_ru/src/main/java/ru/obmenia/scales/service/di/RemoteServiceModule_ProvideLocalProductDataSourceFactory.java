/*
 * Produces a LocalProductDataSource from a ProductDao, a ProductTransactionDao and a
 * ProductGsonSerializer by delegating to RemoteServiceModule.provideLocalProductDataSource. The
 * constructor and create() store the module and the three providers. get() resolves them on every
 * call and passes the results through the static provider method, which rejects a null module
 * result with NullPointerException.
 */
package ru.obmenia.scales.service.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.ProductDao;
import ru.obmenia.scales.database.dao.ProductTransactionDao;
import ru.obmenia.scales.service.repository.ProductGsonSerializer;
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource;

public final class RemoteServiceModule_ProvideLocalProductDataSourceFactory implements Factory<LocalProductDataSource> {
  private final RemoteServiceModule module;

  private final Provider<ProductDao> productDaoProvider;

  private final Provider<ProductTransactionDao> productTransactionDaoProvider;

  private final Provider<ProductGsonSerializer> serializerProvider;

  public RemoteServiceModule_ProvideLocalProductDataSourceFactory(RemoteServiceModule module,
      Provider<ProductDao> productDaoProvider,
      Provider<ProductTransactionDao> productTransactionDaoProvider,
      Provider<ProductGsonSerializer> serializerProvider) {
    this.module = module;
    this.productDaoProvider = productDaoProvider;
    this.productTransactionDaoProvider = productTransactionDaoProvider;
    this.serializerProvider = serializerProvider;
  }

  @Override
  public LocalProductDataSource get() {
    // Resolution order is productDao, then productTransactionDao, then serializer. An exception
    // from an earlier provider means the later ones are never asked.
    return provideLocalProductDataSource(module, productDaoProvider.get(), productTransactionDaoProvider.get(), serializerProvider.get());
  }

  public static RemoteServiceModule_ProvideLocalProductDataSourceFactory create(
      RemoteServiceModule module, Provider<ProductDao> productDaoProvider,
      Provider<ProductTransactionDao> productTransactionDaoProvider,
      Provider<ProductGsonSerializer> serializerProvider) {
    return new RemoteServiceModule_ProvideLocalProductDataSourceFactory(module, productDaoProvider, productTransactionDaoProvider, serializerProvider);
  }

  /**
   * Callable without a factory instance when all three dependencies are already built. It adds
   * only the null check on top of the module call.
   */
  public static LocalProductDataSource provideLocalProductDataSource(RemoteServiceModule instance,
      ProductDao productDao, ProductTransactionDao productTransactionDao,
      ProductGsonSerializer serializer) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalProductDataSource(productDao, productTransactionDao, serializer));
  }
}
