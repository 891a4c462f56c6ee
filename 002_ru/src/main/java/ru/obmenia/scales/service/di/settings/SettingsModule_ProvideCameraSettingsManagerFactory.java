package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager;

public final class SettingsModule_ProvideCameraSettingsManagerFactory implements Factory<ICameraSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideCameraSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public ICameraSettingsManager get() {
    return provideCameraSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideCameraSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideCameraSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static ICameraSettingsManager provideCameraSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideCameraSettingsManager(settingsManagerImpl));
  }
}
