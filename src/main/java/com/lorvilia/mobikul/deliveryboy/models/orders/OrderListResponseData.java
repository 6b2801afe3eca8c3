/*
 * Wraps an order-list reply: a totalCount, the current page of OrderList rows and the list of
 * OrderStatus choices, with setters so client code can replace or merge them.
 */
package com.lorvilia.mobikul.deliveryboy.models.orders;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class OrderListResponseData extends BaseModel {

    /**
     * Sent as its own key, so it can exceed orderList.size() when rows are paged.
     */
    @JsonProperty( "totalCount" )
    public int totalCount;

    @JsonProperty( "orderList" )
    public List< OrderList > orderList = null;

    /**
     * Declared as an ArrayList of Parcelable entries, the type that Bundle.putParcelableArrayList
     * takes; it stays null when the key is absent.
     */
    @JsonProperty( "orderStatus" )
    public ArrayList< OrderStatus > orderStatus = null;

    public List< OrderList > getOrderList() {
        return orderList;
    }

    public ArrayList< OrderStatus > getOrderStatus() {
        return orderStatus;
    }

    public void setOrderList( List< OrderList > orderList ) {
        this.orderList = orderList;
    }

    public void setOrderStatus( ArrayList< OrderStatus > orderStatus ) {
        this.orderStatus = orderStatus;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount( int totalCount ) {
        this.totalCount = totalCount;
    }

}
