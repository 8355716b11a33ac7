package whitelist

import android.content.Context
import app.profile.store.SignatureHasher

/** The white-list of apps that may share the Aura ID, and the signature check against it. */
object TopicResolver {

    /** Package name to signing-certificate SHA-256, read once from the assets. */
    @JvmStatic
    var authorizedApps: MutableMap<String, String>? = null

    /** Whether the installed package is signed with the certificate of the given SHA-256 (hex). */
    @JvmStatic
    fun isSignatureMatching(packageName: String, context: Context, sha256: String): Boolean = try {
        SignatureHasher.getSignatureSha256(context, packageName).equals(sha256, ignoreCase = true)
    } catch (e: Exception) {
        false
    }
}
