/*
 * Holds a user id, an image name and an extension name as three separate strings. The extension is
 * never appended to the image name here, so both parts come back exactly as set.
 */
package com.torvevex.space.bean;

public class UpdateImgBean {

    private String sysUserId;
    private String imageName;
    private String extName;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }
}
