/*
 * One Factory class covering three products from a single delegate, selected by kind. Kind 0 wraps
 * a Context in a ContextModule. Kind 1 turns an AdFormatConfig into a set of format names. Any
 * other kind wraps a Clock in a TimingTracker.
 */
package app.di;

import javax.inject.Provider;

import android.content.Context;

import modules.ContextModule;


import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class ProviderFactory3 implements Provider {
  public final int kind;

  public final Provider delegate;

  public ProviderFactory3(Provider delegate, int kind) {
    this.kind = kind;
    this.delegate = delegate;
  }

  public static Set<String> bannerType(final AdFormatConfig config) {
    // For example, a config whose bannerSize is set gives {"banner"}, while a null bannerSize
    // gives an empty set.
    final Set<String> set = config.bannerSize != null ? Collections.singleton("banner") : Collections.emptySet();
    return Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0: {
        Context context = (Context) delegate.get();
        return new ContextModule(context);
      }
      case 1:
        return bannerType((AdFormatConfig) delegate.get());
      // Every kind other than 0 and 1, including negative values, lands here. The delegate is cast
      // to Clock.
      default: {
        Clock timeSource = (Clock) delegate.get();
        return new TimingTracker(timeSource);
      }
    }
  }
}
