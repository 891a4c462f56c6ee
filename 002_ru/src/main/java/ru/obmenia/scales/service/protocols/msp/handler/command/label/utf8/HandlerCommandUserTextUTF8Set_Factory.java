/*
 * Supplies HandlerCommandUserTextUTF8Set handlers, sharing its dependency set with the UTF8
 * getter: the global text repository, the settings manager and the password manager. create()
 * wraps the three providers, and get() asks each for a value per request. newInstance forwards the
 * values to the handler constructor, so its argument list must follow that constructor's
 * parameters.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.utf8;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandUserTextUTF8Set_Factory implements Factory<HandlerCommandUserTextUTF8Set> {
  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Stores the providers as passed; a null one surfaces only when get() calls it.
   */
  public HandlerCommandUserTextUTF8Set_Factory(
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.globalTextRepositoryProvider = globalTextRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandUserTextUTF8Set get() {
    // A fresh handler per call, its dependencies resolved anew from the providers each time.
    return newInstance(globalTextRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandUserTextUTF8Set_Factory create(
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandUserTextUTF8Set_Factory(globalTextRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Makes a handler directly from dependencies the caller already holds.
   */
  public static HandlerCommandUserTextUTF8Set newInstance(
      IGlobalTextRepository globalTextRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandUserTextUTF8Set(globalTextRepository, settingsManager, passwordManager);
  }
}
