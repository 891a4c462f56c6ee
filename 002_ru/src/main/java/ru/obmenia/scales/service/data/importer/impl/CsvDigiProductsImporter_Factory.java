/*
 * Supplies the CSV products importer built here from two providers: the products backup handler
 * and the product Gson serializer. get resolves both and passes them to newInstance in that order.
 * create wraps the providers into a factory without resolving them.
 */
package ru.obmenia.scales.service.data.importer.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler;
import ru.obmenia.scales.service.repository.ProductGsonSerializer;

public final class CsvDigiProductsImporter_Factory implements Factory<CsvDigiProductsImporter> {
  private final Provider<ProductsBackupHandler> productsBackupHandlerProvider;

  /**
   * The field name is plural, but its type is the single product serializer; it becomes the second
   * constructor argument.
   */
  private final Provider<ProductGsonSerializer> productsGsonSerializerProvider;

  public CsvDigiProductsImporter_Factory(
      Provider<ProductsBackupHandler> productsBackupHandlerProvider,
      Provider<ProductGsonSerializer> productsGsonSerializerProvider) {
    this.productsBackupHandlerProvider = productsBackupHandlerProvider;
    this.productsGsonSerializerProvider = productsGsonSerializerProvider;
  }

  @Override
  public CsvDigiProductsImporter get() {
    // The backup handler is resolved before the serializer; nothing is kept, so every call builds
    // a new importer.
    return newInstance(productsBackupHandlerProvider.get(), productsGsonSerializerProvider.get());
  }

  public static CsvDigiProductsImporter_Factory create(
      Provider<ProductsBackupHandler> productsBackupHandlerProvider,
      Provider<ProductGsonSerializer> productsGsonSerializerProvider) {
    return new CsvDigiProductsImporter_Factory(productsBackupHandlerProvider, productsGsonSerializerProvider);
  }

  public static CsvDigiProductsImporter newInstance(ProductsBackupHandler productsBackupHandler,
      ProductGsonSerializer productsGsonSerializer) {
    return new CsvDigiProductsImporter(productsBackupHandler, productsGsonSerializer);
  }
}
