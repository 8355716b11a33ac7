/*
 * Supplies a page size for article lists taken directly from the configured articles-per-page
 * value.
 */
package app.articles;

import aura.config.ConfigProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ArticlesPageSize implements PageSizeProvider {
    public final ConfigProvider configProvider;

    public ArticlesPageSize(ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        this.configProvider = configProvider;
    }

    @Override
    public int pageSizeFor(int maxTopics) {
        // The maxTopics argument is ignored, so every caller gets the same configured size.
        return this.configProvider.config.getArticlesPerPage();
    }
}
