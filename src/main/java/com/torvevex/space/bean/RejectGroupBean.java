/*
 * Holds the single id string mpGpHeaderId with no validation; it stays null until the setter runs.
 */
package com.torvevex.space.bean;

public class RejectGroupBean {
    private String mpGpHeaderId;

    public String getMpGpHeaderId() {
        return mpGpHeaderId;
    }

    public void setMpGpHeaderId(String mpGpHeaderId) {
        this.mpGpHeaderId = mpGpHeaderId;
    }
}
