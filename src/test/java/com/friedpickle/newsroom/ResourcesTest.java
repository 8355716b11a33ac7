package com.friedpickle.newsroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavAction;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's layouts inflate under the app theme and hold the views, of the types, that the code binds. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private View inflate(int layout) {
        return LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false);
    }

    @Test
    public void screensInflateWithTheViewsTheirCodeBinds() {
        // WebViewActivity sets the layout's toolbar as action bar: the theme must have none of its own
        activity.setContentView(R.layout.activity_webview);
        activity.setSupportActionBar(activity.<Toolbar>findViewById(R.id.toolbar));
        PopupMenu popup = new PopupMenu(activity, activity.findViewById(R.id.contentView));
        popup.inflate(R.menu.article_activity_toolbar_menu);
        assertNotNull(popup.getMenu().findItem(R.id.action_share));

        View main = inflate(R.layout.activity_main);
        assertEquals(4, main.<BottomNavigationView>findViewById(R.id.bottomNavigation).getMenu().size());
        assertTrue(main.findViewById(R.id.contentView) instanceof FrameLayout);

        View interests = inflate(R.layout.interests_fragment);
        assertTrue(interests.findViewById(R.id.contentLayout).getLayoutParams() instanceof ConstraintLayout.LayoutParams);
        assertTrue(interests.findViewById(R.id.interestsNextTextContainer) instanceof CardView);
        assertTrue(interests.findViewById(R.id.interestsScreenRecyclerView) instanceof RecyclerView);

        assertTrue(inflate(R.layout.tutorial_fragment).findViewById(R.id.tutorialViewPager) instanceof ViewPager2);
        assertTrue(inflate(R.layout.fragment_tabs_list).findViewById(R.id.pager) instanceof ViewPager2);

        View theme = inflate(R.layout.fragment_dialog_display_theme);
        theme.<RadioGroup>findViewById(R.id.display_radio_group).check(R.id.dark_theme_button);
        assertTrue(theme.<RadioButton>findViewById(R.id.dark_theme_button).isChecked());

        View personal = inflate(R.layout.fragment_personal_data);
        assertTrue(personal.findViewById(R.id.verificationEmailAddressEditText) instanceof EditText);
        assertTrue(personal.findViewById(R.id.verificationEmailAddressMessageTextView) instanceof TextView);

        View fsd = inflate(R.layout.activity_fsd);
        assertTrue(fsd.findViewById(R.id.weatherCardview) instanceof MaterialCardView);
        assertTrue(fsd.findViewById(R.id.weatherIconView) instanceof ImageView);

        View item = inflate(R.layout.item_article_big_image);
        assertTrue(item.findViewById(R.id.sourceImageView) instanceof ImageView);
        assertTrue(item.findViewById(R.id.menuImageView) instanceof ImageView);
    }

    @Test
    public void errorAnimationsAreLottieCompositions() {
        for (int raw : new int[] {R.raw.general_error_anim, R.raw.no_connection_anim}) {
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromRawResSync(activity, raw);
            assertNull(result.getException());
            assertEquals(1, result.getValue().getLayers().size());
        }
    }

    @Test
    public void onboardingGraphLeadsFromWelcomeThroughTutorialAndInterestsToLocation() {
        NavigatorProvider provider = new NavigatorProvider();
        provider.addNavigator(new NavGraphNavigator(provider));
        provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), R.id.contentView));
        NavGraph graph = new NavInflater(activity, provider).inflate(R.xml.onboarding_navigation);

        assertEquals(R.id.welcomeNavigationFragment, graph.getStartDestination());
        NavAction toInterests = graph.findNode(R.id.tutorialFragment).getAction(R.id.action_tutorialFragment_to_interestsFragment);
        assertEquals(R.id.interestsFragment, toInterests.getDestinationId());
        assertEquals(R.id.locationPermissionFragment, graph.findNode(R.id.tutorialFragment)
                .getAction(R.id.action_tutorialFragment_to_locationPermissionFragment).getDestinationId());
        assertEquals(R.id.locationPermissionFragment, graph.findNode(R.id.interestsFragment)
                .getAction(R.id.action_interestsFragment_to_locationPermissionFragment).getDestinationId());
        assertEquals("com.ironsource.aura.news.presentation.onboarding.location.LocationPermissionFragment",
                ((FragmentNavigator.Destination) graph.findNode(R.id.locationPermissionFragment)).getClassName());
    }

    @Test
    public void widgetLayoutsApplyAsRemoteViews() {
        for (int layout : new int[] {R.layout.home_screen_widget_small, R.layout.home_screen_widget_medium,
                R.layout.home_screen_widget_large}) {
            RemoteViews views = new RemoteViews(activity.getPackageName(), layout);
            views.setTextViewText(R.id.articleTitleTextView, "Title");
            views.setInt(R.id.animatedRefreshButton, "setVisibility", View.VISIBLE);
            views.setImageViewResource(R.id.articleImageView, R.drawable.widget_error);
            Context app = activity.getApplicationContext();
            View root = views.apply(app, new FrameLayout(app));
            assertEquals("Title", root.<TextView>findViewById(R.id.articleTitleTextView).getText().toString());
            assertEquals(View.VISIBLE, root.findViewById(R.id.animatedRefreshButton).getVisibility());
            assertNotNull(root.findViewById(R.id.appLogo));
            assertNotNull(root.findViewById(R.id.refreshButton));
        }
    }
}
