/*
 * Holds update information for the iOS and Android platforms, either of which may be absent, as a
 * build number, version, store link and dialog texts.
 */
package ag.sportradar.android.spott.api.model

data class UpdateCheck(
    val ios:     Platform?,
    val android: Platform?
) {
    /**
     * The active and ignorable flags are plain data here; this type does not act on them.
     */
    data class Platform(
        val build:     Int,
        val active:    Boolean,
        val version:   String,
        val ignorable: Boolean,
        val storeLink: String,
        val editorial: Editorial
    ) {
        /**
         * Groups the text, title and the two button labels together as strings.
         */
        data class Editorial (
            val text:        String,
            val title:       String,
            val closeButton: String,
            val storeButton: String
        )
    }
}
