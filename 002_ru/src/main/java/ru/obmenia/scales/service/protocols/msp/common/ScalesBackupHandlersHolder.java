/*
 * Holds Dagger's map from IBackupHandler subclasses to their providers and returns a handler for a
 * requested class. create tries an exact key first, then the first registered class assignable to
 * the requested type, and throws when nothing matches. The provider is consulted on every call, so
 * no instance is cached here.
 */
package ru.obmenia.scales.service.protocols.msp.common;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler;

@Singleton
public class ScalesBackupHandlersHolder {
    private static final String TAG = "ScalesBackupHandlersHolder";

    private final Map<Class<? extends IBackupHandler>, Provider<IBackupHandler>> creators;

    @Inject
    public ScalesBackupHandlersHolder(Map<Class<? extends IBackupHandler>, Provider<IBackupHandler>> creators) {
        this.creators = creators;
    }

    public <T extends IBackupHandler> T create(Class<T> modelClass) {
        // An exact match takes priority: asking for a concrete registered class never falls
        // through to the scan below.
        Provider<IBackupHandler> creator = creators.get(modelClass);
        if (creator == null) {
            for (Map.Entry<Class<? extends IBackupHandler>, Provider<IBackupHandler>> entry : creators.entrySet()) {
                // Selects the first assignable entry in map iteration order. With several
                // implementations of a requested interface, the result depends on that order.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        try {
            //noinspection unchecked
            return (T) creator.get();
        } catch (Exception e) {
            // Any exception from the provider is wrapped in an unchecked exception with the
            // original as its cause.
            throw new RuntimeException(e);
        }
    }
}
