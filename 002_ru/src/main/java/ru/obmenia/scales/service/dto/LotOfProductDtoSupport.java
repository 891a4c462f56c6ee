/*
 * Declares an empty public class with no fields or methods, only Java's implicit default
 * constructor.
 */
package ru.obmenia.scales.service.dto;

public class LotOfProductDtoSupport {
}
