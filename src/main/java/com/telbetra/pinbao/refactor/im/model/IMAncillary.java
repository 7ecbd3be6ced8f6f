/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.telbetra.pinbao.refactor.im.model;

public class IMAncillary {
}
