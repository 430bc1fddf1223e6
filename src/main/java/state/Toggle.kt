/*
 * Adds a mutable enabled flag, true by default, to ToggleBase.
 */
package state

abstract class Toggle: ToggleBase(){

    var enabled:Boolean =true
}
