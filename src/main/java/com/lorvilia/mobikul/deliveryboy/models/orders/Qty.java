/*
 * Holds an order item's quantity breakdown as four strings: ordered, shipped, refunded and
 * canceled.
 */
package com.lorvilia.mobikul.deliveryboy.models.orders;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class Qty {
    /**
     * The JSON keys are capitalized, and these exact spellings must match the reply for the fields
     * to be filled; unmatched keys are skipped silently.
     */
    @JsonProperty( "Ordered" )
    public String ordered;
    @JsonProperty( "Shipped" )
    public String Shipped;
    @JsonProperty( "Refunded" )
    public String Refunded;
    @JsonProperty( "Canceled" )
    public String Canceled;

    public String getOrdered() {
        return ordered;
    }

    public String getShipped() {
        return Shipped;
    }

    public String getRefunded() {
        return Refunded;
    }

    public String getCanceled() {
        return Canceled;
    }
}
