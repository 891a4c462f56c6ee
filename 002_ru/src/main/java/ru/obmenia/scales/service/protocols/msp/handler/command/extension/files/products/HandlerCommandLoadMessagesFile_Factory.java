/*
 * Supplies HandlerCommandLoadMessagesFile instances to Dagger from five providers: Context, a
 * message repository, the MSP password manager, the settings manager and a scales log repository.
 * create wraps the providers in a factory. get resolves one value from each and forwards them to
 * newInstance, which invokes the handler constructor with them in that order. Only the repository
 * type sets it apart from the categories loader factory, so a dependency change to either handler
 * needs a matching edit in its factory.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandLoadMessagesFile_Factory implements Factory<HandlerCommandLoadMessagesFile> {
  /**
   * No null checks are made here, so a missing provider shows up as a NullPointerException on the
   * first get call.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<IMessageRepository> messageRepositoryProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandLoadMessagesFile_Factory(Provider<Context> appContextProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandLoadMessagesFile get() {
    // Each call yields a new handler, and each provider is queried once per call, left to right.
    return newInstance(appContextProvider.get(), messageRepositoryProvider.get(), passwordManagerProvider.get(), settingsManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandLoadMessagesFile_Factory create(
      Provider<Context> appContextProvider, Provider<IMessageRepository> messageRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandLoadMessagesFile_Factory(appContextProvider, messageRepositoryProvider, passwordManagerProvider, settingsManagerProvider, logScalesRepositoryProvider);
  }

  public static HandlerCommandLoadMessagesFile newInstance(Context appContext,
      IMessageRepository messageRepository, MSPPasswordManagerImpl passwordManager,
      ISettingsManager settingsManager, ILogScalesRepository logScalesRepository) {
    // Parameter order mirrors the handler constructor. The types are all distinct, so a reordered
    // call would not compile.
    return new HandlerCommandLoadMessagesFile(appContext, messageRepository, passwordManager, settingsManager, logScalesRepository);
  }
}
