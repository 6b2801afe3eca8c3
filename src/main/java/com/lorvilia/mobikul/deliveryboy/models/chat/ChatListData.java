/*
 * Holds a chat list reply that Jackson reads on top of whatever BaseModel carries: the "customers"
 * array becomes a list of Customer entries, and unknown keys are ignored.
 */
package com.lorvilia.mobikul.deliveryboy.models.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class ChatListData extends BaseModel {

    @JsonProperty( "customers" )
    public List<Customer> customers;

    /**
     * Null when the reply had no "customers" key, so callers must check before iterating.
     */
    public List<Customer> getCustomers() {
        return customers;
    }
}
