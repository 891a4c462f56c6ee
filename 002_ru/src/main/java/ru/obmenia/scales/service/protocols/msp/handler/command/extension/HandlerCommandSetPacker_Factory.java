/*
 * Supplies HandlerCommandSetPacker objects to Dagger from providers for a packer repository, a
 * settings manager and an MSP password manager. create stores them. Each get call resolves all
 * three and passes them to newInstance, which calls the handler constructor. The constructor takes
 * the packer repository first, unlike HandlerCommandGetPacker, so argument order differs between
 * the two sibling factories.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.PackerRepositoryImpl;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSetPacker_Factory implements Factory<HandlerCommandSetPacker> {
  /**
   * Listed first because HandlerCommandSetPacker's constructor expects the repository before the
   * settings manager.
   */
  private final Provider<PackerRepositoryImpl> packerRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandSetPacker_Factory(Provider<PackerRepositoryImpl> packerRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.packerRepositoryProvider = packerRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandSetPacker get() {
    // Providers are resolved in the order packer repository, settings manager, password manager. A
    // fresh handler is returned on every call.
    return newInstance(packerRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandSetPacker_Factory create(
      Provider<PackerRepositoryImpl> packerRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandSetPacker_Factory(packerRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * The argument order must match this handler's constructor, with the repository first. Copying
   * the settings-first order from HandlerCommandGetPacker would not compile, because the types
   * differ.
   */
  public static HandlerCommandSetPacker newInstance(PackerRepositoryImpl packerRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandSetPacker(packerRepository, settingsManager, passwordManager);
  }
}
