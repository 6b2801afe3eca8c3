/*
 * Wraps a delivery-person list reply: a totalCount and a deliveryboyList of DeliveryBoyList
 * entries, on top of what BaseModel carries.
 */
package com.lorvilia.mobikul.deliveryboy.models.deliveryboy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class GetDeliveryBoyListResponseData extends BaseModel {

    /**
     * Read as its own key and not computed from the list, so it can differ from
     * deliveryboyList.size().
     */
    @JsonProperty( "totalCount" )
    public int totalCount;
    /**
     * Stays null when the key is absent, so callers must check it before iterating.
     */
    @JsonProperty( "deliveryboyList" )
    public List< DeliveryBoyList > deliveryboyList = null;

    public List< DeliveryBoyList > getDeliveryboyList() {
        return deliveryboyList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
