package ag.sportradar.android.spott.api.parser

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.Expose

/**
 * Leaves out of JSON every field whose @Expose turns off both serialization and deserialization,
 * without making Gson drop the many model fields that carry no @Expose at all.
 */
class AnnotationExclusionStrategy : ExclusionStrategy {

    override fun shouldSkipField(f: FieldAttributes): Boolean {
        val expose = f.getAnnotation(Expose::class.java) ?: return false
        return !expose.serialize && !expose.deserialize
    }

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
