/*
 * Declares the Retrofit endpoints, relative to the base URL, that Api calls; Retrofit generates
 * the implementation at runtime. Every method returns an RxJava Single that emits one parsed body.
 * The exception is getConfig, which wraps the body in Response so the headers stay readable.
 * Inputs arrive as path segments, single queries, query maps or headers. Several paths also carry
 * fixed query strings, which Retrofit merges with the annotated parameters.
 */
package ag.sportradar.android.spott.api

import ag.sportradar.android.spott.api.model.CatalogueCategoryResponse
import ag.sportradar.android.spott.api.model.CategoriesResponse
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.CheckAccessResponse
import ag.sportradar.android.spott.api.model.ClientMetaDataResponse
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.EventSchedulePage
import ag.sportradar.android.spott.api.model.ModuleResponse
import ag.sportradar.android.spott.api.model.ModulesPage
import ag.sportradar.android.spott.api.model.Notifications
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.RelatedContent
import ag.sportradar.android.spott.api.model.SchedulePage
import ag.sportradar.android.spott.api.model.SearchContent
import ag.sportradar.android.spott.api.model.SingleContent
import ag.sportradar.android.spott.api.model.TranslationsData

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    /**
     * With Response<Config>, a non-2xx status is still emitted as a Response. For the other
     * endpoints, such a status arrives as an HttpException error.
     */
    @GET("mobileapp-config")
    fun getConfig(): Single<Response<Config>>

    @GET("content")
    fun content(@QueryMap params: Map<String, String>): Single<SchedulePage>

    @GET("events")
    fun events(@QueryMap params: Map<String, String>): Single<EventSchedulePage>

    @GET("page/{page-id}/content")
    fun getPage(@Header("excludeLanguage") excludeLanguage: String,
                @Path("page-id") pageId: Int,
                @Query("device_category_id") deviceCategoryId: Int,
                @Query("portal_id") portalId: Int,
                @Query("userCountry") country: String): Single<ModulesPage>

    @GET("content/{id}/related-content?check_client_geo=true")
    fun getRelatedContent(@Path("id") id: Int, @Query("userCountry") country: String): Single<RelatedContent>

    @GET("content/{id}?check_client_geo=true")
    fun getSingleContent(@Path("id") id: Int, @Query("userCountry") country: String): Single<SingleContent>

    @POST("checkaccess")
    fun checkAccess(@Header("Authorization") auth: String, @Body body: RequestBody): Single<CheckAccessResponse>

    @GET("epg/channels")
    fun getChannels(@QueryMap queries: Map<String, String>): Single<List<Channel>>

    @GET("epg/channel/{id}")
    fun getChannel(@Path("id") id: Int): Single<Channel>

    /**
     * The slash before the fixed query string stays part of the path. startDay and endDay are
     * appended after content=true.
     */
    @GET("epg/channel/{id}/?content=true")
    fun getChannelContentDay(@Path("id") id: Int, @Query("startDay") startDay: String, @Query("endDay") endDay: String): Single<Channel>

    /**
     * group_id is fixed in the path, so this call takes no arguments.
     */
    @GET("translations?group_id=12")
    fun getTranslations(): Single<TranslationsData>

    /**
     * Takes one comma-joined string, not a repeated parameter; Api does the joining.
     */
    @GET("inplayer/premiumfeatures")
    fun inplayerPremiumFeatures(@Query("purchased_access_fee_id") accessFeeId: String): Single<PremiumFeatures>

    @GET("categories")
    fun categories(@Query("portal_id") portalId: Int): Single<CategoriesResponse>

    @GET("push-channels")
    fun notifications(): Single<Notifications>

    /**
     * Any query map is accepted. Api always adds portal_id to it before calling.
     */
    @GET("module/{id}/content")
    fun module(@Path("id") id: Int, @QueryMap params: Map<String, String>): Single<ModuleResponse>

    /**
     * Retrofit URL-encodes the q value, so spaces and symbols in the search text are escaped.
     */
    @GET("search?check_client_geo=true")
    fun search(@Query("q") text: String,
               @Query("language") language: String,
               @Query("userCountry") country: String): Single<SearchContent>

    @GET("catalogue/client-metadata/{id}")
    fun clientMetaData(@Path("id") id: Int): Single<ClientMetaDataResponse>

    @GET("catalogue/categories")
    fun catalogueCategories(): Single<CatalogueCategoryResponse>
}
