/*
 * Holds the reply to adding an order comment, which carries the saved comment as one nested
 * Comment object.
 */
package com.lorvilia.mobikul.deliveryboy.models.orders;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class AddOrderCommentResponse extends BaseModel {

    /**
     * Bound from the nested comment object; it stays null when the reply has no comment key.
     */
    @JsonProperty( "comment" )
    public Comment comment;

    public Comment getComment() {
        return comment;
    }

    public void setComment( Comment comment ) {
        this.comment = comment;
    }

}
