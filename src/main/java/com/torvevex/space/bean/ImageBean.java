/*
 * Holds a list of image records, each with four String fields: an id, an image name, an extension
 * and an enable flag. The list is stored and returned by reference, so it can be null, empty or
 * shared with the caller.
 */
package com.torvevex.space.bean;

import java.util.List;

public class ImageBean {

    private List<SysLaunchImageBean> sysLaunchImage;

    public List<SysLaunchImageBean> getSysLaunchImage() {
        return sysLaunchImage;
    }

    public void setSysLaunchImage(List<SysLaunchImageBean> sysLaunchImage) {
        this.sysLaunchImage = sysLaunchImage;
    }

    public static class SysLaunchImageBean {
        private String sysLaunchImageId;
        private String imageName;
        /**
         * Name and extension are kept apart; any full file name must be joined by the caller, and
         * no separator is stored.
         */
        private String extName;
        /**
         * A text flag, not a boolean, so enabled status must be read by comparing strings.
         */
        private String enableFlag;

        public String getSysLaunchImageId() {
            return sysLaunchImageId;
        }

        public void setSysLaunchImageId(String sysLaunchImageId) {
            this.sysLaunchImageId = sysLaunchImageId;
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

        public String getEnableFlag() {
            return enableFlag;
        }

        public void setEnableFlag(String enableFlag) {
            this.enableFlag = enableFlag;
        }
    }
}
