/*
 * Declares an empty entity class with no fields or methods.
 */
package com.telbetra.pinbao.refactor.network.entity;

public class f {
}
