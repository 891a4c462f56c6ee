/*
 * Builds HandlerCommandShtrihImageLoad instances from four providers: an Android Context, the
 * label image repository, the settings manager and the password manager. create and the
 * constructor only store the providers. get resolves them on each call and passes the values
 * through newInstance to the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandShtrihImageLoad_Factory implements Factory<HandlerCommandShtrihImageLoad> {
  /**
   * The Android Context is supplied through a provider like every other dependency, so it is
   * fetched on each get instead of being captured when the factory is built.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandShtrihImageLoad_Factory(
      Provider<Context> appContextProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandShtrihImageLoad get() {
    // The Context is requested first and the password manager last. An exception from any provider
    // stops the call before the handler is constructed.
    return newInstance(
        appContextProvider.get(),
        labelImageRepositoryProvider.get(),
        settingsManagerProvider.get(),
        passwordManagerProvider.get());
  }

  public static HandlerCommandShtrihImageLoad_Factory create(
      Provider<Context> appContextProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandShtrihImageLoad_Factory(
        appContextProvider,
        labelImageRepositoryProvider,
        settingsManagerProvider,
        passwordManagerProvider);
  }

  public static HandlerCommandShtrihImageLoad newInstance(
      Context appContext,
      ILabelImageRepository labelImageRepository,
      ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Returns a new handler on every call, with the context first, followed by the image
    // repository, the settings manager and the password manager.
    return new HandlerCommandShtrihImageLoad(
        appContext, labelImageRepository, settingsManager, passwordManager);
  }
}
