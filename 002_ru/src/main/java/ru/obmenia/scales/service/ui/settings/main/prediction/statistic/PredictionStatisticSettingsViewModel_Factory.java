/*
 * Produces PredictionStatisticSettingsViewModel instances from four providers: user scales, a
 * prediction statistic settings manager, a prediction statistic saver and an application context.
 * The providers are stored in final fields when the factory is made, through the constructor or
 * create. Each get() resolves all four and hands them to newInstance, which forwards them
 * unchanged to the view model constructor, so a new view model appears on every call.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver;
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager;

public final class PredictionStatisticSettingsViewModel_Factory implements Factory<PredictionStatisticSettingsViewModel> {
  private final Provider<UserScales> userScalesProvider;

  private final Provider<IPredictionStatisticSettingsManager> predictionStatisticManagerProvider;

  private final Provider<IPredictionStatisticSaver> predictionStatisticSaverProvider;

  private final Provider<Context> appContextProvider;

  public PredictionStatisticSettingsViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<IPredictionStatisticSettingsManager> predictionStatisticManagerProvider,
      Provider<IPredictionStatisticSaver> predictionStatisticSaverProvider,
      Provider<Context> appContextProvider) {
    this.userScalesProvider = userScalesProvider;
    this.predictionStatisticManagerProvider = predictionStatisticManagerProvider;
    this.predictionStatisticSaverProvider = predictionStatisticSaverProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PredictionStatisticSettingsViewModel get() {
    // Arguments are evaluated left to right, so user scales is resolved first and the application
    // context last. A provider that throws stops the call before the view model is constructed.
    return newInstance(userScalesProvider.get(), predictionStatisticManagerProvider.get(), predictionStatisticSaverProvider.get(), appContextProvider.get());
  }

  public static PredictionStatisticSettingsViewModel_Factory create(
      Provider<UserScales> userScalesProvider,
      Provider<IPredictionStatisticSettingsManager> predictionStatisticManagerProvider,
      Provider<IPredictionStatisticSaver> predictionStatisticSaverProvider,
      Provider<Context> appContextProvider) {
    // Equivalent to the public constructor; the four providers keep their positions.
    return new PredictionStatisticSettingsViewModel_Factory(userScalesProvider, predictionStatisticManagerProvider, predictionStatisticSaverProvider, appContextProvider);
  }

  public static PredictionStatisticSettingsViewModel newInstance(UserScales userScales,
      IPredictionStatisticSettingsManager predictionStatisticManager,
      IPredictionStatisticSaver predictionStatisticSaver, Context appContext) {
    // Skips injection. Any caller holding the four dependencies gets a view model built exactly as
    // get() would build it from the same values.
    return new PredictionStatisticSettingsViewModel(userScales, predictionStatisticManager, predictionStatisticSaver, appContext);
  }
}
