/*
 * Builds LabelPrintingStatisticSettingsViewModel objects for Dagger from four inputs: UserScales,
 * the label printing statistic settings manager, a prediction statistic saver and an Android
 * Context. The factory keeps one provider per input and resolves them only when get is called,
 * passing the results to newInstance in constructor order. The second input is typed
 * ILabelPrintingStatisticSettingsManager though its names read predictionStatisticManager;
 * arguments are matched by position, not by name.
 */
package ru.obmenia.scales.service.ui.settings.main.label.statistic;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver;
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager;

public final class LabelPrintingStatisticSettingsViewModel_Factory implements Factory<LabelPrintingStatisticSettingsViewModel> {
  private final Provider<UserScales> userScalesProvider;

  /**
   * Supplies the settings manager that becomes the view model's second constructor argument.
   */
  private final Provider<ILabelPrintingStatisticSettingsManager> predictionStatisticManagerProvider;

  private final Provider<IPredictionStatisticSaver> predictionStatisticSaverProvider;

  private final Provider<Context> appContextProvider;

  public LabelPrintingStatisticSettingsViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<ILabelPrintingStatisticSettingsManager> predictionStatisticManagerProvider,
      Provider<IPredictionStatisticSaver> predictionStatisticSaverProvider,
      Provider<Context> appContextProvider) {
    this.userScalesProvider = userScalesProvider;
    this.predictionStatisticManagerProvider = predictionStatisticManagerProvider;
    this.predictionStatisticSaverProvider = predictionStatisticSaverProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LabelPrintingStatisticSettingsViewModel get() {
    // Resolves all four providers left to right on each call; the Context is whatever its provider
    // is bound to, so this factory decides nothing about that object's lifetime.
    return newInstance(userScalesProvider.get(), predictionStatisticManagerProvider.get(), predictionStatisticSaverProvider.get(), appContextProvider.get());
  }

  public static LabelPrintingStatisticSettingsViewModel_Factory create(
      Provider<UserScales> userScalesProvider,
      Provider<ILabelPrintingStatisticSettingsManager> predictionStatisticManagerProvider,
      Provider<IPredictionStatisticSaver> predictionStatisticSaverProvider,
      Provider<Context> appContextProvider) {
    return new LabelPrintingStatisticSettingsViewModel_Factory(userScalesProvider, predictionStatisticManagerProvider, predictionStatisticSaverProvider, appContextProvider);
  }

  public static LabelPrintingStatisticSettingsViewModel newInstance(UserScales userScales,
      ILabelPrintingStatisticSettingsManager predictionStatisticManager,
      IPredictionStatisticSaver predictionStatisticSaver, Context appContext) {
    return new LabelPrintingStatisticSettingsViewModel(userScales, predictionStatisticManager, predictionStatisticSaver, appContext);
  }
}
