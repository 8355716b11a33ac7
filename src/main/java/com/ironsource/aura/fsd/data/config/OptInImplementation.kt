/*
 * Two constants, NATIVE then WEB, so their ordinals are 0 and 1.
 */
package com.ironsource.aura.fsd.data.config

enum class OptInImplementation {

    NATIVE, WEB;

}
