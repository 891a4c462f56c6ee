/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package ru.obmenia.scales.aidl.model

public class ProductAidlExternalSyntheticBackport0 {
}
