/*
 * Holds a nested structure: the top object carries a user id, the current date-time, the current
 * date, a trip id and one EpHeaderBean. That header holds a customer id, its own trip id and a
 * list of EpCommArrayBean rows. All three levels implement Serializable and hold only Strings, one
 * nested object and one list, with getters and setters and no logic. Every value is null until
 * set, and nothing ties the repeated trip ids together.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class PicKingBean implements Serializable {

    private String sysUserId;
    /**
     * currentDatetime and currentDate are independent Strings set by the caller. This class does
     * not read the clock or check that the date matches the date-time.
     */
    private String currentDatetime;
    private String currentDate;
    /**
     * A third trip id beside EpHeaderBean.cdTripId and each row's cdTripId. The three are separate
     * fields and agree only if the caller sets them alike.
     */
    private String cdTripIdSch;

    private EpHeaderBean epHeader;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getCurrentDatetime() {
        return currentDatetime;
    }

    public void setCurrentDatetime(String currentDatetime) {
        this.currentDatetime = currentDatetime;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getCdTripIdSch() {
        return cdTripIdSch;
    }

    public void setCdTripIdSch(String cdTripIdSch) {
        this.cdTripIdSch = cdTripIdSch;
    }

    public EpHeaderBean getEpHeader() {
        return epHeader;
    }

    public void setEpHeader(EpHeaderBean epHeader) {
        this.epHeader = epHeader;
    }

    public static class EpHeaderBean implements Serializable {
        private String csCustomerId;
        private String cdTripId;

        /**
         * Stored by reference. Serializing the header also serializes this list, which works only
         * if the list implementation passed in is serializable.
         */
        private List<EpCommArrayBean> epCommArray;

        public String getCsCustomerId() {
            return csCustomerId;
        }

        public void setCsCustomerId(String csCustomerId) {
            this.csCustomerId = csCustomerId;
        }

        public String getCdTripId() {
            return cdTripId;
        }

        public void setCdTripId(String cdTripId) {
            this.cdTripId = cdTripId;
        }

        public List<EpCommArrayBean> getEpCommArray() {
            return epCommArray;
        }

        public void setEpCommArray(List<EpCommArrayBean> epCommArray) {
            this.epCommArray = epCommArray;
        }

        /**
         * No serialVersionUID is declared at any level, so Java computes one from each class's
         * fields, and adding or removing fields breaks reading back older serialized data.
         */
        public static class EpCommArrayBean implements Serializable {
            /**
             * A String flag, not a boolean; this class only stores it and never acts on it.
             */
            private String autoDelBk;
            private String bkBookingId;
            private String cmBrandId;
            private String cmCommId;
            private String cmSpecId;
            /**
             * bkQty and epQty are separate Strings with no relation enforced, so an epQty larger
             * than bkQty is stored without complaint.
             */
            private String bkQty;
            private String cdTripId;
            private String epQty;

            public String getBkBookingId() {
                return bkBookingId;
            }

            public void setBkBookingId(String bkBookingId) {
                this.bkBookingId = bkBookingId;
            }

            public String getCmBrandId() {
                return cmBrandId;
            }

            public void setCmBrandId(String cmBrandId) {
                this.cmBrandId = cmBrandId;
            }

            public String getCmCommId() {
                return cmCommId;
            }

            public void setCmCommId(String cmCommId) {
                this.cmCommId = cmCommId;
            }

            public String getCmSpecId() {
                return cmSpecId;
            }

            public void setCmSpecId(String cmSpecId) {
                this.cmSpecId = cmSpecId;
            }

            public String getEpQty() {
                return epQty;
            }

            public void setEpQty(String epQty) {
                this.epQty = epQty;
            }

            public String getAutoDelBk() {
                return autoDelBk;
            }

            public void setAutoDelBk(String autoDelBk) {
                this.autoDelBk = autoDelBk;
            }

            public String getBkQty() {
                return bkQty;
            }

            public void setBkQty(String bkQty) {
                this.bkQty = bkQty;
            }

            public String getCdTripId() {
                return cdTripId;
            }

            public void setCdTripId(String cdTripId) {
                this.cdTripId = cdTripId;
            }
        }
    }
}
