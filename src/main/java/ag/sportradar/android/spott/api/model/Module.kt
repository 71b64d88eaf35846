/*
 * Models the page sections as a sealed hierarchy. Every section carries an id, a type string, an
 * optional layout, and a translated title and description, and each subclass adds its own payload.
 * Because the base is sealed, a when over Module can cover every case without an else branch. Only
 * GridHeader and GridFooter hold mutable state, and that state is set after construction rather
 * than passed in.
 */
package ag.sportradar.android.spott.api.model

import ag.sportradar.android.spott.ui.module.item.contentbox.grid.ModuleGridCallback

/**
 * The type string is not checked against the subclass, so nothing here forces a given type value
 * to match a particular subclass.
 */
sealed class Module(
        val id: Int,
        val type: String,
        val layout: String?,
        val title: Translations<String>,
        val description: Translations<String>?
) {

    class VideosContent(
            id: Int,
            type: String,
            layout: String?,
            title: Translations<String>,
            description: Translations<String>?,
            val content: List<Video>

    ) : Module(id, type, layout, title, description)

    /**
     * This has the same fields as ContentBoxContent, so only the subclass itself tells the two
     * apart.
     */
    class MixedContent(
            id: Int,
            type: String,
            layout: String?,
            title: Translations<String>,
            description: Translations<String>?,
            val content: MixedList,
            val filter: Filter?
    ) : Module(id, type, layout, title, description)

    /**
     * Unlike the other mixed sections, its content may be null. Its headlines are translated as a
     * whole list rather than one string at a time.
     */
    class TeaserContent(
            id: Int,
            type: String,
            layout: String?,
            title: Translations<String>,
            description: Translations<String>?,
            val content: MixedList?,
            val image: String?,
            val headlines: Translations<List<String>>?

    ) : Module(id, type, layout, title, description)


    class TextBlockContent(
            id: Int,
            type: String,
            layout: String?,
            title: Translations<String>,
            description: Translations<String>?,
            val content: List<TextBlock>
    ) : Module(id, type, layout, title, description)

    class VerticalPromotionContent(
            id: Int,
            type: String,
            layout: String?,
            title: Translations<String>,
            description: Translations<String>?,
            val content: List<VerticalPromotion>
    ) : Module(id, type, layout, title, description)


    class ContentBoxContent(
            id: Int,
            type: String,
            layout: String?,
            title: Translations<String>,
            description: Translations<String>?,
            val content: MixedList,
            val filter: Filter?
    ) : Module(id, type, layout, title, description)

    /**
     * The autoplay and showText flags are required and have no default values.
     */
    class SinglePromotion(
            id: Int,
            type: String,
            layout: String?,
            title: Translations<String>,
            description: Translations<String>?,
            val content: List<Video>,
            val autoplay: Boolean,
            val showText: Boolean
    ) : Module(id, type, layout, title, description)


    /**
     * Wraps a single MixedList entry as a module of its own, so one item can take its place among
     * other modules.
     */
    class GridItem(
            id: Int,
            type: String,
            layout: String?,
            title: Translations<String>,
            description: Translations<String>?,
            val content: MixedList.Item

    ) : Module(id, type, layout, title, description)


    class LandingPageContent(
            id: Int,
            type: String,
            layout: String?,
            title: Translations<String>,
            description: Translations<String>?,
            val content: List<LandingPage>
    ) : Module(id, type, layout, title, description)

    class GridHeader(
            id: Int,
            type: String,
            layout: String?,
            title: Translations<String>,
            description: Translations<String>?,
            val filter: Filter?
    ) : Module(id, type, layout, title, description) {
        // This stays null until an owner assigns it, so any code that reads it must handle the
        // unset case.
        var callback: ModuleGridCallback? = null
        // Holds the chosen drop-down item for each Long key and starts empty. It is a val, so
        // entries change but the map itself is never replaced.
        val dropDownSelected: MutableMap<Long, Filter.DropDown.Item> = mutableMapOf()
    }

    class GridFooter(
            id: Int,
            type: String,
            layout: String?,
            title: Translations<String>,
            description: Translations<String>?
    ) : Module(id, type, layout, title, description) {
        /**
         * This stays null until an owner assigns it.
         */
        var callback: ModuleGridCallback? = null
        /**
         * Starts at 1 rather than 0.
         */
        var page: Int = 1
        /**
         * Starts as an empty map. The map type is read-only, so new filters replace the whole map
         * rather than editing entries.
         */
        var filterParams: Map<String, String> = emptyMap()
    }
}
