/*
 * Produces HandlerCommandMessageUTF8Get handlers for injection. Three providers, for settings
 * manager, message repository and password manager, are stored at construction. Each get()
 * resolves them and forwards them to newInstance(), which calls the handler constructor. create()
 * offers the same setup as a static call.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.messages.utf8;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

/**
 * As a Factory, it acts as a Provider of the handler for the injection graph.
 */
public final class HandlerCommandMessageUTF8Get_Factory implements Factory<HandlerCommandMessageUTF8Get> {
    private final Provider<ISettingsManager> settingsManagerProvider;

    private final Provider<IMessageRepository> messageRepositoryProvider;

    private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

    /**
     * Keeps all three providers unresolved until a handler is requested.
     */
    public HandlerCommandMessageUTF8Get_Factory(Provider<ISettingsManager> settingsManagerProvider, Provider<IMessageRepository> messageRepositoryProvider, Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
        this.settingsManagerProvider = settingsManagerProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.passwordManagerProvider = passwordManagerProvider;
    }

    @Override
    public HandlerCommandMessageUTF8Get get() {
        // Each call resolves settings, then repository, then password manager, and returns a newly
        // built handler; any sharing of these dependencies across handlers comes from the
        // providers' scope.
        return newInstance(settingsManagerProvider.get(), messageRepositoryProvider.get(), passwordManagerProvider.get());
    }

    public static HandlerCommandMessageUTF8Get_Factory create(Provider<ISettingsManager> settingsManagerProvider, Provider<IMessageRepository> messageRepositoryProvider, Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
        return new HandlerCommandMessageUTF8Get_Factory(settingsManagerProvider, messageRepositoryProvider, passwordManagerProvider);
    }

    public static HandlerCommandMessageUTF8Get newInstance(ISettingsManager settingsManager, IMessageRepository messageRepository, MSPPasswordManagerImpl passwordManager) {
        // Lets callers build the handler from concrete dependencies without going through
        // providers.
        return new HandlerCommandMessageUTF8Get(settingsManager, messageRepository, passwordManager);
    }
}
