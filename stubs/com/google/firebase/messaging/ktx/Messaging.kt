// Stand-in for firebase-messaging-ktx (not served here): `Firebase.messaging` hands on to the served
// firebase-messaging's FirebaseMessaging.getInstance().
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
