/*
 * Value holder that pairs a topic-articles result with a clearData flag. Its equality, hashing and
 * string form are all derived from both fields, in the manner of a Kotlin data class.
 */
package app.topics;

import app.articles.ArticlesResult2;

import kotlin.jvm.internal.Intrinsics;

public final class RepositoryTopicArticlesResponseWrapper {
    public final ArticlesResult2 repositoryTopicArticlesResponse;
    /**
     * clearData takes part in equality and hashing, so two wrappers holding the same result but
     * different flags are not equal.
     */
    public final boolean clearData;

    public RepositoryTopicArticlesResponseWrapper(ArticlesResult2 repositoryTopicArticlesResponse, boolean clearData) {
        Intrinsics.checkNotNullParameter(repositoryTopicArticlesResponse, "repositoryTopicArticlesResponse");
        this.repositoryTopicArticlesResponse = repositoryTopicArticlesResponse;
        this.clearData = clearData;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RepositoryTopicArticlesResponseWrapper)) {
            return false;
        }
        RepositoryTopicArticlesResponseWrapper wrapper = (RepositoryTopicArticlesResponseWrapper) other;
        // Intrinsics.areEqual compares null references directly and otherwise delegates to the
        // result's equals.
        if (!Intrinsics.areEqual(this.repositoryTopicArticlesResponse, wrapper.repositoryTopicArticlesResponse)) {
            return false;
        }
        if (this.clearData != wrapper.clearData) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the result's hash times 31, plus 1 when clearData is true and 0 otherwise.
        // For example, a result hash of 10 with clearData true gives 311, and with clearData false
        // gives 310.
        int result = repositoryTopicArticlesResponse.hashCode() * 31;
        boolean clearDataInt = clearData;
        if (clearDataInt) {
            clearDataInt = true;
        }

        return result + (clearDataInt ? 1 : 0);
    }

    @Override
    public String toString() {
        // Produces text such as
        // RepositoryTopicArticlesResponseWrapper(repositoryTopicArticlesResponse=<result text>,
        // clearData=true).
        StringBuilder stringBuilder = new StringBuilder("RepositoryTopicArticlesResponseWrapper(repositoryTopicArticlesResponse=");
        stringBuilder.append(this.repositoryTopicArticlesResponse);
        stringBuilder.append(", clearData=");
        stringBuilder.append(this.clearData);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
