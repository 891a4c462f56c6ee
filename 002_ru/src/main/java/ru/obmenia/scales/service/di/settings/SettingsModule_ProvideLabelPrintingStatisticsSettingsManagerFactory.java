package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager;

public final class SettingsModule_ProvideLabelPrintingStatisticsSettingsManagerFactory implements Factory<ILabelPrintingStatisticSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideLabelPrintingStatisticsSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public ILabelPrintingStatisticSettingsManager get() {
    return provideLabelPrintingStatisticsSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideLabelPrintingStatisticsSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideLabelPrintingStatisticsSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static ILabelPrintingStatisticSettingsManager provideLabelPrintingStatisticsSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideLabelPrintingStatisticsSettingsManager(settingsManagerImpl));
  }
}
