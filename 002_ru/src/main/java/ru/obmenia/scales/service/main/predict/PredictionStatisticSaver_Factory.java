/*
 * Creates PredictionStatisticSaver objects from the prediction statistic database, its settings and
 * Gson; a new saver per get().
 */
package ru.obmenia.scales.service.main.predict;

import com.google.gson.Gson;
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic;
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PredictionStatisticSaver_Factory implements Factory<PredictionStatisticSaver> {
  private final Provider<IPredictionStatistic> predictionStatisticProvider;

  private final Provider<IPredictionStatisticSettingsManager> settingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  public PredictionStatisticSaver_Factory(Provider<IPredictionStatistic> predictionStatisticProvider,
      Provider<IPredictionStatisticSettingsManager> settingsManagerProvider,
      Provider<Gson> gsonProvider) {
    this.predictionStatisticProvider = predictionStatisticProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PredictionStatisticSaver get() {
    return newInstance(predictionStatisticProvider.get(), settingsManagerProvider.get(), gsonProvider.get());
  }

  public static PredictionStatisticSaver_Factory create(Provider<IPredictionStatistic> predictionStatisticProvider,
      Provider<IPredictionStatisticSettingsManager> settingsManagerProvider,
      Provider<Gson> gsonProvider) {
    return new PredictionStatisticSaver_Factory(predictionStatisticProvider, settingsManagerProvider, gsonProvider);
  }

  public static PredictionStatisticSaver newInstance(IPredictionStatistic predictionStatistic, IPredictionStatisticSettingsManager settingsManager, Gson gson) {
    return new PredictionStatisticSaver(predictionStatistic, settingsManager, gson);
  }
}
