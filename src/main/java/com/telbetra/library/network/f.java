/*
 * Declares an empty public class with no fields or methods.
 */
package com.telbetra.library.network;

public class f {
}
