/*
 * Supplies the IPredictionStatisticSettingsManager binding. get takes a SettingsManagerImpl from
 * its provider and passes it to the SettingsModule's provideSettingPredictionStatistic method. The
 * static provide method runs the same path for callers that already hold a module and an
 * implementation.
 */
package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager;

public final class SettingsModule_ProvideSettingPredictionStatisticFactory implements Factory<IPredictionStatisticSettingsManager> {
  private final SettingsModule module;

  /**
   * Resolved again on every get call, because this factory keeps no instance of its own; any reuse
   * depends on how that provider is scoped.
   */
  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideSettingPredictionStatisticFactory(SettingsModule module,
      Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public IPredictionStatisticSettingsManager get() {
    return provideSettingPredictionStatistic(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideSettingPredictionStatisticFactory create(
      SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideSettingPredictionStatisticFactory(module, settingsManagerImplProvider);
  }

  public static IPredictionStatisticSettingsManager provideSettingPredictionStatistic(
      SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches an injection site from this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingPredictionStatistic(settingsManagerImpl));
  }
}
