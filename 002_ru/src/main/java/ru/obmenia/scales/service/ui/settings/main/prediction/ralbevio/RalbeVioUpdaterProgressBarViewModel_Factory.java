package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.ralbevio.IRalbeVioDevice;

public final class RalbeVioUpdaterProgressBarViewModel_Factory implements Factory<RalbeVioUpdaterProgressBarViewModel> {
  private final Provider<IRalbeVioDevice> deviceProvider;

  public RalbeVioUpdaterProgressBarViewModel_Factory(Provider<IRalbeVioDevice> deviceProvider) {
    this.deviceProvider = deviceProvider;
  }

  @Override
  public RalbeVioUpdaterProgressBarViewModel get() {
    return newInstance(deviceProvider.get());
  }

  public static RalbeVioUpdaterProgressBarViewModel_Factory create(Provider<IRalbeVioDevice> deviceProvider) {
    return new RalbeVioUpdaterProgressBarViewModel_Factory(deviceProvider);
  }

  public static RalbeVioUpdaterProgressBarViewModel newInstance(IRalbeVioDevice device) {
    return new RalbeVioUpdaterProgressBarViewModel(device);
  }
}
