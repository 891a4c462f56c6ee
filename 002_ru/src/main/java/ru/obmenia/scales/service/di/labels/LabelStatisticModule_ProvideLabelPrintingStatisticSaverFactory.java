/*
 * Produces the ILabelPrintingStatisticSaver by resolving three dependencies and handing them to
 * LabelStatisticModule.provideLabelPrintingStatisticSaver. The three are the statistics store, the
 * statistics settings manager and a Gson instance. get() resolves the providers and forwards them
 * to the static provide method, which callers can also use directly with ready values. Nothing is
 * cached here, so each get() returns whatever the module builds on that call.
 */
package ru.obmenia.scales.service.di.labels;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics;
import ru.obmenia.scales.service.main.label.base.ILabelPrintingStatisticSaver;
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager;

public final class LabelStatisticModule_ProvideLabelPrintingStatisticSaverFactory implements Factory<ILabelPrintingStatisticSaver> {
  private final LabelStatisticModule module;

  /**
   * Supplies the statistics store that is passed to the saver. It is resolved lazily, only inside
   * get().
   */
  private final Provider<ILabelPrintingStatistics> labelPrintingStatisticProvider;

  /**
   * Supplies the settings manager for label printing statistics, which is handed to the saver
   * alongside the store.
   */
  private final Provider<ILabelPrintingStatisticSettingsManager> settingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  public LabelStatisticModule_ProvideLabelPrintingStatisticSaverFactory(
      LabelStatisticModule module, Provider<ILabelPrintingStatistics> labelPrintingStatisticProvider,
      Provider<ILabelPrintingStatisticSettingsManager> settingsManagerProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.labelPrintingStatisticProvider = labelPrintingStatisticProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ILabelPrintingStatisticSaver get() {
    // Providers are queried in parameter order: statistics first, then settings, then Gson. An
    // exception from any of them stops the call before the saver is built.
    return provideLabelPrintingStatisticSaver(module, labelPrintingStatisticProvider.get(), settingsManagerProvider.get(), gsonProvider.get());
  }

  public static LabelStatisticModule_ProvideLabelPrintingStatisticSaverFactory create(
      LabelStatisticModule module, Provider<ILabelPrintingStatistics> labelPrintingStatisticProvider,
      Provider<ILabelPrintingStatisticSettingsManager> settingsManagerProvider,
      Provider<Gson> gsonProvider) {
    return new LabelStatisticModule_ProvideLabelPrintingStatisticSaverFactory(module, labelPrintingStatisticProvider, settingsManagerProvider, gsonProvider);
  }

  public static ILabelPrintingStatisticSaver provideLabelPrintingStatisticSaver(
      LabelStatisticModule instance, ILabelPrintingStatistics labelPrintingStatistics,
      ILabelPrintingStatisticSettingsManager settingsManager, Gson gson) {
    // A null saver from the module ends in NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideLabelPrintingStatisticSaver(labelPrintingStatistics, settingsManager, gson));
  }
}
