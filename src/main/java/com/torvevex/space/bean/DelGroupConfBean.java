/*
 * Carries one id string, null until set, through one plain getter and setter.
 */
package com.torvevex.space.bean;

public class DelGroupConfBean {

    private String mpGpConfId;

    public String getMpGpConfId() {
        return mpGpConfId;
    }

    public void setMpGpConfId(String mpGpConfId) {
        this.mpGpConfId = mpGpConfId;
    }
}
