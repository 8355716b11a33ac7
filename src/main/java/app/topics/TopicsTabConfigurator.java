/*
 * Labels each tab of a TabLayout with the title of the topic at the same position in the list it
 * was built with. It acts as the configuration strategy that a TabLayoutMediator calls once for
 * each tab.
 */
package app.topics;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ironsource.aura.news.data.topics.Topic;
import com.ironsource.aura.news.presentation.articles_tabs.TabsFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TopicsTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final List topics;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        List topics = this.topics;
        int defaultIndex = TabsFragment.INITIAL_PAGE;

        // A null topics list throws here, before any tab text is set.
        Intrinsics.checkNotNullParameter(topics, "$topics");
        // position indexes topics directly. The list must therefore hold at least as many entries
        // as the mediator has tabs, or get throws IndexOutOfBoundsException.
        tab.setText(((Topic) topics.get(position)).title);
    }

    public TopicsTabConfigurator(List topics) {
        this.topics = topics;
    }
}
