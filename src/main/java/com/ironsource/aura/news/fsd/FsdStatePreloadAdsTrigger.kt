/*
 * Six named states, NONE among them, with no data or behaviour attached.
 */
package com.ironsource.aura.news.fsd

enum class FsdStatePreloadAdsTrigger {
    SCHEDULING, CHECKING_ELIGIBILITY, READY, STARTED_EXPERIENCE, SHOWN_EXPERIENCE, NONE
}
