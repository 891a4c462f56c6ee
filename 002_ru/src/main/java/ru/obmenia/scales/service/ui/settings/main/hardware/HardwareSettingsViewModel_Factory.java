/*
 * Assembles HardwareSettingsViewModel from ten providers. They cover UserScales, the scales,
 * printer, lights, customer display, prediction service and HID holders, and three settings
 * managers. The constructor and create keep the providers, and get resolves all ten and forwards
 * them to newInstance. newInstance passes them straight to the view model constructor in one fixed
 * order. That order must stay identical across all four members and the view model itself.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder;
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder;
import ru.obmenia.scales.service.hardware.lights.ILightsHolder;
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class HardwareSettingsViewModel_Factory implements Factory<HardwareSettingsViewModel> {
  /**
   * The ten provider fields are final and set once in the constructor. The factory keeps no other
   * state, so repeated get calls do not affect one another.
   */
  private final Provider<UserScales> userScalesProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<IScalesSettingsManager> scalesSettingsManagerProvider;

  private final Provider<IPrinterHolder> printerHolderProvider;

  private final Provider<ILightsHolder> lightsHolderProvider;

  private final Provider<ICustomerDisplayHolder> customerDisplayHolderProvider;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  private final Provider<IHidHolder> hidHolderProvider;

  private final Provider<IPrinterSettingsManager> printerSettingsManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * Parameters arrive in the same order as the fields are declared. UserScales comes first, then
   * the scales holder and its settings manager, then the printer, lights, customer display,
   * prediction service and HID holders. The printer and general settings managers come last.
   */
  public HardwareSettingsViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<IPrinterHolder> printerHolderProvider, Provider<ILightsHolder> lightsHolderProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IHidHolder> hidHolderProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    this.userScalesProvider = userScalesProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.scalesSettingsManagerProvider = scalesSettingsManagerProvider;
    this.printerHolderProvider = printerHolderProvider;
    this.lightsHolderProvider = lightsHolderProvider;
    this.customerDisplayHolderProvider = customerDisplayHolderProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.hidHolderProvider = hidHolderProvider;
    this.printerSettingsManagerProvider = printerSettingsManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  /**
   * Every call triggers ten provider lookups in the order written, for example userScalesProvider
   * before scalesHolderProvider, and returns a new view model. Whether the holders are shared
   * across view models depends on the providers, not on this factory.
   */
  @Override
  public HardwareSettingsViewModel get() {
    return newInstance(userScalesProvider.get(), scalesHolderProvider.get(), scalesSettingsManagerProvider.get(), printerHolderProvider.get(), lightsHolderProvider.get(), customerDisplayHolderProvider.get(), predictionServiceHolderProvider.get(), hidHolderProvider.get(), printerSettingsManagerProvider.get(), settingsManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor. It adds no checks or caching and just forwards the ten
   * providers.
   */
  public static HardwareSettingsViewModel_Factory create(Provider<UserScales> userScalesProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<IPrinterHolder> printerHolderProvider, Provider<ILightsHolder> lightsHolderProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IHidHolder> hidHolderProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    return new HardwareSettingsViewModel_Factory(userScalesProvider, scalesHolderProvider, scalesSettingsManagerProvider, printerHolderProvider, lightsHolderProvider, customerDisplayHolderProvider, predictionServiceHolderProvider, hidHolderProvider, printerSettingsManagerProvider, settingsManagerProvider);
  }

  /**
   * Constructs the view model directly from resolved values, with the printer settings manager
   * ninth and the general settings manager tenth, matching the view model constructor.
   */
  public static HardwareSettingsViewModel newInstance(UserScales userScales,
      IScalesHolder scalesHolder, IScalesSettingsManager scalesSettingsManager,
      IPrinterHolder printerHolder, ILightsHolder lightsHolder,
      ICustomerDisplayHolder customerDisplayHolder,
      IPredictionServiceHolder predictionServiceHolder, IHidHolder hidHolder,
      IPrinterSettingsManager printerSettingsManager, ISettingsManager settingsManager) {
    return new HardwareSettingsViewModel(userScales, scalesHolder, scalesSettingsManager, printerHolder, lightsHolder, customerDisplayHolder, predictionServiceHolder, hidHolder, printerSettingsManager, settingsManager);
  }
}
