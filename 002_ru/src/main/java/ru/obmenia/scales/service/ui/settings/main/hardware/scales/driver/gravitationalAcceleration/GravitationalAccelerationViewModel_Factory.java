/*
 * Builds GravitationalAccelerationViewModel objects for Dagger from four providers: the
 * constructor or create stores them, and get pulls one value from each and hands them to
 * newInstance, which calls the view model constructor. The factory keeps no other state, so every
 * get call builds a new view model.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration;

import android.content.Context;

import dagger.internal.Factory;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;

public final class GravitationalAccelerationViewModel_Factory implements Factory<GravitationalAccelerationViewModel> {
  /**
   * Providers are kept rather than their values, so nothing is resolved until get runs; whether
   * repeated calls receive the same settings manager, holder, user scales or context depends only
   * on how each provider is bound.
   */
  private final javax.inject.Provider<IScalesSettingsManager> scalesSettingsManagerProvider;

  private final javax.inject.Provider<IScalesHolder> scalesHolderProvider;

  private final javax.inject.Provider<UserScales> userScalesProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public GravitationalAccelerationViewModel_Factory(
      javax.inject.Provider<IScalesSettingsManager>  scalesSettingsManagerProvider,
      javax.inject.Provider<IScalesHolder>  scalesHolderProvider,
      javax.inject.Provider<UserScales>  userScalesProvider,
      javax.inject.Provider<Context>  contextProvider) {
    this.scalesSettingsManagerProvider = scalesSettingsManagerProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.userScalesProvider = userScalesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GravitationalAccelerationViewModel get() {
    // Every call queries all four providers again, in the order of the view model constructor's
    // parameters, so each new view model gets whatever the providers return at that moment.
    return newInstance(scalesSettingsManagerProvider.get(), scalesHolderProvider.get(), userScalesProvider.get(), contextProvider.get());
  }

  public static GravitationalAccelerationViewModel_Factory create(
      javax.inject.Provider<IScalesSettingsManager>  scalesSettingsManagerProvider,
      javax.inject.Provider<IScalesHolder>  scalesHolderProvider,
      javax.inject.Provider<UserScales>  userScalesProvider,
      javax.inject.Provider<Context>  contextProvider) {
    return new GravitationalAccelerationViewModel_Factory(scalesSettingsManagerProvider, scalesHolderProvider, userScalesProvider, contextProvider);
  }

  /**
   * Lets code that already holds the four dependencies build the view model directly, with no
   * providers involved; get also routes through here.
   */
  public static GravitationalAccelerationViewModel newInstance(
      IScalesSettingsManager scalesSettingsManager, IScalesHolder scalesHolder,
      UserScales userScales, Context context) {
    return new GravitationalAccelerationViewModel(scalesSettingsManager, scalesHolder, userScales, context);
  }
}
