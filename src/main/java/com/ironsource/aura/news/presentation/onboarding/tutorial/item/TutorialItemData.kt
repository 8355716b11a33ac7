/*
 * Holds one tutorial step's content: its number, title, drawable image resource and button label,
 * and can be passed in bundles as a Parcelable.
 */
package com.ironsource.aura.news.presentation.onboarding.tutorial.item

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class TutorialItemData(
    val number: Int,
    val title: String,
    @DrawableRes val image: Int,
    val ctaButtonText: String
) : Parcelable
