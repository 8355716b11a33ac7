/*
 * Describes the user_profile content table: its two columns, its primary key, and how authority
 * strings, content URIs and type descriptors are derived from a package name.
 */
package com.ironsource.aura.profiler.api.user_profile

import android.net.Uri

import com.ironsource.aura.profiler.common.ProfilerAPI

import app.profile.store.ContentTableDescriptor
import app.profile.store.EventTypeColumn
import app.profile.store.Column2
import app.profile.store.TypedColumn.IntegerColumn
import app.profile.store.TableSchema

@ProfilerAPI
object UserProfileTableDescriptor : ContentTableDescriptor() {
    const val COLUMN_ID = "id"
    const val COLUMN_USER_PROFILE = "user_profile_update"

    override fun getTableName() = "user_profile"
    override fun getColumns(): List<Column2<*>> = listOf(
        IntegerColumn(COLUMN_ID, 0, true, true),
        EventTypeColumn(COLUMN_USER_PROFILE)
    )

    override fun getPrimaryKey() = COLUMN_ID

    override fun baseContentAuthority(packageName: String) = "$packageName.profiler.profile"
    fun baseContentAuthorityUri(packageName: String) = Uri.parse("content://${baseContentAuthority(packageName)}")
    fun contentAuthority(packageName: String) = "${baseContentAuthority(packageName)}/$tableName"
    override fun contentUri(packageName: String): Uri = Uri.withAppendedPath(baseContentAuthorityUri(packageName), tableName)
    /**
     * Codes 100 and 101 tell single-item access apart from list access; the type string embeds the
     * full content URI and then the table name again.
     */
    override fun itemDescriptor(packageName: String) = TableSchema.Descriptor(100, "vnd.android.cursor.item/${contentUri(packageName)}/$tableName")
    override fun listDescriptor(packageName: String) = TableSchema.Descriptor(101, "vnd.android.cursor.dir/${contentUri(packageName)}/$tableName")
}
