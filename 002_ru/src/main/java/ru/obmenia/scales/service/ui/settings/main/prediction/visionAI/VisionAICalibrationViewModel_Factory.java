/*
 * Builds VisionAICalibrationViewModel instances from two providers, one for the prediction
 * settings manager and one for the IVisionAIDevice held as cameraProvider. get() resolves both on
 * every call and passes them through newInstance to the view model constructor, so each call
 * yields a new view model.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice;
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager;

public final class VisionAICalibrationViewModel_Factory implements Factory<VisionAICalibrationViewModel> {
  private final Provider<IPredictionSettingsManager> predictionSettingsManagerProvider;

  private final Provider<IVisionAIDevice> cameraProvider;

  public VisionAICalibrationViewModel_Factory(
      Provider<IPredictionSettingsManager> predictionSettingsManagerProvider,
      Provider<IVisionAIDevice> cameraProvider) {
    this.predictionSettingsManagerProvider = predictionSettingsManagerProvider;
    this.cameraProvider = cameraProvider;
  }

  @Override
  public VisionAICalibrationViewModel get() {
    // The settings manager is resolved before the device. An exception from either provider leaves
    // get() with no view model built.
    return newInstance(predictionSettingsManagerProvider.get(), cameraProvider.get());
  }

  public static VisionAICalibrationViewModel_Factory create(
      Provider<IPredictionSettingsManager> predictionSettingsManagerProvider,
      Provider<IVisionAIDevice> cameraProvider) {
    return new VisionAICalibrationViewModel_Factory(predictionSettingsManagerProvider, cameraProvider);
  }

  public static VisionAICalibrationViewModel newInstance(
      IPredictionSettingsManager predictionSettingsManager, IVisionAIDevice camera) {
    // The device parameter is named camera here and passed as the second constructor argument.
    return new VisionAICalibrationViewModel(predictionSettingsManager, camera);
  }
}
