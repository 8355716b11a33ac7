package userdata

import uuid.UuidProvider

// The user's data that the content URLs carry: the installation's id
class UserDataProvider(private val uuidProvider: UuidProvider) {
    fun getUserId(): String = uuidProvider.getUuid()
}
