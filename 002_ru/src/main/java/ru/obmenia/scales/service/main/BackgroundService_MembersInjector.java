/*
 * Fills six dependency fields of a BackgroundService object that already exists, rather than
 * constructing one: a binder, a state object, a settings manager, a loader, a reboot manager and a
 * CoroutineScope. injectMembers resolves each provider and writes the result through one public
 * static setter per field. The same setters let other code assign a single field from a value it
 * already holds. The service's fields are populated only once injectMembers returns, so any
 * service code that reads them has to run after that call.
 */
package ru.obmenia.scales.service.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.main.base.IBackgroundServiceLoader;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class BackgroundService_MembersInjector implements MembersInjector<BackgroundService> {
  /**
   * Providers are kept instead of values, so each injectMembers call resolves its own dependencies
   * at the moment it runs.
   */
  private final Provider<AidlServiceBinder> aidlServiceBinderProvider;

  private final Provider<BackgroundServiceState> backgroundServiceStateProvider;

  private final Provider<ISettingsManager> commonSettingManagerProvider;

  private final Provider<IBackgroundServiceLoader> serviceLoaderProvider;

  private final Provider<ScalesRebootManager> scalesRebootManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public BackgroundService_MembersInjector(Provider<AidlServiceBinder> aidlServiceBinderProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider,
      Provider<ISettingsManager> commonSettingManagerProvider,
      Provider<IBackgroundServiceLoader> serviceLoaderProvider,
      Provider<ScalesRebootManager> scalesRebootManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.aidlServiceBinderProvider = aidlServiceBinderProvider;
    this.backgroundServiceStateProvider = backgroundServiceStateProvider;
    this.commonSettingManagerProvider = commonSettingManagerProvider;
    this.serviceLoaderProvider = serviceLoaderProvider;
    this.scalesRebootManagerProvider = scalesRebootManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  public static MembersInjector<BackgroundService> create(
      Provider<AidlServiceBinder> aidlServiceBinderProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider,
      Provider<ISettingsManager> commonSettingManagerProvider,
      Provider<IBackgroundServiceLoader> serviceLoaderProvider,
      Provider<ScalesRebootManager> scalesRebootManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new BackgroundService_MembersInjector(aidlServiceBinderProvider, backgroundServiceStateProvider, commonSettingManagerProvider, serviceLoaderProvider, scalesRebootManagerProvider, scopeProvider);
  }

  @Override
  public void injectMembers(BackgroundService instance) {
    // Fields are assigned top to bottom, and each provider's get() runs just before its own
    // assignment. If one provider throws, the fields above it are already set and those below keep
    // their previous values, which is null on a fresh object.
    injectAidlServiceBinder(instance, aidlServiceBinderProvider.get());
    injectBackgroundServiceState(instance, backgroundServiceStateProvider.get());
    injectCommonSettingManager(instance, commonSettingManagerProvider.get());
    injectServiceLoader(instance, serviceLoaderProvider.get());
    injectScalesRebootManager(instance, scalesRebootManagerProvider.get());
    injectScope(instance, scopeProvider.get());
  }

  /**
   * This writes straight to the field, so that field cannot be private in BackgroundService. No
   * null check is made, so a null argument is stored as it is.
   */
  public static void injectAidlServiceBinder(BackgroundService instance,
      AidlServiceBinder aidlServiceBinder) {
    instance.aidlServiceBinder = aidlServiceBinder;
  }

  public static void injectBackgroundServiceState(BackgroundService instance,
      BackgroundServiceState backgroundServiceState) {
    instance.backgroundServiceState = backgroundServiceState;
  }

  public static void injectCommonSettingManager(BackgroundService instance,
      ISettingsManager commonSettingManager) {
    instance.commonSettingManager = commonSettingManager;
  }

  public static void injectServiceLoader(BackgroundService instance,
      IBackgroundServiceLoader serviceLoader) {
    instance.serviceLoader = serviceLoader;
  }

  public static void injectScalesRebootManager(BackgroundService instance,
      ScalesRebootManager scalesRebootManager) {
    instance.scalesRebootManager = scalesRebootManager;
  }

  /**
   * This is a plain field write like the other setters. Calling it after injectMembers replaces
   * the scope that was injected earlier.
   */
  public static void injectScope(BackgroundService instance, CoroutineScope scope) {
    instance.scope = scope;
  }
}
