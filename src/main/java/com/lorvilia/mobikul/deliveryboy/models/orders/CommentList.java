/*
 * Holds one comment row in an order's comment list. It carries the same text, author and time
 * fields as Comment and adds an incrementId, which lets each row be matched to an order. Every
 * field has both a getter and a setter.
 */
package com.lorvilia.mobikul.deliveryboy.models.orders;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class CommentList {

    /**
     * A string taken exactly as sent; no numeric conversion is done here.
     */
    @JsonProperty( "incrementId" )
    public String incrementId;

    @JsonProperty( "comment" )
    public String comment;

    @JsonProperty( "commentedBy" )
    public String commentedBy;

    /**
     * Stored as the raw text from the reply; it is not parsed.
     */
    @JsonProperty( "createdAt" )
    public String createdAt;

    public String getIncrementId() {
        return incrementId;
    }

    public void setIncrementId( String incrementId ) {
        this.incrementId = incrementId;
    }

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
