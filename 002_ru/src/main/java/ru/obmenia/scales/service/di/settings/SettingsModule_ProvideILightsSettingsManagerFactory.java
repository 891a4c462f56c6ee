package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager;

public final class SettingsModule_ProvideILightsSettingsManagerFactory implements Factory<ILightsSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideILightsSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public ILightsSettingsManager get() {
    return provideILightsSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideILightsSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideILightsSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static ILightsSettingsManager provideILightsSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideILightsSettingsManager(settingsManagerImpl));
  }
}
