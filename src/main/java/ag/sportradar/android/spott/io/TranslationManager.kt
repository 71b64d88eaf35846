/*
 * Caches translation data: get returns the stored copy when allowed, or else fetches through api
 * and stores the result; init must run before any fetch.
 */
package ag.sportradar.android.spott.io

import ag.sportradar.android.spott.api.Api
import ag.sportradar.android.spott.api.model.TranslationsData

import io.reactivex.Single

object TranslationManager {

    private lateinit var api: Api

    var data: TranslationsData? = null

    fun init(api: Api) {
        this.api = api
    }

    fun get(cached: Boolean = true): Single<TranslationsData> {
        return if (cached && data != null) {
            Single.just(data)
        } else {
            api.getTranslations().doOnSuccess { data = it }
        }
    }
}
