package com.ironsource.aura.sdk.feature.delivery.apk

interface FileCopier {

    data class Result(val isSuccess: Boolean, val message: String = "")

    interface Info

    /** Copy the file described by [info] to its destination folder.*/
    fun copyFile(info: Info): Result
}
