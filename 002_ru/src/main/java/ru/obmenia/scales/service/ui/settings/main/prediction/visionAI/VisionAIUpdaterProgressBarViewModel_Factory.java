/*
 * Supplies VisionAIUpdaterProgressBarViewModel instances that depend only on an IVisionAIDevice.
 * get() asks the single provider for a device each time and wraps it in a new view model via
 * newInstance.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice;

public final class VisionAIUpdaterProgressBarViewModel_Factory implements Factory<VisionAIUpdaterProgressBarViewModel> {
  private final Provider<IVisionAIDevice> deviceProvider;

  public VisionAIUpdaterProgressBarViewModel_Factory(Provider<IVisionAIDevice> deviceProvider) {
    this.deviceProvider = deviceProvider;
  }

  @Override
  public VisionAIUpdaterProgressBarViewModel get() {
    // Each call builds a new view model. Whether the device is shared depends on how the provider
    // is bound.
    return newInstance(deviceProvider.get());
  }

  public static VisionAIUpdaterProgressBarViewModel_Factory create(
      Provider<IVisionAIDevice> deviceProvider) {
    return new VisionAIUpdaterProgressBarViewModel_Factory(deviceProvider);
  }

  public static VisionAIUpdaterProgressBarViewModel newInstance(IVisionAIDevice device) {
    return new VisionAIUpdaterProgressBarViewModel(device);
  }
}
