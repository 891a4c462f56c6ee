/*
 * Supplies SettingRepositorySystemSettings from an ISystemManager. get resolves the manager and
 * passes it to SettingsModule.provideSettingRepositorySystemSettings via the static helper. Code
 * that already holds a module and a manager can call that helper directly.
 */
package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.base.ISystemManager;
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemSettings;

public final class SettingsModule_ProvideSettingRepositorySystemSettingsFactory implements Factory<SettingRepositorySystemSettings> {
  private final SettingsModule module;

  private final Provider<ISystemManager> systemManagerProvider;

  public SettingsModule_ProvideSettingRepositorySystemSettingsFactory(SettingsModule module,
      Provider<ISystemManager> systemManagerProvider) {
    this.module = module;
    this.systemManagerProvider = systemManagerProvider;
  }

  @Override
  public SettingRepositorySystemSettings get() {
    // No caching happens here, so two get calls make two module calls and, unless the module
    // returns a shared object, produce two repositories.
    return provideSettingRepositorySystemSettings(module, systemManagerProvider.get());
  }

  public static SettingsModule_ProvideSettingRepositorySystemSettingsFactory create(
      SettingsModule module, Provider<ISystemManager> systemManagerProvider) {
    return new SettingsModule_ProvideSettingRepositorySystemSettingsFactory(module, systemManagerProvider);
  }

  public static SettingRepositorySystemSettings provideSettingRepositorySystemSettings(
      SettingsModule instance, ISystemManager systemManager) {
    // A null result fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingRepositorySystemSettings(systemManager));
  }
}
