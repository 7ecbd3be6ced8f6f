package com.telbetra.pinbao.channel.response;

/**
 * One report reason in the report popup, with the flag for the reason currently chosen.
 */
public class ReportBean {

    private int reportId;
    private String reportContent;
    private boolean choose;

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
