/*
 * Declares an empty public class with no fields or methods.
 */
package com.telbetra.pinbao.refactor.network;

public class f {}
