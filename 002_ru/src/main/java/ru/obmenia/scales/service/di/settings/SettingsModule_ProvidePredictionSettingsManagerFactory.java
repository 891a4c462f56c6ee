package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager;

public final class SettingsModule_ProvidePredictionSettingsManagerFactory implements Factory<IPredictionSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvidePredictionSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public IPredictionSettingsManager get() {
    return providePredictionSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvidePredictionSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvidePredictionSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static IPredictionSettingsManager providePredictionSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providePredictionSettingsManager(settingsManagerImpl));
  }
}
