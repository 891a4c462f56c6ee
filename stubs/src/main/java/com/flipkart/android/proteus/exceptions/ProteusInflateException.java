// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.exceptions;

/** A layout that cannot be inflated. */
public class ProteusInflateException extends RuntimeException {
    public ProteusInflateException(String message) { super(message); }
}
