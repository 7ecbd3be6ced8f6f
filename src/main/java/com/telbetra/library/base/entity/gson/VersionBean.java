/*
 * Plain holder for update details. The class only stores the forcetype and isignore codes; callers
 * decide what to do with them.
 */
package com.telbetra.library.base.entity.gson;

/**
 * 应用版本信息：forcetype 1 可选更新，2 强制更新；isignore 1 可忽略
 */
public class VersionBean {

    private String code;
    private String version;
    private String path;
    private String changelog;
    private int forcetype;
    private int isignore;

    public String getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    public String getChangelog() {
        return changelog;
    }

    public int getForcetype() {
        return forcetype;
    }

    public int getIsignore() {
        return isignore;
    }
}
