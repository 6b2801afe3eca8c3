package com.lorvilia.mobikul.deliveryboy.models.deliveryboy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import java.util.List;

/**
 * The increment ids of the orders assigned to a delivery boy that wait for his answer.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class DeliveryBoyAcceptOrderList extends BaseModel {

    @JsonProperty( "orderList" )
    public List<String> orderList;

    public List<String> getOrderList() {
        return orderList;
    }
}
