/*
 * Holds three strings, version, msg and dizhi, each with a plain getter and setter. The version is
 * text, so this class does no numeric comparison on it.
 */
package com.torvevex.space.bean;

public class VersionInfoBeann {

    private String version;
    private String msg;
    private String dizhi;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }
}
