/*
 * Declares an empty class with no fields or methods.
 */
package com.telbetra.pinbao.refactor.service;

public class HMSPushService {
}
