/*
 * Persists an approved profile map and a last-time value through StoredObject delegates created by
 * a PropertyFactory, so every read and write below goes through that storage. Defaults are an
 * empty map and 0L, and clear writes those defaults back.
 */
package app.profile.store

import java.lang.reflect.ParameterizedType
import com.google.gson.reflect.TypeToken
import com.ironsource.aura.profiler.host.internal.StoredObject

class ProfileStore constructor(
    storedObjectBucket: PropertyFactory,
) : PendingProfileStore {

    private class ApprovedProfileType : TypeToken<Map<String, Any>>()

    private class LastTimeType : TypeToken<Long>()

    /**
     * TypeToken yields a ParameterizedType for Map<String, Any>, so the parameterized spec is
     * used; the raw Map class is only the fallback.
     */
    private var approvedUserProfile: Map<String, Any> by (storedObjectBucket.createProperty<Map<String, Any>>("KEY_APPROVED_PROFILE", (ApprovedProfileType().type as? ParameterizedType)?.let(TypeSpec::ParameterizedTypeSpec) ?: (Map::class.java as Class<out Map<String, Any>>).let(TypeSpec::ClassTypeSpec), emptyMap()) as StoredObject<Map<String, Any>>)

    /**
     * TypeToken<Long> yields a plain Class rather than a ParameterizedType, so the as? gives null
     * and the java.lang.Long ClassTypeSpec is used.
     */
    private var lastApprovedTimestamp: Long by (storedObjectBucket.createProperty<Long>("KEY_LAST_TIME_PROFILE", (LastTimeType().type as? ParameterizedType)?.let(TypeSpec::ParameterizedTypeSpec) ?: Long::class.javaObjectType.let(TypeSpec::ClassTypeSpec), 0L) as StoredObject<Long>)

    override fun clear() {
        approvedUserProfile = emptyMap()
        lastApprovedTimestamp = 0L
    }

    override fun saveProfile(profile: Map<String, Any>) {
        approvedUserProfile = profile
    }

    override fun loadProfile(): Map<String, Any> {
        return approvedUserProfile
    }

    /**
     * The id is stored under KEY_LAST_TIME_PROFILE; nothing in this class reads it back.
     */
    override fun setLastProfileId(profileId: Long) {
        lastApprovedTimestamp = profileId
    }
}
