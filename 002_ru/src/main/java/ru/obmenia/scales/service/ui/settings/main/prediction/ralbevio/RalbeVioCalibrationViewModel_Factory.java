package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.ralbevio.IRalbeVioDevice;
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager;

public final class RalbeVioCalibrationViewModel_Factory implements Factory<RalbeVioCalibrationViewModel> {
  private final Provider<IPredictionSettingsManager> predictionSettingsManagerProvider;

  private final Provider<IRalbeVioDevice> cameraProvider;

  public RalbeVioCalibrationViewModel_Factory(Provider<IPredictionSettingsManager> predictionSettingsManagerProvider,
      Provider<IRalbeVioDevice> cameraProvider) {
    this.predictionSettingsManagerProvider = predictionSettingsManagerProvider;
    this.cameraProvider = cameraProvider;
  }

  @Override
  public RalbeVioCalibrationViewModel get() {
    return newInstance(predictionSettingsManagerProvider.get(), cameraProvider.get());
  }

  public static RalbeVioCalibrationViewModel_Factory create(Provider<IPredictionSettingsManager> predictionSettingsManagerProvider,
      Provider<IRalbeVioDevice> cameraProvider) {
    return new RalbeVioCalibrationViewModel_Factory(predictionSettingsManagerProvider, cameraProvider);
  }

  public static RalbeVioCalibrationViewModel newInstance(IPredictionSettingsManager predictionSettingsManager, IRalbeVioDevice camera) {
    return new RalbeVioCalibrationViewModel(predictionSettingsManager, camera);
  }
}
