/*
 * Supplies IPredictionStatisticSaver, the last link of the statistic chain. It combines the
 * repository, the statistic settings manager and a Gson instance through
 * PredictionStatisticModule.providePredictionStatisticSaver. Each get call resolves all three
 * dependencies in argument order and asks the module for a saver. No instance is kept here, so
 * sharing one saver across consumers depends on scoping outside this class.
 */
package ru.obmenia.scales.service.di.predict;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic;
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver;
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager;

public final class PredictionStatisticModule_ProvidePredictionStatisticSaverFactory implements Factory<IPredictionStatisticSaver> {
  private final PredictionStatisticModule module;

  /**
   * Backed by the repository factory, which in turn pulls in the database holder and a Context, so
   * one get here can walk the whole chain.
   */
  private final Provider<IPredictionStatistic> predictionStatisticProvider;

  private final Provider<IPredictionStatisticSettingsManager> settingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  public PredictionStatisticModule_ProvidePredictionStatisticSaverFactory(
      PredictionStatisticModule module,
      Provider<IPredictionStatistic> predictionStatisticProvider,
      Provider<IPredictionStatisticSettingsManager> settingsManagerProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.predictionStatisticProvider = predictionStatisticProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public IPredictionStatisticSaver get() {
    // Argument order must match the module method's parameters: the statistic repository, then the
    // settings manager, then Gson.
    return providePredictionStatisticSaver(module, predictionStatisticProvider.get(), settingsManagerProvider.get(), gsonProvider.get());
  }

  public static PredictionStatisticModule_ProvidePredictionStatisticSaverFactory create(
      PredictionStatisticModule module,
      Provider<IPredictionStatistic> predictionStatisticProvider,
      Provider<IPredictionStatisticSettingsManager> settingsManagerProvider,
      Provider<Gson> gsonProvider) {
    return new PredictionStatisticModule_ProvidePredictionStatisticSaverFactory(module, predictionStatisticProvider, settingsManagerProvider, gsonProvider);
  }

  public static IPredictionStatisticSaver providePredictionStatisticSaver(
      PredictionStatisticModule instance, IPredictionStatistic predictionStatistic,
      IPredictionStatisticSettingsManager predictionStatisticSettingsManager, Gson gson) {
    // A null saver from the module becomes a NullPointerException at injection time.
    return Preconditions.checkNotNullFromProvides(instance.providePredictionStatisticSaver(predictionStatistic, predictionStatisticSettingsManager, gson));
  }
}
