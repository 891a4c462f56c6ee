/*
 * Declares no fields or methods and has no behavior of its own.
 */
package ru.obmenia.scales.front;

public class DataBindingTriggerClass {
}
