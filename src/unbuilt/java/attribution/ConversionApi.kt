/*
 * Declares a Retrofit description of one POST to an app conversion endpoint. Every event field
 * travels as a header or a query parameter, and there is no body. The call suspends and returns
 * the raw Response, so HTTP error statuses reach the caller instead of being thrown.
 */
package attribution

import com.telriro.premiumhelper.attribution.AttributionResponse
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ConversionApi {
    @Headers("Content-Type: application/json", "Content-Length: 0")
    @POST("/pagead/conversion/app/1.0")
    suspend fun postConversion(
        @Header("User-Agent") userAgent: String,
        @Header("X-Forwarded-For") forwardedFor: String,
        @Query("dev_token") devToken: String,
        @Query("link_id") linkId: String,
        @Query("app_event_type") appEventType: String,
        @Query("app_event_name") appEventName: String,
        @Query("rdid") rdid: String,
        @Query("id_type") idType: String,
        @Query("lat") lat: String,
        @Query("eea") eea: Int,
        @Query("app_version") appVersion: String,
        @Query("os_version") osVersion: String,
        @Query("sdk_version") sdkVersion: String,
        @Query("timestamp") timestampSeconds: String,
    ): Response<AttributionResponse>
}
