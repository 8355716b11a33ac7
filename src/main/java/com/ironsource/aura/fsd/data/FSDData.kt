/*
 * Serializable sealed choice of OptInWeb, which carries a URL, OptInNative or ContentWeb.
 */
package com.ironsource.aura.fsd.data

import java.io.Serializable

sealed class FSDData : Serializable {

    data class OptInWeb(val url: String) : FSDData()

    object OptInNative : FSDData()

    object ContentWeb : FSDData()

}
