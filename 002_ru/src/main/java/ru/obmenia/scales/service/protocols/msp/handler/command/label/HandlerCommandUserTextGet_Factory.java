/*
 * Creates HandlerCommandUserTextGet handlers, feeding each one the global text repository, the
 * settings manager and the password manager taken from three providers. create() builds the
 * factory, and get() resolves the providers on demand. newInstance then calls the handler
 * constructor with the resolved values.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandUserTextGet_Factory implements Factory<HandlerCommandUserTextGet> {
  private final Provider<IGlobalTextRepository> globalTextRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Assignment only; the providers stay unresolved until a handler is requested.
   */
  public HandlerCommandUserTextGet_Factory(Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.globalTextRepositoryProvider = globalTextRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandUserTextGet get() {
    // All three lookups happen again per call, so each handler is new, while its dependencies are
    // as shared or as separate as the providers' bindings make them.
    return newInstance(globalTextRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandUserTextGet_Factory create(
      Provider<IGlobalTextRepository> globalTextRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandUserTextGet_Factory(globalTextRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Builds a handler from dependencies already in hand, with no provider involved.
   */
  public static HandlerCommandUserTextGet newInstance(IGlobalTextRepository globalTextRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandUserTextGet(globalTextRepository, settingsManager, passwordManager);
  }
}
