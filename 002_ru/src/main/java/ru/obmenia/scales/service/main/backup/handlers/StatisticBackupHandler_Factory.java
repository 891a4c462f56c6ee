/*
 * Creates StatisticBackupHandler objects from a Context, the prediction statistic settings, the
 * prediction statistic database and the statistic saver; a new handler per get().
 */
package ru.obmenia.scales.service.main.backup.handlers;

import android.content.Context;
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic;
import ru.obmenia.scales.service.main.predict.PredictionStatisticSaver;
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticBackupHandler_Factory implements Factory<StatisticBackupHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<IPredictionStatisticSettingsManager> predictionStatisticManagerProvider;

  private final Provider<IPredictionStatistic> predictionStatisticProvider;

  private final Provider<PredictionStatisticSaver> predictionStatisticSaverProvider;

  public StatisticBackupHandler_Factory(Provider<Context> contextProvider,
      Provider<IPredictionStatisticSettingsManager> predictionStatisticManagerProvider,
      Provider<IPredictionStatistic> predictionStatisticProvider,
      Provider<PredictionStatisticSaver> predictionStatisticSaverProvider) {
    this.contextProvider = contextProvider;
    this.predictionStatisticManagerProvider = predictionStatisticManagerProvider;
    this.predictionStatisticProvider = predictionStatisticProvider;
    this.predictionStatisticSaverProvider = predictionStatisticSaverProvider;
  }

  @Override
  public StatisticBackupHandler get() {
    return newInstance(contextProvider.get(), predictionStatisticManagerProvider.get(), predictionStatisticProvider.get(), predictionStatisticSaverProvider.get());
  }

  public static StatisticBackupHandler_Factory create(Provider<Context> contextProvider,
      Provider<IPredictionStatisticSettingsManager> predictionStatisticManagerProvider,
      Provider<IPredictionStatistic> predictionStatisticProvider,
      Provider<PredictionStatisticSaver> predictionStatisticSaverProvider) {
    return new StatisticBackupHandler_Factory(contextProvider, predictionStatisticManagerProvider, predictionStatisticProvider, predictionStatisticSaverProvider);
  }

  public static StatisticBackupHandler newInstance(Context context, IPredictionStatisticSettingsManager predictionStatisticManager, IPredictionStatistic predictionStatistic, PredictionStatisticSaver predictionStatisticSaver) {
    return new StatisticBackupHandler(context, predictionStatisticManager, predictionStatistic, predictionStatisticSaver);
  }
}
