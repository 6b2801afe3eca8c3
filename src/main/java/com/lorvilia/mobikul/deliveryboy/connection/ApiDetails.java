/*
 * Declares the app's REST calls as a Retrofit service. Each method names an HTTP verb and a path,
 * and Retrofit builds the request from the parameter annotations: @Query values go in the URL,
 * @Field values in a form-encoded body and @Part values in a multipart body. Every method returns
 * an RxJava Observable, so no request is sent until a caller subscribes; the activities subscribe
 * on the io scheduler and observe on the main thread. Relative paths resolve against the base URL
 * of the Retrofit instance that ApiClient supplies. Responses are parsed into the model classes,
 * with BaseModel used for replies that carry no other data.
 */
package com.lorvilia.mobikul.deliveryboy.connection;

import com.lorvilia.mobikul.deliveryboy.models.BaseModel;
import com.lorvilia.mobikul.deliveryboy.models.chat.ChatListData;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.DashboardResponseData;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.DeliveryBoyAcceptOrderList;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.GetDeliveryBoyListResponseData;
import com.lorvilia.mobikul.deliveryboy.models.loginPage.LoginPageResponseData;
import com.lorvilia.mobikul.deliveryboy.models.orders.AddOrderCommentResponse;
import com.lorvilia.mobikul.deliveryboy.models.orders.CommentListResponseData;
import com.lorvilia.mobikul.deliveryboy.models.orders.OrderDetailsResponseData;
import com.lorvilia.mobikul.deliveryboy.models.orders.OrderListResponseData;
import com.lorvilia.mobikul.deliveryboy.models.settings.DeliveryBoyDetailsResponseData;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiDetails {

    /**
     * A PUT with no body: the store id and email travel as URL query values.
     */
    @PUT("expressdelivery/api_deliveryboy/forgotpassword")
    abstract Observable<BaseModel> forgotPassword(@Query("storeId") String storeId, @Query("email") String email);

    /**
     * @param storeId         store id of current store
     * @param deliveryboyId   delivery boy id of logged delivery boy
     * @param incrementId     increment id of order which one want to accept
     * @param assignStatus    order assign status
     * @param comment         comment if any
     */
    @FormUrlEncoded
    @POST("expressdelivery/api_deliveryboy/acceptorder")
    abstract Observable<BaseModel> acceptOrder(@Field("storeId") String storeId,
                                        @Field("incrementId") String incrementId,
                                        @Field("deliveryboyId") String deliveryboyId,
                                        @Field("assignStatus") int assignStatus,
                                        @Field("comment") String comment,
                                        @Field("sellerId") String sellerId);

    /**
     * Removes a token using query values on a DELETE, so no request body is sent.
     */
    @DELETE("expressdelivery/api/logout")
    abstract Observable<BaseModel> deleteTokenFromServer(@Query("storeId") String storeId,
                                                  @Query("token") String token);

    @FormUrlEncoded
    @POST
    abstract Observable<BaseModel> deleteTokenFromCloud(@Url String url,
                                                 @Field("storeId") String storeId,
                                                 @Field("userId") String userId,
                                                 @Field("token") String token,
                                                 @Field("accountType") String accountType,
                                                 @Field("os") String os);

    /**
     * @param storeId            store id of current store
     * @param adminCustomerEmail admin customer email
     */
    @FormUrlEncoded
    @POST("expressdelivery/api/addcomment")
    abstract Observable<AddOrderCommentResponse> addDeliveryOrderComment(@Field("storeId") String storeId,
                                                                  @Field("adminCustomerEmail") String adminCustomerEmail,
                                                                  @Field("comment") String comment,
                                                                  @Field("senderId") int senderId,
                                                                  @Field("incrementId") String incrementId,
                                                                  @Field("isDeliveryboy") Boolean isDeliveryBoy,
                                                                  @Field("deliveryboyOrderId") int deliveryBoyOrderId,
                                                                  @Field("isSeller") Boolean isSeller);

    /**
     * Sends the token and the os value, as given, in the form body together with the store id.
     */
    @FormUrlEncoded
    @POST("expressdelivery/api/saveToken")
    abstract Observable<BaseModel> uploadToken(@Field("storeId") String storeId,
                                        @Field("token") String token,
                                        @Field("os") String os);

    @FormUrlEncoded
    @POST
    abstract Observable<BaseModel> updateTokenOnCloud(@Url String url,
                                               @Field("storeId") String storeId,
                                               @Field("userId") String userId,
                                               @Field("name") String name,
                                               @Field("avatar") String avatar,
                                               @Field("token") String token,
                                               @Field("accountType") String accountType,
                                               @Field("os") String os);

    @Multipart
    @POST("expressdelivery/api_admin/savedeliveryboy")
    abstract Observable<BaseModel> saveDeliveryBoy(@Part("storeId") RequestBody storeId,
                                            @Part("deliveryboyId") RequestBody deliveryboyId,
                                            @Part MultipartBody.Part image,
                                            @Part("status") int status,
                                            @Part("name") RequestBody name,
                                            @Part("email") RequestBody email,
                                            @Part("mobileNumber") RequestBody phone,
                                            @Part("vehicleType") RequestBody vehicleType,
                                            @Part("vehicleNumber") RequestBody vehicleNumber,
                                            @Part("password") RequestBody password,
                                            @Part("confpassword") RequestBody confPassword,
                                            @Part("fullAddress") RequestBody fullAddress,
                                            @Part("adminCustomerEmail") RequestBody adminCustomerEmail,
                                            @Part("sellerId") Integer sellerId);

    /**
     * onlineStatus is sent exactly as the int the caller passes.
     */
    @FormUrlEncoded
    @POST("expressdelivery/api_deliveryboy/changedeliveryboystatus")
    abstract Observable<BaseModel> changeDeliveryBoyStatus(@Field("storeId") String storeId,
                                                    @Field("deliveryboyId") String deliveryboyId,
                                                    @Field("onlineStatus") int status);

    /**
     * Identifies the admin by email in the form body and returns the same response type as
     * getDeliveryBoyDashboard.
     */
    @FormUrlEncoded
    @POST("expressdelivery/api/adminDashboard")
    abstract Observable<DashboardResponseData> getAdminDashboard(@Field("storeId") String storeId,
                                                          @Field("adminCustomerEmail") String adminCustomerEmail);

    /**
     * Posts the order, delivery boy and seller ids to the picked-up status path; the reply is a
     * plain BaseModel.
     */
    @FormUrlEncoded
    @POST("expressdelivery/api_deliveryboy/setstatusorderpickedup")
    abstract Observable<BaseModel> updateDeliveryBoyOrderStatus(@Field("storeId") String storeId,
                                                         @Field("incrementId") String incrementId,
                                                         @Field("deliveryboyId") String deliveryboyId,
                                                         @Field("sellerId") String sellerId);

    /**
     * Form POST that carries the admin email, the order, the chosen delivery boy id and the seller
     * id.
     */
    @FormUrlEncoded
    @POST("expressdelivery/api_admin/assignorder")
    abstract Observable<BaseModel> assignOrder(@Field("storeId") String storeId,
                                        @Field("adminCustomerEmail") String adminCustomerEmail,
                                        @Field("incrementId") String incrementId,
                                        @Field("deliveryboyId") String deliveryboyId,
                                        @Field("sellerId") String sellerId);

    /**
     * Posts the otp together with the order, delivery boy and seller ids, and the server's reply
     * is a plain BaseModel.
     */
    @FormUrlEncoded
    @POST("expressdelivery/api_deliveryboy/deliver")
    abstract Observable<BaseModel> changeOrderStatus(@Field("storeId") String storeId,
                                              @Field("deliveryboyId") String deliveryboyId,
                                              @Field("incrementId") String incrementId,
                                              @Field("otp") String otp,
                                              @Field("sellerId") String sellerId);

    /**
     * A GET whose inputs are all query values. isSeller is a boxed Integer, so a caller can pass
     * null, and Retrofit then leaves that parameter out of the URL.
     */
    @GET("expressdelivery/api/dashboard")
    abstract Observable<DashboardResponseData> getDeliveryBoyDashboard(@Query("websiteId") int websiteId,
                                                                @Query("storeId") String storeId,
                                                                @Query("adminCustomerEmail") String adminCustomerEmail,
                                                                @Query("isDeliveryboy") int isDeliveryboy,
                                                                @Query("userId") String deliveryboyId,
                                                                @Query("isSeller") Integer isSeller,
                                                                @Query("sellerId") String sellerId);

    /**
     * Latitude and longitude are strings, so the caller decides their text format and precision.
     */
    @FormUrlEncoded
    @POST("expressdelivery/api_deliveryboy/setlocation")
    abstract Observable<BaseModel> setDeliveryBoyLocation(@Field("storeId") String storeId,
                                                   @Field("deliveryboyId") String deliveryboyId,
                                                   @Field("latitude") String latitude,
                                                   @Field("longitude") String longitude);

    /**
     * mFactor is written into the URL through its toString form; for example, a factor of 2 is
     * sent as mFactor=2.0.
     */
    @GET("expressdelivery/api/deliveryboydetails")
    abstract Observable<DeliveryBoyDetailsResponseData> getDeliveryBoyDetails(@Query("storeId") String storeId,
                                                                       @Query("deliveryboyId") String deliveryboyId,
                                                                       @Query("adminCustomerEmail") String adminCustomerEmail,
                                                                       @Query("isDeliveryboy") int isDeliveryboy,
                                                                       @Query("mFactor") float mFactor,
                                                                       @Query("sellerId") String sellerId);

    /**
     * Fetches a paged list: pageNumber selects the page, purpose is passed through as text, and
     * isSeller is left out of the URL when it is null.
     */
    @GET("expressdelivery/api_admin/getdeliveryboylist")
    abstract Observable<GetDeliveryBoyListResponseData> getDeliveryBoyList(@Query("storeId") String storeId,
                                                                    @Query("adminCustomerEmail") String adminCustomerEmail,
                                                                    @Query("mFactor") float mFactor,
                                                                    @Query("pageNumber") int pageNumber,
                                                                    @Query("purpose") String purpose,
                                                                    @Query("sellerId") String sellerId,
                                                                    @Query("isSeller") Integer isSeller,
                                                                    @Query("userId") String userId);

    /**
     * Called by OrderCommentListActivity, which sends its page counter and then advances it; the
     * remaining values identify the order.
     */
    @GET("expressdelivery/api/getOrderComments")
    abstract Observable<CommentListResponseData> getDeliveryBoyOrderCommentList(@Query("storeId") String storeId,
                                                                         @Query("incrementId") String incrementId,
                                                                         @Query("deliveryboyOrderId") int deliveryBoyOrderId,
                                                                         @Query("pageNumber") int pageNumber);

    /**
     * Called by OrderDetailsActivity: width carries the screen width, and isSeller is null for
     * users who are not sellers, so it is left out of the URL.
     */
    @GET("expressdelivery/api/orderdetails")
    abstract Observable<OrderDetailsResponseData> getDeliveryBoyOrderDetails(@Query("storeId") String storeId,
                                                                      @Query("adminCustomerEmail") String adminCustomerEmail,
                                                                      @Query("isDeliveryboy") int isDeliveryboy,
                                                                      @Query("userId") String userId,
                                                                      @Query("incrementId") String incrementId,
                                                                      @Query("width") int width,
                                                                      @Query("isSeller") Integer isSeller,
                                                                      @Query("sellerId") String sellerId);

    /**
     * Every filter is a query value. sortData goes into the URL as its toString form, which for a
     * JSONArray is its JSON text. The server parameter isDelivered is bound to the Java parameter
     * isCompleted, because the annotation, not the Java name, decides the query key.
     */
    @GET("expressdelivery/api/orderlist")
    abstract Observable<OrderListResponseData> getDeliveryBoyOrderList(@Query("storeId") String storeId,
                                                                @Query("adminCustomerEmail") String adminCustomerEmail,
                                                                @Query("isDeliveryboy") int isDeliveryboy,
                                                                @Query("userId") String userId,
                                                                @Query("deliveryboyId") String deliveryboyId,
                                                                @Query("pageNumber") int pageNumber,
                                                                @Query("incrementId") String incrementId,
                                                                @Query("sortData") JSONArray sortData,
                                                                @Query("dateFrom") String dateFrom,
                                                                @Query("dateTo") String dateTo,
                                                                @Query("status") String status,
                                                                @Query("acceptStatus") String acceptStatus,
                                                                @Query("assignStatus") String assignStatus,
                                                                @Query("isDelivered") String isCompleted,
                                                                @Query("isSeller") Integer isSeller,
                                                                @Query("sellerId") String sellerId);

    /**
     * Fetches the list with a form POST rather than a GET, sending the store, delivery boy and
     * seller ids in the body.
     */
    @FormUrlEncoded
    @POST("expressdelivery/api_deliveryboy/assignedorderlist")
    abstract Observable<DeliveryBoyAcceptOrderList> getDeliveyBoyAssignOrderList(@Field("storeId") String storeId,
                                                                          @Field("deliveryboyId") String deliveryboyId,
                                                                          @Field("sellerId") String sellerId);

    @GET
    abstract Observable<ChatListData> getCustomerChatList(@Url String url,
                                                   @Query("storeId") String storeId,
                                                   @Query("sellerId") String sellerId);

    /**
     * A DELETE that carries every identifier as query values, with sellerId and userId sent
     * alongside the delivery boy id.
     */
    @DELETE("expressdelivery/api_admin/deletedeliveryboy")
    abstract Observable<BaseModel> deleteDeliveryBoy(@Query("storeId") String storeId,
                                              @Query("adminCustomerEmail") String adminCustomerEmail,
                                              @Query("deliveryboyId") String deliveryboyId,
                                              @Query("sellerId") String sellerId,
                                              @Query("userId") String userId);

    /**
     * The username form field is filled from the parameter named adminCustomerEmail. mFactor is
     * formatted through its toString form (1.5 becomes "1.5"), and the token travels in the same
     * form body as the credentials.
     */
    @FormUrlEncoded
    @POST("expressdelivery/api/login")
    abstract Observable<LoginPageResponseData> login(@Field("storeId") String storeId,
                                              @Field("username") String adminCustomerEmail,
                                              @Field("password") String password,
                                              @Field("token") String token,
                                              @Field("mFactor") float mFactor,
                                              @Field("websiteId") int websiteId,
                                              @Field("os") String os);

    /**
     * The token and both passwords go in the form body of the PUT, not in its URL.
     */
    @FormUrlEncoded
    @PUT("expressdelivery/api_deliveryboy/resetpassword")
    abstract Observable<BaseModel> resetPassword(@Field("email") String email,
                                          @Field("token") String token,
                                          @Field("password") String password,
                                          @Field("confpassword") String confPassword);
}
