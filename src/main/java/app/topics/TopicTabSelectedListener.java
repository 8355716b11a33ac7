package app.topics;

import com.google.android.material.tabs.TabLayout;
import com.ironsource.aura.news.analytics.DimensionSetKt;
import com.ironsource.aura.news.data.topics.Topic;
import com.ironsource.aura.news.presentation.articles_tabs.TabsFragment;

import events.AnalyticsEvent;
import events.AnalyticsEvent2;
import kotlin.jvm.internal.Ref;

import java.util.List;

/** Reports a move from one topic tab to another and remembers the topic now shown. */
public final class TopicTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final TabsFragment fragment;
    /** The id of the topic shown before; the first topic until a tab is picked. */
    public final Ref.ObjectRef<String> previousTab;
    public final List<Topic> topics;

    public TopicTabSelectedListener(TabsFragment fragment, Ref.ObjectRef<String> previousTab, List<Topic> topics) {
        this.fragment = fragment;
        this.previousTab = previousTab;
        this.topics = topics;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Topic topic = topics.get(tab.getPosition());
        fragment.trackEvent(new AnalyticsEvent2("user tab click", true, true, null, DimensionSetKt.dimensionSetOf(
                new AnalyticsEvent.DimensionTopic(topic.title), new AnalyticsEvent.DimensionLabel(previousTab.element))));
        previousTab.element = topic.id;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
