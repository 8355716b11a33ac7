/*
 * Plugs a ProfilerDatabaseHelper, built from the supplied context and UriMatcher, into
 * ProfilerContentProvider and adds no other behaviour of its own.
 */
package com.ironsource.aura.profiler.host.content_providers

import android.content.Context
import android.content.UriMatcher

import app.profile.store.ProfilerContentProvider
import app.profile.store.ProfilerDatabaseHelper

class UserProfileContentProvider : ProfilerContentProvider() {
    override fun createHelper(
        context: Context?,
        uriMatcher: UriMatcher
    ): ProfilerDatabaseHelper {
        return ProfilerDatabaseHelper(context, uriMatcher)
    }
}
