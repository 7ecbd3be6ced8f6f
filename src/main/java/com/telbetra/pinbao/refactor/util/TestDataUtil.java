/*
 * Builds a fixed list of twelve tag strings, some in Chinese and some in English.
 */
package com.telbetra.pinbao.refactor.util;

import java.util.ArrayList;
import java.util.List;

public class TestDataUtil {

    public static List<String> getStringList() {
        // Each call returns a new ArrayList, so callers may change it without affecting later
        // calls.
        List<String> stringList = new ArrayList<>();
        stringList.add("架构师");
        stringList.add("java");
        stringList.add("js");
        stringList.add("android");
        stringList.add("ios");
        stringList.add("运维");
        stringList.add("测试");
        stringList.add("美工");
        stringList.add("php");
        stringList.add("数据库");
        stringList.add("服务器");
        stringList.add("后台");
        return stringList;
    }
}
