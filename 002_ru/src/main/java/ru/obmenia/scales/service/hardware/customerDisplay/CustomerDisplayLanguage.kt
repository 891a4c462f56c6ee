package ru.obmenia.scales.service.hardware.customerDisplay

/**
 * Constant names mix Cyrillic and Latin, so valueOf needs the exact Cyrillic spelling.
 */
enum class CustomerDisplayLanguage {
    /** Русский язык. */
    Русский,
    /** English language. */
    English
}
