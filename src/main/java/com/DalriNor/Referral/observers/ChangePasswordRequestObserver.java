/*
 * SettingsActivity raises this singleton with a notification model wrapping the affiliate and both
 * passwords; raiseNotification marks it changed, then notifies each registered observer.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class ChangePasswordRequestObserver extends Observable {

	private static ChangePasswordRequestObserver self;

	private ChangePasswordRequestObserver() { }

	public static ChangePasswordRequestObserver getSharedInstance() {
		if (self == null) {
			self = new ChangePasswordRequestObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
