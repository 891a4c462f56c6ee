/*
 * Creates VisionAISettingsViewModel instances from providers of an IVisionAIDevice, an application
 * context and user scales. The providers are fixed at construction, and each get() resolves all
 * three and forwards them through newInstance to the view model constructor. Nothing is cached, so
 * every call returns a new view model.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice;

public final class VisionAISettingsViewModel_Factory implements Factory<VisionAISettingsViewModel> {
  private final Provider<IVisionAIDevice> visionAIDeviceProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<UserScales> userScalesProvider;

  public VisionAISettingsViewModel_Factory(Provider<IVisionAIDevice> visionAIDeviceProvider,
      Provider<Context> appContextProvider, Provider<UserScales> userScalesProvider) {
    this.visionAIDeviceProvider = visionAIDeviceProvider;
    this.appContextProvider = appContextProvider;
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public VisionAISettingsViewModel get() {
    // The providers are resolved in argument order: device, then context, then user scales. If one
    // throws, the rest are not asked.
    return newInstance(visionAIDeviceProvider.get(), appContextProvider.get(), userScalesProvider.get());
  }

  public static VisionAISettingsViewModel_Factory create(
      Provider<IVisionAIDevice> visionAIDeviceProvider, Provider<Context> appContextProvider,
      Provider<UserScales> userScalesProvider) {
    return new VisionAISettingsViewModel_Factory(visionAIDeviceProvider, appContextProvider, userScalesProvider);
  }

  public static VisionAISettingsViewModel newInstance(IVisionAIDevice visionAIDevice,
      Context appContext, UserScales userScales) {
    // Lets a caller that already holds the three dependencies build the view model without
    // providers.
    return new VisionAISettingsViewModel(visionAIDevice, appContext, userScales);
  }
}
