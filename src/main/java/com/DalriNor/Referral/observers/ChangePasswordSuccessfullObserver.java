/*
 * SettingsActivity registers with this singleton and shows the message of the BaseModel it
 * carries; setChanged precedes notifyObservers, which otherwise skips every observer.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class ChangePasswordSuccessfullObserver extends Observable {

	private static ChangePasswordSuccessfullObserver self;

	private ChangePasswordSuccessfullObserver() { }

	public static ChangePasswordSuccessfullObserver getSharedInstance() {
		if (self == null) {
			self = new ChangePasswordSuccessfullObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
