package app.articles

// A page of a topic set's articles as the repository hands it on
sealed class ArticlesResult2 {
    data class Success(val data: TopicsArticlesData) : ArticlesResult2()
    data class Failure(val exception: Throwable) : ArticlesResult2()
}
