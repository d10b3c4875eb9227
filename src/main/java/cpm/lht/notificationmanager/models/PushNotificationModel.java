package cpm.lht.notificationmanager.models;

/**
 * Both fields are plain Object, so callers must cast to the real intent and context types.
 */
public class PushNotificationModel {

	private Object intent;
	private Object context;

	public Object getIntent() {
		return intent;
	}

	public void setIntent(Object param) {
		intent = param;
	}

	public Object getContext() {
		return context;
	}

	public void setContext(Object param) {
		context = param;
	}
}
