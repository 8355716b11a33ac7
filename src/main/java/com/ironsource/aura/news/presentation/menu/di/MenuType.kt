/*
 * Describes which menu to show and makes it Parcelable so it can travel in a fragment Bundle.
 * Article writes only its Source, using Source's own parcel code, and FSD is a singleton whose
 * parcel holds a single int.
 */
package com.ironsource.aura.news.presentation.menu.di

import android.os.Parcel
import android.os.Parcelable
import com.ironsource.aura.news.data.articles.entities.Source

sealed class MenuType() : Parcelable {
    class Article(val source: Source) : MenuType() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            source.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<Article> {
            override fun createFromParcel(parcel: Parcel): Article {
                // Reads the Source from the position where writeToParcel wrote it, so the two
                // methods must keep the same layout.
                return Article(Source.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Article?> {
                return arrayOfNulls(size)
            }
        }
    }

    object FSD : MenuType() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FSD> = object : Parcelable.Creator<FSD> {
            override fun createFromParcel(parcel: Parcel): FSD {
                // Reads the int that writeToParcel wrote so the parcel position stays in step,
                // then ignores its value and returns the singleton.
                parcel.readInt()
                return FSD
            }

            override fun newArray(size: Int): Array<FSD?> {
                return arrayOfNulls(size)
            }
        }

    }
}
