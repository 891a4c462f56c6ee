/*
 * Assembles a RebootViewModel from five dependencies. The constructor and create() only store the
 * providers; get() pulls one value from each provider and passes them, in constructor order, to
 * newInstance, which calls the RebootViewModel constructor. newInstance can also be called on its
 * own with ready-made objects, skipping the providers. No provider is checked for null, so a
 * missing one only shows up as a NullPointerException when get() runs.
 */
package ru.obmenia.scales.service.ui.settings.main.network.reboot;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.connection.network.NetworkRebooterHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class RebootViewModel_Factory implements Factory<RebootViewModel> {
  private final Provider<UserScales> userScalesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  private final Provider<NetworkRebooterHolder> networkRebooterProvider;

  public RebootViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<Context> contextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<NetworkRebooterHolder> networkRebooterProvider) {
    this.userScalesProvider = userScalesProvider;
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.networkRebooterProvider = networkRebooterProvider;
  }

  @Override
  public RebootViewModel get() {
    // Providers are asked left to right, UserScales first and NetworkRebooterHolder last; if one
    // throws, the ones after it are not called and no view model is built.
    return newInstance(userScalesProvider.get(), contextProvider.get(),
        settingsManagerProvider.get(), validatorSettingsProvider.get(), networkRebooterProvider.get());
  }

  public static RebootViewModel_Factory create(Provider<UserScales> userScalesProvider,
      Provider<Context> contextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<NetworkRebooterHolder> networkRebooterProvider) {
    return new RebootViewModel_Factory(userScalesProvider, contextProvider, settingsManagerProvider, validatorSettingsProvider, networkRebooterProvider);
  }

  /**
   * All five parameter types differ, so swapping two arguments here fails to compile rather than
   * wiring the view model wrongly.
   */
  public static RebootViewModel newInstance(UserScales userScales, Context context,
      ISettingsManager settingsManager, IValidatorSettings validatorSettings,
      NetworkRebooterHolder networkRebooter) {
    return new RebootViewModel(userScales, context, settingsManager, validatorSettings, networkRebooter);
  }
}
