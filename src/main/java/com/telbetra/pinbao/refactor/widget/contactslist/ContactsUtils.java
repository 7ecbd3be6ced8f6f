/*
 * Builds an uppercase abbreviation from a name, one letter per character, using the Pinyin
 * library. An abbreviation that does not start with A–Z gets a leading '#'.
 */
package com.telbetra.pinbao.refactor.widget.contactslist;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 通讯录工具：名称转拼音首字母缩写
 */
public class ContactsUtils {

    private ContactsUtils() {
    }

    /**
     * 每个字取拼音首字母（大写），如“张三”为“ZS”；以非字母开头的名称前面加“#”，如“1号”为“#1H”，空名称为“#”
     */
    public static String getAbbreviation(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            // A character for which toPinyin returns an empty string adds nothing.
            String pinyin = Pinyin.toPinyin(name.charAt(i));
            if (!TextUtils.isEmpty(pinyin)) {
                sb.append(Character.toUpperCase(pinyin.charAt(0)));
            }
        }
        // Covers an empty result and a first character that is not a letter, such as a digit;
        // lowercase letters were already uppercased above, so they pass.
        if (sb.length() == 0 || sb.charAt(0) < 'A' || sb.charAt(0) > 'Z') {
            sb.insert(0, '#');
        }
        return sb.toString();
    }
}
