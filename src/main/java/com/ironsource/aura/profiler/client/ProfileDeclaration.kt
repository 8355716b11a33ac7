package com.ironsource.aura.profiler.client

import mapping.transform

import com.ironsource.aura.profiler.api.user_profile.UserProfile
import com.ironsource.aura.profiler.common.ProfilerAPI

@ProfilerAPI
class ProfileDeclaration private constructor(val map: Map<String, Any>) {
    @ProfilerAPI
    open class Builder {
        private val data = mutableMapOf<String, Any>()

        /**
         * @param entity - declare any other object that is serializable
         * @return builder
         */
        fun <T : Any> declare(entity: T) = declare(entity.transform())

        /**
         * @param map - declare any other values
         * @return builder
         */
        fun declare(map: Map<String, Any>) = apply {
            data.putAll(map)
        }

        /**
         * @param key - key for the value
         * @param value - a primitive type value (Int, Long, Boolean, String e.t.c)
         * @return builder
         */
        fun declare(key: String, value: Any) = apply {
            data[key] = value
        }

        /**
         * declare current privacy policy.
         * @return builder
         */
        fun declarePrivacyPolicy(
            selection: UserProfile.Privacy.Policy.PrivacySelection,
            version: String,
            date: Long,
            mode: UserProfile.Privacy.DataCollectionMode
        ) = apply {
            val policy = UserProfile.Privacy.Policy(
                selection,
                version,
                date,
                mode.value
            ).transform()

            data.set("privacy", mapOf("policy" to policy))
        }

        /**
         * declare current persona of the application
         * @param persona - an instance of [UserProfile.Persona]
         * @return builder
         */
        fun declarePersona(persona: UserProfile.Persona) = apply {
            data["persona"] = persona.transform()
        }

        /**
         * Build a [ProfileDeclaration] object
         * @return [ProfileDeclaration]
         */
        fun build() = ProfileDeclaration(data)
    }
}
