/*
 * Drives the franchisee list through the app's observers: a response observer is registered first,
 * then a request notification is raised. The app asks the stub, and the result comes back to the
 * response observer as an ArrayList of FranchiseeModel. When the stub is stopped, the failure
 * arrives instead as an ErrorModel through ErrorOccuredObserver.
 */
package com.DalriNor.Referral;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.DalriNor.Referral.models.ErrorModel;
import com.DalriNor.Referral.models.FranchiseeModel;
import com.DalriNor.Referral.observers.ErrorOccuredObserver;
import com.DalriNor.Referral.observers.FranchiseeListRequestObserver;
import com.DalriNor.Referral.observers.FranchiseeListResponseObserver;
import com.DalriNor.Referral.utility.AppUtility;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J16: the franchisee list through its observers. */
public class FranchiseeListTest extends AppTestCase {

	@SuppressWarnings("unchecked")
	@Test
	public void requestGivesEveryFranchisee() {
		List<FranchiseeModel> received = new ArrayList<>();
		// Registered before the request is raised, so a response delivered on the first looper
		// pass is not missed.
		FranchiseeListResponseObserver.getSharedInstance().addObserver((observable, data) ->
				received.addAll((ArrayList<FranchiseeModel>) AppUtility.getResponseDataFromNotification(data)));

		FranchiseeListRequestObserver.getSharedInstance().raiseNotification(
				AppUtility.getNotificationModel(RuntimeEnvironment.getApplication(), null, null));

		// Waits only until the list is non-empty; the exact count is asserted next.
		waitFor("franchisee list", () -> !received.isEmpty());
		assertEquals(2, received.size());
		assertEquals("Sunrise Solar", received.get(0).franchiseeNameinApp);
		assertEquals(2002, received.get(1).companyCode);
		// A Parcel round trip of the second franchisee checks that companyCode survives
		// writeToParcel and CREATOR.
		Parcel parcel = Parcel.obtain();
		received.get(1).writeToParcel(parcel, 0);
		// Rewinds to position 0 so that reading starts where writing began.
		parcel.setDataPosition(0);
		assertEquals(2002, FranchiseeModel.CREATOR.createFromParcel(parcel).companyCode);
	}

	@Test
	public void failedRequestGivesAnError() {
		List<ErrorModel> errors = new ArrayList<>();
		ErrorOccuredObserver.getSharedInstance().addObserver((observable, data) ->
				errors.add((ErrorModel) AppUtility.getResponseDataFromNotification(data)));
		// Stopped before the request is raised, so the call fails and produces the error message
		// below.
		service.stop();

		FranchiseeListRequestObserver.getSharedInstance().raiseNotification(
				AppUtility.getNotificationModel(RuntimeEnvironment.getApplication(), null, null));

		waitFor("error", () -> !errors.isEmpty());
		assertEquals("Unable to fetch data from server", errors.get(0).errorMessage);
	}
}
