package com.lorvilia.mobikul.deliveryboy.models.dashboard;

import androidx.databinding.BaseObservable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A store of the store switch; a store group holds its stores in stores. expanded is the row's
 * state in the list, not server data.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class Store extends BaseObservable {

    @JsonProperty( "id" )
    public String id;
    @JsonProperty( "name" )
    public String name;
    @JsonProperty( "code" )
    public String code;
    @JsonProperty( "stores" )
    public List<Store> stores;
    @JsonIgnore
    public Boolean expanded = false;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<Store> getStores() {
        return stores;
    }

    public Boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
        // StoreItemBindingImpl re-reads expanded on property 10.
        notifyPropertyChanged(10);
    }
}
