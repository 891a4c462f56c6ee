/*
 * Supplies the CSV products importer built here from three providers: the Android Context, the
 * product Gson serializer and the products backup handler. get resolves them in that order and
 * calls newInstance. create wraps the providers without resolving them.
 */
package ru.obmenia.scales.service.data.importer.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler;
import ru.obmenia.scales.service.repository.ProductGsonSerializer;

public final class CsvQloadDigiProductsImporter_Factory implements Factory<CsvQloadDigiProductsImporter> {
  private final Provider<Context> contextProvider;

  /**
   * Unlike the two-argument products factory, the serializer comes before the backup handler here,
   * matching this importer's constructor.
   */
  private final Provider<ProductGsonSerializer> productsGsonSerializerProvider;

  private final Provider<ProductsBackupHandler> productsBackupHandlerProvider;

  public CsvQloadDigiProductsImporter_Factory(Provider<Context> contextProvider,
      Provider<ProductGsonSerializer> productsGsonSerializerProvider,
      Provider<ProductsBackupHandler> productsBackupHandlerProvider) {
    this.contextProvider = contextProvider;
    this.productsGsonSerializerProvider = productsGsonSerializerProvider;
    this.productsBackupHandlerProvider = productsBackupHandlerProvider;
  }

  @Override
  public CsvQloadDigiProductsImporter get() {
    // All three providers are resolved on each call and a new importer is returned; nothing is
    // cached.
    return newInstance(contextProvider.get(), productsGsonSerializerProvider.get(), productsBackupHandlerProvider.get());
  }

  public static CsvQloadDigiProductsImporter_Factory create(Provider<Context> contextProvider,
      Provider<ProductGsonSerializer> productsGsonSerializerProvider,
      Provider<ProductsBackupHandler> productsBackupHandlerProvider) {
    return new CsvQloadDigiProductsImporter_Factory(contextProvider, productsGsonSerializerProvider, productsBackupHandlerProvider);
  }

  /**
   * Arguments go positionally as Context, serializer, backup handler; swapping the last two would
   * not match the importer constructor.
   */
  public static CsvQloadDigiProductsImporter newInstance(Context context,
      ProductGsonSerializer productsGsonSerializer,
      ProductsBackupHandler productsBackupHandler) {
    return new CsvQloadDigiProductsImporter(context, productsGsonSerializer, productsBackupHandler);
  }
}
