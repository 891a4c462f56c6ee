/*
 * Produces CameraSettingsViewModel instances from five providers: UserScales, the CameraHolder, an
 * application Context, the camera settings manager and the ExternalAppManager. get resolves each
 * provider once per call and passes the values through newInstance to the view model constructor.
 * Every request therefore yields a new view model backed by whatever the providers return.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.camera;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager;
import ru.obmenia.scales.service.settings.camera.CameraHolder;

public final class CameraSettingsViewModel_Factory implements Factory<CameraSettingsViewModel> {
  private final Provider<UserScales> userScalesProvider;

  private final Provider<CameraHolder> cameraHolderProvider;

  /**
   * The Context is held under the name appContext and handed to the view model as its third
   * constructor argument. The factory does not check which kind of Context the provider yields.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ICameraSettingsManager> cameraSettignsManagerProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  public CameraSettingsViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<CameraHolder> cameraHolderProvider, Provider<Context> appContextProvider,
      Provider<ICameraSettingsManager> cameraSettignsManagerProvider,
      Provider<ExternalAppManager> externalAppManagerProvider) {
    this.userScalesProvider = userScalesProvider;
    this.cameraHolderProvider = cameraHolderProvider;
    this.appContextProvider = appContextProvider;
    this.cameraSettignsManagerProvider = cameraSettignsManagerProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
  }

  /**
   * Providers are called in parameter order, with the camera holder resolved before the Context
   * and the external app manager last.
   */
  @Override
  public CameraSettingsViewModel get() {
    return newInstance(userScalesProvider.get(), cameraHolderProvider.get(), appContextProvider.get(), cameraSettignsManagerProvider.get(), externalAppManagerProvider.get());
  }

  public static CameraSettingsViewModel_Factory create(Provider<UserScales> userScalesProvider,
      Provider<CameraHolder> cameraHolderProvider, Provider<Context> appContextProvider,
      Provider<ICameraSettingsManager> cameraSettignsManagerProvider,
      Provider<ExternalAppManager> externalAppManagerProvider) {
    return new CameraSettingsViewModel_Factory(userScalesProvider, cameraHolderProvider, appContextProvider, cameraSettignsManagerProvider, externalAppManagerProvider);
  }

  /**
   * Usable without a factory instance. The arguments flow positionally and unchanged into the
   * CameraSettingsViewModel constructor.
   */
  public static CameraSettingsViewModel newInstance(UserScales userScales,
      CameraHolder cameraHolder, Context appContext,
      ICameraSettingsManager cameraSettignsManager, ExternalAppManager externalAppManager) {
    return new CameraSettingsViewModel(userScales, cameraHolder, appContext, cameraSettignsManager, externalAppManager);
  }
}
