/*
 * Describes one user as a chain of three objects: the wrapper holds sysUser, which holds profile
 * fields and a nested settings object. Any reader reaching baseCurrencyCode has to check sysUser
 * and then sysUserSettings for null first. areaCode and mobilePhone match the same-named fields of
 * LoginBean. None of these classes implements Serializable.
 */
package com.torvevex.space.bean;

public class LoginBean_success {

    /**
     * Null on a new instance, and nothing here fills in a default user.
     */
    private SysUserBean sysUser;

    public SysUserBean getSysUser() {
        return sysUser;
    }

    public void setSysUser(SysUserBean sysUser) {
        this.sysUser = sysUser;
    }

    /**
     * Static nested class, so it can be built on its own and attached to the wrapper through
     * setSysUser.
     */
    public static class SysUserBean {

        private String sysUserId;
        private String areaCode;
        private String mobilePhone;
        private String nickname;
        /**
         * imageName and extName are kept apart, as in CommoditStockBean's rows.
         */
        private String imageName;
        private String extName;
        /**
         * isVip is a String, not a boolean, so tests must compare text and treat null as its own
         * case.
         */
        private String isVip;
        private String wxOpenId;
        private String wxUnionId;
        /**
         * wxAccessToken and wxRefreshToken are stored as given, with no expiry or refresh logic in
         * this class.
         */
        private String wxAccessToken;
        private String wxRefreshToken;
        private String wxQrCode;
        /**
         * Settings live one level down and stay null until setSysUserSettings is called.
         */
        private SysUserSettingsBean sysUserSettings;

        public String getSysUserId() {
            return sysUserId;
        }

        public void setSysUserId(String sysUserId) {
            this.sysUserId = sysUserId;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getWxOpenId() {
            return wxOpenId;
        }

        public void setWxOpenId(String wxOpenId) {
            this.wxOpenId = wxOpenId;
        }

        public String getWxUnionId() {
            return wxUnionId;
        }

        public void setWxUnionId(String wxUnionId) {
            this.wxUnionId = wxUnionId;
        }

        public String getWxAccessToken() {
            return wxAccessToken;
        }

        public void setWxAccessToken(String wxAccessToken) {
            this.wxAccessToken = wxAccessToken;
        }

        public String getWxRefreshToken() {
            return wxRefreshToken;
        }

        public void setWxRefreshToken(String wxRefreshToken) {
            this.wxRefreshToken = wxRefreshToken;
        }

        public String getWxQrCode() {
            return wxQrCode;
        }

        public void setWxQrCode(String wxQrCode) {
            this.wxQrCode = wxQrCode;
        }

        public SysUserSettingsBean getSysUserSettings() {
            return sysUserSettings;
        }

        public void setSysUserSettings(SysUserSettingsBean sysUserSettings) {
            this.sysUserSettings = sysUserSettings;
        }

        /**
         * Holds lastCdTripId with lastTripName and a baseCurrencyCode; the id and the name are set
         * separately, so nothing here keeps them matching.
         */
        public static class SysUserSettingsBean {

            private String lastCdTripId;
            private String lastTripName;
            /**
             * baseCurrencyCode is free text, and no check ties it to the currency codes used in
             * the other beans.
             */
            private String baseCurrencyCode;

            public String getLastCdTripId() {
                return lastCdTripId;
            }

            public void setLastCdTripId(String lastCdTripId) {
                this.lastCdTripId = lastCdTripId;
            }

            public String getLastTripName() {
                return lastTripName;
            }

            public void setLastTripName(String lastTripName) {
                this.lastTripName = lastTripName;
            }

            public String getBaseCurrencyCode() {
                return baseCurrencyCode;
            }

            public void setBaseCurrencyCode(String baseCurrencyCode) {
                this.baseCurrencyCode = baseCurrencyCode;
            }
        }
    }
}
