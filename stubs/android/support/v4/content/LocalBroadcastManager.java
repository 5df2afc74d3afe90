/*
 * Stand-in for the Android support library's LocalBroadcastManager: broadcasts within the process,
 * one manager per application, delivered to the matching receivers on the main looper.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocalBroadcastManager {

	private static LocalBroadcastManager instance;

	private final Context appContext;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<Registration> registrations = new ArrayList<Registration>();

	private static class Registration {
		final BroadcastReceiver receiver;
		final IntentFilter filter;
		volatile boolean removed;

		Registration(BroadcastReceiver receiver, IntentFilter filter) {
			this.receiver = receiver;
			this.filter = filter;
		}
	}

	private LocalBroadcastManager(Context appContext) {
		this.appContext = appContext;
	}

	public static synchronized LocalBroadcastManager getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (appContext == null) {
			appContext = context;
		}
		// A different application context replaces the manager and drops its receivers. The
		// library keeps its first instance for good.
		if (instance == null || instance.appContext != appContext) {
			instance = new LocalBroadcastManager(appContext);
		}
		return instance;
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		synchronized (registrations) {
			registrations.add(new Registration(receiver, filter));
		}
	}

	public void unregisterReceiver(BroadcastReceiver receiver) {
		synchronized (registrations) {
			for (int i = registrations.size() - 1; i >= 0; i--) {
				Registration r = registrations.get(i);
				if (r.receiver == receiver) {
					r.removed = true;
					registrations.remove(i);
				}
			}
		}
	}

	/**
	 * Returns whether any receiver matched. The matching receivers get the intent later, on the
	 * main looper, unless they are unregistered by then.
	 */
	public boolean sendBroadcast(Intent intent) {
		final Intent sent = intent;
		final List<Registration> matched = new ArrayList<Registration>();
		String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
		synchronized (registrations) {
			for (Registration r : registrations) {
				if (r.filter.match(intent.getAction(), type, intent.getScheme(), intent.getData(),
						intent.getCategories(), "LocalBroadcastManager") >= 0) {
					matched.add(r);
				}
			}
		}
		if (matched.isEmpty()) {
			return false;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Registration r : matched) {
					// As in the library, a receiver unregistered after sending but before delivery
					// is skipped. This stub has no sendBroadcastSync, unlike the library.
					if (!r.removed) {
						r.receiver.onReceive(appContext, sent);
					}
				}
			}
		});
		return true;
	}
}
