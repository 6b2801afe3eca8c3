/*
 * Holds one entry of a delivery-person list, which Jackson fills from JSON using the key named in
 * each field's annotation. The fields are public, so callers can read them directly or through the
 * getters; only rating also has a setter.
 */
package com.lorvilia.mobikul.deliveryboy.models.deliveryboy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped rather than failing the read, and null fields are left out when
 * the object is written back to JSON.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class DeliveryBoyList {

    @JsonProperty( "id" )
    public String id;

    @JsonProperty( "name" )
    public String name;

    @JsonProperty( "avatar" )
    public String avatar;

    @JsonProperty( "rating" )
    public String rating;

    @JsonProperty( "orderCount" )
    public String orderCount;

    /**
     * A JSON reply without status or availabilityStatus leaves the Java defaults of 0 and false,
     * so a missing key reads the same as an explicit 0 or false.
     */
    @JsonProperty( "status" )
    public int status;

    @JsonProperty( "availabilityStatus" )
    public boolean availabilityStatus;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRating() {
        return rating;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public int getStatus() {
        return status;
    }

    public boolean getAvailabilityStatus() {
        return availabilityStatus;
    }

    public String getId() {
        return id;
    }

    public void setRating( String rating ) {
        this.rating = rating;
    }
}
