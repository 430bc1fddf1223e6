/*
 * Supplies a ToggleBase instance on demand through get.
 */
package state

interface Provider{

    fun  get():ToggleBase
}
