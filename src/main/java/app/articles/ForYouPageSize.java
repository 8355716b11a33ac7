/*
 * Splits the configured for-you page size across topics, giving each topic at least one article.
 */
package app.articles;

import aura.config.ConfigProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ForYouPageSize implements PageSizeProvider {
    public final ConfigProvider configProvider;

    public ForYouPageSize(ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        this.configProvider = configProvider;
    }

    @Override
    public int pageSizeFor(int maxTopics) {
        // Rounds up: a configured 10 with maxTopics 3 gives 10/3 = 3.33, which becomes 4. A result
        // below 1, as from a configured 0, becomes 1.
        int ceil = (int) Math.ceil((double) this.configProvider.config.getForYouArticlesPerPage() / maxTopics);
        if (ceil < 1) {
            return 1;
        }
        return ceil;
    }
}
