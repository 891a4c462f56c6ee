/*
 * Supplies FileImportLogger objects to Dagger: create hands out one shared factory, while get and
 * newInstance build a new logger on every call.
 */
package ru.obmenia.scales.service.data.importer;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked"
})
public final class FileImportLogger_Factory implements Factory<FileImportLogger> {
  @Override
  public FileImportLogger get() {
    return newInstance();
  }

  public static FileImportLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileImportLogger newInstance() {
    return new FileImportLogger();
  }

  // The JVM initializes this holder only on the first create call, so the single factory is built
  // lazily.
  private static final class InstanceHolder {
    private static final FileImportLogger_Factory INSTANCE = new FileImportLogger_Factory();
  }
}
