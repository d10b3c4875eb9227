/*
 * SettingsActivity raises this singleton with a notification model wrapping the edited affiliate;
 * raiseNotification marks it changed so notifyObservers reaches every registered observer.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class SaveSettingsRequestObserver extends Observable {

	private static SaveSettingsRequestObserver self;

	private SaveSettingsRequestObserver() { }

	public static SaveSettingsRequestObserver getSharedInstance() {
		if (self == null) {
			self = new SaveSettingsRequestObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
