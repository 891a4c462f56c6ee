/*
 * Builds a PrinterHolderImpl for Dagger from sixteen providers. They cover printer, common,
 * lights, HID, customer-display and print-statistic settings, the HID, lights and customer-display
 * holders, the label generator, the barcode data creator, the message holder, the log repository
 * and a coroutine scope. The constructor and create() only store the providers. get() resolves all
 * sixteen on every call and hands them to newInstance(), which calls the PrinterHolderImpl
 * constructor. Because get() reaches into the lights holder and label generator providers,
 * building a printer holder also builds whatever those providers need.
 */
package ru.obmenia.scales.service.hardware.printer.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder;
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder;
import ru.obmenia.scales.service.hardware.lights.ILightsHolder;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelGenerator;
import ru.obmenia.scales.service.main.label.base.ILabelPrintingStatisticSaver;
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder;
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager;
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager;
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;

public final class PrinterHolderImpl_Factory implements Factory<PrinterHolderImpl> {
  /**
   * Supplies the Context passed first. The name marks it as the application context, but this
   * factory accepts whatever Context the provider returns.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<IPrinterSettingsManager> printerSettingsManagerProvider;

  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  /**
   * Field names here do not always echo their types: lightsManagerProvider yields an
   * ILightsSettingsManager, not the ILightsHolder that lightsHolderProvider yields.
   */
  private final Provider<ILightsSettingsManager> lightsManagerProvider;

  private final Provider<IHidModeSetingsManager> hidSettingsManagerProvider;

  /**
   * Yields the IHidHolder, while hidSettingsManagerProvider above supplies the separate HID
   * settings manager.
   */
  private final Provider<IHidHolder> hidConnectionProvider;

  private final Provider<ILightsHolder> lightsHolderProvider;

  private final Provider<ScaleMessagesHolder> scaleMessagesHolderProvider;

  /**
   * Each of these fields is read only by get(). Because they are final, the wiring fixed at
   * construction never changes for this factory.
   */
  private final Provider<ILabelGenerator> labelGeneratorProvider;

  private final Provider<BarcodeDataCreator> barcodeDataCreatorProvider;

  private final Provider<ICustomerDisplayHolder> customerDisplayHolderProvider;

  private final Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  /**
   * Supplies the CoroutineScope as the fourteenth argument, between the log repository and the
   * statistic saver, rather than first as in the lights factory.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ILabelPrintingStatisticSaver> labelPrintingStatisticSaverProvider;

  /**
   * Yields an ILabelPrintingStatisticSettingsManager, the last constructor argument, which pairs
   * with the statistic saver supplied just above.
   */
  private final Provider<ILabelPrintingStatisticSettingsManager> labelPrintingStatisticSettingsProvider;

  /**
   * Stores the providers only. None of them is invoked here, so a factory can exist before its
   * dependencies are ready to be built.
   */
  public PrinterHolderImpl_Factory(Provider<Context> appContextProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<ILightsSettingsManager> lightsManagerProvider,
      Provider<IHidModeSetingsManager> hidSettingsManagerProvider,
      Provider<IHidHolder> hidConnectionProvider, Provider<ILightsHolder> lightsHolderProvider,
      Provider<ScaleMessagesHolder> scaleMessagesHolderProvider,
      Provider<ILabelGenerator> labelGeneratorProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ILabelPrintingStatisticSaver> labelPrintingStatisticSaverProvider,
      Provider<ILabelPrintingStatisticSettingsManager> labelPrintingStatisticSettingsProvider) {
    this.appContextProvider = appContextProvider;
    this.printerSettingsManagerProvider = printerSettingsManagerProvider;
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
    this.lightsManagerProvider = lightsManagerProvider;
    this.hidSettingsManagerProvider = hidSettingsManagerProvider;
    this.hidConnectionProvider = hidConnectionProvider;
    this.lightsHolderProvider = lightsHolderProvider;
    this.scaleMessagesHolderProvider = scaleMessagesHolderProvider;
    this.labelGeneratorProvider = labelGeneratorProvider;
    this.barcodeDataCreatorProvider = barcodeDataCreatorProvider;
    this.customerDisplayHolderProvider = customerDisplayHolderProvider;
    this.customerDisplaySettingsManagerProvider = customerDisplaySettingsManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.scopeProvider = scopeProvider;
    this.labelPrintingStatisticSaverProvider = labelPrintingStatisticSaverProvider;
    this.labelPrintingStatisticSettingsProvider = labelPrintingStatisticSettingsProvider;
  }

  @Override
  public PrinterHolderImpl get() {
    // The sixteen provider calls run left to right, in constructor order, on every get(). If any
    // call throws, the ones before it have already run and no PrinterHolderImpl is made. Values
    // are forwarded without null checks.
    return newInstance(appContextProvider.get(), printerSettingsManagerProvider.get(), commonSettingsManagerProvider.get(), lightsManagerProvider.get(), hidSettingsManagerProvider.get(), hidConnectionProvider.get(), lightsHolderProvider.get(), scaleMessagesHolderProvider.get(), labelGeneratorProvider.get(), barcodeDataCreatorProvider.get(), customerDisplayHolderProvider.get(), customerDisplaySettingsManagerProvider.get(), logScalesRepositoryProvider.get(), scopeProvider.get(), labelPrintingStatisticSaverProvider.get(), labelPrintingStatisticSettingsProvider.get());
  }

  public static PrinterHolderImpl_Factory create(Provider<Context> appContextProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<ILightsSettingsManager> lightsManagerProvider,
      Provider<IHidModeSetingsManager> hidSettingsManagerProvider,
      Provider<IHidHolder> hidConnectionProvider, Provider<ILightsHolder> lightsHolderProvider,
      Provider<ScaleMessagesHolder> scaleMessagesHolderProvider,
      Provider<ILabelGenerator> labelGeneratorProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ILabelPrintingStatisticSaver> labelPrintingStatisticSaverProvider,
      Provider<ILabelPrintingStatisticSettingsManager> labelPrintingStatisticSettingsProvider) {
    // Parameters are positional, like the constructor's, so callers must pass the providers in
    // this order. The sixteen generic types differ, so most swaps are compile errors.
    return new PrinterHolderImpl_Factory(appContextProvider, printerSettingsManagerProvider, commonSettingsManagerProvider, lightsManagerProvider, hidSettingsManagerProvider, hidConnectionProvider, lightsHolderProvider, scaleMessagesHolderProvider, labelGeneratorProvider, barcodeDataCreatorProvider, customerDisplayHolderProvider, customerDisplaySettingsManagerProvider, logScalesRepositoryProvider, scopeProvider, labelPrintingStatisticSaverProvider, labelPrintingStatisticSettingsProvider);
  }

  public static PrinterHolderImpl newInstance(Context appContext,
      IPrinterSettingsManager printerSettingsManager, ISettingsManager commonSettingsManager,
      ILightsSettingsManager lightsManager, IHidModeSetingsManager hidSettingsManager,
      IHidHolder hidConnection, ILightsHolder lightsHolder,
      ScaleMessagesHolder scaleMessagesHolder, ILabelGenerator labelGenerator,
      BarcodeDataCreator barcodeDataCreator, ICustomerDisplayHolder customerDisplayHolder,
      ICustomerDisplaySettingsManager customerDisplaySettingsManager,
      ILogScalesRepository logScalesRepository, CoroutineScope scope,
      ILabelPrintingStatisticSaver labelPrintingStatisticSaver,
      ILabelPrintingStatisticSettingsManager labelPrintingStatisticSettings) {
    // newInstance() needs no providers, so code that already holds all sixteen dependencies can
    // build a PrinterHolderImpl directly. The argument order must match the PrinterHolderImpl
    // constructor, which this call follows parameter for parameter.
    return new PrinterHolderImpl(appContext, printerSettingsManager, commonSettingsManager, lightsManager, hidSettingsManager, hidConnection, lightsHolder, scaleMessagesHolder, labelGenerator, barcodeDataCreator, customerDisplayHolder, customerDisplaySettingsManager, logScalesRepository, scope, labelPrintingStatisticSaver, labelPrintingStatisticSettings);
  }
}
