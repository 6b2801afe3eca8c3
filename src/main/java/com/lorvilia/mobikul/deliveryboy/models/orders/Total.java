/*
 * Holds one row of an order's totals block with a code, a label, a raw value and a formatted
 * value, all read-only strings from JSON.
 */
package com.lorvilia.mobikul.deliveryboy.models.orders;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class Total {

    @JsonProperty( "code" )
    public String code;

    @JsonProperty( "label" )
    public String label;

    /**
     * value and formattedValue are kept apart, so a display can show the formatted text while the
     * raw string stays available for parsing.
     */
    @JsonProperty( "value" )
    public String value;

    @JsonProperty( "formattedValue" )
    public String formattedValue;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getFormattedValue() {
        return formattedValue;
    }
}
