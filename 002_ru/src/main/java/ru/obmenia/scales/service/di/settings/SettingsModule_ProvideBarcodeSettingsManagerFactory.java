package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;

public final class SettingsModule_ProvideBarcodeSettingsManagerFactory implements Factory<IBarcodeSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideBarcodeSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public IBarcodeSettingsManager get() {
    return provideBarcodeSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideBarcodeSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideBarcodeSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static IBarcodeSettingsManager provideBarcodeSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideBarcodeSettingsManager(settingsManagerImpl));
  }
}
