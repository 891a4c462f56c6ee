package ru.obmenia.scales.launcher;

/**
 * Data-binding variable ids; _all (0) means every bound property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
