package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;

public final class SettingsModule_ProvideMonitoringSettingsManagerFactory implements Factory<IMonitoringSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideMonitoringSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public IMonitoringSettingsManager get() {
    return provideMonitoringSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideMonitoringSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideMonitoringSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static IMonitoringSettingsManager provideMonitoringSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideMonitoringSettingsManager(settingsManagerImpl));
  }
}
