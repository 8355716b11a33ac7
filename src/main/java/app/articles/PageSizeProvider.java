/*
 * Contract for choosing a page size given the maximum number of topics.
 */
package app.articles;

public interface PageSizeProvider {
    int pageSizeFor(int maxTopics);
}
