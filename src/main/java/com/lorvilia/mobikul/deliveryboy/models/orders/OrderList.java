/*
 * Holds one row of an order list, with the order's identifiers, its status and state, its
 * recipient, date, total, assignment status and assigned delivery person. Jackson fills the fields
 * from JSON; they are read-only through the getters.
 */
package com.lorvilia.mobikul.deliveryboy.models.orders;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class OrderList {

    /**
     * id is an int that becomes 0 when the key is absent, while orderId and incrementId are
     * separate strings kept as sent; nothing here links the three.
     */
    @JsonProperty( "id" )
    public int id;

    @JsonProperty( "status" )
    public String status;

    @JsonProperty( "state" )
    public String state;

    @JsonProperty( "orderId" )
    public String orderId;

    @JsonProperty( "incrementId" )
    public String incrementId;

    @JsonProperty( "shipTo" )
    public String shipTo;

    @JsonProperty( "date" )
    public String date;

    @JsonProperty( "orderTotal" )
    public String orderTotal;

    /**
     * A raw string from the reply; no set of allowed values is enforced here.
     */
    @JsonProperty( "assignStatus" )
    public String assignStatus;

    /**
     * A string that stays null when the row names no delivery person.
     */
    @JsonProperty( "deliveryboyId" )
    public String deliveryboyId;

    public int getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getIncrementId() {
        return incrementId;
    }

    public String getShipTo() {
        return shipTo;
    }

    public String getDate() {
        return date;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public String getAssignStatus() {
        return assignStatus;
    }

    public String getDeliveryboyId() {
        return deliveryboyId;
    }
}
