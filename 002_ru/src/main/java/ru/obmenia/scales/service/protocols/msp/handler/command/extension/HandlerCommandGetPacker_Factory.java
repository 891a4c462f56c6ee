/*
 * Supplies HandlerCommandGetPacker objects to the Dagger graph by combining a settings manager, a
 * packer repository and an MSP password manager. create stores the three providers in a factory.
 * Each get call pulls one value from every provider and hands them to newInstance, which just
 * calls the handler constructor. No state lives here beyond the three provider references.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.PackerRepositoryImpl;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetPacker_Factory implements Factory<HandlerCommandGetPacker> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<PackerRepositoryImpl> packerRepositoryProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetPacker_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<PackerRepositoryImpl> packerRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.packerRepositoryProvider = packerRepositoryProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetPacker get() {
    // Providers are resolved left to right in constructor order: settings manager, packer
    // repository, password manager. Any side effects of resolving them happen in that order, and
    // every call yields a separate handler.
    return newInstance(settingsManagerProvider.get(), packerRepositoryProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetPacker_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<PackerRepositoryImpl> packerRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetPacker_Factory(settingsManagerProvider, packerRepositoryProvider, passwordManagerProvider);
  }

  /**
   * The parameter order must stay identical to the handler constructor. Note that
   * HandlerCommandSetPacker takes the packer repository first instead.
   */
  public static HandlerCommandGetPacker newInstance(ISettingsManager settingsManager,
      PackerRepositoryImpl packerRepository, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetPacker(settingsManager, packerRepository, passwordManager);
  }
}
