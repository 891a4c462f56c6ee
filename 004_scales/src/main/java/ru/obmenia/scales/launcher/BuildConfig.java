package ru.obmenia.scales.launcher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
@SuppressWarnings("ALL")
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "ru.obmenia.scales.launcher";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 12;

  public static final String VERSION_NAME = "1.0.12-11092024";

  public static final Boolean DEBUG_MODE = false;

  public static final Boolean MOCK_DATA = BuildConfig.DEBUG_MODE;
}
