/*
 * Sends the system connectivity broadcast and records which of the two internet observers the app
 * raises. broadcast registers both observers before sending, then waits for the first
 * notification. Each test compares the whole list, so a second notification arriving in the same
 * looper pass would also fail the check.
 */
package com.DalriNor.Referral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.DalriNor.Referral.observers.InternetAvailableObserver;
import com.DalriNor.Referral.observers.InternetNotAvailableObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J15: network changes. */
public class NetworkTest extends AppTestCase {

	private List<String> broadcast() {
		List<String> raised = new ArrayList<>();
		InternetAvailableObserver.getSharedInstance().addObserver((observable, data) -> raised.add("available"));
		InternetNotAvailableObserver.getSharedInstance().addObserver((observable, data) -> raised.add("not available"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Waits only for the first entry; whatever else arrived by then is part of the returned
		// list.
		waitFor("receiver", () -> !raised.isEmpty());
		return raised;
	}

	@Test
	public void connectedNetworkRaisesInternetAvailable() {
		assertEquals(List.of("available"), broadcast());
	}

	@Test
	public void noConnectedNetworkRaisesInternetNotAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network is marked disconnected, rather than the active one being removed, so the
		// app finds no connected network.
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}

		assertEquals(List.of("not available"), broadcast());
	}
}
