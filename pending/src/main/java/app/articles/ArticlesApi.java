package app.articles;

import com.ironsource.aura.news.data.articles.RequestData;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface ArticlesApi {
    Object fetchArticles(String str, String str2, String str3, String str4, String str5, int i, String str6, Map<String, String> map, Continuation<? super WidgetArticleResponse> continuation);

    Object fetchPage(String str, RequestData requestData, String str2, Continuation<? super ArticlesResult> continuation);

    Object fetchTopicArticles(String str, String str2, String str3, String str4, String str5, String str6, Map<String, String> map, Continuation<? super ArticleResponse> continuation);
}
