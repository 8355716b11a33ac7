/*
 * Chooses which rest interval and last-shown time an eligibility check uses.
 */
package com.ironsource.aura.fsd.service

enum class FlowType {
    Content,
    OptIn
}
