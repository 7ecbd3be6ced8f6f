package com.telbetra.pinbao.refactor.network.entity.gson.feedback;

/**
 * 问题反馈类型（feedback/v2/query/type/list），choose 只在本地标记选中项
 */
public class FeedBackTypeBean {

    private int fid;
    private String typeName;
    private transient boolean choose;

    public int getFid() {
        return fid;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
