/*
 * Supplies the importer holder from a provider of the class-to-provider importer map; get resolves
 * that map when it is called and passes it to the holder constructor, which instantiates every
 * importer at once.
 */
package ru.obmenia.scales.service.data.importer;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class FileDataImportersHolder_Factory implements Factory<FileDataImportersHolder> {
  private final Provider<Map<Class<? extends FileDataImporter>, Provider<FileDataImporter>>> handlersProvider;

  public FileDataImportersHolder_Factory(
      Provider<Map<Class<? extends FileDataImporter>, Provider<FileDataImporter>>> handlersProvider) {
    this.handlersProvider = handlersProvider;
  }

  @Override
  public FileDataImportersHolder get() {
    // This factory caches nothing, so each get builds a new holder and with it a fresh set of
    // importers.
    return newInstance(handlersProvider.get());
  }

  public static FileDataImportersHolder_Factory create(
      Provider<Map<Class<? extends FileDataImporter>, Provider<FileDataImporter>>> handlersProvider) {
    return new FileDataImportersHolder_Factory(handlersProvider);
  }

  public static FileDataImportersHolder newInstance(
      Map<Class<? extends FileDataImporter>, Provider<FileDataImporter>> handlers) {
    return new FileDataImportersHolder(handlers);
  }
}
