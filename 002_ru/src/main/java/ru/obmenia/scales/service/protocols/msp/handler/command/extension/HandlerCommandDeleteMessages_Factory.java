/*
 * Supplies HandlerCommandDeleteMessages handlers from five providers: message repository, settings
 * manager, MSP password manager, ProductUpdateDateTimeManager and an Android Context. Construction
 * just stores the providers. get() resolves them in that order and calls newInstance, which
 * invokes the handler constructor, so each call builds a separate handler. The dependency order
 * differs from the category deletion factory, with the password manager before the date-time
 * manager and Context last, and every method in this file keeps that order.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandDeleteMessages_Factory implements Factory<HandlerCommandDeleteMessages> {
  private final Provider<IMessageRepository> messageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Nothing is validated here; a null provider is only noticed when get() calls it and a
   * NullPointerException is thrown.
   */
  public HandlerCommandDeleteMessages_Factory(
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider,
      Provider<Context> appContextProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.updateDateTimeManagerProvider = updateDateTimeManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public HandlerCommandDeleteMessages get() {
    // Context is resolved last, after the repository, settings, password and date-time providers
    // have already been called.
    return newInstance(messageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), updateDateTimeManagerProvider.get(), appContextProvider.get());
  }

  public static HandlerCommandDeleteMessages_Factory create(
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider,
      Provider<Context> appContextProvider) {
    return new HandlerCommandDeleteMessages_Factory(messageRepositoryProvider, settingsManagerProvider, passwordManagerProvider, updateDateTimeManagerProvider, appContextProvider);
  }

  /**
   * Direct construction path; takes Context last to match the handler constructor.
   */
  public static HandlerCommandDeleteMessages newInstance(IMessageRepository messageRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      ProductUpdateDateTimeManager updateDateTimeManager, Context context) {
    return new HandlerCommandDeleteMessages(messageRepository, settingsManager, passwordManager, updateDateTimeManager, context);
  }
}
