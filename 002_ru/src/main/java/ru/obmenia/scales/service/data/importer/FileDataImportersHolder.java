/*
 * Keeps one importer instance per importer class and hands it out on request. The constructor
 * takes a map from importer class to provider, calls every provider once to fill the instance
 * cache, and keeps the provider map for later. Both getOrCreate overloads read the cache first.
 * They fall back to create only when a class has no cached instance. Because every registered key
 * is cached at construction, create is reached only for classes that are not registered under
 * their own key. create then resolves such a class through the first registered subclass it finds.
 */
package ru.obmenia.scales.service.data.importer;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class FileDataImportersHolder {
    private static final String TAG = "FileDataImportersHolder";
    /**
     * Instance cache keyed by importer class: every registered key is filled at construction, and
     * getOrCreate adds any other class it is asked for.
     */
    private final Map<Class<? extends FileDataImporter>, FileDataImporter> handlers = new HashMap<>();
    /**
     * The same provider map the constructor received; create uses it to build instances for
     * classes missing from the cache.
     */
    private final Map<Class<? extends FileDataImporter>, Provider<FileDataImporter>> creators;

    @Inject
    public FileDataImportersHolder(final Map<Class<? extends FileDataImporter>, Provider<FileDataImporter>> handlers) {
        for (Map.Entry<Class<? extends FileDataImporter>, Provider<FileDataImporter>> entry : handlers.entrySet()) {
            // Every registered importer is built eagerly here, so a provider that throws makes the
            // whole holder fail to construct.
            FileDataImporter importer = entry.getValue().get();
            this.handlers.put(entry.getKey(), importer);
        }
        this.creators = handlers;
    }

    /**
     * Looks up a provider by exact class first, then scans for a registered key assignable to the
     * requested class. For example, asking for FileDataImporter itself matches any registered key.
     * HashMap iteration order is unspecified, so with several candidates the one chosen is not
     * fixed.
     */
    public <T extends FileDataImporter> T create(final Class<T> modelClass) {
        Provider<FileDataImporter> creator = creators.get(modelClass);
        if (creator == null) {
            // Fall back to the first registered importer assignable to the requested class
            for (final Map.Entry<Class<? extends FileDataImporter>, Provider<FileDataImporter>> entry : creators.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            // Reached only when no key equals or extends the requested class.
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        try {
            // The cast is unchecked; any exception thrown by the provider is rethrown wrapped in a
            // RuntimeException.
            T instance = (T) creator.get();
            return instance;
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the cached importer, or creates one and caches it under the requested class, so
     * later calls with the same class get the same instance.
     */
    public FileDataImporter getOrCreate(Class<? extends FileDataImporter> importerClass) {
        if (handlers.get(importerClass) != null) {
            return handlers.get(importerClass);
        }
        FileDataImporter importer = create(importerClass);
        handlers.put(importerClass, importer);
        return handlers.get(importerClass);
    }

    /**
     * Same lookup and caching as the class overload, keyed by the class that the import type
     * reports.
     */
    public FileDataImporter getOrCreate(FileDataImportType importType) {
        Class<? extends FileDataImporter> importerClass = importType.getClassType();
        if (handlers.get(importerClass) != null) {
            return handlers.get(importerClass);
        }
        FileDataImporter importer = create(importerClass);
        handlers.put(importerClass, importer);
        return handlers.get(importerClass);
    }
}
