/*
 * Supplies a CameraHolder to the Dagger graph by calling HardwareHolderModule.provideCameraHolder
 * with four dependencies taken from injected providers. The constructor or create stores the
 * module and the providers. Each get() then resolves the prediction settings manager, the camera
 * settings manager, the application Context and the BackgroundServiceState, in that order. It
 * hands them to the static provideCameraHolder, which null-checks the module's result. Nothing is
 * cached here, so every get() call invokes the module method again.
 */
package ru.obmenia.scales.service.di.hardware;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.BackgroundServiceState;
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager;
import ru.obmenia.scales.service.settings.camera.CameraHolder;

public final class HardwareHolderModule_ProvideCameraHolderFactory implements Factory<CameraHolder> {
  /**
   * Module instance whose provideCameraHolder builds the result; a null module makes every get()
   * fail with NullPointerException.
   */
  private final HardwareHolderModule module;

  private final Provider<IPredictionSettingsManager> predictionSettingsManagerProvider;

  private final Provider<ICameraSettingsManager> cameraSettignsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<BackgroundServiceState> backgroundServiceStateProvider;

  public HardwareHolderModule_ProvideCameraHolderFactory(
      HardwareHolderModule module,
      Provider<IPredictionSettingsManager> predictionSettingsManagerProvider,
      Provider<ICameraSettingsManager> cameraSettignsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider) {
    this.module = module;
    this.predictionSettingsManagerProvider = predictionSettingsManagerProvider;
    this.cameraSettignsManagerProvider = cameraSettignsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.backgroundServiceStateProvider = backgroundServiceStateProvider;
  }

  @Override
  public CameraHolder get() {
    // Arguments are evaluated left to right, so if an earlier provider throws, the later providers
    // are not queried and the module method is never called.
    return provideCameraHolder(
        module,
        predictionSettingsManagerProvider.get(),
        cameraSettignsManagerProvider.get(),
        appContextProvider.get(),
        backgroundServiceStateProvider.get());
  }

  public static HardwareHolderModule_ProvideCameraHolderFactory create(
      HardwareHolderModule module,
      Provider<IPredictionSettingsManager> predictionSettingsManagerProvider,
      Provider<ICameraSettingsManager> cameraSettignsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider) {
    return new HardwareHolderModule_ProvideCameraHolderFactory(
        module,
        predictionSettingsManagerProvider,
        cameraSettignsManagerProvider,
        appContextProvider,
        backgroundServiceStateProvider);
  }

  /**
   * Static entry point that takes already resolved values and skips the providers; it still
   * rejects a null result by throwing NullPointerException through checkNotNullFromProvides.
   */
  public static CameraHolder provideCameraHolder(
      HardwareHolderModule instance,
      IPredictionSettingsManager predictionSettingsManager,
      ICameraSettingsManager cameraSettignsManager,
      Context appContext,
      BackgroundServiceState backgroundServiceState) {
    return Preconditions.checkNotNullFromProvides(instance.provideCameraHolder(predictionSettingsManager, cameraSettignsManager, appContext, backgroundServiceState));
  }
}
