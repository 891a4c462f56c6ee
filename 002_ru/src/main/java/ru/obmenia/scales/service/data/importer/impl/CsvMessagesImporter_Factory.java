/*
 * Supplies the CSV messages importer from a single provider of the message repository; get
 * resolves it and passes it to newInstance, and create builds the factory around that provider.
 */
package ru.obmenia.scales.service.data.importer.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.base.IMessageRepository;

public final class CsvMessagesImporter_Factory implements Factory<CsvMessagesImporter> {
  private final Provider<IMessageRepository> messageRepositoryProvider;

  public CsvMessagesImporter_Factory(Provider<IMessageRepository> messageRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public CsvMessagesImporter get() {
    // The repository is resolved on every call, so each get returns a new importer.
    return newInstance(messageRepositoryProvider.get());
  }

  public static CsvMessagesImporter_Factory create(
      Provider<IMessageRepository> messageRepositoryProvider) {
    return new CsvMessagesImporter_Factory(messageRepositoryProvider);
  }

  public static CsvMessagesImporter newInstance(IMessageRepository messageRepository) {
    return new CsvMessagesImporter(messageRepository);
  }
}
