/*
 * Builds ScalesBackupHandlersHolder objects for Dagger from a provider of the backup-handler
 * class-to-provider map. get resolves the map and hands it to newInstance, which calls the
 * holder's constructor. create and the constructor only store the map provider.
 */
package ru.obmenia.scales.service.protocols.msp.common;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScalesBackupHandlersHolder_Factory implements Factory<ScalesBackupHandlersHolder> {
  private final Provider<Map<Class<? extends IBackupHandler>, Provider<IBackupHandler>>> creatorsProvider;

  public ScalesBackupHandlersHolder_Factory(
      Provider<Map<Class<? extends IBackupHandler>, Provider<IBackupHandler>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ScalesBackupHandlersHolder get() {
    // A new holder is made on each call. Keeping a single shared holder depends on how the
    // component scopes this factory.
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
