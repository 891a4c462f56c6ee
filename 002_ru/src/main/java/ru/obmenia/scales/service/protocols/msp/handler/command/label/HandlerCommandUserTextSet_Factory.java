/*
 * Creates HandlerCommandUserTextSet handlers with the same three dependencies as the user text
 * getter: the global text repository, the settings manager and the password manager. create()
 * wraps the providers, and get() pulls one value from each on every request. newInstance passes
 * those values to the handler constructor, which is the only place construction happens.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandUserTextSet_Factory implements Factory<HandlerCommandUserTextSet> {
  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Holds the providers without resolving them; a null provider only fails later, inside get().
   */
  public HandlerCommandUserTextSet_Factory(Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.globalTextRepositoryProvider = globalTextRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandUserTextSet get() {
    // Resolution order is repository, settings, password, and a separate handler comes back on
    // each call.
    return newInstance(globalTextRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandUserTextSet_Factory create(
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandUserTextSet_Factory(globalTextRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Constructs a handler straight from supplied dependencies, bypassing the providers entirely.
   */
  public static HandlerCommandUserTextSet newInstance(IGlobalTextRepository globalTextRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandUserTextSet(globalTextRepository, settingsManager, passwordManager);
  }
}
