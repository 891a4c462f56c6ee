/*
 * Builds MainSettingsViewModel instances for Dagger. The constructor or create stores five
 * Provider objects, and each get call pulls one value from every provider and hands them to
 * newInstance, which calls the view model constructor. The factory caches nothing itself, so
 * whether two view models share a dependency depends only on how that provider was bound.
 */
package ru.obmenia.scales.service.ui.settings.main;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.app.SystemLockManager;
import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

/**
 * Factory for creating MainSettingsViewModel with dependencies.
 * Purpose: Dependency injection for ViewModel initialization.
 * Key Functionality: Provides Context, UserScales, SystemLockManager, ISettingsManager, and ExternalAppManager.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainSettingsViewModel_Factory implements Factory<MainSettingsViewModel> {
  // Read again on every get call, so each new view model receives whatever Context this provider
  // yields at that moment.
  private final Provider<Context> contextProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<SystemLockManager> systemLockManagerProvider;

  private final Provider<ISettingsManager> settingsManagerImplProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  // Stores the providers without checking them; a null provider surfaces only as a
  // NullPointerException on the first get call.
  public MainSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserScales> userScalesProvider,
      Provider<SystemLockManager> systemLockManagerProvider,
      Provider<ISettingsManager> settingsManagerImplProvider,
      Provider<ExternalAppManager> externalAppManagerProvider) {
    this.contextProvider = contextProvider;
    this.userScalesProvider = userScalesProvider;
    this.systemLockManagerProvider = systemLockManagerProvider;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
  }

  // Providers are read left to right in constructor-argument order. If one throws, the build stops
  // before later providers are touched and no view model is created.
  @Override
  public MainSettingsViewModel get() {
    return newInstance(contextProvider.get(), userScalesProvider.get(), systemLockManagerProvider.get(), settingsManagerImplProvider.get(), externalAppManagerProvider.get());
  }

  // Static twin of the constructor, which lets callers obtain the factory without new. It adds no
  // behaviour of its own.
  public static MainSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UserScales> userScalesProvider, Provider<SystemLockManager> systemLockManagerProvider,
      Provider<ISettingsManager> settingsManagerImplProvider,
      Provider<ExternalAppManager> externalAppManagerProvider) {
    return new MainSettingsViewModel_Factory(contextProvider, userScalesProvider, systemLockManagerProvider, settingsManagerImplProvider, externalAppManagerProvider);
  }

  // Lets callers that already hold the five dependencies build the view model directly. get routes
  // through here too, so both paths share one constructor call.
  public static MainSettingsViewModel newInstance(Context context, UserScales userScales,
      SystemLockManager systemLockManager, ISettingsManager settingsManagerImpl,
      ExternalAppManager externalAppManager) {
    return new MainSettingsViewModel(context, userScales, systemLockManager, settingsManagerImpl, externalAppManager);
  }
}
