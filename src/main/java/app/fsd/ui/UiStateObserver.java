/*
 * Routes LiveData updates to one of two screens, chosen by the kind given at construction. With
 * kind 0 the target is the full-screen activity and each value is a weather state, which redraws
 * the weather card. Any other kind makes the target the personal data fragment and each value a
 * personal data event, which tracks an analytics event and shows a dialog. Target and value are
 * cast without checks, so the caller must pair kind with matching types.
 */
package app.fsd.ui;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.friedpickle.newsroom.R;
import com.google.android.material.card.MaterialCardView;
import com.ironsource.aura.news.data.weather.Weather;
import com.ironsource.aura.news.fsd.ui.FsdContentActivity;
import com.ironsource.aura.news.presentation.settings.news_personal_data.PersonalDataFragment;
import com.ironsource.aura.sdk.api.GdprManager;


import app.personaldata.ConfirmDeleteClickListener;
import personaldata.PersonalDataEvent;
import app.personaldata.RetryClickListener;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import ec.WeatherState;

import java.util.Objects;

public final class UiStateObserver implements Observer {

    /**
     * 0 selects the weather branch; every other value selects the personal data branch.
     */
    public final int kind;
    public final Object target;

    public UiStateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                // A kind that does not match the target or value type throws ClassCastException
                // here or on the next line.
                FsdContentActivity activity = (FsdContentActivity) target;
                WeatherState it = (WeatherState) o;
                int defaultIndex = FsdContentActivity.defaultIndex;
                // Available fills the card from the weather data; Disabled hides it; Unavailable
                // shows a placeholder. Any other value, null included, fails all three tests and
                // leaves the card unchanged.
                if (it instanceof WeatherState.Available) {
                    MaterialCardView view = activity.getBinding().weatherCardview;
                    androidx.core.view.ViewKt.setVisible(view, true);
                    WeatherState.Available loaded = (WeatherState.Available) it;
                    String formatTemperature = loaded.getWeather().formatTemperature();
                    Weather weatherData = loaded.getWeather();

                    int weatherIcon = weatherData.getWeatherIcon();
                    boolean isDay = weatherData.isDayTime();

                    TextView textView = activity.getBinding().temperatureText;
                    textView.setText(formatTemperature);

                    ImageView imageView = activity.getBinding().weatherIconView;
                    Resources resources = activity.getResources();
                    Objects.requireNonNull(activity.getViewModel().getWeatherImageMapper());
                    // Map the weather icon code to a drawable, with day and night variants where available
                    int iconRes = R.drawable.weather_clear_day;
                    // Codes 1, 30, 31, 33 and 34 keep the clear day default and switch to clear
                    // night only when isDay is false.
                    if ((weatherIcon == 1 || weatherIcon == 33 || weatherIcon == 30 || weatherIcon == 31 || weatherIcon == 34)) {
                        if (!isDay) {
                            iconRes = R.drawable.weather_clear_night;
                        }
                    } else {
                        // Each test runs only after every earlier one failed, and the ranges are
                        // half-open: 2 <= code < 5 covers 2, 3 and 4. For example code 3 with
                        // isDay false gives partly cloudy night.
                        if (((2 <= weatherIcon && weatherIcon < 5) || weatherIcon == 35) || weatherIcon == 36) {
                            iconRes = isDay ? R.drawable.weather_partly_cloudy_day : R.drawable.weather_partly_cloudy_night;
                        } else {
                            // Codes 6, 7, 8 and 38 give the cloudy icon in its day or night form.
                            if ((6 <= weatherIcon && weatherIcon < 9) || weatherIcon == 38) {
                                iconRes = isDay ? R.drawable.weather_cloudy_day : R.drawable.weather_cloudy_night;
                            } else {
                                if (weatherIcon == 5 || weatherIcon == 11 || weatherIcon == 37) {
                                    iconRes = isDay ? R.drawable.weather_fog_day : R.drawable.weather_fog_night;
                                } else {
                                    // From here on no icon has a night form: codes 12 to 14, 39
                                    // and 40 give light rain whatever isDay is.
                                    if (((12 <= weatherIcon && weatherIcon < 15) || weatherIcon == 39) || weatherIcon == 40) {
                                        iconRes = R.drawable.weather_light_rain;
                                    } else {
                                        // Codes 19, 20, 21 and 44 give light snow; 22 to 24 are
                                        // tested separately below and give full snow.
                                        if ((19 <= weatherIcon && weatherIcon < 22) || weatherIcon == 44) {
                                            iconRes = R.drawable.weather_light_snow;
                                        } else if (weatherIcon == 18) {
                                            iconRes = R.drawable.weather_rain;
                                        } else if (22 <= weatherIcon && weatherIcon < 25) {
                                            iconRes = R.drawable.weather_snow;
                                        } else if (weatherIcon == 17 || weatherIcon == 41) {
                                            iconRes = R.drawable.weather_thunder;
                                        } else if (weatherIcon == 15 || weatherIcon == 16 || weatherIcon == 42) {
                                            iconRes = R.drawable.weather_thunder_rain;
                                        } else if (weatherIcon == 32) {
                                            iconRes = R.drawable.weather_wind;
                                        } else {
                                            // A code matched by no test, such as 9, 10, 27, 28, 0
                                            // or anything above 44, ends at clear day, or at clear
                                            // night when isDay is false.
                                            if (weatherIcon == 25 || weatherIcon == 26 || weatherIcon == 29 || weatherIcon == 43) {
                                                iconRes = R.drawable.weather_rain_snow;
                                            } else if (!isDay) {
                                                iconRes = R.drawable.weather_clear_night;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Passing a null theme loads the drawable without applying theme attributes.
                    imageView.setImageDrawable(resources.getDrawable(iconRes, null));
                    MaterialCardView view2 = activity.getBinding().weatherCardview;
                    // Reports the card's actual visibility after the update, for example "weather
                    // card visibility: true".
                    activity.reportCardVisibility(Intrinsics.stringPlus("weather card visibility: ", androidx.core.view.ViewKt.isVisible(view2)));
                } else {
                    if (it instanceof WeatherState.Disabled) {
                        MaterialCardView view3 = activity.getBinding().weatherCardview;
                        // Only hides the card; the temperature text and icon keep their earlier
                        // values and show again when the card is made visible.
                        androidx.core.view.ViewKt.setVisible(view3, false);
                        MaterialCardView view4 = activity.getBinding().weatherCardview;
                        activity.reportCardVisibility(Intrinsics.stringPlus("weather card visibility: ", androidx.core.view.ViewKt.isVisible(view4)));
                    } else {
                        // Unavailable is a single shared instance, so it is matched by equality
                        // instead of instanceof.
                        if (Intrinsics.areEqual(it, WeatherState.Unavailable.INSTANCE)) {
                            MaterialCardView view5 = activity.getBinding().weatherCardview;
                            androidx.core.view.ViewKt.setVisible(view5, true);
                            TextView textView2 = activity.getBinding().temperatureText;
                            // A fixed text and icon mark the missing data while the card stays
                            // visible.
                            textView2.setText("N/A");
                            ImageView imageView2 = activity.getBinding().weatherIconView;
                            Resources resources2 = activity.getResources();
                            imageView2.setImageDrawable(resources2.getDrawable(R.drawable.weather_na, null));
                            MaterialCardView view6 = activity.getBinding().weatherCardview;
                            activity.reportCardVisibility(Intrinsics.stringPlus("weather card visibility:", androidx.core.view.ViewKt.isVisible(view6)));
                        }
                    }
                }
            break;
            default:
                // Every kind other than 0 lands here, so a target that is not the personal data
                // fragment throws ClassCastException.
                PersonalDataFragment fragment = (PersonalDataFragment) target;
                PersonalDataEvent personalDataState = (PersonalDataEvent)o;

                // Each dialog branch first tracks an event labelled with the request type's name
                // from the fragment's view model.
                if (personalDataState instanceof PersonalDataEvent.ConfirmDelete) {
                    PersonalDataEvent.ConfirmDelete confirmDelete = (PersonalDataEvent.ConfirmDelete) personalDataState;
                    String requestId = confirmDelete.getRequestId();
                    GdprManager.RequestType requestType = confirmDelete.getRequestType();

                    fragment.trackLabeledEvent("personal data - delete data confirmation dialog shown", fragment.getViewModel().requestTypeName(requestType));
                    // Confirming hands the request id to ConfirmDeleteClickListener; the negative
                    // button has no listener, so it only dismisses the dialog.
                    new AlertDialog.Builder(fragment.requireContext())
                            .setTitle(R.string.personal_data_delete_confirmation_text)
                            .setPositiveButton(R.string.personal_data_delete_confirmation_positive_button, new ConfirmDeleteClickListener(fragment, requestId))
                            .setNegativeButton(R.string.personal_data_delete_confirmation_negative_button, null)
                            .create()
                            .show();
                } else if (personalDataState instanceof PersonalDataEvent.RequestFailed) {
                    // The failed request's type goes to RetryClickListener, so the retry button
                    // works with the same type that failed.
                    GdprManager.RequestType requestType = ((PersonalDataEvent.RequestFailed) personalDataState).getRequestType();
                    fragment.trackLabeledEvent("personal data - failure dialog shown", fragment.getViewModel().requestTypeName(requestType));
                    new AlertDialog.Builder(fragment.requireContext())
                            .setTitle(R.string.personal_data_error_message)
                            .setPositiveButton(R.string.personal_data_error_try_again, new RetryClickListener(fragment, requestType))
                            .setNegativeButton(R.string.personal_data_dialog_dismiss, null)
                            .create()
                            .show();
                } else if (personalDataState == null) {
                    // Null fails each instanceof test above and reaches this branch, where it is
                    // only logged and no dialog appears.
                    Logger.instance.log("can it be null?", new Object[0]);
                } else if (personalDataState instanceof PersonalDataEvent.RequestSucceeded) {
                    GdprManager.RequestType requestType = ((PersonalDataEvent.RequestSucceeded) personalDataState).getRequestType();
                    fragment.trackLabeledEvent("personal data - success dialog shown", fragment.getViewModel().requestTypeName(requestType));
                    // The success dialog has just one button, which only dismisses it.
                    new AlertDialog.Builder(fragment.requireContext())
                            .setTitle(R.string.personal_data_success_message)
                            .setPositiveButton(R.string.personal_data_dialog_thanks, null)
                            .create()
                            .show();
                }
                // An event of any type other than the four handled leaves the screen unchanged and
                // tracks nothing.
                break;
        }
    }
}
