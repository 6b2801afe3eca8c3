/*
 * One chat list entry that Jackson fills from the "id", "name" and "avatar" keys, ignoring unknown
 * keys; null fields are left out when it is written back.
 */
package com.lorvilia.mobikul.deliveryboy.models.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class Customer {

    @JsonProperty( "id" )
    public String id;
    @JsonProperty( "name" )
    public String name;
    @JsonProperty( "avatar" )
    public String avatar;

    /**
     * Each getter returns null when its key was missing from the reply.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
