/*
 * Declares the remote HTTP API as a Retrofit interface and lazily builds one shared proxy for it.
 * Callers get the proxy from getClient, call a method to get a Call<Object>, then run it with
 * execute or enqueue. Each JSON reply comes back as an untyped Gson tree. Most methods send
 * form-urlencoded fields, and the upload methods send multipart parts. The caller passes the
 * session token as an ordinary body field wherever a method declares one, and no interceptor adds
 * auth headers. The base URL is read once, when the class is initialized, so the system property
 * must be set before the class is first touched.
 */
package com.torroza;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * All state is static. Callers use getClient directly, and an instance made with the public
 * constructor adds nothing.
 */
public class RBRestClient {

    public RBRestClient() {
    }

    /**
     * Cached proxy returned by getClient. It stays null until the first call and is then reused,
     * so every caller shares one OkHttpClient, its connection pool and its logging interceptor.
     */
    private static RBApiInterface gitApiInterface;

    /**
     * The trailing slash is required, because Retrofit rejects a base URL whose path does not end
     * in "/". Endpoint paths have no leading slash, so they resolve under /api/: "api-login"
     * becomes .../api/api-login. A path starting with "/" would resolve against the host root and
     * lose the /api/ segment. The setting torroza.api.url points it at another server.
     */
    private static String baseUrl = System.getProperty("torroza.api.url", "https://www.salonapp.example/api/");

    /**
     * Retrofit turns each method into a POST to the annotated path, resolved against baseUrl.
     * Nothing is sent until the returned Call is run with execute() or enqueue(). A Call can run
     * only once, so a retry needs clone(). Because every method returns Call<Object>, callers read
     * results by key from generic maps rather than from typed classes.
     */
    public interface RBApiInterface {

        @FormUrlEncoded
        @POST("api-login")
        Call<Object> login(@Field("email") String email,
                           @Field("password") String password,
                           @Field("device_type") String device_type,
                           @Field("device_token") String device_token,
                           @Field("device_version") String device_version);


        /**
         * The nineteen String arguments map in order onto form fields. Their types cannot tell
         * them apart, so swapping two adjacent arguments still compiles and sends each value under
         * the other's name. Coordinates such as address_lat travel as text, so the caller decides
         * their format.
         */
        @FormUrlEncoded
        @POST("api-register")
        Call<Object> signUp(@Field("firstname") String firstname,
                            @Field("lastname") String lastname,
                            @Field("email") String email,
                            @Field("password") String password,
                            @Field("phone") String phone,
                            @Field("company_name") String company_name,
                            @Field("company_address") String company_address,
                            @Field("address_lat") String address_lat,
                            @Field("address_long") String address_long,
                            @Field("company_desc") String company_desc,
                            @Field("website_url") String website_url,
                            @Field("instagram_url") String instagram_url,
                            @Field("facebook_url") String facebook_url,
                            @Field("twitter_url") String twitter_url,
                            @Field("prof_type") String prof_type,
                            @Field("service") String service,
                            @Field("hair_shape") String hair_shape,
                            @Field("gender_type") String gender_type,
                            @Field("plan") String plan);

        @FormUrlEncoded
        @POST("api-forgot")
        Call<Object> forgotpassword(@Field("email") String email);

        @FormUrlEncoded
        @POST("api-config")
        Call<Object> getsetting(@Field("keyword") String keyword);


        /**
         * old_password, password and confirm_pwd are forwarded exactly as given. This interface
         * does not compare password with confirm_pwd.
         */
        @FormUrlEncoded
        @POST("api-changepwd")
        Call<Object> changepassword(@Field("old_password") String old_password,
                                    @Field("password") String password,
                                    @Field("confirm_pwd") String confirm_pwd,
                                    @Field("token") String token);


        @FormUrlEncoded
        @POST("api-profiledetail")
        Call<Object> profiledetail(@Field("token") String token);


        /**
         * Each RequestBody becomes a part named by its annotation and keeps its own media type.
         * image has no name in its annotation because a MultipartBody.Part already carries its
         * form name and filename, commonly built with MultipartBody.Part.createFormData. Null
         * parts are skipped, so passing null for image sends the text parts with no file. Parts
         * appear in the body in parameter order.
         */
        @Multipart
        @POST("api-profile")
        Call<Object> update_profile(@Part("firstname") RequestBody firstname,
                                    @Part("lastname") RequestBody lastname,
                                    @Part("email") RequestBody email,
                                    @Part("phone") RequestBody phone,
                                    @Part("company_name") RequestBody company_name,
                                    @Part("company_address") RequestBody company_address,
                                    @Part("address_lat") RequestBody address_lat,
                                    @Part("address_long") RequestBody address_long,
                                    @Part("company_desc") RequestBody company_desc,
                                    @Part("website_url") RequestBody website_url,
                                    @Part("instagram_url") RequestBody instagram_url,
                                    @Part("facebook_url") RequestBody facebook_url,
                                    @Part("twitter_url") RequestBody twitter_url,
                                    @Part("prof_type") RequestBody prof_type,
                                    @Part("service") RequestBody service,
                                    @Part("hair_shape") RequestBody hair_shape,
                                    @Part("gender_type") RequestBody gender_type,
                                    @Part MultipartBody.Part image,//File object
                                    @Part("token") RequestBody token

        );

        /**
         * Only the token is sent, so which account the request applies to is decided from that
         * token alone.
         */
        @FormUrlEncoded
        @POST("api-delete-stylist")
        Call<Object> api_delete_stylist(@Field("token") String token);


        @FormUrlEncoded
        @POST("api-report-stylist")
        Call<Object> api_report_stylist(@Field("report_id") String report_id,
                                        @Field("token") String token);


        /**
         * api-post-message is also declared by post_image_message. This variant sends message as a
         * form field, while that one sends a file part. The same URL therefore receives either
         * form-urlencoded or multipart content depending on which method is called.
         */
        @FormUrlEncoded
        @POST("api-post-message")
        Call<Object> post_message(@Field("to_id") String to_id,
                                  @Field("message") String message,
                                  @Field("token") String token);

        /**
         * to_id and token are typed as RequestBody here, so the caller builds each one and picks
         * its media type. The message part brings its own form name from the MultipartBody.Part.
         */
        @Multipart
        @POST("api-post-message")
        Call<Object> post_image_message(@Part("to_id") RequestBody to_id,
                                        @Part MultipartBody.Part message,//File object
                                        @Part("token") RequestBody token);

        @FormUrlEncoded
        @POST("api-message-list")
        Call<Object> message_list(@Field("stylistId") String stylistId,
                                  @Field("token") String token);

        /**
         * msgId and token are sent as given; nothing here checks that the message belongs to the
         * token's user.
         */
        @FormUrlEncoded
        @POST("api-delete-message")
        Call<Object> delete_message(@Field("msgId") String msgId,
                                    @Field("token") String token);


        @FormUrlEncoded
        @POST("api-message")
        Call<Object> message(@Field("to_id") String to_id,
                             @Field("token") String token);

        /**
         * Both review and api_review post to api-review. This one leaves out stylistId, and
         * api_review with a null stylistId sends the same two fields.
         */
        @FormUrlEncoded
        @POST("api-review")
        Call<Object> review(@Field("token") String token,
                            @Field("lastkey") String lastkey);


        @FormUrlEncoded
        @POST("api-review")
        Call<Object> api_review(@Field("stylistId") String stylistId,
                                @Field("lastkey") String lastkey,
                                @Field("token") String token);


        @FormUrlEncoded
        @POST("api-reply-review")
        Call<Object> reply_review(@Field("token") String token,
                                  @Field("reviewId") String reviewId,
                                  @Field("reply_by_stylist") String reply_by_stylist);


        /**
         * lastkey is passed through unchanged. The client keeps no paging state, so the caller
         * supplies it on every page request, or null to omit it.
         */
        @FormUrlEncoded
        @POST("api-community")
        Call<Object> community(@Field("token") String token,
                               @Field("lastkey") String lastkey);

        /**
         * The files array adds one part for each non-null element, and each part keeps its own
         * name. A null or empty array sends just the three text parts. Four methods post to
         * api-post-community with different part sets: this one, post_feed_video, post_feed_image
         * and post_feed_text.
         */
        @Multipart
        @POST("api-post-community")
        Call<Object> post_community(@Part("c_public_post") RequestBody c_public_post,
                                    @Part("c_description") RequestBody c_description,
                                    @Part("token") RequestBody token,
                                    @Part MultipartBody.Part[] files);

        /**
         * Three methods share api-update-community: this one, update_post_feed_video and
         * update_post_feed_image. Each carries communityId as its first part.
         */
        @Multipart
        @POST("api-update-community")
        Call<Object> update_community(@Part("communityId") RequestBody communityId,
                                      @Part("c_public_post") RequestBody c_public_post,
                                      @Part("c_description") RequestBody c_description,
                                      @Part("token") RequestBody token,
                                      @Part MultipartBody.Part[] files);

        @FormUrlEncoded
        @POST("api-discover-community")
        Call<Object> api_discover_community(@Field("token") String token,
                                            @Field("lastkey") String lastkey);


        @FormUrlEncoded
        @POST("api-my-community-post")
        Call<Object> my_community_post(@Field("token") String token,
                                       @Field("lastkey") String lastkey);

        /**
         * Form fields are matched by name, not position, so the order of communityId and token
         * here carries no meaning.
         */
        @FormUrlEncoded
        @POST("api-delete-community")
        Call<Object> delete_community(@Field("communityId") String communityId,
                                      @Field("token") String token);


        @FormUrlEncoded
        @POST("api-searchstylist")
        Call<Object> api_searchstylist(@Field("type") String type,
                                       @Field("keyword") String keyword,
                                       @Field("lastkey") String lastkey,
                                       @Field("token") String token);

        @FormUrlEncoded
        @POST("api-stylistdetail")
        Call<Object> api_stylistdetail(@Field("stylistId") String stylistId,
                                       @Field("token") String token);

        @FormUrlEncoded
        @POST("api-stylistgallery")
        Call<Object> api_stylistgallery(@Field("stylistId") String stylistId,
                                        @Field("lastkey") String lastkey,
                                        @Field("token") String token);

        /**
         * follow_value is sent as whatever String the caller passes. No set of allowed values is
         * enforced on this side.
         */
        @FormUrlEncoded
        @POST("api-follow")
        Call<Object> api_follow(@Field("stylistId") String stylistId,
                                @Field("follow_value") String follow_value,
                                @Field("token") String token);

        @FormUrlEncoded
        @POST("api-setreminder")
        Call<Object> api_setreminder(@Field("video_id") String video_id,
                                     @Field("reminder_value") String reminder_value,
                                     @Field("token") String token);

        @FormUrlEncoded
        @POST("api-profile-videos")
        Call<Object> api_profile_videos(@Field("token") String token,
                                        @Field("user_id") String user_id,
                                        @Field("lastkey") String lastkey);


        @FormUrlEncoded
        @POST("api-view-comments")
        Call<Object> view_comments(@Field("communityId") String communityId,
                                   @Field("lastkey") String lastkey,
                                   @Field("token") String token);


        /**
         * add_comment posts to the same api-add-comment path without replycommentId. Calling this
         * method with a null replycommentId therefore produces a body identical to add_comment's.
         */
        @FormUrlEncoded
        @POST("api-add-comment")
        Call<Object> add_feed_comment(@Field("token") String token,
                                      @Field("communityId") String communityId,
                                      @Field("comment") String comment,
                                      @Field("replycommentId") String replycommentId);


        @FormUrlEncoded
        @POST("api-view-replies")
        Call<Object> api_view_replies(@Field("token") String token,
                                      @Field("c_comment_pid") String c_comment_pid,
                                      @Field("lastkey") String lastkey);


        @FormUrlEncoded
        @POST("api-delete-comment")
        Call<Object> api_delete_comment(@Field("token") String token,
                                        @Field("communityId") String communityId,
                                        @Field("commentId") String commentId);


        @FormUrlEncoded
        @POST("api-delete-chat")
        Call<Object> api_delete_chat(@Field("to_id") String to_id,
                                     @Field("token") String token);

        /**
         * block_status is a free-form String. The interface does not limit it to particular
         * values.
         */
        @FormUrlEncoded
        @POST("api-block-message")
        Call<Object> api_block_message(@Field("to_id") String to_id,
                                       @Field("block_status") String block_status,
                                       @Field("token") String token);

        @FormUrlEncoded
        @POST("api-search-messageuser")
        Call<Object> api_search_messageuser(@Field("keyword") String keyword,
                                            @Field("lastkey") String lastkey,
                                            @Field("token") String token);

        @FormUrlEncoded
        @POST("api-like-post")
        Call<Object> like_post(@Field("communityId") String communityId,
                               @Field("token") String token);

        @FormUrlEncoded
        @POST("api-add-comment")
        Call<Object> add_comment(@Field("token") String token,
                                 @Field("communityId") String communityId,
                                 @Field("comment") String comment);


        @FormUrlEncoded
        @POST("api-view-likes")
        Call<Object> view_likes(@Field("communityId") String communityId,
                                @Field("lastkey") String lastkey,
                                @Field("token") String token);


        /**
         * c_image names one image of the community post as a plain string field; no file is
         * uploaded by this call.
         */
        @FormUrlEncoded
        @POST("api-delete-community-image")
        Call<Object> api_delete_community_image(@Field("communityId") String communityId,
                                                 @Field("c_image") String c_image,
                                                 @Field("token") String token);


        @FormUrlEncoded
        @POST("api-education")
        Call<Object> education(@Field("token") String token,
                               @Field("lastkey") String lastkey);

        @FormUrlEncoded
        @POST("api-education-see-all")
        Call<Object> education_see_all(@Field("token") String token,

                                       @Field("cat_id") String cat_id,
                                       @Field("lastkey") String lastkey);

        @FormUrlEncoded
        @POST("api-education-cat")
        Call<Object> education_cat(@Field("token") String token);


        @FormUrlEncoded
        @POST("api-education-detail")
        Call<Object> education_detail(@Field("token") String token,
                                      @Field("educationId") String educationId);


        @FormUrlEncoded
        @POST("api-education-like")
        Call<Object> education_like(@Field("educationId") String educationId,
                                    @Field("token") String token);

        @FormUrlEncoded
        @POST("api-education-events")
        Call<Object> education_events(@Field("token") String token,
                                      @Field("lastkey") String lastkey);

        @FormUrlEncoded
        @POST("api-education-fav")
        Call<Object> education_fav(@Field("token") String token,
                                   @Field("lastkey") String lastkey);


        @FormUrlEncoded
        @POST("api-go-live")
        Call<Object> api_go_live(@Field("live_title") String live_title,
                                 @Field("token") String token);

        @FormUrlEncoded
        @POST("api-live-list")
        Call<Object> api_live_list(@Field("token") String token);

        @FormUrlEncoded
        @POST("api-live-community")
        Call<Object> api_live_community(@Field("token") String token,
                                        @Field("lastkey") String lastkey);


        @FormUrlEncoded
        @POST("api-show-tag-users")
        Call<Object> api_show_tag_users(@Field("communityId") String communityId,
                                        @Field("token") String token);


        @FormUrlEncoded
        @POST("api-stylist-plan")
        Call<Object> stylist_plan(@Field("plan_type") String plan_type,
                                  @Field("token") String token);

        @FormUrlEncoded
        @POST("api-stylist-quiz")
        Call<Object> stylist_quiz(@Field("token") String token);

        @FormUrlEncoded
        @POST("api-remove-live")
        Call<Object> api_remove_live(@Field("token") String token);


        /**
         * Seven form fields, each dropped from the body when its argument is null. firstkey,
         * lastkey, scrollType and discover are passed through as given, and none is derived here.
         */
        @FormUrlEncoded
        @POST("api-user-community")
        Call<Object> api_user_community(@Field("stylistId") String stylistId,
                                        @Field("communityId") String communityId,
                                        @Field("lastkey") String lastkey,
                                        @Field("firstkey") String firstkey,
                                        @Field("scrollType") String scrollType,
                                        @Field("discover") String discover,
                                        @Field("token") String token);


        @FormUrlEncoded
        @POST("api-get-chattoken")
        Call<Object> api_get_chattoken(@Field("token") String token);


        @FormUrlEncoded
        @POST("api-getnotifylist")
        Call<Object> api_getnotifylist(@Field("token") String token,
                                       @Field("lastkey") String lastkey);

        /**
         * This is one of five methods with no token field, along with login, signUp,
         * forgotpassword and getsetting.
         */
        @FormUrlEncoded
        @POST("api-checkversion")
        Call<Object> api_checkversion(@Field("device_type") String device_type,
                                      @Field("device_version") String device_version);

        @FormUrlEncoded
        @POST("api-readnotify")
        Call<Object> api_readnotify(@Field("notification_id") String notification_id,
                                    @Field("token") String token);

        @FormUrlEncoded
        @POST("api-readallnotify")
        Call<Object> api_readallnotify(@Field("token") String token);


        @FormUrlEncoded
        @POST("api-deletenotify")
        Call<Object> api_deletenotify(@Field("notification_id") String notification_id,
                                      @Field("token") String token);

        @FormUrlEncoded
        @POST("api-tag-users")
        Call<Object> api_tag_users(@Field("keyword") String keyword,
                                   @Field("token") String token);


        @FormUrlEncoded
        @POST("api-communitydetail")
        Call<Object> api_communitydetail(@Field("communityId") String communityId,
                                         @Field("token") String token);


        /**
         * This variant takes no file part, so every value, c_thumb_link included, goes as a text
         * RequestBody. If all nine arguments are null the body has no parts, and OkHttp's
         * MultipartBody.Builder throws IllegalStateException when the request is built.
         */
        @Multipart
        @POST("api-post-community")
        Call<Object> post_feed_video(@Part("c_public_post") RequestBody c_public_post,
                                     @Part("c_video_type") RequestBody c_video_type,
                                     @Part("c_thumb_link") RequestBody c_thumb_link,
                                     @Part("c_description") RequestBody c_description,
                                     @Part("c_tag_users") RequestBody c_tag_users,
                                     @Part("c_location") RequestBody c_location,
                                     @Part("c_latitude") RequestBody c_latitude,
                                     @Part("c_longitude") RequestBody c_longitude,
                                     @Part("token") RequestBody token
        );

        /**
         * Same text parts as post_feed_video minus c_thumb_link, plus a files array. Each non-null
         * element is appended after the token part.
         */
        @Multipart
        @POST("api-post-community")
        Call<Object> post_feed_image(@Part("c_public_post") RequestBody c_public_post,
                                     @Part("c_video_type") RequestBody c_video_type,
                                     @Part("c_description") RequestBody c_description,
                                     @Part("c_tag_users") RequestBody c_tag_users,
                                     @Part("c_location") RequestBody c_location,
                                     @Part("c_latitude") RequestBody c_latitude,
                                     @Part("c_longitude") RequestBody c_longitude,
                                     @Part("token") RequestBody token,
                                     @Part MultipartBody.Part[] files);


        /**
         * Sends four text parts and leaves out tags, location and files. As with every multipart
         * method here, at least one argument must be non-null or building the body fails.
         */
        @Multipart
        @POST("api-post-community")
        Call<Object> post_feed_text(@Part("c_public_post") RequestBody c_public_post,
                                    @Part("c_video_type") RequestBody c_video_type,
                                    @Part("c_description") RequestBody c_description,
                                    @Part("token") RequestBody token
        );


        @Multipart
        @POST("api-update-community")
        Call<Object> update_post_feed_video(@Part("communityId") RequestBody communityId,
                                            @Part("c_public_post") RequestBody c_public_post,
                                            @Part("c_video_type") RequestBody c_video_type,
                                            @Part("c_thumb_link") RequestBody c_thumb_link,
                                            @Part("c_description") RequestBody c_description,
                                            @Part("c_tag_users") RequestBody c_tag_users,
                                            @Part("c_location") RequestBody c_location,
                                            @Part("c_latitude") RequestBody c_latitude,
                                            @Part("c_longitude") RequestBody c_longitude,
                                            @Part("token") RequestBody token
        );

        /**
         * Mirrors post_feed_image with communityId added in front. A null files array sends only
         * the text parts to api-update-community.
         */
        @Multipart
        @POST("api-update-community")
        Call<Object> update_post_feed_image(@Part("communityId") RequestBody communityId,
                                            @Part("c_public_post") RequestBody c_public_post,
                                            @Part("c_video_type") RequestBody c_video_type,
                                            @Part("c_description") RequestBody c_description,
                                            @Part("c_tag_users") RequestBody c_tag_users,
                                            @Part("c_location") RequestBody c_location,
                                            @Part("c_latitude") RequestBody c_latitude,
                                            @Part("c_longitude") RequestBody c_longitude,
                                            @Part("token") RequestBody token,
                                            @Part MultipartBody.Part[] files);

    }

    /**
     * Builds the proxy on the first call and returns the same one afterwards. Retrofit checks
     * baseUrl here rather than at class load, so a bad URL surfaces as an IllegalArgumentException
     * from this first call.
     */
    public static RBApiInterface getClient() {

        // Later calls skip this whole block, so the timeouts, logging and converters set below are
        // fixed once the first call returns.
        if (gitApiInterface == null) {
            // The no-argument constructor writes through OkHttp's default platform logger. At
            // BASIC each exchange logs the outgoing method and URL and the incoming status,
            // elapsed time and body size, without headers or bodies.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Request bodies carry passwords and tokens, so only request lines are logged
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // connectTimeout bounds setting up the connection, and readTimeout bounds each wait
            // for response bytes rather than the whole call, so a slow but steady reply can take
            // longer than 120 seconds in total. The write timeout is not set, so OkHttp's default
            // applies while multipart uploads are sent. addInterceptor registers an application
            // interceptor, which sees each call once even when OkHttp follows redirects.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .build();

            // Retrofit asks converter factories in the order they were added and uses the first
            // that accepts the type. ScalarsConverterFactory accepts only String, primitives and
            // their boxes, so for Call<Object> it declines and Gson parses the body. A method
            // declared as Call<String> would get the raw text from Scalars instead. Gson reads
            // Object as a generic tree, so {"id":7} becomes a LinkedTreeMap whose id is the Double
            // 7.0.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            // create returns a dynamic proxy. Each method's annotations are parsed and checked the
            // first time that method is invoked, not here, so a malformed declaration fails only
            // when its own method is called.
            gitApiInterface = retrofit.create(RBApiInterface.class);
        }

        return gitApiInterface;
    }
}
