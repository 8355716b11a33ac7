package app.callback2;

import articles.ArticlesResult;

/** A function that receives articles and produces no result. */
public interface ResultCallback {

  /**
   * Apply this function to the given arguments.
   *
   * @param articlesResult the first function argument
   */
  void onResult(ArticlesResult articlesResult);
}
