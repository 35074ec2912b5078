/*
 * Holds a state value and a nested errorInfo with one errorCode, so a reader must check errorInfo
 * for null before calling getErrorCode.
 */
package com.torvevex.space.bean;

public class LoginBean_Error {

    private String state;
    private ErrorInfoBean errorInfo;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ErrorInfoBean getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfoBean errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * Static nested class holding only the code, with no message text.
     */
    public static class ErrorInfoBean {

        private String errorCode;

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }
    }
}
