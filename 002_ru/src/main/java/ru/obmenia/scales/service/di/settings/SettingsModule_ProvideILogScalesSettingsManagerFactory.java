package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.ILogScalesSettingsManager;

public final class SettingsModule_ProvideILogScalesSettingsManagerFactory implements Factory<ILogScalesSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideILogScalesSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public ILogScalesSettingsManager get() {
    return provideILogScalesSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideILogScalesSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideILogScalesSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static ILogScalesSettingsManager provideILogScalesSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideILogScalesSettingsManager(settingsManagerImpl));
  }
}
