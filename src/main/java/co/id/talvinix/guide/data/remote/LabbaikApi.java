/*
 * Declares the REST endpoints the app calls, as a Retrofit interface that LabbaikApiClient turns
 * into a working proxy. Most methods take the caller's token as the Authorization header and use
 * paths relative to the client's base URL. The three article feeds instead use absolute URLs on
 * another host and pass a key header. Methods returning Call run only when the caller executes or
 * enqueues them, while those returning Observable send their request when subscribed. Several
 * endpoints are declared more than once, so a caller can leave out an optional query parameter
 * entirely instead of sending a default.
 */
package co.id.talvinix.guide.data.remote;

import co.id.talvinix.guide.data.model.api.AdditionalResponse;
import co.id.talvinix.guide.data.model.api.BaseResponse;
import co.id.talvinix.guide.data.model.api.BaseResponse2;
import co.id.talvinix.guide.data.model.api.DoaDetailsResponse;
import co.id.talvinix.guide.data.model.api.DoaPackageResponse;
import co.id.talvinix.guide.data.model.api.DoaResponse;
import co.id.talvinix.guide.data.model.api.FaqResponse;
import co.id.talvinix.guide.data.model.api.GenerateLiveResponse;
import co.id.talvinix.guide.data.model.api.GetArticleResponse;
import co.id.talvinix.guide.data.model.api.GetArticlesResponse;
import co.id.talvinix.guide.data.model.api.GetCitiesResponse;
import co.id.talvinix.guide.data.model.api.GetInformationResponse;
import co.id.talvinix.guide.data.model.api.GetMediaLiveResponse;
import co.id.talvinix.guide.data.model.api.GetPreferencesResponse;
import co.id.talvinix.guide.data.model.api.GetProfileResponse;
import co.id.talvinix.guide.data.model.api.GetWidgetResponse;
import co.id.talvinix.guide.data.model.api.GuidanceResponse;
import co.id.talvinix.guide.data.model.api.InputCodeResponse;
import co.id.talvinix.guide.data.model.api.LabbaikShopStatus;
import co.id.talvinix.guide.data.model.api.LanguageResponse;
import co.id.talvinix.guide.data.model.api.LoginResponse;
import co.id.talvinix.guide.data.model.api.NotesResponse;
import co.id.talvinix.guide.data.model.api.PerformModeResponse;
import co.id.talvinix.guide.data.model.api.PlaceCategoryResponse;
import co.id.talvinix.guide.data.model.api.PlaceResponse;
import co.id.talvinix.guide.data.model.api.PreparationResponse;
import co.id.talvinix.guide.data.model.api.ProhibitionResponse;
import co.id.talvinix.guide.data.model.api.ReceiverResponse;
import co.id.talvinix.guide.data.model.api.TemplateCommentResponse;
import co.id.talvinix.guide.data.model.api.TransferInfo;
import co.id.talvinix.guide.data.model.api.TravelFilterResponse;
import co.id.talvinix.guide.data.model.api.TravelPackageResponse;
import co.id.talvinix.guide.data.model.db.Itinerary;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.Product;
import co.id.talvinix.guide.data.model.db.TravelMitra;
import co.id.talvinix.guide.data.model.db.TravelMitraDetail;
import co.id.talvinix.guide.data.model.db.TravelPackage;
import co.id.talvinix.guide.data.model.db.Ziarah;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LabbaikApi {
    /**
     * Login and the two calls below carry no Authorization header; the key travels as a form field
     * alongside the credentials.
     */
    @FormUrlEncoded
    @POST("v3/api/login")
    Call<LoginResponse> loginEmail(@Field("key") String key, @Field("username") String username, @Field("password") String password);

    /**
     * Retrofit drops any form field whose value is null, so a missing avatar or birth date is
     * simply not sent; gender is an int and is always sent.
     */
    @FormUrlEncoded
    @POST("v3/api/login-register")
    Call<LoginResponse> loginFirebase(@Field("key") String key, @Field("uid") String uid, @Field("name") String name, @Field("email") String email, @Field("avatar") String avatar, @Field("gender") int gender, @Field("dateofbirth") String dateOfBirth);

    @FormUrlEncoded
    @POST("v3/api/send-reset-password")
    Call<BaseResponse> resetPassword(@Field("key") String key, @Field("email") String email);

    /**
     * This is a PUT with a form-encoded body, and it returns an Observable, so nothing is sent
     * until the caller subscribes.
     */
    @FormUrlEncoded
    @PUT("v3/api/user-password")
    Observable<ReceiverResponse> changePassword(@Header("Authorization") String token, @Field("old_password") String oldPassword, @Field("new_password") String newPassword);

    /**
     * The name goes as a named multipart part, while photoImage carries its own part name and
     * headers, which is why its Part annotation has no name.
     */
    @Multipart
    @PUT("v3/api/user")
    Call<BaseResponse> changeProfile(@Header("Authorization") String token, @Part("name") RequestBody name, @Part MultipartBody.Part photoImage);

    @GET("v3/api/my-travel")
    Call<BaseResponse2<MitraTravel>> getMyTravel(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("v3/api/input-passport-number")
    Call<BaseResponse2<MitraTravel>> inputPassport(@Header("Authorization") String token, @Field("travel_code") String travelCode, @Field("passport_number") String passportNumber);

    /**
     * The pilgrimId argument is sent under the form field member_id.
     */
    @FormUrlEncoded
    @POST("v3/api/revoke-from-group")
    Call<BaseResponse2> logoutMyTravel(@Header("Authorization") String token, @Field("member_id") int pilgrimId);

    @FormUrlEncoded
    @POST("v3/api/input-travel-code")
    Call<BaseResponse2<InputCodeResponse>> inputTravelCode(@Header("Authorization") String token, @Field("travel_code") String travelCode);

    @GET("v3/api/setting/live-comment")
    Call<TemplateCommentResponse> getTemplateComment(@Header("Authorization") String token);

    @GET("v3/api/setting/faq")
    Call<FaqResponse> getFaqs(@Header("Authorization") String token);

    @GET("v3/api/preferences")
    Observable<GetPreferencesResponse> getPreferences(@Header("Authorization") String token);

    @GET("v3/api/guidance")
    Call<GuidanceResponse> getGuidances(@Header("Authorization") String token);

    @GET("v3/api/setting/additional-description")
    Call<AdditionalResponse> getAdditional(@Header("Authorization") String token);

    @GET("v3/api/profile")
    Call<GetProfileResponse> getProfile(@Header("Authorization") String token);

    @GET("v3/api/language")
    Call<LanguageResponse> getLanguages(@Header("Authorization") String token);

    /**
     * Two overloads share this path. This one sends no package parameter at all, and the next
     * always sends it because an int cannot be null, so a package of 0 goes out as package=0.
     */
    @GET("v3/api/perform-mode")
    Call<PerformModeResponse> getPerformModes(@Header("Authorization") String token);

    @GET("v3/api/perform-mode")
    Call<PerformModeResponse> getPerformModes(@Header("Authorization") String token, @Query("package") int packageId);

    @GET("v3/api/prohibition")
    Call<ProhibitionResponse> getProhibitions(@Header("Authorization") String token);

    @GET("v3/api/preparation")
    Call<PreparationResponse> getPreparations(@Header("Authorization") String token);

    @GET("v3/api/city")
    Call<GetCitiesResponse> getCities(@Header("Authorization") String token);

    @GET("v3/api/widget")
    Call<GetWidgetResponse> getWidget(@Header("Authorization") String token);

    @GET("v3/api/doa")
    Call<DoaResponse> getDoa(@Header("Authorization") String token);

    @GET("v3/api/doa")
    Call<DoaResponse> getDoa(@Header("Authorization") String token, @Query("package") int packageId);

    /**
     * Three overloads of doa-detail let a caller send no query, package alone, or package with
     * lcode; a null lcode is left out of the URL.
     */
    @GET("v3/api/doa-detail")
    Call<DoaDetailsResponse> getDoaDetails(@Header("Authorization") String token, @Query("package") int packageId, @Query("lcode") String lcode);

    @GET("v3/api/doa-detail")
    Call<DoaDetailsResponse> getDoaDetails(@Header("Authorization") String token);

    @GET("v3/api/doa-detail")
    Call<DoaDetailsResponse> getDoaDetails(@Header("Authorization") String token, @Query("package") int packageId);

    /**
     * Retrofit hands Jackson the full generic return type, so the list elements come back as
     * Itinerary objects rather than maps.
     */
    @GET("v3/api/itinerary")
    Call<BaseResponse2<List<Itinerary>>> getItinerary(@Header("Authorization") String token);

    @GET("v3/api/doa-package")
    Call<DoaPackageResponse> getDoaPackages(@Header("Authorization") String token);

    /**
     * page and limit are ints and so always appear in the query, while a null city or search is
     * omitted from the URL.
     */
    @GET("v3/api/travel-list")
    Call<TravelPackageResponse<List<TravelMitra>>> getTravelMitra(@Header("Authorization") String token, @Query("city") String city, @Query("search") String search, @Query("page") int page, @Query("limit") int limit);

    /**
     * Prices and mitra_id are Strings, so each of these filters can be left off by passing null;
     * page and limit must always be given.
     */
    @GET("v3/api/travel-package-list")
    Call<TravelPackageResponse<List<TravelPackage>>> getTravelPackage(
            @Header("Authorization") String token, @Query("city") String city,
            @Query("type") String type,
            @Query("min") String minPrice, @Query("max") String maxPrice,
            @Query("search") String search, @Query("page") int page, @Query("limit") int limit,
            @Query("mitra_id") String mitraId);

    @GET("v3/api/travel-package-detail")
    Call<BaseResponse2<TravelPackage>> getDetailTravelPackage(@Header("Authorization") String token, @Query("package_id") int travelPackageId);

    /**
     * Here mitra_id is an int and always sent, whereas getTravelPackage passes it as a String that
     * may be null.
     */
    @GET("v3/api/travel-detail")
    Call<BaseResponse2<TravelMitraDetail>> getDetailTravelMitra(@Header("Authorization") String token, @Query("mitra_id") int mitraId);

    @GET("v3/api/ziarah")
    Call<TravelPackageResponse<List<Ziarah>>> getZiarah(@Header("Authorization") String token, @Query("city") String city, @Query("page") int page, @Query("limit") int limit);

    @GET("v3/api/filter/package")
    Call<BaseResponse2<TravelFilterResponse>> getTravelFilter(@Header("Authorization") String token);

    @GET("v3/api/widget/updates")
    Call<GetInformationResponse> getInformation(@Header("Authorization") String token);

    @GET("v3/api/generate-note")
    Call<BaseResponse2<GenerateLiveResponse>> generateShareNotes(@Header("Authorization") String token);

    @GET("v3/api/generate-live")
    Call<BaseResponse2<GenerateLiveResponse>> generateShareLiveLink(@Header("Authorization") String token);

    /**
     * This hits the same path as getPlaces but passes city as a String plus a keyword, and it
     * returns an Observable.
     */
    @GET("v3/api/places")
    Observable<PlaceResponse> searchPlace(@Header("Authorization") String token, @Query("city") String city, @Query("keyword") String keyword);

    /**
     * The RequestBody is sent unchanged, without passing through the Jackson converter, so the
     * caller sets both the content and its media type.
     */
    @POST("v3/api/notes")
    Call<NotesResponse> synchNotes(@Header("Authorization") String token, @Body RequestBody body);

    @FormUrlEncoded
    @POST("v3/api/free-doa")
    Call<BaseResponse> checkFreeDoa(@Header("Authorization") String token, @Field("doa_id") int doaId);

    /**
     * package, code and type go as form fields; a null code or type is left out of the body.
     */
    @FormUrlEncoded
    @POST("v3/api/purchase")
    Call<BaseResponse> purchase(@Header("Authorization") String token, @Field("package") int id, @Field("code") String code, @Field("type") String type);

    @GET("v3/api/receiver")
    Observable<ReceiverResponse> getReceiver(@Header("Authorization") String token);

    @GET("v3/api/setting/info/transfer")
    Call<BaseResponse2<TransferInfo>> getTransferInfo(@Header("Authorization") String token, @Query("lcode") String lcode);

    /**
     * The raw ResponseBody is returned, so the caller must read and close it itself.
     */
    @Multipart
    @PUT("v3/api/chat/upload-image")
    Call<ResponseBody> uploadChatImage(@Header("Authorization") String token, @Part MultipartBody.Part imageFile);

    /**
     * An absolute URL replaces the base URL for this call, and these feed calls authenticate with
     * a key header rather than Authorization.
     */
    @GET("https://portal.example/api/feed/popular")
    Call<GetArticlesResponse> getPopularArticles(@Header("key") String key);

    @GET("https://portal.example/api/feed/articles")
    Call<GetArticlesResponse> getArticles(@Header("key") String key, @Query("page") int page, @Query("limit") int limit);

    /**
     * The id is placed into the path segment, so for example id 42 gives articles/42.
     */
    @GET("https://portal.example/api/feed/articles/{id}")
    Call<GetArticleResponse> getArticle(@Header("key") String key, @Path("id") int id);

    @GET("v3/api/place-category")
    Call<PlaceCategoryResponse> getPlaceCategory(@Header("Authorization") String token);

    /**
     * The two getPlaces overloads differ only in whether the city query is sent; categoryId is
     * always sent.
     */
    @GET("v3/api/places")
    Call<PlaceResponse> getPlaces(@Header("Authorization") String token, @Query("city") int cityId, @Query("category_id") int categoryId);

    @GET("v3/api/places")
    Call<PlaceResponse> getPlaces(@Header("Authorization") String token, @Query("category_id") int categoryId);

    /**
     * Annotation order does not matter to Retrofit; this call is form-encoded like the other POSTs
     * that take fields.
     */
    @POST("v3/api/voucher")
    @FormUrlEncoded
    Call<BaseResponse2<Object>> enterRedeemCode(@Header("Authorization") String token, @Field("voucher_code") String code);

    @GET("v3/api/shop/status")
    Call<BaseResponse2<LabbaikShopStatus>> getLabbaikShopStatus(@Header("Authorization") String token);

    @GET("v3/api/shop/list")
    Call<BaseResponse2<List<Product>>> getLabbaikShopProductList(@Header("Authorization") String token);

    @GET("v3/api/media/live")
    Call<GetMediaLiveResponse> getMediaLive(@Header("Authorization") String token);
}
