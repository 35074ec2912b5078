/*
 * Carries one id string, null until set, with a plain getter and setter.
 */
package com.torvevex.space.bean;

public class DelBkConfBean {

    private String mpBkConfId;

    public String getMpBkConfId() {
        return mpBkConfId;
    }

    public void setMpBkConfId(String mpBkConfId) {
        this.mpBkConfId = mpBkConfId;
    }
}
