/*
 * Supplies the JSON full-data importer from two providers, the Android Context and the products
 * backup handler; get resolves both and passes them to newInstance, and create only wraps the
 * providers.
 */
package ru.obmenia.scales.service.data.importer.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler;

public final class JsonFullDataImporter_Factory implements Factory<JsonFullDataImporter> {
  private final Provider<Context> contextProvider;

  private final Provider<ProductsBackupHandler> productsBackupHandlerProvider;

  public JsonFullDataImporter_Factory(Provider<Context> contextProvider,
      Provider<ProductsBackupHandler> productsBackupHandlerProvider) {
    this.contextProvider = contextProvider;
    this.productsBackupHandlerProvider = productsBackupHandlerProvider;
  }

  @Override
  public JsonFullDataImporter get() {
    // Context is resolved before the backup handler, and each call returns a new importer.
    return newInstance(contextProvider.get(), productsBackupHandlerProvider.get());
  }

  public static JsonFullDataImporter_Factory create(Provider<Context> contextProvider,
      Provider<ProductsBackupHandler> productsBackupHandlerProvider) {
    return new JsonFullDataImporter_Factory(contextProvider, productsBackupHandlerProvider);
  }

  public static JsonFullDataImporter newInstance(Context context,
      ProductsBackupHandler productsBackupHandler) {
    return new JsonFullDataImporter(context, productsBackupHandler);
  }
}
