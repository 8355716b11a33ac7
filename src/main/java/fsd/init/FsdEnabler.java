/*
 * Runs as an Initializable once configuration is available. It first notifies the config listener,
 * then reads the FSD enabled flag from the provider and calls exactly one of onEnabled or
 * onDisabled on the callbacks. The three collaborators are final and null-checked in the
 * constructor.
 */
package fsd.init;

import aura.config.Initializable;

import fsd.FsdCallbacks;

import fsd.config.FsdConfigProvider;

import fsd.config.FsdConfigChangeListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when config is ready: notifies the config-ready listener, then enables or disables FSD according to the config.
 */
public final class FsdEnabler implements Initializable {
   public final FsdConfigProvider fsdConfigProvider;
   public final FsdCallbacks fsd;
   public final FsdConfigChangeListener fsdConfigReadyListener;

   @Override
   public void initialize() {
      // The listener is notified before the enable decision, so it has already run by the time
      // either FSD callback fires.
      this.fsdConfigReadyListener.onConfigChanged();
      if (this.fsdConfigProvider.getConfig().getFsdEnabled()) {
         this.fsd.onEnabled();
      } else {
         this.fsd.onDisabled();
      }
   }

   public FsdEnabler(FsdConfigProvider fsdConfigProvider, FsdCallbacks fsd, FsdConfigChangeListener fsdConfigReadyListener) {
      Intrinsics.checkNotNullParameter(fsdConfigProvider, "fsdConfigProvider");
      Intrinsics.checkNotNullParameter(fsd, "fsd");
      Intrinsics.checkNotNullParameter(fsdConfigReadyListener, "fsdConfigReadyListener");
      this.fsdConfigProvider = fsdConfigProvider;
      this.fsd = fsd;
      this.fsdConfigReadyListener = fsdConfigReadyListener;
   }
}
