/*
 * Wraps a single block of app settings: compatible and latest version strings, store and download
 * links, privacy and tutorial links, and a launch-image switch. The outer bean holds one nested
 * SysSettingsBean and returns it unchanged; neither class checks or converts any value.
 */
package com.torvevex.space.bean;

public class SettingsBean {

    /**
     * Null until setSysSettings runs, so callers must check it before reading any nested field.
     */
    private SysSettingsBean sysSettings;

    public SysSettingsBean getSysSettings() {
        return sysSettings;
    }

    public void setSysSettings(SysSettingsBean sysSettings) {
        this.sysSettings = sysSettings;
    }

    public static class SysSettingsBean {

        /**
         * Version strings are kept as text; ordering them needs a caller-side numeric parse, since
         * plain String comparison puts "10" before "9".
         */
        private String iosCompatibleVersion;
        private String androidLatestVersion;
        private String androidCompatibleVersion;
        private String appItunesUrl;
        private String androidApkUrl;
        private String privacyUrl;
        /**
         * The only non-String field: an int, so it reads 0 rather than null when never set, and
         * callers cannot tell that apart from an explicit 0.
         */
        private int showLaunchImage;
        private String iosTutorialUrl;
        private String androidTutorialUrl;

        public String getIosCompatibleVersion() {
            return iosCompatibleVersion;
        }

        public void setIosCompatibleVersion(String iosCompatibleVersion) {
            this.iosCompatibleVersion = iosCompatibleVersion;
        }

        public String getAndroidCompatibleVersion() {
            return androidCompatibleVersion;
        }

        public void setAndroidCompatibleVersion(String androidCompatibleVersion) {
            this.androidCompatibleVersion = androidCompatibleVersion;
        }

        public String getAndroidLatestVersion() {
            return androidLatestVersion;
        }

        public void setAndroidLatestVersion(String androidLatestVersion) {
            this.androidLatestVersion = androidLatestVersion;
        }

        public String getAppItunesUrl() {
            return appItunesUrl;
        }

        public void setAppItunesUrl(String appItunesUrl) {
            this.appItunesUrl = appItunesUrl;
        }

        public String getAndroidApkUrl() {
            return androidApkUrl;
        }

        public void setAndroidApkUrl(String androidApkUrl) {
            this.androidApkUrl = androidApkUrl;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public void setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public int getShowLaunchImage() {
            return showLaunchImage;
        }

        public void setShowLaunchImage(int showLaunchImage) {
            this.showLaunchImage = showLaunchImage;
        }

        public String getIosTutorialUrl() {
            return iosTutorialUrl;
        }

        public void setIosTutorialUrl(String iosTutorialUrl) {
            this.iosTutorialUrl = iosTutorialUrl;
        }

        public String getAndroidTutorialUrl() {
            return androidTutorialUrl;
        }

        public void setAndroidTutorialUrl(String androidTutorialUrl) {
            this.androidTutorialUrl = androidTutorialUrl;
        }


    }
}
