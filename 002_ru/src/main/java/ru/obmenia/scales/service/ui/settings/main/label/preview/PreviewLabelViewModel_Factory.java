/*
 * Produces PreviewLabelViewModel objects for Dagger from a printer holder, a scales holder and the
 * printer settings manager. The constructor only stores the three providers; nothing is resolved
 * until get runs, which queries each provider once and forwards the results in constructor order
 * to newInstance.
 */
package ru.obmenia.scales.service.ui.settings.main.label.preview;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;

public final class PreviewLabelViewModel_Factory implements Factory<PreviewLabelViewModel> {
  private final Provider<IPrinterHolder> printerHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<IPrinterSettingsManager> printerSettingsManagerProvider;

  public PreviewLabelViewModel_Factory(Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider) {
    this.printerHolderProvider = printerHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.printerSettingsManagerProvider = printerSettingsManagerProvider;
  }

  @Override
  public PreviewLabelViewModel get() {
    // Providers are consulted on every call rather than cached here, so two get calls yield two
    // distinct view models.
    return newInstance(printerHolderProvider.get(), scalesHolderProvider.get(), printerSettingsManagerProvider.get());
  }

  public static PreviewLabelViewModel_Factory create(Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider) {
    return new PreviewLabelViewModel_Factory(printerHolderProvider, scalesHolderProvider, printerSettingsManagerProvider);
  }

  /**
   * Static path that skips the providers entirely; argument order must match the view model
   * constructor: printer holder, scales holder, settings manager.
   */
  public static PreviewLabelViewModel newInstance(IPrinterHolder printerHolder,
      IScalesHolder scalesHolder, IPrinterSettingsManager printerSettingsManager) {
    return new PreviewLabelViewModel(printerHolder, scalesHolder, printerSettingsManager);
  }
}
