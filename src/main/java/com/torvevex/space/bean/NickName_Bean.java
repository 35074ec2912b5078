/*
 * Holds a user id and a nickname as plain strings, each with a getter and setter; nothing checks
 * or converts them, and both start null.
 */
package com.torvevex.space.bean;

public class NickName_Bean {

    private String sysUserId;
    private String nickname;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
