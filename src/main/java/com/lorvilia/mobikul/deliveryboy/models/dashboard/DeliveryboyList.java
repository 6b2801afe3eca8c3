/*
 * Holds one delivery boy entry from the dashboard response: status, name, mobile, coordinates and
 * order count. Every field is kept as a string, exactly as the JSON gives it. Jackson fills the
 * public fields through the no-argument constructor. Parcelable lets DashboardResponseData write
 * whole lists of entries into a Parcel and read them back.
 */
package com.lorvilia.mobikul.deliveryboy.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeliveryboyList implements Parcelable {

    @JsonProperty("status")
    public String status;

    @JsonProperty("name")
    public String name;

    @JsonProperty("mobile")
    public String mobile;

    /**
     * Stored as text, not as a number. A value missing from the JSON leaves it null.
     */
    @JsonProperty("latitude")
    public String latitude;

    @JsonProperty("longitude")
    public String longitude;

    @JsonProperty("orderCount")
    public String orderCount;

    public DeliveryboyList() {}

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order, and the Parcel constructor reads them back in the same
        // order. Changing only one side moves values into the wrong fields. Null strings come back
        // as null.
        dest.writeString(this.status);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.orderCount);
    }

    public DeliveryboyList(Parcel in) {
        this.status = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.orderCount = in.readString();
    }

    /**
     * DashboardResponseData's Parcel constructor calls this through createTypedArrayList to
     * rebuild each entry in the list.
     */
    public static final Creator<DeliveryboyList> CREATOR = new Creator() {
        public DeliveryboyList createFromParcel(Parcel source) {
            return new DeliveryboyList(source);
        }

        public DeliveryboyList[] newArray(int size) {
            return new DeliveryboyList[size];
        }
    };
}
