/*
 * Wraps a list of trace entries, each a time string and a description. The rows are not
 * Serializable, and the list keeps whatever order the setter was given, since nothing here sorts
 * by traceDatetime.
 */
package com.torvevex.space.bean;

import java.util.List;

public class ExpTraceBean {

    private List<EpExpressTraceArrayBean> epExpressTraceArray;

    public List<EpExpressTraceArrayBean> getEpExpressTraceArray() {
        return epExpressTraceArray;
    }

    public void setEpExpressTraceArray(List<EpExpressTraceArrayBean> epExpressTraceArray) {
        this.epExpressTraceArray = epExpressTraceArray;
    }

    public static class EpExpressTraceArrayBean {

        private String traceDatetime;
        private String traceDesc;

        public String getTraceDatetime() {
            return traceDatetime;
        }

        public void setTraceDatetime(String traceDatetime) {
            this.traceDatetime = traceDatetime;
        }

        public String getTraceDesc() {
            return traceDesc;
        }

        public void setTraceDesc(String traceDesc) {
            this.traceDesc = traceDesc;
        }
    }
}
