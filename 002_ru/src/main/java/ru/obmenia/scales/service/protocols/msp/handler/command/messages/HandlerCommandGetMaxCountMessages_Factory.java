/*
 * Supplies HandlerCommandGetMaxCountMessages instances from two providers, one for the settings
 * manager and one for the password manager. Each get() reads both providers and builds a new
 * handler through newInstance(). create() and the constructor only store the providers. No message
 * repository is involved, unlike the other message handler factories in this package.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.messages;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetMaxCountMessages_Factory implements Factory<HandlerCommandGetMaxCountMessages> {
    private final Provider<ISettingsManager> settingsManagerProvider;

    private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

    /**
     * Only keeps the two providers; neither is called until get().
     */
    public HandlerCommandGetMaxCountMessages_Factory(
            Provider<ISettingsManager> settingsManagerProvider,
            Provider<MSPPasswordManagerImpl> passwordManagerProvider
    ) {

        this.settingsManagerProvider = settingsManagerProvider;
        this.passwordManagerProvider = passwordManagerProvider;
    }

    @Override
    public HandlerCommandGetMaxCountMessages get() {
        // The settings manager is fetched before the password manager, and a new handler is
        // returned every time.
        return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
    }

    public static HandlerCommandGetMaxCountMessages_Factory create(
            Provider<ISettingsManager> settingsManagerProvider,
            Provider<MSPPasswordManagerImpl> passwordManagerProvider
    ) {
        return new HandlerCommandGetMaxCountMessages_Factory(settingsManagerProvider, passwordManagerProvider);
    }

    public static HandlerCommandGetMaxCountMessages newInstance(
            ISettingsManager settingsManager,
            MSPPasswordManagerImpl passwordManager) {
        // Builds the handler directly from dependencies already in hand, with no provider
        // involved.
        return new HandlerCommandGetMaxCountMessages(settingsManager, passwordManager);
    }
}
