/*
 * Builds MainActivityViewModel objects from fourteen providers. These cover shared background
 * service state, a Context, holders for the scales, printer, lights, customer display, HID mode
 * and prediction service, three settings managers, the external app manager, monitoring and the
 * background service loader. get() resolves every provider once per call in a fixed order and
 * forwards the values unchanged to newInstance, which passes them to the constructor. The
 * providers are set once at construction and never replaced. Whether two view models share a
 * holder depends on how each provider is scoped.
 */
package ru.obmenia.scales.service.ui.main;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder;
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder;
import ru.obmenia.scales.service.hardware.lights.ILightsHolder;
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.BackgroundServiceState;
import ru.obmenia.scales.service.main.base.IBackgroundServiceLoader;
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.monitoring.Monitoring;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  /**
   * BackgroundServiceState is the same type that LaunchServiceViewModel_Factory receives, so a
   * single shared binding would give both view models one state object.
   */
  private final Provider<BackgroundServiceState> backgroundServiceStateProvider;

  /**
   * Supplies the Context that reaches the constructor as appContext. It is fetched again on every
   * get().
   */
  private final Provider<Context> appContextProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  /**
   * Scales settings, printer settings and general settings come from three separate bindings with
   * distinct interface types, so mixing them up in a call fails to compile.
   */
  private final Provider<IScalesSettingsManager> scalesSettingsManagerProvider;

  private final Provider<IPrinterHolder> printerHolderProvider;

  private final Provider<ILightsHolder> lightsHolderProvider;

  private final Provider<ICustomerDisplayHolder> customerDisplayHolderProvider;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  private final Provider<IHidHolder> hidHolderProvider;

  private final Provider<IPrinterSettingsManager> printerSettingsManagerProvider;

  private final Provider<ExternalAppManager> externalAppsManagerProvider;

  private final Provider<Monitoring> monitoringProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IBackgroundServiceLoader> serviceLoaderProvider;

  /**
   * Only stores the providers and calls none of them. A failing dependency therefore surfaces only
   * when get() runs.
   */
  public MainActivityViewModel_Factory(
      Provider<BackgroundServiceState> backgroundServiceStateProvider,
      Provider<Context> appContextProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<IPrinterHolder> printerHolderProvider, Provider<ILightsHolder> lightsHolderProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IHidHolder> hidHolderProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<ExternalAppManager> externalAppsManagerProvider,
      Provider<Monitoring> monitoringProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IBackgroundServiceLoader> serviceLoaderProvider) {
    this.backgroundServiceStateProvider = backgroundServiceStateProvider;
    this.appContextProvider = appContextProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.scalesSettingsManagerProvider = scalesSettingsManagerProvider;
    this.printerHolderProvider = printerHolderProvider;
    this.lightsHolderProvider = lightsHolderProvider;
    this.customerDisplayHolderProvider = customerDisplayHolderProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.hidHolderProvider = hidHolderProvider;
    this.printerSettingsManagerProvider = printerSettingsManagerProvider;
    this.externalAppsManagerProvider = externalAppsManagerProvider;
    this.monitoringProvider = monitoringProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.serviceLoaderProvider = serviceLoaderProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // The fourteen provider calls run left to right in parameter order. If one throws, the values
    // fetched before it have already been created, and no view model is returned.
    return newInstance(backgroundServiceStateProvider.get(), appContextProvider.get(), scalesHolderProvider.get(), scalesSettingsManagerProvider.get(), printerHolderProvider.get(), lightsHolderProvider.get(), customerDisplayHolderProvider.get(), predictionServiceHolderProvider.get(), hidHolderProvider.get(), printerSettingsManagerProvider.get(), externalAppsManagerProvider.get(), monitoringProvider.get(), settingsManagerProvider.get(), serviceLoaderProvider.get());
  }

  /**
   * Uses the same argument list and order as the constructor. Adding a dependency means changing
   * the fields, the constructor, create, get and newInstance together, keeping one order
   * throughout.
   */
  public static MainActivityViewModel_Factory create(
      Provider<BackgroundServiceState> backgroundServiceStateProvider,
      Provider<Context> appContextProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<IPrinterHolder> printerHolderProvider, Provider<ILightsHolder> lightsHolderProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IHidHolder> hidHolderProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<ExternalAppManager> externalAppsManagerProvider,
      Provider<Monitoring> monitoringProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IBackgroundServiceLoader> serviceLoaderProvider) {
    return new MainActivityViewModel_Factory(backgroundServiceStateProvider, appContextProvider, scalesHolderProvider, scalesSettingsManagerProvider, printerHolderProvider, lightsHolderProvider, customerDisplayHolderProvider, predictionServiceHolderProvider, hidHolderProvider, printerSettingsManagerProvider, externalAppsManagerProvider, monitoringProvider, settingsManagerProvider, serviceLoaderProvider);
  }

  /**
   * Takes values that are already resolved, so a caller can build the view model without
   * providers. Every parameter has a distinct type, so a misplaced argument is caught at compile
   * time unless one of the two types is assignable to the other.
   */
  public static MainActivityViewModel newInstance(BackgroundServiceState backgroundServiceState,
      Context appContext, IScalesHolder scalesHolder,
      IScalesSettingsManager scalesSettingsManager, IPrinterHolder printerHolder,
      ILightsHolder lightsHolder, ICustomerDisplayHolder customerDisplayHolder,
      IPredictionServiceHolder predictionServiceHolder, IHidHolder hidHolder,
      IPrinterSettingsManager printerSettingsManager, ExternalAppManager externalAppsManager,
      Monitoring monitoring, ISettingsManager settingsManager,
      IBackgroundServiceLoader serviceLoader) {
    return new MainActivityViewModel(backgroundServiceState, appContext, scalesHolder, scalesSettingsManager, printerHolder, lightsHolder, customerDisplayHolder, predictionServiceHolder, hidHolder, printerSettingsManager, externalAppsManager, monitoring, settingsManager, serviceLoader);
  }
}
