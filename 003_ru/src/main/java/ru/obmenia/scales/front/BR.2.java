package ru.obmenia.scales.front;

/**
 * Binding variable ids. They must match the keys in DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
