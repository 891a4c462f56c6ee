/*
 * Builds HandlerCommandOneMessageUTF8Set handlers from four providers: settings manager, message
 * repository, password manager and product update date-time manager. The constructor and create()
 * only hold on to the providers. Each get() pulls one value from every provider in turn and hands
 * them to newInstance(), which calls the handler constructor. The dependency set is the same as
 * HandlerCommandOneMessageSet's.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.messages.utf8;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

/**
 * Implements Factory so injection code can obtain handlers through get().
 */
public final class HandlerCommandOneMessageUTF8Set_Factory implements Factory<HandlerCommandOneMessageUTF8Set> {
    private final Provider<ISettingsManager> settingsManagerProvider;

    private final Provider<IMessageRepository> messagesRepositoryProvider;

    private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

    private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

    /**
     * Only stores the providers; none is resolved during construction.
     */
    public HandlerCommandOneMessageUTF8Set_Factory(Provider<ISettingsManager> settingsManagerProvider, Provider<IMessageRepository> messagesRepositoryProvider, Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
        this.settingsManagerProvider = settingsManagerProvider;
        this.messagesRepositoryProvider = messagesRepositoryProvider;
        this.passwordManagerProvider = passwordManagerProvider;
        this.updateDateTimeManagerProvider = updateDateTimeManagerProvider;
    }

    @Override
    public HandlerCommandOneMessageUTF8Set get() {
        // Arguments are evaluated left to right, so the providers are called in field order, and
        // every call yields a new handler instance.
        return newInstance(settingsManagerProvider.get(), messagesRepositoryProvider.get(), passwordManagerProvider.get(), updateDateTimeManagerProvider.get());
    }

    public static HandlerCommandOneMessageUTF8Set_Factory create(Provider<ISettingsManager> settingsManagerProvider, Provider<IMessageRepository> messagesRepositoryProvider, Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
        return new HandlerCommandOneMessageUTF8Set_Factory(settingsManagerProvider, messagesRepositoryProvider, passwordManagerProvider, updateDateTimeManagerProvider);
    }

    public static HandlerCommandOneMessageUTF8Set newInstance(ISettingsManager settingsManager, IMessageRepository messagesRepository, MSPPasswordManagerImpl passwordManager, ProductUpdateDateTimeManager updateDateTimeManager) {
        // Parameter order matches the handler constructor: settings, messages repository, password
        // manager, update date-time manager.
        return new HandlerCommandOneMessageUTF8Set(settingsManager, messagesRepository, passwordManager, updateDateTimeManager);
    }
}
