/*
 * Supplies LocalProductDataSource instances to Dagger, wiring together a ProductDao, a
 * ProductTransactionDao and a ProductGsonSerializer. The three Provider fields are captured once
 * at construction. On every call, get() resolves all of them and passes the results through
 * newInstance, so each call constructs a new data source even when the dependencies themselves are
 * shared.
 */
package ru.obmenia.scales.service.repository.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.ProductDao;
import ru.obmenia.scales.database.dao.ProductTransactionDao;
import ru.obmenia.scales.service.repository.ProductGsonSerializer;

public final class LocalProductDataSource_Factory implements Factory<LocalProductDataSource> {
  private final Provider<ProductDao> productDaoProvider;

  private final Provider<ProductTransactionDao> productTransactionDaoProvider;

  private final Provider<ProductGsonSerializer> serializerProvider;

  public LocalProductDataSource_Factory(Provider<ProductDao> productDaoProvider,
      Provider<ProductTransactionDao> productTransactionDaoProvider,
      Provider<ProductGsonSerializer> serializerProvider) {
    this.productDaoProvider = productDaoProvider;
    this.productTransactionDaoProvider = productTransactionDaoProvider;
    this.serializerProvider = serializerProvider;
  }

  @Override
  public LocalProductDataSource get() {
    // Java evaluates arguments left to right, so the product DAO is fetched first, then the
    // transaction DAO, then the serializer.
    return newInstance(productDaoProvider.get(), productTransactionDaoProvider.get(), serializerProvider.get());
  }

  public static LocalProductDataSource_Factory create(Provider<ProductDao> productDaoProvider,
      Provider<ProductTransactionDao> productTransactionDaoProvider,
      Provider<ProductGsonSerializer> serializerProvider) {
    return new LocalProductDataSource_Factory(productDaoProvider, productTransactionDaoProvider, serializerProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the data source without going
   * through any Provider.
   */
  public static LocalProductDataSource newInstance(ProductDao productDao,
      ProductTransactionDao productTransactionDao, ProductGsonSerializer serializer) {
    return new LocalProductDataSource(productDao, productTransactionDao, serializer);
  }
}
