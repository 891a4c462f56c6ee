/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package ru.obmenia.scales.service.dto;

public class MarkingDto_$$ExternalSynthetic0 {
}
