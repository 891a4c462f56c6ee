/*
 * Creates ViewLabelStatisticsViewModel instances for Dagger from a label printing statistics
 * source and an Android Context. Both providers are stored at construction, read in get, and
 * passed in that order to newInstance.
 */
package ru.obmenia.scales.service.ui.settings.main.label.statistic.viewStatistics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics;

public final class ViewLabelStatisticsViewModel_Factory implements Factory<ViewLabelStatisticsViewModel> {
  private final Provider<ILabelPrintingStatistics> labelPrintingStatisticsProvider;

  private final Provider<Context> contextProvider;

  public ViewLabelStatisticsViewModel_Factory(
      Provider<ILabelPrintingStatistics> labelPrintingStatisticsProvider,
      Provider<Context> contextProvider) {
    this.labelPrintingStatisticsProvider = labelPrintingStatisticsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewLabelStatisticsViewModel get() {
    // A new view model is built on every call; the statistics provider is queried before the
    // Context provider.
    return newInstance(labelPrintingStatisticsProvider.get(), contextProvider.get());
  }

  public static ViewLabelStatisticsViewModel_Factory create(
      Provider<ILabelPrintingStatistics> labelPrintingStatisticsProvider,
      Provider<Context> contextProvider) {
    return new ViewLabelStatisticsViewModel_Factory(labelPrintingStatisticsProvider, contextProvider);
  }

  /**
   * Direct construction path for callers that already hold both objects; no provider is touched.
   */
  public static ViewLabelStatisticsViewModel newInstance(
      ILabelPrintingStatistics labelPrintingStatistics, Context context) {
    return new ViewLabelStatisticsViewModel(labelPrintingStatistics, context);
  }
}
