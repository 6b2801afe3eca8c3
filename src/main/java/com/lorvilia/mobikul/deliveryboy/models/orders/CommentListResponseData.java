/*
 * Wraps a paged comment-list reply with a totalCount and a commentList of CommentList rows. Both
 * fields have setters, so client code can replace or extend the list after the read.
 */
package com.lorvilia.mobikul.deliveryboy.models.orders;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class CommentListResponseData extends BaseModel {

    /**
     * Sent as its own key, so it can be larger than commentList.size() when only part of the list
     * is returned.
     */
    @JsonProperty( "totalCount" )
    public int totalCount;

    /**
     * Unlike OrderDetailsResponseData.getCommentList, this getter returns null when the key is
     * absent.
     */
    @JsonProperty( "commentList" )
    public List< CommentList > commentList = null;

    public List< CommentList > getCommentList() {
        return commentList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCommentList( List< CommentList > commentList ) {
        this.commentList = commentList;
    }

    public void setTotalCount( int totalCount ) {
        this.totalCount = totalCount;
    }
}
