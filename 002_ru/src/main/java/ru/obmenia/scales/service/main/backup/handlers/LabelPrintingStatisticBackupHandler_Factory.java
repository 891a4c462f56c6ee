/*
 * Creates LabelPrintingStatisticBackupHandler objects for Dagger. It reads a Context, an
 * ILabelPrintingStatistics source and an ILabelPrintingStatisticSaver from stored providers and
 * passes them, in that order, through newInstance to the handler constructor. The factory holds
 * only its three final provider fields, and every get() returns a new handler.
 */
package ru.obmenia.scales.service.main.backup.handlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics;
import ru.obmenia.scales.service.main.label.base.ILabelPrintingStatisticSaver;

public final class LabelPrintingStatisticBackupHandler_Factory implements Factory<LabelPrintingStatisticBackupHandler> {
  private final Provider<Context> contextProvider;

  /**
   * The ILabelPrintingStatistics source and the ILabelPrintingStatisticSaver come from separate
   * providers and are fetched independently on each get().
   */
  private final Provider<ILabelPrintingStatistics> labelPrintingStatisticProvider;

  private final Provider<ILabelPrintingStatisticSaver> labelPrintingStatisticSaverProvider;

  public LabelPrintingStatisticBackupHandler_Factory(Provider<Context> contextProvider,
      Provider<ILabelPrintingStatistics> labelPrintingStatisticProvider,
      Provider<ILabelPrintingStatisticSaver> labelPrintingStatisticSaverProvider) {
    this.contextProvider = contextProvider;
    this.labelPrintingStatisticProvider = labelPrintingStatisticProvider;
    this.labelPrintingStatisticSaverProvider = labelPrintingStatisticSaverProvider;
  }

  @Override
  public LabelPrintingStatisticBackupHandler get() {
    return newInstance(contextProvider.get(), labelPrintingStatisticProvider.get(), labelPrintingStatisticSaverProvider.get());
  }

  /**
   * Static equivalent of the constructor. It performs no validation, so null providers are
   * accepted here and fail only when get() runs.
   */
  public static LabelPrintingStatisticBackupHandler_Factory create(
      Provider<Context> contextProvider,
      Provider<ILabelPrintingStatistics> labelPrintingStatisticProvider,
      Provider<ILabelPrintingStatisticSaver> labelPrintingStatisticSaverProvider) {
    return new LabelPrintingStatisticBackupHandler_Factory(contextProvider, labelPrintingStatisticProvider, labelPrintingStatisticSaverProvider);
  }

  public static LabelPrintingStatisticBackupHandler newInstance(Context context,
      ILabelPrintingStatistics labelPrintingStatistic,
      ILabelPrintingStatisticSaver labelPrintingStatisticSaver) {
    return new LabelPrintingStatisticBackupHandler(context, labelPrintingStatistic, labelPrintingStatisticSaver);
  }
}
