/*
 * Holds one order's fields and flattens them to a Parcel and back, so the order survives being
 * placed in an intent extra. writeToParcel and the Parcel constructor must handle the fields in
 * the same order and with the same types. A new field has to be added at the same position in
 * both, or every later field is read into the wrong slot.
 */
package com.q1.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game's order for pay(). Parcelable, because the pay activity receives it in its intent.
 */
public class PayParams implements Parcelable {
    public int serverId;
    public String roleId;
    public String userId;
    /** 金额（元） */
    public String money;
    public String orderItem;
    public String orderNo;
    public String orderSign;
    public String developerPayload;
    public String notifyurl;
    public String currencyType;
    public String productName;
    public int goodType;

    public PayParams() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: one int, then ten strings, then one int.
     */
    protected PayParams(Parcel in) {
        serverId = in.readInt();
        roleId = in.readString();
        userId = in.readString();
        money = in.readString();
        orderItem = in.readString();
        orderNo = in.readString();
        orderSign = in.readString();
        developerPayload = in.readString();
        notifyurl = in.readString();
        currencyType = in.readString();
        productName = in.readString();
        goodType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serverId);
        dest.writeString(roleId);
        dest.writeString(userId);
        dest.writeString(money);
        dest.writeString(orderItem);
        dest.writeString(orderNo);
        dest.writeString(orderSign);
        dest.writeString(developerPayload);
        dest.writeString(notifyurl);
        dest.writeString(currencyType);
        dest.writeString(productName);
        dest.writeInt(goodType);
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild the object. createFromParcel uses the
     * protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<PayParams> CREATOR = new Creator<PayParams>() {
        @Override
        public PayParams createFromParcel(Parcel in) {
            return new PayParams(in);
        }

        @Override
        public PayParams[] newArray(int size) {
            return new PayParams[size];
        }
    };

}
