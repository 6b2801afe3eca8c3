package com.lorvilia.mobikul.deliveryboy.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import java.util.List;

/**
 * Response Model
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DashboardResponseData extends BaseModel implements Parcelable {

    /**
     * storeId starts as "" while every list starts null, so any list absent from the JSON stays
     * null.
     */
    @JsonProperty("storeId")
    public String storeId = "";

    @JsonProperty("deliveryboyList")
    public List<DeliveryboyList> deliveryboyList = null;

    @JsonProperty("dailyOrderList")
    public List<TimelyOrderList> dailyOrderList = null;

    @JsonProperty("weeklyOrderList")
    public List<TimelyOrderList> weeklyOrderList = null;

    @JsonProperty("yearlyOrderList")
    public List<TimelyOrderList> yearlyOrderList = null;

    @JsonProperty("monthlyOrderList")
    public List<TimelyOrderList> monthlyOrderList = null;

    @JsonProperty("storeData")
    public List<Store> storeData = null;

    public DashboardResponseData() {}

    public List<TimelyOrderList> getDailyOrderList() {
        return dailyOrderList;
    }

    public List<DeliveryboyList> getDeliveryboyList() {
        return deliveryboyList;
    }

    public List<TimelyOrderList> getMonthlyOrderList() {
        return monthlyOrderList;
    }

    public List<Store> getStoreData() {
        return storeData;
    }

    public String getStoreId() {
        return storeId;
    }

    public List<TimelyOrderList> getWeeklyOrderList() {
        return weeklyOrderList;
    }

    public List<TimelyOrderList> getYearlyOrderList() {
        return yearlyOrderList;
    }

    public void setStoreData(List<Store> storeData) {
        this.storeData = storeData;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The lists are written in this fixed order, and the Parcel constructor reads them back in
        // the same order. Reordering either side shifts the data into the wrong fields. A null
        // list is written as null and read back as null. storeData (stores are not Parcelable)
        // is not written.
        parcel.writeTypedList(deliveryboyList);
        parcel.writeTypedList(dailyOrderList);
        parcel.writeTypedList(weeklyOrderList);
        parcel.writeTypedList(yearlyOrderList);
        parcel.writeTypedList(monthlyOrderList);
        parcel.writeString(storeId);
        parcel.writeInt(success ? 1 : 0);
        parcel.writeString(message);
    }

    /**
     * The read order must match writeToParcel exactly: delivery boys, then daily, weekly, yearly
     * and monthly lists, then the store id, success and message.
     */
    public DashboardResponseData(Parcel parcel) {
        deliveryboyList = parcel.createTypedArrayList(DeliveryboyList.CREATOR);
        dailyOrderList = parcel.createTypedArrayList(TimelyOrderList.CREATOR);
        weeklyOrderList = parcel.createTypedArrayList(TimelyOrderList.CREATOR);
        yearlyOrderList = parcel.createTypedArrayList(TimelyOrderList.CREATOR);
        monthlyOrderList = parcel.createTypedArrayList(TimelyOrderList.CREATOR);
        storeId = parcel.readString();
        success = parcel.readInt() == 1;
        message = parcel.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel, for example when one is passed in an Intent or
     * Bundle.
     */
    public static final Creator<DashboardResponseData> CREATOR = new Creator() {
        public DashboardResponseData createFromParcel(Parcel source) {
            return new DashboardResponseData(source);
        }

        public DashboardResponseData[] newArray(int size) {
            return new DashboardResponseData[size];
        }
    };
}
