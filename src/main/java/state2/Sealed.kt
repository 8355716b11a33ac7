/*
 * Sealed hierarchy whose only case is the stateless singleton Empty.
 */
package state2

sealed class Sealed {
    object Empty : Sealed()
}
