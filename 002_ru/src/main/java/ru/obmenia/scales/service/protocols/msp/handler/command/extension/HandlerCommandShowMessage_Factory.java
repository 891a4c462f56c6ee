/*
 * Creates HandlerCommandShowMessage handlers from a Context, a settings manager and an
 * MSPPasswordManagerImpl. The Context is the first parameter in every signature, matching the
 * handler constructor. get() keeps that order when it calls the three providers and passes their
 * results to newInstance.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandShowMessage_Factory implements Factory<HandlerCommandShowMessage> {
  private final Provider<Context> contextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandShowMessage_Factory(Provider<Context> contextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Only the provider references are kept. The Context itself is not obtained until a handler is
    // built.
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandShowMessage get() {
    // The fields are never null-checked, so a null provider given at construction fails only here,
    // with a NullPointerException from its get() call.
    return newInstance(contextProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandShowMessage_Factory create(Provider<Context> contextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandShowMessage_Factory(contextProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandShowMessage newInstance(Context context,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandShowMessage(context, settingsManager, passwordManager);
  }
}
