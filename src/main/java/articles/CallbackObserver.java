/*
 * Adapts a Kotlin function to a LiveData observer: each changed value is cast to a topic-articles
 * response wrapper and passed to the function.
 */
package articles;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.topics.RepositoryTopicArticlesResponseWrapper;

public final class CallbackObserver implements Observer {

    public final Function1 function;

    public CallbackObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object p1) {
        Function1 f = this.function;
        // A value of any other type throws ClassCastException here, before the function runs.
        RepositoryTopicArticlesResponseWrapper response = (RepositoryTopicArticlesResponseWrapper) p1;
        Intrinsics.checkNotNullParameter(f, "$tmp0");
        f.invoke(response);
    }
}
