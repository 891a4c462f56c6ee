/*
 * Builds HandlerCommandImageLoad objects from four providers: an application Context, a label
 * image repository, a settings manager and the MSP password manager. The constructor and create
 * only store the providers. get resolves all four in declaration order and passes the results to
 * newInstance, which calls the handler's constructor. No instance is cached, so every get yields a
 * new handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandImageLoad_Factory implements Factory<HandlerCommandImageLoad> {
  private final Provider<Context> appContextProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * Typed as the concrete MSPPasswordManagerImpl, not an interface, so the handler always receives
   * that class.
   */
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandImageLoad_Factory(Provider<Context> appContextProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandImageLoad get() {
    // All four providers are resolved on every call, so their own scoping decides whether the
    // repository, settings and password manager are shared between handlers.
    return newInstance(appContextProvider.get(), labelImageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandImageLoad_Factory create(Provider<Context> appContextProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandImageLoad_Factory(appContextProvider, labelImageRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Direct construction path for callers that already hold all four dependencies.
   */
  public static HandlerCommandImageLoad newInstance(Context appContext,
      ILabelImageRepository labelImageRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandImageLoad(appContext, labelImageRepository, settingsManager, passwordManager);
  }
}
