/*
 * Callback whose textChange receives one boolean flag, isHasContent.
 */
package com.torvevex.space.utils;

public interface IEditTextChangeListener {
    void textChange(boolean isHasContent);
}
