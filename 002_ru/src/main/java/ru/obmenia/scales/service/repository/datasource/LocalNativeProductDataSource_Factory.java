/*
 * Builds LocalNativeProductDataSource objects for Dagger from a ProductTransactionDao and an
 * Android Context. Each get() pulls both values from their providers and hands them to
 * newInstance, which calls the constructor directly, so every call yields a fresh data source.
 */
package ru.obmenia.scales.service.repository.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.ProductTransactionDao;

public final class LocalNativeProductDataSource_Factory implements Factory<LocalNativeProductDataSource> {
  private final Provider<ProductTransactionDao> transactionDaoProvider;

  private final Provider<Context> contextProvider;

  public LocalNativeProductDataSource_Factory(
      Provider<ProductTransactionDao> transactionDaoProvider, Provider<Context> contextProvider) {
    this.transactionDaoProvider = transactionDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalNativeProductDataSource get() {
    // The DAO provider is queried before the Context provider, matching the constructor's
    // parameter order; whether either value is shared across calls depends on how that provider is
    // scoped.
    return newInstance(transactionDaoProvider.get(), contextProvider.get());
  }

  public static LocalNativeProductDataSource_Factory create(
      Provider<ProductTransactionDao> transactionDaoProvider, Provider<Context> contextProvider) {
    return new LocalNativeProductDataSource_Factory(transactionDaoProvider, contextProvider);
  }

  public static LocalNativeProductDataSource newInstance(ProductTransactionDao transactionDao,
      Context context) {
    return new LocalNativeProductDataSource(transactionDao, context);
  }
}
