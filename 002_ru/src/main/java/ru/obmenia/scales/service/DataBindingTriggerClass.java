/*
 * Declares an empty public class with no fields or methods.
 */
package ru.obmenia.scales.service;

public class DataBindingTriggerClass {

}
