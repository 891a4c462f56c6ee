/*
 * Builds HandlerCommandUserTextUTF8Get handlers, wired exactly like the user text getter in the
 * parent package: a global text repository, a settings manager and a password manager, each drawn
 * from its own provider. create() makes the factory, and get() resolves the three providers
 * afresh. newInstance hands the values to the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.utf8;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandUserTextUTF8Get_Factory implements Factory<HandlerCommandUserTextUTF8Get> {
  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Saves the providers for later; no lookup or null check takes place at construction.
   */
  public HandlerCommandUserTextUTF8Get_Factory(
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.globalTextRepositoryProvider = globalTextRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandUserTextUTF8Get get() {
    // Every call yields a new handler, built from the current output of the three providers in
    // repository, settings, password order.
    return newInstance(globalTextRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandUserTextUTF8Get_Factory create(
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandUserTextUTF8Get_Factory(globalTextRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Constructor shortcut for code that already has the three dependencies and needs no provider.
   */
  public static HandlerCommandUserTextUTF8Get newInstance(
      IGlobalTextRepository globalTextRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandUserTextUTF8Get(globalTextRepository, settingsManager, passwordManager);
  }
}
