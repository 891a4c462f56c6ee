/*
 * Integer ids for data-binding variables; _all refreshes every bound property.
 */
package ru.obmenia.scales.common;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
