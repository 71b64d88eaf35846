/*
 * Gives an ordered list of page sections a type of its own.
 */
package ag.sportradar.android.spott.api.model

class ModulesPage : ArrayList<Module>()
