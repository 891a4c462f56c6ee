package ru.obmenia.appadb;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.obmenia.appadb";
  public static final String VERSION_NAME = "1.3";
  public static final int VERSION_CODE = 3;
}
