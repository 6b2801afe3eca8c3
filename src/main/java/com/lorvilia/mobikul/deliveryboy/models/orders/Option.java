/*
 * Holds one label/value pair that Jackson reads from JSON; unknown JSON properties are ignored,
 * and null fields are left out when the object is written back.
 */
package com.lorvilia.mobikul.deliveryboy.models.orders;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class Option {

    @JsonProperty( "label" )
    public String label;
    @JsonProperty( "value" )
    public String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
