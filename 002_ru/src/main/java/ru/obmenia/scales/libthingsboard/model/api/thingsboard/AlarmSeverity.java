/*
 * Lists five alarm severity levels; their declared order, CRITICAL first, sets ordinal values.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard;

public enum AlarmSeverity {
  CRITICAL, MAJOR, MINOR, WARNING, INDETERMINATE
}
