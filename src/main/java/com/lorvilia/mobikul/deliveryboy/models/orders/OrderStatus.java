/*
 * Holds one order-status choice as a status code with a display label. Jackson reads it from JSON,
 * and Parcelable lets it be written into and rebuilt from an Android Parcel.
 */
package com.lorvilia.mobikul.deliveryboy.models.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class OrderStatus implements Parcelable {

    /**
     * Android rebuilds instances through this field; createFromParcel uses the Parcel constructor,
     * and newArray makes an array of nulls.
     */
    public static final Parcelable.Creator< OrderStatus > CREATOR = new Parcelable.Creator< OrderStatus >() {
        @Override
        public OrderStatus createFromParcel( Parcel in ) {
            return new OrderStatus( in );
        }

        @Override
        public OrderStatus[] newArray( int size ) {
            return new OrderStatus[size];
        }
    };

    /**
     * Jackson builds objects through this constructor, so a key missing from the JSON leaves that
     * field as "" rather than null.
     */
    public OrderStatus() {
        this.status = "";
        this.label = "";
    }

    @JsonProperty( "status" )
    public String status;

    @JsonProperty( "label" )
    public String label;


    public String getLabel() {
        return label;
    }


    public String getStatus() {
        return status;
    }

    public void setLabel( String label ) {
        this.label = label;
    }

    public void setStatus( String status ) {
        this.status = status;
    }


    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Writes status and then label; the Parcel constructor must read them back in that same order
     * or the two values swap.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( this.status );
        dest.writeString( this.label );
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; a null written there comes back as
     * null here.
     */
    public OrderStatus( Parcel in ) {
        this.status = in.readString();
        this.label = in.readString();
    }

}
