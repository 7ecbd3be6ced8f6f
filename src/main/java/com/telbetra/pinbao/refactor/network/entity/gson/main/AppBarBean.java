/*
 * Declares no fields or methods and exists only as a Serializable type.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.main;

import java.io.Serializable;

public class AppBarBean implements Serializable {
}
