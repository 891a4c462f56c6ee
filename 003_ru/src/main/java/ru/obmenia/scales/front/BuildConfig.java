package ru.obmenia.scales.front;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "ru.obmenia.scales.front";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 26;

  public static final String VERSION_NAME = "1.3.1.122-11112024";

  public static final Boolean DEBUG_MODE = false;

  public static final Boolean MOCK_DATA = DEBUG_MODE;
}
