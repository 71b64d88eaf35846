/*
 * Extension helpers used across the app: reaching the App instance from a Context, converting
 * between dp and px with the system display density, resolving drawables by name, comparing
 * DateTimes to today's date, and mapping throwables to user-facing messages. The rest are small
 * text, color, URI and enum utilities. Several helpers also have a property or plain-function form
 * that delegates to the extension function, and each of those carries a JvmName so its JVM
 * signature does not clash with the extension.
 */
package ag.sportradar.android.spott

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat

import com.google.gson.JsonSyntaxException

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.joda.time.DateTime
import org.joda.time.LocalDate

import retrofit2.HttpException

/**
 * Casts the application context, so it throws ClassCastException if the Application is not App.
 */
val Context.app: App
    get() = applicationContext as App

/**
 * Callers write both `context.getApp()` and `getApp(context)`. On the JVM both would compile to
 * getApp(Context), the name the getter of Context.app already has, so each gets its own JvmName.
 */
@JvmName("getAppOf")
fun Context.getApp(): App = app

@JvmName("getAppFrom")
fun getApp(context: Context): App = context.app

/**
 * The Int forms truncate toward zero, so 100 px at density 2.625 gives 38 dp. The density comes
 * from the system resources.
 */
fun Int.toDp() = (this / Resources.getSystem().displayMetrics.density).toInt()
fun Int.toPx() = (this * Resources.getSystem().displayMetrics.density).toInt()
fun Float.toDp() = this / Resources.getSystem().displayMetrics.density
fun Float.toPx() = this * Resources.getSystem().displayMetrics.density

/**
 * Plain forms for callers that write `toPx(x)`. JvmName keeps them apart from the extensions,
 * which compile to the same static toPx(int) and toPx(float).
 */
@JvmName("pxOf")
fun toPx(dp: Int) = dp.toPx()

@JvmName("pxOf")
fun toPx(dp: Float) = dp.toPx()

/**
 * Dashes become underscores, so "ic-live" looks up drawable ic_live. A zero id or a null drawable
 * yields a transparent ColorDrawable instead of null.
 */
fun Context.getDrawable(name: String): Drawable {
    val drawableResourceId = this.resources.getIdentifier(name.replace("-", "_"), "drawable", this.packageName)
    if (drawableResourceId > 0) {
        val drawable = ContextCompat.getDrawable(this, drawableResourceId)
        if (drawable != null)
            return drawable
    }

    return ColorDrawable(Color.TRANSPARENT)
}

/**
 * These compare calendar dates with LocalDate and ignore time of day; LocalDate() is the current
 * date.
 */
fun DateTime.isToday() = LocalDate().compareTo(LocalDate(this)) == 0
fun DateTime.isTomorrow() = (LocalDate().plusDays(+1)).compareTo(LocalDate(this)) == 0
fun DateTime.isYesterday() = (LocalDate().plusDays(-1)).compareTo(LocalDate(this)) == 0

/**
 * Property and plain forms of isToday() for the callers written that way; JvmName avoids the
 * clash with isToday(DateTime) on the JVM.
 */
val DateTime.isToday: Boolean
    @JvmName("isTodayProperty") get() = isToday()

@JvmName("isTodayOf")
fun isToday(dateTime: DateTime) = dateTime.isToday()

fun Activity.isLandscape() = applicationContext.isLandscape()

val Activity.app: App
    get() = (applicationContext as App)

/**
 * The answer comes from a boolean resource, so it follows the resource qualifiers of the current
 * configuration.
 */
fun Context.isTablet() = resources.getBoolean(R.bool.isTablet)

/**
 * Property and plain forms of isTablet() for the callers written that way; JvmName avoids the
 * clash with isTablet(Context) on the JVM.
 */
val Context.isTablet: Boolean
    @JvmName("isTabletProperty") get() = isTablet()

@JvmName("isTabletOf")
fun isTablet(context: Context) = context.isTablet()
fun Context.isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * An HTTP error appends its status code, so a 404 reads as the error_http text followed by " 404".
 * Other throwables fall back to their localized message, or to the unknown-error string when that
 * is null.
 */
fun Throwable.userMessage(context: Context): String {
    val res = context.resources
    return when (this) {
        is SocketTimeoutException -> res.getString(R.string.error_network_timeout)
        is UnknownHostException -> res.getString(R.string.error_network)
        is HttpException -> res.getString(R.string.error_http) + " " + code()
        is JsonSyntaxException -> res.getString(R.string.error_data)
        else -> this.localizedMessage ?: context.resources.getString(R.string.error_unknown)
    }
}

fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun String.share(activity: Activity) {
    val shareIntent = ShareCompat.IntentBuilder.from(activity)
            .setType("text/plain")
            .setChooserTitle(activity.getString(R.string.share_chooser_title))
            .setText(this)

    shareIntent.startChooser()
}

/**
 * Returns null instead of throwing if parsing fails.
 */
fun String.asUri(): Uri? {
    return try {
        Uri.parse(this)
    } catch (e: Exception) {
        null
    }
}

/**
 * getQueryParameter returns the first value, so a repeated parameter keeps only that value; a null
 * value becomes an empty string.
 */
fun Uri.getQueryMap(): Map<String, String> = queryParameterNames.map { it to getQueryParameter(it).orEmpty() }.toMap()

/**
 * Each RGB channel is subtracted from 255, so 0xFF3366 becomes 0x00CC99. Color.rgb makes the
 * result fully opaque whatever the input alpha.
 */
fun invertColor(color: Int) = Color.rgb(
        255 - Color.red(color),
        255 - Color.green(color),
        255 - Color.blue(color))

/**
 * The attribute stores the enum ordinal; a missing attribute reads as -1 and returns the default.
 */
inline fun <reified T : Enum<T>> TypedArray.getEnum(index: Int, default: T): T {
    val ordinal = getInt(index, -1)
    return if (ordinal >= 0) enumValues<T>()[ordinal] else default
}

/**
 * Numbers below 20 are matched whole, so 12 gives "th". From 20 on, the last digit decides, so 23
 * gives "rd".
 */
fun Int.getLastDigitSuffix() = when (if (this >= 20) this % 10 else this) {
    1 -> "st"
    2 -> "nd"
    3 -> "rd"
    else -> "th"
}

fun String.fromHtml() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
else
    Html.fromHtml(this)

/**
 * Logs the stack trace and returns null for any string that Color.parseColor rejects.
 */
fun String.toColorIntOrNull() = try {
    Color.parseColor(this)
} catch (e: Exception) {
    e.printStackTrace()
    null
}

/**
 * Only the first occurrence of linkText becomes clickable, and a click opens link with an
 * ACTION_VIEW intent. Empty text, an empty link, or an absent linkText returns the sequence
 * unchanged.
 */
fun CharSequence.setLink(linkText: String, link: String): CharSequence {
    if (length > 0 && link.isNotEmpty()) {
        if (linkText.isNotEmpty() && contains(linkText)) {
            val ss = SpannableString(this)
            val startIndexOfLink = indexOf(linkText)
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
            }, startIndexOfLink, startIndexOfLink + linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return ss
        }
    }

    return this
}
