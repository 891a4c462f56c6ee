/*
 * Supplies HandlerCommandImageSizeGet objects to Dagger with an Android Context, a label image
 * repository, the settings manager and the MSP password manager. create only keeps the providers.
 * Each get resolves all four and passes them to newInstance, so a new handler is constructed on
 * every call.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandImageSizeGet_Factory implements Factory<HandlerCommandImageSizeGet> {
  /**
   * Holds the Context provider unresolved, so the factory itself keeps no Context reference; only
   * the handler built by get does.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandImageSizeGet_Factory(Provider<Context> appContextProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandImageSizeGet get() {
    // Providers are called left to right, Context first, and any failure in resolving them is
    // raised from this call rather than from create.
    return newInstance(appContextProvider.get(), labelImageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandImageSizeGet_Factory create(Provider<Context> appContextProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandImageSizeGet_Factory(appContextProvider, labelImageRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandImageSizeGet newInstance(Context appContext,
      ILabelImageRepository labelImageRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Argument order Context, image repository, settings, password manager must match the handler
    // constructor's parameters.
    return new HandlerCommandImageSizeGet(appContext, labelImageRepository, settingsManager, passwordManager);
  }
}
