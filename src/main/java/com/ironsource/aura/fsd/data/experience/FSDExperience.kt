/*
 * Sealed, serializable experience kind, OptIn or Content, each carrying an Implementation that is
 * Web or Native.
 */
package com.ironsource.aura.fsd.data.experience

import java.io.Serializable

sealed class FSDExperience(val implementation : Implementation) : Serializable {

    class OptIn(implementation: Implementation) : FSDExperience(implementation)

    class Content(implementation: Implementation) : FSDExperience(implementation)

}
