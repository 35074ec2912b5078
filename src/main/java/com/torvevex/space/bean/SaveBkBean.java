/*
 * Describes a nested structure. SaveBkBean carries one BkHeaderBean plus nine standalone strings,
 * the header carries a list of BkCommArrayBean items, and each item carries a list of
 * CmCommImageArrayBean images. Every level is a mutable holder: setters store the value or list
 * reference given, getters return it unchanged, and nothing is validated. Only the innermost image
 * type implements Serializable. The trip ids held at the top level are stored apart from
 * bkHeader.cdTripId, and nothing here keeps any of them consistent.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class SaveBkBean {

    /**
     * Null until setBkHeader is called, so getBkHeader().getBkCommArray() needs a null check at
     * each step.
     */
    private BkHeaderBean bkHeader;
    /**
     * currentDatetime and currentDate are two separate text values; no code here derives one from
     * the other or checks that they agree.
     */
    private String currentDatetime;
    /**
     * lastCdTripId, cdTripIdSch and cdTripIdRr are three independent trip id strings, each set on
     * its own and not compared with each other or with the header's cdTripId.
     */
    private String lastCdTripId;
    private String cdTripIdSch;
    /**
     * Free text; this class accepts any value here, including null or empty.
     */
    private String fetchType;
    private String sysUserId;
    private String currentDate;
    /**
     * Kept verbatim with no trimming or case folding, so " abc" and "abc" stay distinct values.
     */
    private String searchText;
    private String cdTripIdRr;
    /**
     * A string, not a boolean, so a reader must compare its text; Boolean.parseBoolean gives false
     * for null and for anything other than "true" ignoring case.
     */
    private String receiptFlag;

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

    public String getLastCdTripId() {
        return lastCdTripId;
    }

    public void setLastCdTripId(String lastCdTripId) {
        this.lastCdTripId = lastCdTripId;
    }

    public String getCdTripIdRr() {
        return cdTripIdRr;
    }

    public void setCdTripIdRr(String cdTripIdRr) {
        this.cdTripIdRr = cdTripIdRr;
    }

    public String getReceiptFlag() {
        return receiptFlag;
    }

    public void setReceiptFlag(String receiptFlag) {
        this.receiptFlag = receiptFlag;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getCdTripIdSch() {
        return cdTripIdSch;
    }

    public void setCdTripIdSch(String cdTripIdSch) {
        this.cdTripIdSch = cdTripIdSch;
    }

    public String getFetchType() {
        return fetchType;
    }

    public void setFetchType(String fetchType) {
        this.fetchType = fetchType;
    }

    /**
     * Returns the stored header object itself, so setters on the result change this bean's header.
     */
    public BkHeaderBean getBkHeader() {
        return bkHeader;
    }

    public void setBkHeader(BkHeaderBean bkHeader) {
        this.bkHeader = bkHeader;
    }

    /**
     * Static nested, so it is created with new SaveBkBean.BkHeaderBean() and attached through
     * setBkHeader. Unlike SavaPcBean.PcHeaderBean, it carries customer details and deposit values
     * but no header id or date.
     */
    public static class BkHeaderBean {

        private String csSupplierId;
        private String csCustomerId;
        private String customerName;
        private String cdTripId;
        /**
         * deposit and depositOffset are text and share currencyCodeBal only by their position in
         * the class. Any arithmetic needs both parsed first: "100" + "30" as strings concatenates
         * to "10030", while the parsed values add to 130.
         */
        private String deposit;
        private String currencyCodeBal;
        private String depositOffset;
        /**
         * Amount and currency kept as a separate text pair, independent of the deposit fields and
         * their currencyCodeBal.
         */
        private String amountRr;
        private String currencyCodeRr;
        /**
         * Null until setBkCommArray is called, and it may also be empty, so iterating code needs
         * to handle both cases.
         */
        private List<BkCommArrayBean> bkCommArray;

        public String getCsCustomerId() {
            return csCustomerId;
        }

        public void setCsCustomerId(String csCustomerId) {
            this.csCustomerId = csCustomerId;
        }

        public String getCsSupplierId() {
            return csSupplierId;
        }

        public void setCsSupplierId(String csSupplierId) {
            this.csSupplierId = csSupplierId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCdTripId() {
            return cdTripId;
        }

        public void setCdTripId(String cdTripId) {
            this.cdTripId = cdTripId;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getCurrencyCodeBal() {
            return currencyCodeBal;
        }

        public void setCurrencyCodeBal(String currencyCodeBal) {
            this.currencyCodeBal = currencyCodeBal;
        }

        public String getDepositOffset() {
            return depositOffset;
        }

        public void setDepositOffset(String depositOffset) {
            this.depositOffset = depositOffset;
        }

        public String getAmountRr() {
            return amountRr;
        }

        public void setAmountRr(String amountRr) {
            this.amountRr = amountRr;
        }

        public String getCurrencyCodeRr() {
            return currencyCodeRr;
        }

        public void setCurrencyCodeRr(String currencyCodeRr) {
            this.currencyCodeRr = currencyCodeRr;
        }

        /**
         * Returns the stored list itself, so adding or removing through the result changes this
         * header's items.
         */
        public List<BkCommArrayBean> getBkCommArray() {
            return bkCommArray;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so the caller's later edits to
         * that list appear here.
         */
        public void setBkCommArray(List<BkCommArrayBean> bkCommArray) {
            this.bkCommArray = bkCommArray;
        }

        /**
         * Not Serializable itself, although its nested image type is. It shares most field names
         * with SavaPcBean's PcCommArrayBean, but has bkQty and priceSell in place of pcQty and
         * priceCost and lacks pcCommId and pcHeaderId, so the two types cannot be swapped.
         */
        public static class BkCommArrayBean {

            /**
             * Kept as text, so leading zeros such as "0123" survive, which a numeric type would
             * drop.
             */
            private String barCode;
            private String cmBrandId;
            private String brandName;
            private String cmCommId;
            private String commName;
            private String cmSpecId;
            private String specName;
            /**
             * bkQty and priceSell are text, so arithmetic on them needs parsing first. For
             * example, "2" and "9.90" become 2 × 9.90 = 19.80 once parsed, while null or
             * non-numeric text makes Integer.parseInt or new BigDecimal throw.
             */
            private String bkQty;
            private String priceSell;
            /**
             * Per-item currency, separate from the header's currencyCodeBal and currencyCodeRr;
             * nothing here checks that they match.
             */
            private String currencyCode;
            /**
             * Null until setCmCommImageArray is called; the getter returns this same list
             * reference.
             */
            private List<CmCommImageArrayBean> cmCommImageArray;

            public String getBarCode() {
                return barCode;
            }

            public void setBarCode(String barCode) {
                this.barCode = barCode;
            }

            public String getCmBrandId() {
                return cmBrandId;
            }

            public void setCmBrandId(String cmBrandId) {
                this.cmBrandId = cmBrandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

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

            public String getBkQty() {
                return bkQty;
            }

            public void setBkQty(String bkQty) {
                this.bkQty = bkQty;
            }

            public String getPriceSell() {
                return priceSell;
            }

            public void setPriceSell(String priceSell) {
                this.priceSell = priceSell;
            }

            public String getCurrencyCode() {
                return currencyCode;
            }

            public void setCurrencyCode(String currencyCode) {
                this.currencyCode = currencyCode;
            }

            public List<CmCommImageArrayBean> getCmCommImageArray() {
                return cmCommImageArray;
            }

            public void setCmCommImageArray(List<CmCommImageArrayBean> cmCommImageArray) {
                this.cmCommImageArray = cmCommImageArray;
            }
              /**
               * Declared inside BkCommArrayBean, so its full name is
               * SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean. It has the same
               * eleven fields as SavaPcBean's type of the same simple name but is a different
               * class, so entries must be copied field by field to move between the two.
               */
              public  static class  CmCommImageArrayBean implements Serializable {

                private String commName;
                private String specName;
                /**
                 * Name and extension are stored apart, and no separator for joining them is fixed
                 * here.
                 */
                private String imageName;
                private String extName;
                /**
                 * Capitalised field. Its accessors getPath and setPath form a JavaBeans property
                 * named path, while code reading fields directly by reflection sees the name Path.
                 */
                private String Path;
                private String entityStatus;
                /**
                 * isCommImage and coverFlag are strings rather than booleans, so an unset flag
                 * reads null, not false.
                 */
                private String isCommImage;
                private String coverFlag;
                private String cmCommImageId;
                /**
                 * cmSpecId and cmCommId are stored independently of the enclosing
                 * BkCommArrayBean's ids; nothing here keeps them equal.
                 */
                private String cmSpecId;
                private String cmCommId;

                public String getIsCommImage() {
                    return isCommImage;
                }

                public void setIsCommImage(String isCommImage) {
                    this.isCommImage = isCommImage;
                }

                public String getCommName() {
                    return commName;
                }

                public void setCommName(String commName) {
                    this.commName = commName;
                }

                public String getPath() {
                    return Path;
                }

                public void setPath(String Path) {
                    this.Path = Path;
                }

                public String getEntityStatus() {
                    return entityStatus;
                }

                public void setEntityStatus(String entityStatus) {
                    this.entityStatus = entityStatus;
                }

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
            }
        }
    }
}
