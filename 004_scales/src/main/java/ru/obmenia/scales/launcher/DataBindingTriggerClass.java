package ru.obmenia.scales.launcher;

/**
 * Empty placeholder class for data binding.
 */
public class DataBindingTriggerClass {
}
