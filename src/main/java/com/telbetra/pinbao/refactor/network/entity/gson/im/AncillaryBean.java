/*
 * Declares an empty class in the IM entity package with no members.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.im;

public class AncillaryBean {
}
