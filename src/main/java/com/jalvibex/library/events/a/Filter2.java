/*
 * Per-value transform where null drops the value and isExhausted signals that no more input is
 * wanted.
 */
package com.jalvibex.library.events.a;

public interface Filter2<T> {
    T apply(T inputValue);
    boolean isExhausted();
}
