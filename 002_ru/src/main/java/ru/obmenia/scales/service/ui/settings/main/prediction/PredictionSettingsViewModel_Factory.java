/*
 * Creates PredictionSettingsViewModel instances from six providers: a prediction settings manager,
 * a prediction service holder, validator settings, a Gson instance, an application context and
 * user scales. The providers are captured once in final fields by the constructor or by create.
 * get() then resolves each of them and routes the six values through newInstance into the view
 * model constructor. No instance is cached, so every get() call builds a separate view model.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class PredictionSettingsViewModel_Factory implements Factory<PredictionSettingsViewModel> {
  private final Provider<IPredictionSettingsManager> predictionSettingsManagerProvider;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<UserScales> userScalesProvider;

  public PredictionSettingsViewModel_Factory(
      Provider<IPredictionSettingsManager> predictionSettingsManagerProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IValidatorSettings> validatorSettingsProvider, Provider<Gson> gsonProvider,
      Provider<Context> appContextProvider, Provider<UserScales> userScalesProvider) {
    this.predictionSettingsManagerProvider = predictionSettingsManagerProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.gsonProvider = gsonProvider;
    this.appContextProvider = appContextProvider;
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public PredictionSettingsViewModel get() {
    // The six providers are queried left to right in the same order as the fields. If any of them
    // throws, the later providers are never asked and the exception propagates out of get() with
    // no view model created.
    return newInstance(predictionSettingsManagerProvider.get(), predictionServiceHolderProvider.get(), validatorSettingsProvider.get(), gsonProvider.get(), appContextProvider.get(), userScalesProvider.get());
  }

  public static PredictionSettingsViewModel_Factory create(
      Provider<IPredictionSettingsManager> predictionSettingsManagerProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IValidatorSettings> validatorSettingsProvider, Provider<Gson> gsonProvider,
      Provider<Context> appContextProvider, Provider<UserScales> userScalesProvider) {
    // Produces the same factory as the constructor, with the six providers in the same positions.
    return new PredictionSettingsViewModel_Factory(predictionSettingsManagerProvider, predictionServiceHolderProvider, validatorSettingsProvider, gsonProvider, appContextProvider, userScalesProvider);
  }

  public static PredictionSettingsViewModel newInstance(
      IPredictionSettingsManager predictionSettingsManager,
      IPredictionServiceHolder predictionServiceHolder, IValidatorSettings validatorSettings,
      Gson gson, Context appContext, UserScales userScales) {
    // Lets a caller that already holds all six dependencies build the view model directly, without
    // going through any provider. The argument order must match the view model constructor
    // exactly.
    return new PredictionSettingsViewModel(predictionSettingsManager, predictionServiceHolder, validatorSettings, gson, appContext, userScales);
  }
}
