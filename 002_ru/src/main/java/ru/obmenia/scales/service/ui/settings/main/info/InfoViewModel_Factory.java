/*
 * Produces InfoViewModel objects for Dagger: the stored providers for user scales, settings
 * manager and application context are read afresh in get, and the three values are passed through
 * newInstance to the view model constructor. The factory holds no state beyond the providers, so
 * view models are never reused.
 */
package ru.obmenia.scales.service.ui.settings.main.info;

import android.content.Context;

import dagger.internal.Factory;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class InfoViewModel_Factory implements Factory<InfoViewModel> {
  private final javax.inject.Provider<UserScales> userScalesProvider;

  private final javax.inject.Provider<ISettingsManager> settingsManagerProvider;

  private final javax.inject.Provider<Context> appContextProvider;

  public InfoViewModel_Factory(
      javax.inject.Provider<UserScales>  userScalesProvider,
      javax.inject.Provider<ISettingsManager>  settingsManagerProvider,
      javax.inject.Provider<Context>  appContextProvider) {
    this.userScalesProvider = userScalesProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public InfoViewModel get() {
    // The order here, user scales, settings manager, context, differs from the other factories and
    // must keep matching the InfoViewModel constructor.
    return newInstance(userScalesProvider.get(), settingsManagerProvider.get(), appContextProvider.get());
  }

  public static InfoViewModel_Factory create(
      javax.inject.Provider<UserScales>  userScalesProvider,
      javax.inject.Provider<ISettingsManager>  settingsManagerProvider,
      javax.inject.Provider<Context>  appContextProvider) {
    return new InfoViewModel_Factory(userScalesProvider, settingsManagerProvider, appContextProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model without providers.
   */
  public static InfoViewModel newInstance(UserScales userScales,
      ISettingsManager settingsManager, Context appContext) {
    return new InfoViewModel(userScales, settingsManager, appContext);
  }
}
