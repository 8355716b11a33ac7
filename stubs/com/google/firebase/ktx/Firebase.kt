// Stand-in for the Firebase Kotlin extensions entry point (firebase-common-ktx, not served here): the receiver
// object that the per-product `Firebase.<product>` extension properties hang on.
package com.google.firebase.ktx

object Firebase
