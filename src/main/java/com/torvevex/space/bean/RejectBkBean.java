/*
 * Carries a single header id as a string and nothing else; it stays null until the setter runs.
 */
package com.torvevex.space.bean;

public class RejectBkBean {
    private String mpBkHeaderId;

    public String getMpBkHeaderId() {
        return mpBkHeaderId;
    }

    public void setMpBkHeaderId(String mpBkHeaderId) {
        this.mpBkHeaderId = mpBkHeaderId;
    }
}
