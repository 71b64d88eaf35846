/*
 * Uses every default of EntryPointDelegate and overrides no hook.
 */
package ag.sportradar.android.spott.ui.activity

class OTTEntryPoint: EntryPointDelegate()
