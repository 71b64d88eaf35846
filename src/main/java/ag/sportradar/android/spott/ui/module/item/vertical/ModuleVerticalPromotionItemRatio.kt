/*
 * Aspect ratios for promotion images, each held as a ConstraintLayout dimension-ratio string.
 */
package ag.sportradar.android.spott.ui.module.item.vertical

enum class ModuleVerticalPromotionItemRatio(val ratio: String) {
    _1x1("1:1"),
    _1x2("1:2"),
    _3x4("3:4"),
    _16x9("16:9")
}
