/*
 * Contract for contact entries that supply an abbreviation string and an initial string.
 */
package com.telbetra.pinbao.refactor.widget.contactslist;

/**
 * 通讯录条目：名称的拼音首字母缩写，以及用于分组的首字母
 */
public interface Abbreviated {
    String getAbbreviation();

    String getInitial();
}
