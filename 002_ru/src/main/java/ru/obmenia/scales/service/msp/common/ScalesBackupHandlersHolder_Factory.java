/*
 * Dagger factory for ScalesBackupHandlersHolder. It stores a provider of the backup-handler map,
 * and get fetches that map and passes it to the constructor via newInstance. The static create
 * wraps a map provider in a factory, while newInstance builds a holder straight from a map.
 */
package ru.obmenia.scales.service.msp.common;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler;

public final class ScalesBackupHandlersHolder_Factory implements Factory<ScalesBackupHandlersHolder> {
  private final Provider<Map<Class<? extends IBackupHandler>, Provider<IBackupHandler>>> creatorsProvider;

  public ScalesBackupHandlersHolder_Factory(
      Provider<Map<Class<? extends IBackupHandler>, Provider<IBackupHandler>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ScalesBackupHandlersHolder get() {
    // A new holder is built on each call, although the class itself is annotated as a singleton.
    return newInstance(creatorsProvider.get());
  }

  public static ScalesBackupHandlersHolder_Factory create(
      Provider<Map<Class<? extends IBackupHandler>, Provider<IBackupHandler>>> creatorsProvider) {
    return new ScalesBackupHandlersHolder_Factory(creatorsProvider);
  }

  public static ScalesBackupHandlersHolder newInstance(
      Map<Class<? extends IBackupHandler>, Provider<IBackupHandler>> creators) {
    return new ScalesBackupHandlersHolder(creators);
  }
}
