/*
 * Holds Dagger's map from IExternalApp subclasses to their providers and hands out an instance for
 * a requested class. create first tries an exact key match, then falls back to the first
 * registered class assignable to the requested type. It fails when nothing matches. Lookup does
 * not cache results: every call asks the provider again.
 */
package ru.obmenia.scales.service.protocols.msp.common;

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

    public <T extends IExternalApp> T create(Class<T> modelClass) {
        Provider<IExternalApp> creator = creators.get(modelClass);
        if (creator == null) {
            // Fallback for supertypes. Requesting an interface that several registered classes
            // implement picks whichever entry the map iterates first.
            for (Map.Entry<Class<? extends IExternalApp>, Provider<IExternalApp>> entry : creators.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        // Raised both when the map is empty and when no key equals or extends the requested class.
        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        try {
            //noinspection unchecked
            return (T) creator.get();
        } catch (Exception e) {
            // Any exception from the provider is rethrown unchecked, with the original as its
            // cause.
            throw new RuntimeException(e);
        }
    }
}
