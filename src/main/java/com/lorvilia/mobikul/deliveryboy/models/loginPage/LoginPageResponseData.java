/*
 * Carries the login reply for the signed-in account: three role flags, profile and vehicle
 * details, an ownerId and an online flag. Jackson fills every field from its annotated key. Only
 * onlineStatus and ownerId have setters, so these two are the values client code can change after
 * login.
 */
package com.lorvilia.mobikul.deliveryboy.models.loginPage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class LoginPageResponseData extends BaseModel {

    /**
     * The three role flags are separate booleans with no check tying them together, so a reply may
     * set several of them or none; a missing key reads as false.
     */
    @JsonProperty( "isSeller" )
    public boolean isSeller;
    @JsonProperty( "isDeliveryBoy" )
    public boolean isDeliveryBoy;
    @JsonProperty( "isAdmin" )
    public boolean isAdmin;
    @JsonProperty( "id" )
    public String id;
    @JsonProperty( "name" )
    public String name;
    @JsonProperty( "mobile" )
    public String mobile;
    @JsonProperty( "email" )
    public String email;
    /**
     * The vehicle fields and the avatar are plain strings kept as sent, with no parsing or
     * validation here.
     */
    @JsonProperty( "vehicleType" )
    public String vehicleType;
    @JsonProperty( "vehicleNumber" )
    public String vehicleNumber;
    @JsonProperty( "avatar" )
    public String avatar;
    @JsonProperty( "ownerId" )
    public String ownerId;
    /**
     * Defaults to false when the reply omits the key.
     */
    @JsonProperty( "onlineStatus" )
    public boolean onlineStatus;

    public boolean isSeller() {
        return isSeller;
    }

    public boolean isDeliveryBoy() {
        return isDeliveryBoy;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public boolean getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * Only stores the new value and sends no change notification, so views bound to this object
     * are not updated by this call.
     */
    public void setOnlineStatus( boolean onlineStatus ) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * Overwrites the ownerId taken from the login reply; later reads through getOwnerId return the
     * new value.
     */
    public void setOwnerId( String ownerId ) {
        this.ownerId = ownerId;
    }
}
