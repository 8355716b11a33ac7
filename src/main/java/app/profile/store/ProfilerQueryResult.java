/*
 * Value pairing a list of profile maps with the last profile id. Its equality, hashing and text
 * form are all built from both fields.
 */
package app.profile.store;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class ProfilerQueryResult {
    public final int lastProfileId;
    public final List<Map<String, Object>> profiles;

    @SuppressWarnings("unchecked")
    public ProfilerQueryResult(List<? extends Map<String, ? extends Object>> profiles, int lastProfileId) {
        // The caller's list object is kept as is; the cast only changes its static type, so later
        // changes to that list show through here.
        this.profiles = (List<Map<String, Object>>) (List) profiles;
        this.lastProfileId = lastProfileId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProfilerQueryResult) {
                ProfilerQueryResult profilerContentResolverResult = (ProfilerQueryResult) obj;
                return Intrinsics.areEqual(this.profiles, profilerContentResolverResult.profiles) && this.lastProfileId == profilerContentResolverResult.lastProfileId;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Map<String, Object>> list = this.profiles;
        // Example: a null list with lastProfileId 5 hashes to 0 * 31 + 5 = 5; equal lists and ids
        // give equal hashes.
        return ((list != null ? list.hashCode() : 0) * 31) + this.lastProfileId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProfilerContentResolverResult(profiles=");
        sb.append(this.profiles);
        sb.append(", lastProfileId=");
        sb.append(this.lastProfileId);
        sb.append(")");
        return sb.toString();
    }
}
