package app.topics;

import com.google.android.material.tabs.TabLayout;
import com.ironsource.aura.news.data.topics.Topic;
import com.ironsource.aura.news.presentation.articles_tabs.TabsFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TopicsTabConfigurator implements com.google.android.material.tabs.c_2.b_2 {
    public final List topics;

    @Override
    public final void a(TabLayout.f_2 tab, int position) {
        List topics = this.topics;
        int defaultIndex = TabsFragment.DEFAULT_INDEX;

        Intrinsics.checkNotNullParameter(topics, "$topics");
        tab.a(((Topic) topics.get(position)).title);
    }

    public TopicsTabConfigurator(List topics) {
        this.topics = topics;
    }
}
