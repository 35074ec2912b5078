/*
 * Serializable data holder for a gallery. It holds a list of commodity entries, each naming a
 * commodity and a spec by id and name and carrying its own list of images. Every level has plain
 * getters and setters and does no checking.
 */
package com.torvevex.space.wxapi;

import java.io.Serializable;
import java.util.List;

public class GalleryArrayBean implements Serializable {

    /**
     * Null until set. The getter returns the stored list itself, so callers share it and can
     * change it.
     */
    private List<CmCommImageArrayBean> cmCommImageArray;

    public List<CmCommImageArrayBean> getCmCommImageArray() {
        return cmCommImageArray;
    }

    public void setCmCommImageArray(List<CmCommImageArrayBean> cmCommImageArray) {
        this.cmCommImageArray = cmCommImageArray;
    }

    /**
     * One commodity and spec pair with its images. It is static and Serializable so it can be
     * serialized inside the outer object.
     */
    public static class CmCommImageArrayBean implements Serializable {

        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        /**
         * Null until set, like every other reference field in these classes.
         */
        private List<ImageArrayBean> imageArray;

        public String getCmCommId() {
            return cmCommId;
        }

        public void setCmCommId(String cmCommId) {
            this.cmCommId = cmCommId;
        }

        public String getCommName() {
            return commName;
        }

        public void setCommName(String commName) {
            this.commName = commName;
        }

        public String getCmSpecId() {
            return cmSpecId;
        }

        public void setCmSpecId(String cmSpecId) {
            this.cmSpecId = cmSpecId;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public List<ImageArrayBean> getImageArray() {
            return imageArray;
        }

        public void setImageArray(List<ImageArrayBean> imageArray) {
            this.imageArray = imageArray;
        }

        /**
         * One image. The string fields are stored as given, with no parsing or checks.
         */
        public static class ImageArrayBean implements Serializable {

            private String cmCommImageId;
            private String imageName;
            private String extName;
            private String coverFlag;
            private String entityStatus;
            /**
             * The field name is capitalised; its accessors are getPath and setPath.
             */
            private String Path;
            /**
             * Defaults to false. It is read through getState, not an is-prefixed getter.
             */
            private boolean state;
            /**
             * Defaults to 0. Nothing here ties it to the image's index in imageArray.
             */
            private int position;

            public String getCmCommImageId() {
                return cmCommImageId;
            }

            public void setCmCommImageId(String cmCommImageId) {
                this.cmCommImageId = cmCommImageId;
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

            public String getCoverFlag() {
                return coverFlag;
            }

            public void setCoverFlag(String coverFlag) {
                this.coverFlag = coverFlag;
            }

            public String getEntityStatus() {
                return entityStatus;
            }

            public void setEntityStatus(String entityStatus) {
                this.entityStatus = entityStatus;
            }

            public String getPath() {
                return Path;
            }

            public void setPath(String Path) {
                this.Path = Path;
            }

            public boolean getState() {
                return state;
            }

            public void setState(boolean state) {
                this.state = state;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }
    }
}
