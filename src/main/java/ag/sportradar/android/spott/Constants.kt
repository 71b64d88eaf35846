/*
 * Shared integer result and request codes plus string argument keys; the result codes fall into
 * two blocks, 4000x for user events and 5000x for user start actions.
 */
package ag.sportradar.android.spott

// Result codes
const val UserEventLoggedInResultCode = 40001
const val UserEventLoggedOutResultCode = 40002
const val UserEventRegisteredResultCode = 40003
const val UserEventPurchaseValidatedResultCode = 40004
const val UserStartProductsResultCode = 50001
const val UserStartLoginResultCode = 50002
const val UserStartRegisterResultCode = 50003

// Args
const val SelectedLanguage = "SelectedLanguage"
const val InitializedLanguage = "InitializedLanguage"
/**
 * This key's stored value carries a suffix that its constant name lacks.
 */
const val InitializedPortal = "InitializedPortal_2"
const val SelectedNavigationItem = "SelectedNavigationItem"
const val SelectedPortalId = "SelectedPortalId"
const val SelectedPortalName = "SelectedPortalName"
const val Event = "Event"
const val EventId = "EventId"
/**
 * The value is lowercase, unlike the other keys.
 */
const val Sku = "sku"
const val OverlayPage = "OverlayPage"
const val PageId = "PageId"

const val UserRequestCode = 3001
