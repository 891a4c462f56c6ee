/*
 * Produces a RemoteServiceProductDataSource from an INativeServiceManager, a ProductTransactionDao
 * and an Android Context, delegating construction to
 * RemoteServiceModule.provideRemoteProductDataSource. Values travel from the stored providers
 * through get() into the static method and on to the module. The module's result must be non-null
 * or a NullPointerException is thrown. Nothing is cached, so each get() call repeats the whole
 * path.
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.ProductTransactionDao;
import ru.obmenia.scales.service.nativeRemoteService.INativeServiceManager;
import ru.obmenia.scales.service.repository.datasource.RemoteServiceProductDataSource;

public final class RemoteServiceModule_ProvideRemoteProductDataSourceFactory implements Factory<RemoteServiceProductDataSource> {
  private final RemoteServiceModule module;

  private final Provider<INativeServiceManager> managerProvider;

  private final Provider<ProductTransactionDao> productTransactionDaoProvider;

  private final Provider<Context> contextProvider;

  public RemoteServiceModule_ProvideRemoteProductDataSourceFactory(RemoteServiceModule module,
      Provider<INativeServiceManager> managerProvider,
      Provider<ProductTransactionDao> productTransactionDaoProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
    this.productTransactionDaoProvider = productTransactionDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteServiceProductDataSource get() {
    // The manager provider is asked first, then the dao provider, then the context provider.
    // Whether instances are shared is decided by those providers.
    return provideRemoteProductDataSource(module, managerProvider.get(), productTransactionDaoProvider.get(), contextProvider.get());
  }

  public static RemoteServiceModule_ProvideRemoteProductDataSourceFactory create(
      RemoteServiceModule module, Provider<INativeServiceManager> managerProvider,
      Provider<ProductTransactionDao> productTransactionDaoProvider,
      Provider<Context> contextProvider) {
    return new RemoteServiceModule_ProvideRemoteProductDataSourceFactory(module, managerProvider, productTransactionDaoProvider, contextProvider);
  }

  public static RemoteServiceProductDataSource provideRemoteProductDataSource(
      RemoteServiceModule instance, INativeServiceManager manager,
      ProductTransactionDao productTransactionDao, Context context) {
    // Passes the three arguments unchanged and returns the module's data source only when it is
    // non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteProductDataSource(manager, productTransactionDao, context));
  }
}
