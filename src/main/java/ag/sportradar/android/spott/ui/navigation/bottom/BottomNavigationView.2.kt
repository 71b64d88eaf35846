package ag.sportradar.android.spott.ui.navigation.bottom

/**
 * Private top-level constant, visible only within this file.
 */
private const val MAX_ITEMS = 5
