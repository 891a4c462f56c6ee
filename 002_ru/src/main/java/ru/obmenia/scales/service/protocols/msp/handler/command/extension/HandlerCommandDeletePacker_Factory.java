/*
 * Builds HandlerCommandDeletePacker handlers from a settings manager, a PackerRepositoryImpl and
 * the MSP password manager. get() resolves the three providers in that order and forwards them to
 * newInstance, giving a new handler on every call.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.PackerRepositoryImpl;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandDeletePacker_Factory implements Factory<HandlerCommandDeletePacker> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * Typed to the concrete PackerRepositoryImpl rather than an interface, so the binding must
   * supply that class or a subclass of it.
   */
  private final Provider<PackerRepositoryImpl> packerRepositoryProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandDeletePacker_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<PackerRepositoryImpl> packerRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.packerRepositoryProvider = packerRepositoryProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandDeletePacker get() {
    // Settings come first, then the packer repository, then the password manager; a provider that
    // throws stops the later ones from being asked.
    return newInstance(settingsManagerProvider.get(), packerRepositoryProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandDeletePacker_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<PackerRepositoryImpl> packerRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandDeletePacker_Factory(settingsManagerProvider, packerRepositoryProvider, passwordManagerProvider);
  }

  public static HandlerCommandDeletePacker newInstance(ISettingsManager settingsManager,
      PackerRepositoryImpl packerRepository, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandDeletePacker(settingsManager, packerRepository, passwordManager);
  }
}
