/*
 * Renders a home-screen news widget through RemoteViews for every provider class in
 * widgetComponents. updateWidget records the article as shown and asks Glide for a cropped,
 * rounded bitmap sized by getImageDimensions. On success, updateProviderWidget fills a
 * size-specific layout, wires click PendingIntents to HomeScreenWidgetClicksReceiver and pushes it
 * through AppWidgetManager, while a failed or cleared load routes to showError. Pixel sizes are
 * read once in the constructor and shared by the layout math. Start, success and fail analytics
 * events are sent only when isRefreshing is false.
 */
package widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RemoteViews;

import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import widget.cache.ArticlesShownManager;

import com.friedpickle.newsroom.R;
import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.analytics.DimensionSet;
import com.ironsource.aura.news.data.articles.entities.Article;
import com.ironsource.aura.news.data.topics.Topic;
import com.ironsource.aura.news.utils.date_utils.DateFormat;
import com.ironsource.aura.news.widget.AbstractHomeScreenWidgetProvider;
import com.ironsource.aura.news.widget.WidgetSize;
import com.ironsource.aura.news.widget.ui.HomeScreenWidgetClicksReceiver;
import com.ironsource.aura.news.widget.ui.RefreshReason;
import com.squareup.moshi.Moshi;

import aura.config.ConfigProvider;

import events.AnalyticsEvent;
import events.AnalyticsEvent2;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import topics.TopicResolver;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class HomeScreenWidgetRenderer implements WidgetUpdater {

  /**
   * Pixel sizes read from dimension resources; the constructor truncates each getDimension float
   * to an int.
   */
  public final int roundedCornerRadius;
  public final int padding;
  public final int margin12;
  public final int margin8;
  public final int topicTextViewPadding;
  public final int topicTopMargin;
  public final int topicTextSize;
  public final int dividerHeight;
  public final int iconHeight;
  public final int lineSpacing;
  public final int titleTextSize;
  public final int sourceTextSize;
  /**
   * Application context taken in the constructor, used for strings, Glide, PendingIntents and
   * AppWidgetManager.
   */
  public final Context context;
  /**
   * Provider classes drawn on each update; every one gets the same content, and all are scanned
   * for placed widgets when the title lines are limited.
   */
  public final List<Class<? extends AbstractHomeScreenWidgetProvider>> widgetComponents;
  public final ArticlesShownManager articlesShownManager;
  public final ConfigProvider configProvider;

  public HomeScreenWidgetRenderer(
      Context context,
      List<? extends Class<? extends AbstractHomeScreenWidgetProvider>> widgetComponents,
      ArticlesShownManager homeScreenWidgetArticlesShownManager,
      ConfigProvider configProvider,
      Moshi moshi) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(widgetComponents, "widgetComponents");
    Intrinsics.checkNotNullParameter(
        homeScreenWidgetArticlesShownManager, "homeScreenWidgetArticlesShownManager");
    Intrinsics.checkNotNullParameter(configProvider, "configProvider");
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    this.widgetComponents =
        (List<Class<? extends AbstractHomeScreenWidgetProvider>>) (List) widgetComponents;
    this.articlesShownManager = homeScreenWidgetArticlesShownManager;
    this.configProvider = configProvider;
    moshi.adapter(Article.class);
    // Only the application context is stored, so the renderer never keeps a shorter-lived context
    // such as an Activity alive; the dimensions below still read from the context passed in.
    this.context = context.getApplicationContext();
    this.roundedCornerRadius =
        (int) context.getResources().getDimension(R.dimen.widget_rounded_corner);
    this.padding = (int) context.getResources().getDimension(R.dimen.widget_padding);
    this.margin12 = (int) context.getResources().getDimension(R.dimen.widget_margin_12);
    this.margin8 = (int) context.getResources().getDimension(R.dimen.widget_margin_8);
    this.topicTextViewPadding =
        (int) context.getResources().getDimension(R.dimen.widget_topic_text_view_padding);
    this.topicTopMargin = (int) context.getResources().getDimension(R.dimen.widget_topic_top_margin);
    this.topicTextSize = (int) context.getResources().getDimension(R.dimen.widget_topic_text_size);
    this.dividerHeight = (int) context.getResources().getDimension(R.dimen.widget_divider_height);
    this.iconHeight = (int) context.getResources().getDimension(R.dimen.widget_icon_height);
    this.lineSpacing = (int) context.getResources().getDimension(R.dimen.widget_line_spacing);
    this.titleTextSize = (int) context.getResources().getDimension(R.dimen.widget_title_text_size);
    this.sourceTextSize = (int) context.getResources().getDimension(R.dimen.widget_source_text_size);
  }

  /**
   * Entry point for a new article. When isRefreshing is false it logs a start event with the
   * refresh reason and records the article id, then loads the image asynchronously. Every view
   * change happens in the Glide callbacks, so this method returns before the widget changes.
   */
  @Override
  public void updateWidget(
      Article article_, boolean isRefreshing_, RefreshReason refreshReason, WidgetSize widgetSize) {
    Article article = article_;
    boolean isRefreshing = isRefreshing_;
    Intrinsics.checkNotNullParameter(article, "article");
    Intrinsics.checkNotNullParameter(refreshReason, "refreshReason");
    Intrinsics.checkNotNullParameter(widgetSize, "widgetSize");

    Logger2.debug(Intrinsics.stringPlus("start updating widget UI -> refreshing: ", isRefreshing));

    if (!isRefreshing) {
      sendAnalyticsEvent(
          "widget update start",
          article,
          Collections.singleton(new AnalyticsEvent.DimensionDismissReason(refreshReason.getValue())));

      // Remember the article as shown on the widget
      ArticlesShownManager shownManager = articlesShownManager;
      String articleId = article.id;
      List<String> shownIds = shownManager.getIds();
      Set<String> shownSet;
      // getIds may return null, in which case an empty LinkedHashSet is used. The set drops
      // duplicate ids and keeps their order, so adding an id already stored changes nothing; e.g.
      // stored [a, b] plus b writes back [a, b].
      if (shownIds == null) {
        shownSet = null;
      } else {
        shownSet = CollectionsKt.toMutableSet(shownIds);
      }
      if (shownSet == null) {
        shownSet = new LinkedHashSet<>();
      }
      shownSet.add(articleId);
      shownManager.resetStore(shownSet);
    }

    // Glide decodes at the image box converted from dp to pixels, center-crops to it, and only
    // then rounds the corners so they stay visible; e.g. a Medium widget of 300x200 dp on a
    // 2.0-density screen asks for 540x192 px.
    RequestOptions requestOptions =
        new RequestOptions().override(
                ((int) dpToPx(getImageDimensions(widgetSize).width, context)),
                ((int) dpToPx(getImageDimensions(widgetSize).height, context)))
            .transform(
                new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(roundedCornerRadius)));
    Glide.with(context).asBitmap().load(article.imageUrl).apply(requestOptions).into(
        new CustomTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
          @Override
          public void onResourceReady(Bitmap image, Transition<? super Bitmap> transition) {
            Intrinsics.checkNotNullParameter(image, "resource");
            Logger2.debug(
                "image height: " + image.getHeight() + ", image width: " + image.getWidth());

            // Each provider is updated in its own try, so an exception for one provider is logged
            // and the rest still get the new article.
            for (Class<? extends AbstractHomeScreenWidgetProvider> widgetClass :
            widgetComponents) {
              try {
                updateProviderWidget(widgetClass, article, image, isRefreshing, refreshReason, widgetSize);
              } catch (Exception ex) {
                Logger2.error(ex);
              }
            }
          }

          @Override
          public void onLoadFailed(Drawable errorDrawable) {
            showError(widgetSize);
            if (!isRefreshing) {
              sendAnalyticsEvent(
                  "widget update fail",
                  article,
                  Collections.singleton(new AnalyticsEvent.DimensionDismissReason("image onLoadFailed")));
            }
          }

          @Override
          public void onLoadCleared(Drawable placeholder) {
            showError(widgetSize);
            if (!isRefreshing) {
              sendAnalyticsEvent(
                  "widget update fail",
                  article,
                  Collections.singleton(new AnalyticsEvent.DimensionDismissReason("image onLoadCleared")));
            }
          }
        });
  }

  /**
   * Draws the error layout on each provider; an exception from one provider is logged without
   * stopping the others.
   */
  @Override
  public void showError(WidgetSize widgetSize) {
    Intrinsics.checkNotNullParameter(widgetSize, "widgetSize");

    for (Class<? extends AbstractHomeScreenWidgetProvider> widgetClass : widgetComponents) {
      try {
        showProviderError(widgetClass, widgetSize);
      } catch (Exception ex) {
        Logger2.error(ex);
      }
    }
  }

  /**
   * Returns the pixels left for the title by subtracting each layout's fixed parts from the widget
   * height converted from dp. For example, Small at 100 dp on a 2.0-density screen, with padding
   * 8, divider 2 and icon 24 px, gives 200 - 32 - 2 - 24 = 142. Unknown WidgetSize subtypes throw
   * NoWhenBranchMatchedException.
   */
  public final int getTextAvailableWidth(WidgetSize widgetSize) {
    int widgetHeight =
        (int) dpToPx(widgetSize.getHeight(), context);

    if (widgetSize instanceof WidgetSize.Small) {
      return widgetHeight - (padding * 4) - dividerHeight - iconHeight;
    } else if (widgetSize instanceof WidgetSize.Medium) {
      return widgetHeight
          - margin12 * 4
          - iconHeight
          - (int) dpToPx(getImageDimensions(widgetSize).height, context);
    } else if (widgetSize instanceof WidgetSize.Large) {
      return widgetHeight - margin12 * 3 - iconHeight
          - topicTopMargin
          - topicTextViewPadding * 2
          - topicTextSize
          - margin8 * 2
          - sourceTextSize
          - (int) dpToPx(getImageDimensions(widgetSize).height, context);
    } else {
      throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Returns the image box in dp, not pixels. Small is a square using the widget height for both
   * sides, Medium is 90% of the width by 48% of the height, and Large is 90% by 43%; e.g. Large at
   * 300x400 dp gives 270x172 dp. Other subtypes throw.
   */
  public final WidgetImageDimensions getImageDimensions(WidgetSize widgetSize) {
    if (widgetSize instanceof WidgetSize.Small) {
      return new WidgetImageDimensions(widgetSize.getHeight(), widgetSize.getHeight());
    } else if (widgetSize instanceof WidgetSize.Medium) {
      return new WidgetImageDimensions(
          widgetSize.getWidth() * 0.9f, widgetSize.getHeight() * 0.48f);
    } else if (widgetSize instanceof WidgetSize.Large) {
      float imageWidth = widgetSize.getWidth() * 0.9f;
      float imageHeight = widgetSize.getHeight() * 0.43f;
      Logger2.debug(
          "Image width: " + imageWidth
              + ", " + "image height: "
              + imageHeight);

      return new WidgetImageDimensions(imageWidth, imageHeight);
    } else {
      throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Broadcast fired by the refresh button, carrying the article (null when built for the error
   * layout) and the widget size.
   */
  public final PendingIntent createRefreshPendingIntent(Article article, WidgetSize widgetSize) {
    Intent intent = new Intent(context, HomeScreenWidgetClicksReceiver.class);
    intent.setAction("refresh_clicked_action");
    intent.putExtra("extra_article", article);
    intent.putExtra("extra_widget_size", widgetSize);
    PendingIntent pendingIntent;
    // A random request code keeps each PendingIntent distinct. Extras are not part of
    // PendingIntent matching, so with a shared code FLAG_UPDATE_CURRENT would overwrite the extras
    // of another live intent with the same action.
    pendingIntent =
        PendingIntent.getBroadcast(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    Intrinsics.checkNotNullExpressionValue(
        pendingIntent,
        "getBroadcast(\n          \u2026.FLAG_IMMUTABLE\n        )");

    return pendingIntent;
  }

  /**
   * Picks the layout for each size class; unlike the other size switches here, an unknown subtype
   * falls back to the small layout instead of throwing.
   */
  public final RemoteViews createRemoteViews(WidgetSize widgetSize) {
    RemoteViews remoteViews;
    if (widgetSize instanceof WidgetSize.Small) {
      remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_small);
    } else if (widgetSize instanceof WidgetSize.Medium) {
      remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_medium);
    } else if (widgetSize instanceof WidgetSize.Large) {
      remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_large);
    } else
      remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_small);

    return remoteViews;
  }

  /**
   * Broadcast for the app logo, and for the root view in the error layout, using the same random
   * request-code scheme.
   */
  public final PendingIntent createAppClickPendingIntent(Article article, WidgetSize widgetSize) {
    PendingIntent pendingIntent;
    Intent intent = new Intent(context, HomeScreenWidgetClicksReceiver.class);
    intent.setAction("widget_app_clicked_action");
    intent.putExtra("extra_article", article);
    intent.putExtra("extra_widget_size", widgetSize);
    pendingIntent =
        PendingIntent.getBroadcast(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    Intrinsics.checkNotNullExpressionValue(
        pendingIntent,
        "getBroadcast(\n          \u2026.FLAG_IMMUTABLE\n        )");
    return pendingIntent;
  }

  /**
   * Broadcast for opening the article, where source names the tapped area. Each call gets its own
   * request code, so the four article-click intents in updateProviderWidget each keep their own
   * source extra.
   */
  public final PendingIntent createArticleClickPendingIntent(
      Article article, String source, WidgetSize widgetSize) {
    PendingIntent pendingIntent;
    Intent intent = new Intent(context, HomeScreenWidgetClicksReceiver.class);
    intent.setAction("widget_clicked_action");
    intent.putExtra("extra_article", article);
    intent.putExtra("extra_click_source", source);
    intent.putExtra("extra_widget_size", widgetSize);
    pendingIntent =
        PendingIntent.getBroadcast(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    Intrinsics.checkNotNullExpressionValue(
        pendingIntent,
        "getBroadcast(\n          \u2026.FLAG_IMMUTABLE\n        )");

    return pendingIntent;
  }

  /**
   * Builds the event's dimensions in this order: app and funnel always, then provider, article id,
   * topic and date when article is non-null, and the caller's dimensions last. A missing topic or
   * topic id is reported as unknown.
   */
  public final void sendAnalyticsEvent(
      String event, Article article, Set<? extends AnalyticsEvent> dimensions) {
    DimensionSet dimensionSet = new DimensionSet();
    dimensionSet.addDimension(new AnalyticsEvent.DimensionApp("widget"));
    dimensionSet.addDimension(new AnalyticsEvent.DimensionFunnel("widget product funnel"));

    if (article != null) {
      dimensionSet.addDimension(new AnalyticsEvent.DimensionProvider(article.provider));
      dimensionSet.addDimension(new AnalyticsEvent.DimensionArticleId(article.id));
      Topic topic = TopicResolver.resolveTopic(article, configProvider);
      String topicId;
      if (topic != null && (topicId = topic.id) != null) {
        dimensionSet.addDimension(new AnalyticsEvent.DimensionTopic(topicId));
      } else {
        dimensionSet.addDimension(new AnalyticsEvent.DimensionTopic("unknown"));
      }
      // Locale.ENGLISH keeps the formatted date the same whatever the device locale.
      dimensionSet.addDimension(
          new AnalyticsEvent.DimensionDate(
              new SimpleDateFormat(
                  DateFormat.YEAR_MONTH_DAY_FORMAT.getFormat(), Locale.ENGLISH)
                  .format(new Date(article.date))));
    }

    dimensionSet.addDimensions(dimensions);
    Analytics.INSTANCE.reportEvent(new AnalyticsEvent2(event, false, false, null, dimensionSet));
  }

  /**
   * Builds a fresh RemoteViews for one provider class from the article and the already transformed
   * bitmap, then replaces that provider's widgets through AppWidgetManager. The success event is
   * sent only outside a refresh.
   */
  public final void updateProviderWidget(
      Class<? extends AbstractHomeScreenWidgetProvider> widgetClass,
      Article article,
      Bitmap bitmap,
      boolean isRefreshing,
      RefreshReason refreshReason,
      WidgetSize widgetSize) {
    Logger2.debug(
        "updateWidget: "
            + article
            + " -> refreshing: "
            + isRefreshing
            + ", widget size -> "
            + Reflection.getOrCreateKotlinClass(widgetSize.getClass()).getSimpleName());

    RemoteViews remoteViews;
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

    remoteViews = createRemoteViews(widgetSize);

    // While refreshing, the animated refresh button shows and the static one is hidden; otherwise
    // it is the reverse. INVISIBLE keeps both in the layout, so the swap does not shift other
    // views.
    if (isRefreshing) {
      remoteViews.setInt(R.id.animatedRefreshButton, "setVisibility", View.VISIBLE);
      remoteViews.setInt(R.id.staticRefreshButton, "setVisibility", View.INVISIBLE);
    } else {
      remoteViews.setInt(R.id.animatedRefreshButton, "setVisibility", View.INVISIBLE);
      remoteViews.setInt(R.id.staticRefreshButton, "setVisibility", View.VISIBLE);
    }

    // Small and Medium show the source through widget_source; Large also shows the resolved topic
    // and uses large_widget_source.
    if (widgetSize instanceof WidgetSize.Small) {
      remoteViews.setTextViewText(
          R.id.sourceTextView,
          context.getString(R.string.widget_source, article.source.getTitle()));
      remoteViews.setViewVisibility(R.id.gradient, View.VISIBLE);
    } else if (widgetSize instanceof WidgetSize.Medium) {
      remoteViews.setTextViewText(
          R.id.sourceTextView,
          context.getString(R.string.widget_source, article.source.getTitle()));
    } else if (widgetSize instanceof WidgetSize.Large) {
      Topic topic = TopicResolver.resolveTopic(article, configProvider);
      if (topic != null) {
        remoteViews.setTextViewText(R.id.topicTextView, topic.title);
      } else {
        // With no resolved topic the topic view is hidden but keeps its space.
        remoteViews.setViewVisibility(R.id.topicTextView, View.INVISIBLE);
      }

      remoteViews.setTextViewText(
          R.id.sourceTextView,
          context.getString(R.string.large_widget_source, article.source.getTitle()));
    }

    remoteViews.setTextViewText(R.id.articleTitleTextView, article.title);
    remoteViews.setImageViewBitmap(R.id.articleImageView, bitmap);

    // The root intent covers taps outside the more specific views; the title, image and source
    // each send their own click source.
    remoteViews.setOnClickPendingIntent(
        R.id.refreshButton, createRefreshPendingIntent(article, widgetSize));
    remoteViews.setOnClickPendingIntent(
        R.id.appLogo, createAppClickPendingIntent(article, widgetSize));
    remoteViews.setOnClickPendingIntent(
        R.id.root, createArticleClickPendingIntent(article, "widget other area", widgetSize));
    remoteViews.setOnClickPendingIntent(
        R.id.articleTitleTextView,
        createArticleClickPendingIntent(article, "title", widgetSize));
    remoteViews.setOnClickPendingIntent(
        R.id.articleImageView,
        createArticleClickPendingIntent(article, "image", widgetSize));
    remoteViews.setOnClickPendingIntent(
        R.id.sourceTextView,
        createArticleClickPendingIntent(article, "content source", widgetSize));

    // Once any provider has placed widgets, limit the title to the lines that fit (at most 3)
    try {
      for (Class<? extends AbstractHomeScreenWidgetProvider> widget : widgetComponents) {
        ComponentName componentName = new ComponentName(context, widget);
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
        Intrinsics.checkNotNullExpressionValue(ids, "ids");
        if (ids.length != 0) {
          // Integer division floors the line count, and the count is capped at 3. For example, 142
          // px available with a 36 px title and 8 px spacing gives 142 / 44 = 3 lines, while 100
          // px gives 2. An exception here is logged, and the title keeps the line limit from its
          // layout.
          int maxLines = (int) getTextAvailableWidth(widgetSize) / (titleTextSize + lineSpacing);
          remoteViews.setInt(
              R.id.articleTitleTextView, "setMaxLines", maxLines > 3 ? 3 : maxLines);
          break;
        }
      }
    } catch (Exception ex) {
      Logger2.error(ex);
    }

    // Updating by ComponentName applies these views to every placed instance of this provider
    // class.
    appWidgetManager.updateAppWidget(
        new ComponentName(context, widgetClass), remoteViews);

    if (!isRefreshing) {
      sendAnalyticsEvent(
          "widget update success",
          article,
          Collections.singleton(new AnalyticsEvent.DimensionDismissReason(refreshReason.getValue())));
    }
  }

  /**
   * Shows the error layout for one provider and reports an error event with only the app and
   * funnel dimensions, since no article is passed.
   */
  public final void showProviderError(
          Class<? extends AbstractHomeScreenWidgetProvider> widgetClass, WidgetSize widgetSize) {
    sendAnalyticsEvent("widget error update", null, Collections.emptySet());

    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    RemoteViews remoteViews = createRemoteViews(widgetSize);
    ComponentName componentName = new ComponentName(context, widgetClass);

    // Small and Medium show oops through widget_source; Large replaces this text below and puts
    // oops in the topic view.
    remoteViews.setTextViewText(R.id.sourceTextView,
            context.getString(R.string.widget_source, context.getString(R.string.oops)));

    // Small hides the gradient and shows the no-connection drawable; Medium and Large use their
    // own error drawables.
    if (widgetSize instanceof WidgetSize.Small) {
      remoteViews.setImageViewResource(R.id.articleImageView, R.drawable.widget_no_connection);
      remoteViews.setViewVisibility(R.id.gradient, View.GONE);
    } else if (widgetSize instanceof WidgetSize.Medium) {
      remoteViews.setImageViewResource(R.id.articleImageView, R.drawable.widget_error_narrow);
    } else if (widgetSize instanceof WidgetSize.Large) {
      remoteViews.setTextViewText(R.id.sourceTextView,
              context.getString(R.string.widget_large_no_interenet));
      remoteViews.setTextViewText(R.id.topicTextView, context.getString(R.string.oops));
      remoteViews.setImageViewResource(R.id.articleImageView, R.drawable.widget_error);
    }

    remoteViews.setTextViewText(R.id.articleTitleTextView, context.getString(R.string.widget_no_interenet));
    // Both intents carry a null article; in the error layout only the refresh button and root get
    // click intents.
    remoteViews.setOnClickPendingIntent(R.id.refreshButton, createRefreshPendingIntent(null, widgetSize));
    remoteViews.setOnClickPendingIntent(R.id.root, createAppClickPendingIntent(null, widgetSize));

    appWidgetManager.updateAppWidget(componentName, remoteViews);
  }

  /**
   * Converts dp to pixels with the display density, e.g. 96 dp at density 2.0 gives 192 px;
   * callers truncate the result with an int cast.
   */
  private static float dpToPx(float dp, Context context) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }
}
