package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager;

public final class SettingsModule_ProvideHidModeSettingsManagerFactory implements Factory<IHidModeSetingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideHidModeSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public IHidModeSetingsManager get() {
    return provideHidModeSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideHidModeSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideHidModeSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static IHidModeSetingsManager provideHidModeSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideHidModeSettingsManager(settingsManagerImpl));
  }
}
