/*
 * Mirrors a server response envelope, with a success flag, error code, message, a nested
 * ResultBean of VIP status and a data string. The sample in the class comment shows the expected
 * shape. Every member is a getter or setter with no logic, apart from ResultBean.toString, so
 * filling these objects from a response happens outside this class.
 */
package com.q1.sdk.common.entity;

import java.util.Arrays;

public class VipEntity {

    /**
     * succeed : true
     * errorCode : 0
     * message : OK
     * result : {"vipIsPreShow":1,"reached":true,"diffAmount":0,"vipShowText":"尊敬的贵族11，您已达到贵族至尊等级","vipSDKShowText":"尊敬的贵族11，您已达到贵族至尊等级","vipContactType":0,"vipContactInfo":"","vipEntranceLocation":[1]}
     * data : 0
     */

    private boolean succeed;
    /**
     * In the sample a successful reply carries error code 0 together with succeed true.
     */
    private int errorCode;
    private String message;
    /**
     * Stays null until setResult is called, so callers should check it before reading VIP fields.
     */
    private ResultBean result;
    /**
     * The sample sends 0 here, which this field holds as text.
     */
    private String data;

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing VipEntity.
     */
    public static class ResultBean {
        /**
         * vipIsPreShow : 1
         * reached : true
         * diffAmount : 0
         * vipShowText : 尊敬的贵族11，您已达到贵族至尊等级
         * vipSDKShowText : 尊敬的贵族11，您已达到贵族至尊等级
         * vipContactType : 0
         * vipContactInfo :
         * vipEntranceLocation : [1]
         */

        private int vipIsPreShow;
        /**
         * In the sample, reached true comes with diffAmount 0, meaning no amount is left to reach
         * the level.
         */
        private boolean reached;
        private int diffAmount;
        private String vipShowText;
        private String vipSDKShowText;
        private int vipContactType;
        private String vipContactInfo;
        /**
         * The sample value is [1]. The getter returns this same array rather than a copy, so a
         * caller's changes to it show up in this object.
         */
        private int[] vipEntranceLocation;

        public int getVipIsPreShow() {
            return vipIsPreShow;
        }

        public void setVipIsPreShow(int vipIsPreShow) {
            this.vipIsPreShow = vipIsPreShow;
        }

        public boolean isReached() {
            return reached;
        }

        public void setReached(boolean reached) {
            this.reached = reached;
        }

        public int getDiffAmount() {
            return diffAmount;
        }

        public void setDiffAmount(int diffAmount) {
            this.diffAmount = diffAmount;
        }

        public String getVipShowText() {
            return vipShowText;
        }

        public void setVipShowText(String vipShowText) {
            this.vipShowText = vipShowText;
        }

        public String getVipSDKShowText() {
            return vipSDKShowText;
        }

        public void setVipSDKShowText(String vipSDKShowText) {
            this.vipSDKShowText = vipSDKShowText;
        }

        public int getVipContactType() {
            return vipContactType;
        }

        public void setVipContactType(int vipContactType) {
            this.vipContactType = vipContactType;
        }

        public String getVipContactInfo() {
            return vipContactInfo;
        }

        public void setVipContactInfo(String vipContactInfo) {
            this.vipContactInfo = vipContactInfo;
        }

        public int[] getVipEntranceLocation() {
            return vipEntranceLocation;
        }

        public void setVipEntranceLocation(int[] vipEntranceLocation) {
            this.vipEntranceLocation = vipEntranceLocation;
        }

        @Override
        public String toString() {
            // Arrays.toString prints the array contents, such as [1], instead of the array
            // identity, and prints null for a null array. Strings appear in single quotes, so a
            // null text shows as 'null'.
            return "ResultBean{" +
                    "vipIsPreShow=" + vipIsPreShow +
                    ", reached=" + reached +
                    ", diffAmount=" + diffAmount +
                    ", vipShowText='" + vipShowText + '\'' +
                    ", vipSDKShowText='" + vipSDKShowText + '\'' +
                    ", vipContactType=" + vipContactType +
                    ", vipContactInfo='" + vipContactInfo + '\'' +
                    ", vipEntranceLocation=" + Arrays.toString(vipEntranceLocation) +
                    '}';
        }
    }
}
