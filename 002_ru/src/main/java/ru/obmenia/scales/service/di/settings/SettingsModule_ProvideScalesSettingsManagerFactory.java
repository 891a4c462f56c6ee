package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;

public final class SettingsModule_ProvideScalesSettingsManagerFactory implements Factory<IScalesSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideScalesSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public IScalesSettingsManager get() {
    return provideScalesSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideScalesSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideScalesSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static IScalesSettingsManager provideScalesSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideScalesSettingsManager(settingsManagerImpl));
  }
}
