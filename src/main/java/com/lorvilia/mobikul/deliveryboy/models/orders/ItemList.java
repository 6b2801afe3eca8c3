/*
 * Holds one line item of an order: its name, SKU, prices, thumbnail, a nested Qty breakdown and a
 * list of options. Jackson fills every field, and there are no setters.
 */
package com.lorvilia.mobikul.deliveryboy.models.orders;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class ItemList {
    @JsonProperty( "name" )
    public String name;

    @JsonProperty( "sku" )
    public String sku;

    /**
     * The price and the subtotal are strings kept as sent, so any arithmetic needs parsing first.
     */
    @JsonProperty( "subTotal" )
    public String subTotal;

    @JsonProperty( "thumbNail" )
    public String thumbNail;

    @JsonProperty( "price" )
    public String price;

    /**
     * A nested object that stays null if the item has no qty key.
     */
    @JsonProperty( "qty" )
    public Qty qty;

    /**
     * Stays null, not an empty list, when the item has no option key.
     */
    @JsonProperty( "option" )
    public List< Option > option = null;

    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getThumbNail() {
        return thumbNail;
    }

    public String getPrice() {
        return price;
    }

    public Qty getQty() {
        return qty;
    }

    public List< Option > getOption() {
        return option;
    }

}
