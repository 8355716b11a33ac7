/*
 * Sealed serializable choice: Web holding a URL, or the Native singleton.
 */
package com.ironsource.aura.fsd.data.experience

import java.io.Serializable

sealed class Implementation : Serializable {

    class Web(val url: String) : Implementation()

    object Native : Implementation()

}
