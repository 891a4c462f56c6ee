/*
 * Builds external-app handler objects on demand from an injected map that pairs each registered
 * class with a provider of its instance. create first looks up the requested class directly. Only
 * if that misses does it scan the entries for a registered class that is a subtype of the
 * requested one, taking the first match in the map's iteration order.
 */
package ru.obmenia.scales.service.msp.common;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import ru.obmenia.scales.service.external.IExternalApp;

@Singleton
public class ExternalAppHandlersHolder {
    private static final String TAG = "ViewModelProviderFactor";
    private final Map<Class<? extends IExternalApp>, Provider<IExternalApp>> creators;

    @Inject
    public ExternalAppHandlersHolder(Map<Class<? extends IExternalApp>, Provider<IExternalApp>> creators) {
        this.creators = creators;
    }

    @SuppressWarnings("unchecked")
    public <T extends IExternalApp> T create(Class<T> modelClass) {
        Provider<IExternalApp> creator = creators.get(modelClass);
        if (creator == null) {
            // fall back to the first registered subtype of the requested class
            for (Map.Entry<Class<? extends IExternalApp>, Provider<IExternalApp>> entry : creators.entrySet()) {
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
            // The cast is unchecked because the key found is either T itself or a subtype of it.
            // Any exception from the provider's get is rethrown wrapped in a RuntimeException.
            return (T) creator.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
