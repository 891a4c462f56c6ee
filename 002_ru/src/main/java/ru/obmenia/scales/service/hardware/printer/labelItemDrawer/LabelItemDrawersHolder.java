/*
 * Keeps a registry of label item drawers keyed by their class. The constructor resolves every
 * injected provider once into the cached handlers map and also keeps the providers for create().
 * create() looks up the exact class first and otherwise takes the first registered class
 * assignable to the requested type.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelItemDrawer;

@Singleton
public class LabelItemDrawersHolder {
    private static final String TAG = "LabelItemDrawersFactory";

    /**
     * Holds one instance per key, filled only in the constructor; getHandlers() returns this live
     * map itself.
     */
    private final Map<Class<? extends ILabelItemDrawer>, ILabelItemDrawer> handlers = new HashMap<>();
    private final Map<Class<? extends ILabelItemDrawer>, Provider<ILabelItemDrawer>> creators;

    @Inject
    public LabelItemDrawersHolder(Map<Class<? extends ILabelItemDrawer>, Provider<ILabelItemDrawer>> creators) {
        for (Map.Entry<Class<? extends ILabelItemDrawer>, Provider<ILabelItemDrawer>> entry: creators.entrySet()) {
            // Every provider is called eagerly, so building the holder instantiates all drawers,
            // and one failing provider fails the whole construction.
            handlers.put(entry.getKey(), entry.getValue().get());
        }

        this.creators = creators;
    }

    public <T extends ILabelItemDrawer> T create(Class<T> modelClass) {
        Provider<ILabelItemDrawer> creator = creators.get(modelClass);
        if (creator == null) {
            // The fallback finds subtypes of the requested class; when several keys match, HashMap
            // iteration order decides which one wins.
            for (Map.Entry<Class<? extends ILabelItemDrawer>, Provider<ILabelItemDrawer>> entry : creators.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        } else {
            try {
                // This is an unchecked cast, and the call returns the provider's result, not the
                // cached instance in handlers.
                return (T) creator.get();
            } catch (Exception e) {
                // Any exception from the provider reaches the caller wrapped in a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }
    }

    public Map<Class<? extends ILabelItemDrawer>, ILabelItemDrawer> getHandlers() {
        return handlers;
    }
}
