/*
 * Builds MessageRepositoryImpl objects for Dagger by keeping a Provider of MessageDao and, on each
 * get(), passing a freshly requested DAO through newInstance to the repository constructor.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.MessageDao;

public final class MessageRepositoryImpl_Factory implements Factory<MessageRepositoryImpl> {
  private final Provider<MessageDao> databaseMessagesDaoProvider;

  public MessageRepositoryImpl_Factory(Provider<MessageDao> databaseMessagesDaoProvider) {
    this.databaseMessagesDaoProvider = databaseMessagesDaoProvider;
  }

  /**
   * Creates a new repository on every call; whether callers share one DAO depends on how the
   * provider is bound.
   */
  @Override
  public MessageRepositoryImpl get() {
    return newInstance(databaseMessagesDaoProvider.get());
  }

  public static MessageRepositoryImpl_Factory create(
      Provider<MessageDao> databaseMessagesDaoProvider) {
    return new MessageRepositoryImpl_Factory(databaseMessagesDaoProvider);
  }

  public static MessageRepositoryImpl newInstance(MessageDao databaseMessagesDao) {
    return new MessageRepositoryImpl(databaseMessagesDao);
  }
}
