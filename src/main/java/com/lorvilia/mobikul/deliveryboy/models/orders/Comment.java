/*
 * Holds one saved order comment with its text, its author and its creation time. Jackson fills it
 * from the reply, and each field also has a setter for client-side changes.
 */
package com.lorvilia.mobikul.deliveryboy.models.orders;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class Comment {
    @JsonProperty( "comment" )
    public String comment;
    @JsonProperty( "commentedBy" )
    public String commentedBy;
    /**
     * Kept as the raw string from the reply; it is not parsed into a date, so any sorting or
     * formatting is left to the caller.
     */
    @JsonProperty( "createdAt" )
    public String createdAt;

    public String getComment() {
        return comment;
    }

    public void setComment( String comment ) {
        this.comment = comment;
    }

    public String getCommentedBy() {
        return commentedBy;
    }

    public void setCommentedBy( String commentedBy ) {
        this.commentedBy = commentedBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt( String createdAt ) {
        this.createdAt = createdAt;
    }
}
