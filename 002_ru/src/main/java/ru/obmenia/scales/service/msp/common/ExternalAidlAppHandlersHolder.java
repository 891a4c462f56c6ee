/*
 * Returns a new IExternalApp instance for a requested class by looking up its provider in an
 * injected map. An exact key match is used first. Otherwise the first key, in the map's iteration
 * order, that is the requested class or a subtype of it is used.
 */
package ru.obmenia.scales.service.msp.common;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import ru.obmenia.scales.service.external.IExternalApp;

@Singleton
public class ExternalAidlAppHandlersHolder {

    private final Map<Class<? extends IExternalApp>, Provider<IExternalApp>> creators;
    private static final String TAG = "ViewModelProviderFactor";

    @Inject
    public ExternalAidlAppHandlersHolder(Map<Class<? extends IExternalApp>, Provider<IExternalApp>> creators) {
        this.creators = creators;
    }

    public <T extends IExternalApp> T create(Class<T> modelClass) {
        Provider<IExternalApp> creator = creators.get(modelClass);
        if (creator == null) {
            for (Map.Entry<Class<? extends IExternalApp>, Provider<IExternalApp>> entry : creators.entrySet()) {
                // Asking for IExternalApp itself matches any registered key.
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
            return (T) creator.get();
        } catch (Exception e) {
            // Any failure from the provider reaches callers wrapped in an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
