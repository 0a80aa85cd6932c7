/*
 * Holds three string values of an ad click, filled either by the plain setters or by the nested
 * Builder, which writes the fields directly and hands back the object it has been filling. The
 * Builder setters and toString first pass the call to PatchProxy. When the result reports
 * isSupported, they return that result instead of running their own code.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class AdClickParams {
    /**
     * Patch hook passed to each PatchProxy.proxy call made by this class; the nested Builder keeps
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String radid;
    private String adid;
    private String visit;

    public String getAdid() {
        return this.adid;
    }

    public String getRadid() {
        return this.radid;
    }

    public String getVisit() {
        return this.visit;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setRadid(String radid) {
        this.radid = radid;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }

    public String toString() {
        // Without a patch, the fields are joined and an unset one prints as null, e.g. radid "r1"
        // alone gives AdClickParams{radid='r1', adid='null', visit='null'}.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 684, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "AdClickParams{radid='" + this.radid + "', adid='" + this.adid + "', visit='" + this.visit + "'}";
    }

    /**
     * Fills one AdClickParams through chained calls; when PatchProxy supports a setter, its result
     * is returned and the field is left unwritten.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once per Builder, so build returns the same instance each time and later setter
         * calls still change an object already handed out.
         */
        AdClickParams mParams = new AdClickParams();

        public Builder adid(String adid) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adid}, this, changeQuickRedirect, false, 686, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // The nested class may write the enclosing class's private field directly.
            this.mParams.adid = adid;
            return this;
        }

        public AdClickParams build() {
            return this.mParams;
        }

        public Builder radid(String radid) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{radid}, this, changeQuickRedirect, false, 685, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            this.mParams.radid = radid;
            return this;
        }

        public Builder visit(String visit) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{visit}, this, changeQuickRedirect, false, 687, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            this.mParams.visit = visit;
            return this;
        }
    }
}
