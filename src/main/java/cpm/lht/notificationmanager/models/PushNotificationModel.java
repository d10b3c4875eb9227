/*
 * Holds an intent and a context as plain Objects, so callers must cast them back when reading.
 */
package cpm.lht.notificationmanager.models;

public class PushNotificationModel {

	private Object intent;
	private Object context;

	public Object getIntent() {
		return intent;
	}

	public void setIntent(Object intent) {
		this.intent = intent;
	}

	public Object getContext() {
		return context;
	}

	public void setContext(Object context) {
		this.context = context;
	}
}
