/*
 * Supplies MSPSettingsViewModel for Dagger from five providers: two for ISettingsManager, one each
 * for UserScales, IValidatorSettings and Context. get() resolves each provider once per call and
 * passes the values by position to newInstance, which forwards them to the view-model constructor.
 * settingsManagerProvider and settingsManagerBaseProvider have the same type, so only their
 * position tells them apart. Swapping them in the constructor, create() or get() would still
 * compile but would give the view model the wrong manager.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol.msp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MSPSettingsViewModel_Factory implements Factory<MSPSettingsViewModel> {
  // The first of two same-typed providers; it feeds the settingsManager argument. Whether the two
  // yield distinct objects depends on what is bound to each.
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ISettingsManager> settingsManagerBaseProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  private final Provider<Context> contextProvider;

  public MSPSettingsViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<ISettingsManager> settingsManagerBaseProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider, Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.settingsManagerBaseProvider = settingsManagerBaseProvider;
    this.userScalesProvider = userScalesProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MSPSettingsViewModel get() {
    // Arguments follow the field order, and the two manager values must stay in this order.
    return newInstance(settingsManagerProvider.get(), settingsManagerBaseProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get(), contextProvider.get());
  }

  public static MSPSettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ISettingsManager> settingsManagerBaseProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider, Provider<Context> contextProvider) {
    return new MSPSettingsViewModel_Factory(settingsManagerProvider, settingsManagerBaseProvider, userScalesProvider, validatorSettingsProvider, contextProvider);
  }

  public static MSPSettingsViewModel newInstance(ISettingsManager settingsManager,
      ISettingsManager settingsManagerBase, UserScales userScales,
      IValidatorSettings validatorSettings, Context context) {
    return new MSPSettingsViewModel(settingsManager, settingsManagerBase, userScales, validatorSettings, context);
  }
}
