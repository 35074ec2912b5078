/*
 * Declares an empty class with no members.
 */
package com.torvevex.space.utils;

public class compressScale {
}
