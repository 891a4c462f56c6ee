/*
 * Supplies HidModeSettingsViewModel from six providers covering HID mode settings, barcode
 * settings, the HID holder, a BarcodeDataCreator, user scales and context. The providers are
 * captured in the constructor, and none is resolved until get(). get() requests each provider once
 * per call and passes the six results to newInstance. Because get() does no caching, every call
 * produces a separate view model.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.hid;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.hidMode.IHidHolder;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager;

public final class HidModeSettingsViewModel_Factory implements Factory<HidModeSettingsViewModel> {
  /**
   * Typed as IHidModeSetingsManager but named settingsManagerProvider. It feeds the first view
   * model constructor argument, which is distinct from the barcode settings manager supplied next.
   */
  private final Provider<IHidModeSetingsManager> settingsManagerProvider;

  private final Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider;

  private final Provider<IHidHolder> hidHolderProvider;

  /**
   * BarcodeDataCreator is requested as a concrete class, unlike the interface-typed managers and
   * holder beside it.
   */
  private final Provider<BarcodeDataCreator> barcodeDataCreatorProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<Context> contextProvider;

  public HidModeSettingsViewModel_Factory(
      Provider<IHidModeSetingsManager> settingsManagerProvider,
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<IHidHolder> hidHolderProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.barcodeSettingsManagerProvider = barcodeSettingsManagerProvider;
    this.hidHolderProvider = hidHolderProvider;
    this.barcodeDataCreatorProvider = barcodeDataCreatorProvider;
    this.userScalesProvider = userScalesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HidModeSettingsViewModel get() {
    // The providers are queried left to right in constructor order. All six types differ, so a
    // misordered argument list fails to compile rather than wiring the wrong dependency. The
    // parameter list of newInstance is the contract to keep in sync.
    return newInstance(settingsManagerProvider.get(), barcodeSettingsManagerProvider.get(), hidHolderProvider.get(), barcodeDataCreatorProvider.get(), userScalesProvider.get(), contextProvider.get());
  }

  public static HidModeSettingsViewModel_Factory create(
      Provider<IHidModeSetingsManager> settingsManagerProvider,
      Provider<IBarcodeSettingsManager> barcodeSettingsManagerProvider,
      Provider<IHidHolder> hidHolderProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> contextProvider) {
    return new HidModeSettingsViewModel_Factory(settingsManagerProvider, barcodeSettingsManagerProvider, hidHolderProvider, barcodeDataCreatorProvider, userScalesProvider, contextProvider);
  }

  public static HidModeSettingsViewModel newInstance(IHidModeSetingsManager settingsManager,
      IBarcodeSettingsManager barcodeSettingsManager, IHidHolder hidHolder,
      BarcodeDataCreator barcodeDataCreator, UserScales userScales, Context context) {
    return new HidModeSettingsViewModel(settingsManager, barcodeSettingsManager, hidHolder, barcodeDataCreator, userScales, context);
  }
}
