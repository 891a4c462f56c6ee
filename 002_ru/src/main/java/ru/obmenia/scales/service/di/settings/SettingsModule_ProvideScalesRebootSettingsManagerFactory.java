package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.IScalesRebootSettingsManager;
import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;

public final class SettingsModule_ProvideScalesRebootSettingsManagerFactory implements Factory<IScalesRebootSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideScalesRebootSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public IScalesRebootSettingsManager get() {
    return provideScalesRebootSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideScalesRebootSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideScalesRebootSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static IScalesRebootSettingsManager provideScalesRebootSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideScalesRebootSettingsManager(settingsManagerImpl));
  }
}
