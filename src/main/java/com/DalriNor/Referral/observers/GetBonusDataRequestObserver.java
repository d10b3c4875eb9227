/*
 * Single instance built on first request; raiseNotification sets the changed flag, then
 * synchronously hands the given object to each observer registered at that moment.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class GetBonusDataRequestObserver extends Observable {

	private static GetBonusDataRequestObserver self;

	private GetBonusDataRequestObserver() { }

	public static GetBonusDataRequestObserver getSharedInstance() {
		if (self == null) {
			self = new GetBonusDataRequestObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
