/*
 * Supplies DriverPrinterViewModel instances to Dagger by holding six providers and turning them
 * into constructor arguments on demand. The constructor and the static create only store the
 * providers, and nothing is resolved until get runs. get resolves every provider in parameter
 * order and hands the values to newInstance. newInstance can also be called directly when the six
 * dependencies are already at hand, bypassing the providers.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class DriverPrinterViewModel_Factory implements Factory<DriverPrinterViewModel> {
  private final Provider<IPrinterHolder> labelPrinterHolderProvider;

  private final Provider<IPrinterSettingsManager> printerSettingsManagerProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  public DriverPrinterViewModel_Factory(
      Provider<IPrinterHolder> labelPrinterHolderProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<UserScales> userScalesProvider,
      Provider<Context> contextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ExternalAppManager> externalAppManagerProvider) {
    // The providers are stored without null checks. A null provider is therefore accepted here and
    // only fails with a NullPointerException when get calls it.
    this.labelPrinterHolderProvider = labelPrinterHolderProvider;
    this.printerSettingsManagerProvider = printerSettingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
  }

  @Override
  public DriverPrinterViewModel get() {
    // Every call asks each provider again, so a new view model is built each time. Whether the
    // holder, managers, context and app manager are shared between those view models depends on
    // how each provider is bound, not on this factory.
    return newInstance(
        labelPrinterHolderProvider.get(),
        printerSettingsManagerProvider.get(),
        userScalesProvider.get(),
        contextProvider.get(),
        settingsManagerProvider.get(),
        externalAppManagerProvider.get());
  }

  public static DriverPrinterViewModel_Factory create(
      Provider<IPrinterHolder> labelPrinterHolderProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<UserScales> userScalesProvider,
      Provider<Context> contextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ExternalAppManager> externalAppManagerProvider) {
    // Passes the providers straight to the constructor in the same positional order. Reordering
    // the parameters here without reordering them there would mismatch same-typed providers.
    return new DriverPrinterViewModel_Factory(
        labelPrinterHolderProvider,
        printerSettingsManagerProvider,
        userScalesProvider,
        contextProvider,
        settingsManagerProvider,
        externalAppManagerProvider);
  }

  public static DriverPrinterViewModel newInstance(
      IPrinterHolder labelPrinterHolder,
      IPrinterSettingsManager printerSettingsManager,
      UserScales userScales,
      Context context,
      ISettingsManager settingsManager,
      ExternalAppManager externalAppManager) {
    // Arguments reach the DriverPrinterViewModel constructor in exactly the order they arrive. get
    // depends on this order, because it resolves the providers in the same sequence.
    return new DriverPrinterViewModel(
        labelPrinterHolder,
        printerSettingsManager,
        userScales,
        context,
        settingsManager,
        externalAppManager);
  }
}
