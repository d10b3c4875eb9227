/*
 * SettingsActivity registers with this singleton and shows the message of the BaseModel it
 * carries; setChanged must precede notifyObservers, which otherwise skips every observer.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class SaveSettingsSuccessfulObserver extends Observable {

	private static SaveSettingsSuccessfulObserver self;

	private SaveSettingsSuccessfulObserver() { }

	public static SaveSettingsSuccessfulObserver getSharedInstance() {
		if (self == null) {
			self = new SaveSettingsSuccessfulObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
