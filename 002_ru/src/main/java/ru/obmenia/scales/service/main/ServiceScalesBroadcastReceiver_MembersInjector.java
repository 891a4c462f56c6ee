/*
 * Fills six fields of a ServiceScalesBroadcastReceiver object that already exists: scales
 * settings, the scales holder, a CoroutineScope, the external app manager, common settings and the
 * prediction service holder. The receiver is created elsewhere, and injectMembers must run on it
 * before any code reads those fields. It pulls each value from its provider and stores it through
 * a matching public static setter, and those setters can also assign one field from a value
 * already in hand.
 */
package ru.obmenia.scales.service.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class ServiceScalesBroadcastReceiver_MembersInjector implements
    MembersInjector<ServiceScalesBroadcastReceiver> {
  /**
   * Two settings providers are held, typed IScalesSettingsManager and ISettingsManager, and each
   * feeds its own field. Mixing them up would give the receiver the wrong settings object for that
   * field.
   */
  private final Provider<IScalesSettingsManager> scalesSettingsManagerProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  public ServiceScalesBroadcastReceiver_MembersInjector(
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider) {
    this.scalesSettingsManagerProvider = scalesSettingsManagerProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.scopeProvider = scopeProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
  }

  public static MembersInjector<ServiceScalesBroadcastReceiver> create(
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider) {
    return new ServiceScalesBroadcastReceiver_MembersInjector(scalesSettingsManagerProvider, scalesHolderProvider, scopeProvider, externalAppManagerProvider, settingsManagerProvider, predictionServiceHolderProvider);
  }

  @Override
  public void injectMembers(ServiceScalesBroadcastReceiver instance) {
    // Assignment follows a fixed order, with each provider resolved right before its field is
    // written. A provider that throws leaves the earlier fields set and the later ones untouched.
    injectScalesSettingsManager(instance, scalesSettingsManagerProvider.get());
    injectScalesHolder(instance, scalesHolderProvider.get());
    injectScope(instance, scopeProvider.get());
    injectExternalAppManager(instance, externalAppManagerProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectPredictionServiceHolder(instance, predictionServiceHolderProvider.get());
  }

  /**
   * This writes straight to the field, so the field must be visible within this package. No null
   * check is made, so a null argument is simply stored.
   */
  public static void injectScalesSettingsManager(ServiceScalesBroadcastReceiver instance,
      IScalesSettingsManager scalesSettingsManager) {
    instance.scalesSettingsManager = scalesSettingsManager;
  }

  public static void injectScalesHolder(ServiceScalesBroadcastReceiver instance,
      IScalesHolder scalesHolder) {
    // The field is typed by the IScalesHolder interface, so the concrete holder the receiver gets
    // is whatever the provider returns.
    instance.scalesHolder = scalesHolder;
  }

  public static void injectScope(ServiceScalesBroadcastReceiver instance, CoroutineScope scope) {
    // This overwrites any scope already set. Calling it after injectMembers replaces the injected
    // scope for all later work in the receiver that uses this field.
    instance.scope = scope;
  }

  public static void injectExternalAppManager(ServiceScalesBroadcastReceiver instance,
      ExternalAppManager externalAppManager) {
    instance.externalAppManager = externalAppManager;
  }

  public static void injectSettingsManager(ServiceScalesBroadcastReceiver instance,
      ISettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectPredictionServiceHolder(ServiceScalesBroadcastReceiver instance,
      IPredictionServiceHolder predictionServiceHolder) {
    // This is the last field written by injectMembers, so it is the one left unset if any earlier
    // provider throws.
    instance.predictionServiceHolder = predictionServiceHolder;
  }
}
