/*
 * Supplies the IValidatorSettings binding. get fetches a ValidatorSettingsImpl from implProvider
 * and hands it to SettingsModule.provideValidatorsSettings, null-checking the result.
 */
package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.settings.base.IValidatorSettings;
import ru.obmenia.scales.service.settings.impl.ValidatorSettingsImpl;

public final class SettingsModule_ProvideValidatorsSettingsFactory implements Factory<IValidatorSettings> {
  private final SettingsModule module;

  private final Provider<ValidatorSettingsImpl> implProvider;

  public SettingsModule_ProvideValidatorsSettingsFactory(SettingsModule module,
      Provider<ValidatorSettingsImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IValidatorSettings get() {
    // Each call fetches a value from implProvider and calls the module again, so any sharing comes
    // from that provider's scope.
    return provideValidatorsSettings(module, implProvider.get());
  }

  public static SettingsModule_ProvideValidatorsSettingsFactory create(SettingsModule module,
      Provider<ValidatorSettingsImpl> implProvider) {
    return new SettingsModule_ProvideValidatorsSettingsFactory(module, implProvider);
  }

  public static IValidatorSettings provideValidatorsSettings(SettingsModule instance,
      ValidatorSettingsImpl impl) {
    // A null from the module method throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideValidatorsSettings(impl));
  }
}
