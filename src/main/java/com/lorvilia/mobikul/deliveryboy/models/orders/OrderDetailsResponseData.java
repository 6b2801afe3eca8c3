/*
 * Holds one order's full detail reply: its status, customer and delivery-person fields, address,
 * pickup coordinates, totals, items and comments. It also holds two client-side values for
 * composing a new comment. Calling setOrderComment recomputes showSubmitCommentBtn, and through
 * notifyPropertyChanged both changes reach observers of this BaseModel. getCommentList lazily
 * creates its list, so code can append a new comment even when the reply had none.
 */
package com.lorvilia.mobikul.deliveryboy.models.orders;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class OrderDetailsResponseData extends BaseModel {
    /**
     * Has no annotation, but as a public field with a public setter Jackson still maps an
     * orderComment key to it through setOrderComment, which also updates the button flag.
     */
    public String orderComment;
    /**
     * Numeric, so it becomes 0 when the key is absent.
     */
    @JsonProperty( "id" )
    public int id;
    @JsonProperty( "status" )
    public String status;
    @JsonProperty( "state" )
    public String state;
    @JsonProperty( "date" )
    public String date;
    @JsonProperty( "customerName" )
    public String customername;
    @JsonProperty( "deliveryboyName" )
    public String deliveryboyName;
    @JsonProperty( "deliveryboyId" )
    public String deliveryboyId;
    @JsonProperty( "customerEmail" )
    public String customerEmail;
    @JsonProperty( "formattedAddress" )
    public String formattedAddress;
    @JsonProperty( "orderTotal" )
    public String orderTotal;
    /**
     * hasCOD and picked are plain booleans and read false when the reply omits them.
     */
    @JsonProperty( "hasCOD" )
    public boolean hasCOD;
    @JsonProperty( "customerTelephone" )
    public String customerTelephone;
    @JsonProperty( "picked" )
    public boolean picked;
    /**
     * The coordinates are strings as sent, so any map or distance code must parse them and handle
     * a null or malformed value.
     */
    @JsonProperty( "pickUpLatitude" )
    public String pickUpLatitude;
    @JsonProperty( "pickUpLongitude" )
    public String pickUpLongitude;
    /**
     * totals and itemList stay null when their keys are absent, because their getters do not
     * create empty lists.
     */
    @JsonProperty( "totals" )
    public List< Total > totals = null;
    @JsonProperty( "itemList" )
    public List< ItemList > itemList = null;
    /**
     * A separate count from the reply, so it may exceed commentList's size when comments are
     * paged.
     */
    @JsonProperty( "totalCommentCount" )
    public int totalCommentCount;
    @JsonProperty( "commentList" )
    public List< CommentList > commentList = null;
    /**
     * Has no annotation, and it is meant to follow orderComment through setOrderComment instead of
     * being set on its own.
     */
    public boolean showSubmitCommentBtn;

    /**
     * On a null list it creates an empty ArrayList and stores it in the field, so every later call
     * returns the same list and additions made to it are kept.
     */
    public List< CommentList > getCommentList() {

        if ( commentList == null ) {
            commentList = new ArrayList<>();
        }

        return commentList;
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }

    public void setTotalCommentCount( int totalCommentCount ) {
        this.totalCommentCount = totalCommentCount;
    }

    public void setCommentList( List< CommentList > commentList ) {
        this.commentList = commentList;
    }

    public int getId() {
        return id;
    }

    public void setId( int id ) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public String getState() {
        return state;
    }

    public String getDate() {
        return date;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername( String customername ) {
        this.customername = customername;
    }

    public String getDeliveryboyName() {
        return deliveryboyName;
    }

    public void setDeliveryboyName( String deliveryboyName ) {
        this.deliveryboyName = deliveryboyName;
    }

    public String getDeliveryBoyId() {
        return deliveryboyId;
    }

    public void setDeliveryBoyId( String deliveryboyId ) {
        this.deliveryboyId = deliveryboyId;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getPickUpLatitude() {
        return pickUpLatitude;
    }

    public void setPickUpLatitude( String pickUpLatitude ) {
        this.pickUpLatitude = pickUpLatitude;
    }

    public String getPickUpLongitude() {
        return pickUpLongitude;
    }

    public void setPickUpLongitude( String pickUpLongitude ) {
        this.pickUpLongitude = pickUpLongitude;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public boolean isHasCOD() {
        return hasCOD;
    }

    public String getCustomerTelephone() {
        return customerTelephone;
    }

    public boolean isPicked() {
        return picked;
    }

    public List< Total > getTotals() {
        return totals;
    }

    public List< ItemList > getItemList() {
        return itemList;
    }

    public boolean isShowSubmitCommentBtn() {
        return showSubmitCommentBtn;
    }

    /**
     * The hard-coded id 22 is given to notifyPropertyChanged as the binding id for this flag, so
     * it has to be kept in step with that id by hand.
     */
    public void setShowSubmitCommentBtn( boolean showSubmitCommentBtn ) {
        this.showSubmitCommentBtn = showSubmitCommentBtn;
        // data binding id of showSubmitCommentBtn
        notifyPropertyChanged( 22 );
    }

    public String getOrderComment() {
        return orderComment;
    }

    /**
     * The button turns on only when the trimmed text is non-empty. For example, "  ok " trims to
     * "ok" (length 2) and gives true, while "   ", "" and null all give false. The flag's
     * notification (22) is sent before the comment's own (17).
     */
    public void setOrderComment( String orderComment ) {
        this.orderComment = orderComment;
        if ( orderComment != null && orderComment.trim().length() > 0 ) {
            setShowSubmitCommentBtn( true );
        } else {
            setShowSubmitCommentBtn( false );
        }
        // data binding id of orderComment
        notifyPropertyChanged( 17 );
    }

}
