/*
 * Holds one order row for the daily, weekly, monthly or yearly lists in the dashboard response:
 * its id, date and time, and grand total, all as strings. Jackson fills it through the no-argument
 * constructor. Parcelable writes the three fields into a Parcel and reads them back in the same
 * order.
 */
package com.lorvilia.mobikul.deliveryboy.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimelyOrderList implements Parcelable {
    @JsonProperty("id")
    public String id;

    @JsonProperty("dateTime")
    public String dateTime;

    @JsonProperty("grandTotal")
    public String grandTotal;

    public TimelyOrderList() {}

    /**
     * Sets only the id and leaves dateTime and grandTotal null until the setters are called.
     */
    public TimelyOrderList(String id) {
        this.id = id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getId() {
        return id;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: id, then dateTime, then grandTotal.
        dest.writeString(this.id);
        dest.writeString(this.dateTime);
        dest.writeString(this.grandTotal);
    }

    public TimelyOrderList(Parcel in) {
        this.id = in.readString();
        this.dateTime = in.readString();
        this.grandTotal = in.readString();
    }

    /**
     * DashboardResponseData calls this through createTypedArrayList for each of its four order
     * lists.
     */
    public static final Creator<TimelyOrderList> CREATOR = new Creator() {
        public TimelyOrderList createFromParcel(Parcel source) {
            return new TimelyOrderList(source);
        }

        public TimelyOrderList[] newArray(int size) {
            return new TimelyOrderList[size];
        }
    };
}
