/*
 * Rewrites every outgoing request URL to add device_category_id=2 and the default locale's
 * language code when those query parameters are missing. A request header excludeLanguage equal to
 * "true" suppresses the language parameter and is left on the request; otherwise that header is
 * removed.
 */
package ag.sportradar.android.spott.api.interceptor

import android.net.Uri
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class UrlParamsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = chain.request().newBuilder()

        val uri = Uri.parse(request.url.toString())
        val uriBuilder = uri.buildUpon()

        if (uri.getQueryParameter("device_category_id") == null) {
            uriBuilder.appendQueryParameter("device_category_id", "2")
        }

        // Any other value, for example "false" or no header at all, counts as no exclusion.
        val thereIsNoLanguageExclusionHeader = request.header("excludeLanguage") != "true"

        if (thereIsNoLanguageExclusionHeader) {
            builder.removeHeader("excludeLanguage")

            if (uri.getQueryParameter("language") == null) {
                uriBuilder.appendQueryParameter("language", Locale.getDefault().language)
            }
        }

        val url = uriBuilder.build()

        builder.url(url.toString())
        val updatedRequest = builder.build()
        return chain.proceed(updatedRequest)
    }
}
