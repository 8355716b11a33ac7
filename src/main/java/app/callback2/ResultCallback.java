package app.callback2;

import app.articles.ArticlesResult2;

/** A function that receives articles and produces no result. */
public interface ResultCallback {

  /**
   * Apply this function to the given arguments.
   *
   * @param articlesResult the first function argument
   */
  void onResult(ArticlesResult2 articlesResult);
}
