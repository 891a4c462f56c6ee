package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.ICachingSettingsManager;

public final class SettingsModule_ProvideICachingSettingsManagerFactory implements Factory<ICachingSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideICachingSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public ICachingSettingsManager get() {
    return provideICachingSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideICachingSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideICachingSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static ICachingSettingsManager provideICachingSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideICachingSettingsManager(settingsManagerImpl));
  }
}
