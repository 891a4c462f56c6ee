/*
 * Fills the dependency fields of an AttachedDevicesActivity that already exists. The injector
 * captures six providers at construction. injectMembers pulls one value from each provider and
 * hands it to a matching static setter, which assigns it straight to the activity's field. The
 * static setters can also be called on their own to assign a single field without the injector.
 * Because the fields are assigned directly, they must be visible from this package.
 */
package ru.obmenia.scales.service.settings.camera;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.BackgroundServiceState;
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class AttachedDevicesActivity_MembersInjector implements MembersInjector<AttachedDevicesActivity> {
  private final Provider<CameraHolder> cameraHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<IScalesSettingsManager> scalesSettingsManagerProvider;

  /**
   * Supplies the general ISettingsManager; the scales and camera settings managers come from their
   * own providers.
   */
  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  private final Provider<ICameraSettingsManager> cameraSettingsManagerProvider;

  /**
   * BackgroundServiceState is provided in the same way as the managers, so whether the activity
   * sees a shared state object depends on that provider's scope.
   */
  private final Provider<BackgroundServiceState> backgroundServiceStateProvider;

  public AttachedDevicesActivity_MembersInjector(Provider<CameraHolder> cameraHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<ICameraSettingsManager> cameraSettingsManagerProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider) {
    this.cameraHolderProvider = cameraHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.scalesSettingsManagerProvider = scalesSettingsManagerProvider;
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
    this.cameraSettingsManagerProvider = cameraSettingsManagerProvider;
    this.backgroundServiceStateProvider = backgroundServiceStateProvider;
  }

  /**
   * Returns the injector through the MembersInjector interface, passing the six providers in the
   * order the constructor expects.
   */
  public static MembersInjector<AttachedDevicesActivity> create(
      Provider<CameraHolder> cameraHolderProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<ICameraSettingsManager> cameraSettingsManagerProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider) {
    return new AttachedDevicesActivity_MembersInjector(cameraHolderProvider, scalesHolderProvider, scalesSettingsManagerProvider, commonSettingsManagerProvider, cameraSettingsManagerProvider, backgroundServiceStateProvider);
  }

  @Override
  public void injectMembers(AttachedDevicesActivity instance) {
    injectCameraHolder(instance, cameraHolderProvider.get());
    injectScalesHolder(instance, scalesHolderProvider.get());
    injectScalesSettingsManager(instance, scalesSettingsManagerProvider.get());
    injectCommonSettingsManager(instance, commonSettingsManagerProvider.get());
    injectCameraSettingsManager(instance, cameraSettingsManagerProvider.get());
    injectBackgroundServiceState(instance, backgroundServiceStateProvider.get());
  }

  /**
   * Assigns the field directly with no checks; calling it after injectMembers overwrites the
   * injected camera holder.
   */
  public static void injectCameraHolder(AttachedDevicesActivity instance,
      CameraHolder cameraHolder) {
    instance.cameraHolder = cameraHolder;
  }

  public static void injectScalesHolder(AttachedDevicesActivity instance,
      IScalesHolder scalesHolder) {
    instance.scalesHolder = scalesHolder;
  }

  public static void injectScalesSettingsManager(AttachedDevicesActivity instance,
      IScalesSettingsManager scalesSettingsManager) {
    instance.scalesSettingsManager = scalesSettingsManager;
  }

  public static void injectCommonSettingsManager(AttachedDevicesActivity instance,
      ISettingsManager commonSettingsManager) {
    instance.commonSettingsManager = commonSettingsManager;
  }

  public static void injectCameraSettingsManager(AttachedDevicesActivity instance,
      ICameraSettingsManager cameraSettingsManager) {
    instance.cameraSettingsManager = cameraSettingsManager;
  }

  /**
   * This is the last setter injectMembers applies, so an exception from any earlier provider
   * leaves this field unassigned.
   */
  public static void injectBackgroundServiceState(AttachedDevicesActivity instance,
      BackgroundServiceState backgroundServiceState) {
    instance.backgroundServiceState = backgroundServiceState;
  }
}
