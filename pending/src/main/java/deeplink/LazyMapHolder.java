/*
 * Holds two untyped slots whose meaning depends on the constructor and the method called, so each
 * use must store the types that method casts to. The no-argument constructor starts an empty
 * HashMap that getCachedMap snapshots; apply expects a Context and an Intent; create expects a
 * Session and a name.
 */
package deeplink;

import android.content.Context;
import android.content.Intent;

import androidx.navigation.s_2;

import ads.AdsInitializer;

import app.di.Component;
import app.di.ComponentFactory;
import app.di.Session;
import app.di.SessionComponent;

import dns.DnsRepository;

import messaging.MessagingExecutors;
import messaging.ServiceBinder;

import platform.VersionCheck;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import tasks.Event2;
import tasks.EventTransform;

public final class LazyMapHolder implements ComponentFactory, EventTransform {
	public final Object primary;
	public Object secondary;

	
    public LazyMapHolder(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public LazyMapHolder() {
        this.primary = new HashMap<>();
    }

    /**
     * The first call freezes a read-only copy of primary, so later changes to primary are not
     * seen; synchronization keeps two first calls from building separate snapshots.
     */
    public synchronized Map getCachedMap() {
        if ((Map)this.secondary == null) {
            this.secondary = Collections.unmodifiableMap(new HashMap<>((Map)this.primary));
        }
        return (Map)this.secondary;
    }
	
	public LazyMapHolder(DnsRepository dnsRepository, AdsInitializer adsSDK) {
		hg.e_2.e(dnsRepository, "dnsRepository");
		hg.e_2.e(adsSDK, "adsSDK");
		primary = dnsRepository;
		secondary = adsSDK;
	}

    @Override
    public Object apply(Event2 event) {
        Context context = (Context) primary;
        Intent intent = (Intent) secondary;
        Object lock = ServiceBinder.lock;
        // A 402 result is retried by binding to the service directly
        if (VersionCheck.isSupported() && ((Integer) event.result()).intValue() == 402) {
            Event2 boundEvent = ServiceBinder.bind(context, intent);
            Executor executor = MessagingExecutors.DEFAULT;
            return boundEvent.chain(Runnable::run, s_2.i);
        }
        return event;
    }

    @Override
    public Component create() {
        Session session = (Session) primary;
        String name = (String) secondary;
        Objects.requireNonNull(session);
        // A disabled session is passed as null, but its options and extras are still read, so
        // session.settings must not be null.
        return new SessionComponent(name, session.settings.disabled ? null : session, session.settings.options, session.settings.extras);
    }
}
