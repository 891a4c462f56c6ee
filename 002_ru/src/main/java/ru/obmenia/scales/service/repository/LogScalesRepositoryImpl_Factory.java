/*
 * Dagger factory for LogScalesRepositoryImpl. It keeps a LogScalesDao provider and, on each get,
 * resolves it and constructs a new repository around the DAO.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.LogScalesDao;

public final class LogScalesRepositoryImpl_Factory implements Factory<LogScalesRepositoryImpl> {
  private final Provider<LogScalesDao> databaseLogScalesDaoProvider;

  public LogScalesRepositoryImpl_Factory(Provider<LogScalesDao> databaseLogScalesDaoProvider) {
    this.databaseLogScalesDaoProvider = databaseLogScalesDaoProvider;
  }

  @Override
  public LogScalesRepositoryImpl get() {
    // A new repository is built on every call; the factory holds no instance of its own.
    return newInstance(databaseLogScalesDaoProvider.get());
  }

  public static LogScalesRepositoryImpl_Factory create(
      Provider<LogScalesDao> databaseLogScalesDaoProvider) {
    return new LogScalesRepositoryImpl_Factory(databaseLogScalesDaoProvider);
  }

  public static LogScalesRepositoryImpl newInstance(LogScalesDao databaseLogScalesDao) {
    return new LogScalesRepositoryImpl(databaseLogScalesDao);
  }
}
