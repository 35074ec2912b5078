/*
 * Holds a list of image records, each with its own id, a parent id, a file name, a file type and a
 * cover marker, all stored and returned without checks; unset string fields and the list read back
 * as null.
 */
package com.torvevex.space.bean;

import java.util.List;

public class imgDataBean {

    private List<CmCommImageArrayBean> cmCommImageArray;

    public List<CmCommImageArrayBean> getCmCommImageArray() {
        return cmCommImageArray;
    }

    public void setCmCommImageArray(List<CmCommImageArrayBean> cmCommImageArray) {
        this.cmCommImageArray = cmCommImageArray;
    }

    public static class CmCommImageArrayBean {

        private String cmCommImageId;

        private String cmCommId;       // 订单号
        private String imageName;       // 图片名称
        private String extName;         // 图片类型
        /**
         * Unlike the string fields, this is a primitive int, so an unset flag reads as 0 rather
         * than null. Nothing here limits it to 0 or 1, or stops several images in the list from
         * being flagged.
         */
        private int coverFlag;         // 是否封面标记

        public String getCmCommImageId() {
            return cmCommImageId;
        }

        public void setCmCommImageId(String cmCommImageId) {
            this.cmCommImageId = cmCommImageId;
        }

        public String getCmCommId() {
            return cmCommId;
        }

        public void setCmCommId(String cmCommId) {
            this.cmCommId = cmCommId;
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

        public int getCoverFlag() {
            return coverFlag;
        }

        public void setCoverFlag(int coverFlag) {
            this.coverFlag = coverFlag;
        }
    }
}
