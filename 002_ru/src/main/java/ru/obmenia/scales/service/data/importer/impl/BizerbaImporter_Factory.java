/*
 * Supplies the importer built here from five dependencies: the Android Context, the products
 * backup handler, the product update date-time manager, the product Gson serializer and the
 * category repository. The factory holds one provider for each. get resolves all five and forwards
 * them to newInstance, which calls the importer constructor in that fixed order. create is the
 * static way to build the factory from providers.
 */
package ru.obmenia.scales.service.data.importer.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.ProductGsonSerializer;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;

public final class BizerbaImporter_Factory implements Factory<BizerbaImporter> {
  private final Provider<Context> contextProvider;

  private final Provider<ProductsBackupHandler> productsBackupHandlerProvider;

  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  private final Provider<ProductGsonSerializer> productGsonSerializerProvider;

  /**
   * Despite the field name, this is typed to the category repository interface, so any binding of
   * that interface is accepted.
   */
  private final Provider<ICategoryRepository> categoriesRepositoryImplProvider;

  public BizerbaImporter_Factory(Provider<Context> contextProvider,
      Provider<ProductsBackupHandler> productsBackupHandlerProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<ProductGsonSerializer> productGsonSerializerProvider,
      Provider<ICategoryRepository> categoriesRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.productsBackupHandlerProvider = productsBackupHandlerProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
    this.productGsonSerializerProvider = productGsonSerializerProvider;
    this.categoriesRepositoryImplProvider = categoriesRepositoryImplProvider;
  }

  @Override
  public BizerbaImporter get() {
    // Providers are resolved left to right in constructor order; if any of them throws, the call
    // aborts before the importer exists. No instance is kept, so each call returns a new importer.
    return newInstance(contextProvider.get(), productsBackupHandlerProvider.get(), productUpdateDateTimeManagerProvider.get(), productGsonSerializerProvider.get(), categoriesRepositoryImplProvider.get());
  }

  /**
   * Only captures the five providers; none are resolved until get is called.
   */
  public static BizerbaImporter_Factory create(Provider<Context> contextProvider,
      Provider<ProductsBackupHandler> productsBackupHandlerProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<ProductGsonSerializer> productGsonSerializerProvider,
      Provider<ICategoryRepository> categoriesRepositoryImplProvider) {
    return new BizerbaImporter_Factory(contextProvider, productsBackupHandlerProvider, productUpdateDateTimeManagerProvider, productGsonSerializerProvider, categoriesRepositoryImplProvider);
  }

  /**
   * Passes arguments positionally: Context first, then backup handler, date-time manager,
   * serializer and category repository, matching the importer constructor.
   */
  public static BizerbaImporter newInstance(Context context,
      ProductsBackupHandler productsBackupHandler,
      ProductUpdateDateTimeManager productUpdateDateTimeManager,
      ProductGsonSerializer productGsonSerializer,
      ICategoryRepository categoriesRepositoryImpl) {
    return new BizerbaImporter(context, productsBackupHandler, productUpdateDateTimeManager, productGsonSerializer, categoriesRepositoryImpl);
  }
}
