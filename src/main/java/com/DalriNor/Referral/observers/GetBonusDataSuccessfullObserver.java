/*
 * Shared Observable; setChanged has to precede notifyObservers, which otherwise does nothing, so
 * raiseNotification always reaches every registered observer with its object.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class GetBonusDataSuccessfullObserver extends Observable {

	private static GetBonusDataSuccessfullObserver self;

	private GetBonusDataSuccessfullObserver() { }

	public static GetBonusDataSuccessfullObserver getSharedInstance() {
		if (self == null) {
			self = new GetBonusDataSuccessfullObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
