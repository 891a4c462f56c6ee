/*
 * Produces RemoteServiceProductDataSource objects for Dagger from an INativeServiceManager, a
 * ProductTransactionDao and a Context. create() wraps three providers in a factory. get() asks
 * each provider for a value in constructor order and forwards the values to newInstance, which
 * calls the constructor with no caching, so each get() returns a distinct instance.
 */
package ru.obmenia.scales.service.repository.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.ProductTransactionDao;
import ru.obmenia.scales.service.nativeRemoteService.INativeServiceManager;

public final class RemoteServiceProductDataSource_Factory implements Factory<RemoteServiceProductDataSource> {
  /**
   * Held as a Provider rather than a resolved value, so the manager is looked up on each get() and
   * not when the factory is built.
   */
  private final Provider<INativeServiceManager> nativeServiceManagerProvider;

  private final Provider<ProductTransactionDao> transactionDaoProvider;

  private final Provider<Context> contextProvider;

  public RemoteServiceProductDataSource_Factory(
      Provider<INativeServiceManager> nativeServiceManagerProvider,
      Provider<ProductTransactionDao> transactionDaoProvider, Provider<Context> contextProvider) {
    this.nativeServiceManagerProvider = nativeServiceManagerProvider;
    this.transactionDaoProvider = transactionDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteServiceProductDataSource get() {
    return newInstance(nativeServiceManagerProvider.get(), transactionDaoProvider.get(), contextProvider.get());
  }

  public static RemoteServiceProductDataSource_Factory create(
      Provider<INativeServiceManager> nativeServiceManagerProvider,
      Provider<ProductTransactionDao> transactionDaoProvider, Provider<Context> contextProvider) {
    return new RemoteServiceProductDataSource_Factory(nativeServiceManagerProvider, transactionDaoProvider, contextProvider);
  }

  /**
   * Static path for dependencies that are already resolved; it passes them straight to the
   * constructor with no checks of its own.
   */
  public static RemoteServiceProductDataSource newInstance(
      INativeServiceManager nativeServiceManager, ProductTransactionDao transactionDao,
      Context context) {
    return new RemoteServiceProductDataSource(nativeServiceManager, transactionDao, context);
  }
}
