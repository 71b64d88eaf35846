/*
 * Holds one video record from the API, deserialized with Gson, plus small nested value classes for
 * its editorial text, status, payment, distribution type and event. Status, Payment and
 * DistributionType carry only a raw numeric id, and each one's type() maps that id to its enum.
 * Video's flags are built on those lookups, so an id outside an enum gives false rather than an
 * error. Every class is Serializable so that a whole Video, including the Videos nested in its
 * Event, can be serialized with Java serialization.
 */
package ag.sportradar.android.spott.api.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.joda.time.DateTime

data class Video(
        val id: Int,
        val path: String?,
        val playtime: Long?,
        val startTime: DateTime,
        val endTime: DateTime?,
        val geoRestrictions: List<GeoRestriction>?,
        val editorial: Editorial?,
        val status: Status?,
        val payment: Payment?,
        val distributionType: DistributionType?,
        val deviceCategories: List<DeviceCategory>?,
        val contentType: ContentType?,
        val event: Event?,
        val skipSeconds: Long,
) : MixedList.Item, Serializable {

    /**
     * True only when the distribution is a stream and the status id maps to Live. A VOD with a
     * Live status, or a null distributionType or status, gives false. This reads the status id and
     * ignores the Status.isLive field.
     */
    val isLive: Boolean
        get() = distributionType?.type() == DistributionType.Type.STREAM && status?.type() == Status.Type.Live

    /**
     * Only a stream whose status is Created (1) or Announced (2) can be scheduled. Once the status
     * is Live, Delivered or Error, or for any VOD, this is false.
     */
    val allowsToBeScheduled: Boolean
        get() {
            val type = status?.type()
            return distributionType?.type() == DistributionType.Type.STREAM && (type == Status.Type.Created || type == Status.Type.Announced)
        }

    /**
     * Each payment flag is false when payment is null or its id is not 1, 2 or 3, so all three
     * flags can be false at once.
     */
    val isFree: Boolean get() = payment?.type() == Payment.Type.Free
    val isRegistration: Boolean get() = payment?.type() == Payment.Type.Registration
    val isPay: Boolean get() = payment?.type() == Payment.Type.Pay

    val isStream: Boolean get() = distributionType?.type() == DistributionType.Type.STREAM
    val isVOD: Boolean get() = distributionType?.type() == DistributionType.Type.VOD

    // Falls back to the English translation, then to an empty string.
    fun title(): String = editorial?.translations?.get()?.title
            ?: editorial?.translations?.get("en")?.title
            ?: ""

    fun description(): String = editorial?.translations?.get()?.description
            ?: editorial?.translations?.get("en")?.description
            ?: ""

    data class GeoRestriction(
            val isolist: String,
            val deviceCategory: DeviceCategory
    ) : Serializable

    data class DeviceCategory(
            val id: Int,
            val name: String
    ) : Serializable

    data class Editorial(
            val image: Image?,
            val images: List<Image>?,
            val translations: Translations<TitleDescription>
    ) : Serializable {

        /**
         * Prefers the first entry in images whose manipulations contain size.key. If none matches,
         * or the match's url is null, it falls back to the single image, and it returns null when
         * neither yields a url.
         */
        fun imageUrl(context: Context, size: Image.Size): String? {
            return images?.firstOrNull { it.manipulations?.contains(size.key) == true }?.url(context, size)
                    ?: image?.url(context, size)
        }
    }

    data class TitleDescription(
            val title: String,
            val description: String
    ) : Serializable

    data class Status(
            val id: Int,
            val name: String,
            val isLive: Boolean,
            val isDelivered: Boolean,
            val live2Vod: Boolean,
            val live2Vod_offline_datetime: String?
    ) : Serializable {

        /**
         * A linear search of the enum by id: an id with no constant, such as 6, returns null
         * instead of throwing.
         */
        fun type(): Type? = Type.values().firstOrNull { it.id == id }

        enum class Type(val id: Int) {
            Created(1), Announced(2), Live(3), Delivered(4), Error(5)
        }
    }

    data class Payment(
            val id: Int,
            val name: String,
            val entitlements: List<Entitlement>?
    ) : Serializable {

        fun type(): Type? = Type.values().firstOrNull { it.id == id }

        enum class Type(val id: Int) {
            Free(1), Registration(2), Pay(3)
        }

        class Entitlement(
                val entitlement: String,
                val price: String,
                val type: EntitlementType?
        ) : Serializable

        enum class EntitlementType {
            /**
             * Maps the lowercase JSON strings "ppv" and "subscription" to these constants, since
             * the constant names alone would not match them.
             */
            @SerializedName(value = "ppv")
            PPV,

            @SerializedName(value = "subscription")
            SUBSCRIPTION
        }
    }

    data class DistributionType(
            val id: Int,
            val name: String
    ) : Serializable {
        /**
         * An id other than 1 or 2 gives null here, which makes isStream, isVOD, isLive and
         * allowsToBeScheduled all false.
         */
        fun type(): Type? = Type.values().firstOrNull { it.id == id }

        enum class Type(val id: Int) {
            STREAM(1), VOD(2)
        }
    }

    data class ContentType(
            val id: Int,
            val name: String
    ) : Serializable

    /**
     * content holds further Video objects that may each carry their own event, so serializing one
     * Video also writes this whole nested graph.
     */
    data class Event(
            val id: Int,
            val startTime: DateTime,
            val srMatchId: String?,
            val category1: Category?,
            val category2: Category?,
            val category3: Category?,
            val clientMetadata: List<ClientMetaData>?,
            val homeCompetitor: Competitor?,
            val awayCompetitor: Competitor?,
            val content: List<Video>?,
            val title: String?
    ) : Serializable

    data class Category(
            val id: Int,
            val name: String
    ) : Serializable

    data class ClientMetaData(
            val id: Int,
            val name: String,
            val type: ClientMetaDataType
    ) : Serializable

    data class ClientMetaDataType(
            val id: Int,
            val name: String
    ) : Serializable

    data class Competitor(
            val id: Int,
            val name: String,
            val srCompetitorId: String?,
            val logo: String?
    ) : Serializable
}
