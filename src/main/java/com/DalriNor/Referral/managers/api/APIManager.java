/*
 * Sends the app's web-service requests and turns their replies into app-wide notifications. One
 * shared instance registers as a listener on thirteen request observables. When one of them fires,
 * update picks a private on...Request method by the observable's type. That method casts the
 * payload to a NotificationModel, has APIRequestGenerator build a RequestData naming a success and
 * a failure handler, and hands it to ContentManager. Each success handler checks the reply with
 * APIResponseParser.validateResponse: a rejected reply becomes an ErrorModel raised on
 * ErrorOccuredObserver, and an accepted one is parsed into models and raised on a matching
 * response observable.
 */
package com.DalriNor.Referral.managers.api;

import android.content.Context;
import android.util.Log;

import com.DalriNor.Referral.managers.BaseManager;
import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.models.BaseModel;
import com.DalriNor.Referral.models.ErrorModel;
import com.DalriNor.Referral.models.FranchiseeModel;
import com.DalriNor.Referral.models.LeadModel;
import com.DalriNor.Referral.models.NotificationModel;
import com.DalriNor.Referral.models.ProductModel;
import com.DalriNor.Referral.models.SalesRepModel;
import com.DalriNor.Referral.modules.authentication.ChooseFranchiseeActivity;
import com.DalriNor.Referral.observers.AddLeadsObserver;
import com.DalriNor.Referral.observers.AllLeadsDataReceivedObserver;
import com.DalriNor.Referral.observers.AllProductsReceivedObserver;
import com.DalriNor.Referral.observers.ChangePasswordRequestObserver;
import com.DalriNor.Referral.observers.ChangePasswordSuccessfullObserver;
import com.DalriNor.Referral.observers.CreateAccountObserver;
import com.DalriNor.Referral.observers.CreateAccountSuccessfullObserver;
import com.DalriNor.Referral.observers.ErrorOccuredObserver;
import com.DalriNor.Referral.observers.ForgetPasswordRequestObserver;
import com.DalriNor.Referral.observers.ForgetPasswordRequestSuccessObserver;
import com.DalriNor.Referral.observers.FranchiseeListRequestObserver;
import com.DalriNor.Referral.observers.FranchiseeListResponseObserver;
import com.DalriNor.Referral.observers.GetAllLeadsDataObserver;
import com.DalriNor.Referral.observers.GetAllProductsObserver;
import com.DalriNor.Referral.observers.GetBonusDataRequestObserver;
import com.DalriNor.Referral.observers.GetBonusDataSuccessfullObserver;
import com.DalriNor.Referral.observers.GetSalesRepRequestObserver;
import com.DalriNor.Referral.observers.GetSalesRepResponseObserver;
import com.DalriNor.Referral.observers.LeadDetailsUpdatedObserver;
import com.DalriNor.Referral.observers.LeadsAddedObserver;
import com.DalriNor.Referral.observers.LoginRequestObserver;
import com.DalriNor.Referral.observers.LoginSuccessfulObserver;
import com.DalriNor.Referral.observers.LogoutRequestObserver;
import com.DalriNor.Referral.observers.LogoutSuccessfulObserver;
import com.DalriNor.Referral.observers.SaveSettingsRequestObserver;
import com.DalriNor.Referral.observers.SaveSettingsSuccessfulObserver;
import com.DalriNor.Referral.observers.UpdateLeadDetailsObserver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ralsavik.cmlibrary.ContentManager;
import com.ralsavik.cmlibrary.RequestData;
import com.ralsavik.utility.Utility;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as a java.util.Observer of the request observables. Its only fields are TAG and the shared
 * instance, so everything a request needs travels inside its NotificationModel and RequestData.
 */
public class APIManager extends BaseManager implements Observer
{
	private static final String TAG = null;

	/**
	 * Created lazily by getSharedInstance. The private constructor makes that method the only way
	 * to obtain an instance.
	 */
	private static APIManager instance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 * Creating it does not register any observers; that waits for initializeRequestQueue.
	 */
	public static APIManager getSharedInstance()
	{
		if (instance == null)
		{
			instance = new APIManager();
		}

		return instance;
	}

	private APIManager()
	{
	}

	/**
	 * Must run before any request can be served, because it both sets up ContentManager's request
	 * queue with the given Context and subscribes this manager to the request observables. The
	 * queue is started first, so any request that arrives after registration finds it ready.
	 */
	public void initializeRequestQueue(Context pContext)
	{
		ContentManager.getSharedInstance().initiateRequestQueue(pContext);
		this.addObservers();
	}

	/**
	 * An observable left out of this list is never heard, even if update has a branch for it. A
	 * registered observable with no branch in update has its notifications dropped without a
	 * trace.
	 */
	private void addObservers()
	{
		LoginRequestObserver.getSharedInstance().addObserver(this);
		CreateAccountObserver.getSharedInstance().addObserver(this);
		GetAllLeadsDataObserver.getSharedInstance().addObserver(this);
		FranchiseeListRequestObserver.getSharedInstance().addObserver(this);
		ForgetPasswordRequestObserver.getSharedInstance().addObserver(this);
		LogoutRequestObserver.getSharedInstance().addObserver(this);
		ChangePasswordRequestObserver.getSharedInstance().addObserver(this);
		SaveSettingsRequestObserver.getSharedInstance().addObserver(this);
		AddLeadsObserver.getSharedInstance().addObserver(this);
		GetBonusDataRequestObserver.getSharedInstance().addObserver(this);
		UpdateLeadDetailsObserver.getSharedInstance().addObserver(this);
		GetSalesRepRequestObserver.getSharedInstance().addObserver(this);
		GetAllProductsObserver.getSharedInstance().addObserver(this);
	}

	/**
	 * Every request path ends here. The RequestData carries the success and failure handler names
	 * and the target object that APIRequestGenerator was given.
	 */
	public void callWebservice(RequestData requestDataObj)
	{
		ContentManager contentManager = ContentManager.getSharedInstance();
		contentManager.getContentForRequestObject(requestDataObj);
	}

	/**
	 * Chooses a handler from the concrete type of the observable that fired and passes its payload
	 * on unchanged. An observable that matches no branch is ignored. Every handler casts pData to
	 * NotificationModel, so whatever is raised on these observables has to be one.
	 */
	@Override
	public void update(Observable pObservable, Object pData)
	{
		if (pObservable instanceof LoginRequestObserver)
		{
			this.onLoginRequest(pData);
		} 
		else if (pObservable instanceof CreateAccountObserver)
		{
			this.onCreateAccountRequest(pData);
		} 
		else if (pObservable instanceof GetAllLeadsDataObserver)
		{
			this.onGetLeadsRequest(pData);
		} 
		else if (pObservable instanceof FranchiseeListRequestObserver)
		{
			this.onFranchiseeListRequest(pData);
		} 
		else if (pObservable instanceof ForgetPasswordRequestObserver)
		{
			this.onForgetPasswordRequest(pData);
		} 
		else if (pObservable instanceof LogoutRequestObserver)
		{
			this.onLogoutRequest(pData);
		} 
		else if (pObservable instanceof ChangePasswordRequestObserver)
		{
			this.onChangePasswordRequest(pData);
		} 
		else if (pObservable instanceof SaveSettingsRequestObserver)
		{
			this.onSaveSettingsRequest(pData);
		} 
		else if (pObservable instanceof GetBonusDataRequestObserver)
		{
			this.onGetBonusDataRequest(pData);
		}
		else if (pObservable instanceof AddLeadsObserver)
		{
			this.onAddLeadRequest(pData);
		}
		else if (pObservable instanceof UpdateLeadDetailsObserver)
		{
			this.onUpdateLeadDetailsRequest(pData);
		}
		else if (pObservable instanceof GetSalesRepRequestObserver)
		{
			this.onGetSalesRepRequest(pData);
		}
		else if (pObservable instanceof GetAllProductsObserver)
		{
			this.onGetAllProductsRequest(pData);
		}
	}
	
	/**
	 * pData is cast without a null check; a null notification throws when the request is built.
	 */
	private void onGetAllProductsRequest(Object pData) {
		NotificationModel notificationModel = (NotificationModel) pData;
		
		// The success and failure handlers are named as strings, with this as the target, so the
		// strings must stay equal to the public method names below. The same holds for every
		// request method in this class.
		RequestData requestData = APIRequestGenerator.getRequestDataForGetAllProducts(notificationModel,
				"onGetAllProductsSuccess", "onGetAllProductsFailure", this);
		this.callWebservice(requestData);		
	}
	
	/**
	 * A null request is only logged. A rejected reply is raised as an error carrying the caller's
	 * senderData. Otherwise the parsed product list is raised with no senderData. A null
	 * responseData is not screened here and is left for validateResponse to judge.
	 */
	public void onGetAllProductsSuccess(RequestData pRequestDataObj)
	{
		if(pRequestDataObj == null) {
			Log.v("onGetAllProductsSuccess", "Request data is null");
		}else if(!APIResponseParser.validateResponse(pRequestDataObj)){
			
			ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
			
		} else {
			
			ArrayList<ProductModel> prodList = APIResponseParser.getResponseForProducts(pRequestDataObj);
			
			NotificationModel notifObj = AppUtility.getNotificationModel(null, null, prodList);
			AllProductsReceivedObserver.getSharedInstance().raiseNotification(notifObj);
		}
	}
	
	/**
	 * Only logs. No notification is raised, so screens waiting for products are told nothing when
	 * the call fails.
	 */
	public void onGetAllProductsFailure(RequestData pRequestDataObj)
	{
		Utility.LHTLogs("Data not found on Get All products success response.", true);

	}
	
	private void onGetSalesRepRequest(Object pData) {
		NotificationModel notificationModel = (NotificationModel) pData;
		
		// Builds the sales-rep request from the caller's NotificationModel, the same way as the
		// other request methods.
		RequestData requestData = APIRequestGenerator.getRequestDataForGetSalesRep(notificationModel,
				"onGetSalesRepSuccess", "onGetSalesRepFailure", this);
		this.callWebservice(requestData);	
		
	}
	
	/**
	 * Follows the same null and validation steps as the products handler, plus one extra step for
	 * one error case.
	 */
	public void onGetSalesRepSuccess(RequestData pRequestDataObj)
	{
		if(pRequestDataObj == null) {
			Log.v("onGetSalesRepSuccess", "Request data is null");
		}else if(!APIResponseParser.validateResponse(pRequestDataObj)){
			
			ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
			
			// An error code of 0 also makes the originating screen show its company-code alert.
			// This runs after the general error notification is raised, and it requires the
			// request's context to be a ChooseFranchiseeActivity.
			if(errorObj.errorCode == 0){
				ChooseFranchiseeActivity chooseFranchiseeVCObj = (ChooseFranchiseeActivity) pRequestDataObj.context;
				chooseFranchiseeVCObj.showCompanyCodeAlert();
			}
			
		} else {
			
			ArrayList<SalesRepModel> saleRepModelArray = APIResponseParser.getResponseForSalesRepDetails(pRequestDataObj);
			// The sales-rep list is raised alone, with no senderData attached.
			NotificationModel notifObj = AppUtility.getNotificationModel(null, null, saleRepModelArray);
			
			GetSalesRepResponseObserver.getSharedInstance().raiseNotification(notifObj);
			
			
		}
	}
	
	/**
	 * Only logs. Listeners on GetSalesRepResponseObserver and ErrorOccuredObserver hear nothing
	 * when the call fails.
	 */
	public void onGetSalesRepFailure(RequestData pRequestDataObj)
	{
		Utility.LHTLogs("Data not found on update lead info success response.", true);

	}
	
	private void onUpdateLeadDetailsRequest(Object pData) {
		NotificationModel notificationModel = (NotificationModel) pData;
		
		// The payload is cast and used directly. The lead fields it must carry are read inside
		// APIRequestGenerator.
		RequestData requestData = APIRequestGenerator.getRequestDataForUpdateLeadInfo(notificationModel,
				"onUpdateLeadDetailsSuccess", "onUpdateLeadDetailsFailure", this);
		this.callWebservice(requestData);	
		
	}
	
	public void onUpdateLeadDetailsSuccess(RequestData pRequestDataObj)
	{
		// Both a null request and a missing responseData stop here with a log, before
		// validateResponse or senderData are touched. No observer is notified in that case.
		if(pRequestDataObj == null || pRequestDataObj.responseData == null) {
			Utility.LHTLogs("Data not found on update lead info success response.", true);
		} else {
			
			if(!APIResponseParser.validateResponse(pRequestDataObj)) {
				ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
				ErrorOccuredObserver.getSharedInstance().raiseNotification(
						AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
			} else {
				// The parsed BaseModel is raised on LeadDetailsUpdatedObserver without the
				// request's senderData.
				BaseModel baseObj = APIResponseParser.getResponseForUpdateLeadInfo(pRequestDataObj);
				
				NotificationModel notifObj = AppUtility.getNotificationModel(null, null, baseObj);
				LeadDetailsUpdatedObserver.getSharedInstance().raiseNotification(notifObj);
				
				
			}
		}
	}
	
	public void onUpdateLeadDetailsFailure(RequestData pRequestDataObj)
	{
		// Only logs. A failed update raises no notification, unlike a failed add.
		Utility.LHTLogs("Update Lead Info web service failure.", true);

	}
	
	/**
	 * pData is cast without a null check; a null notification throws when the request is built.
	 */
	private void onAddLeadRequest(Object pData)
	{
		NotificationModel notificationModel = (NotificationModel) pData;
		
		// Built the same way as the other requests; the new lead's data comes from the
		// NotificationModel.
		RequestData requestData = APIRequestGenerator.getRequestDataForAddLead(notificationModel,
				"onAddLeadSuccess", "onAddLeadFailure", this);
		this.callWebservice(requestData);
	}
	
	public void onAddLeadSuccess(RequestData pRequestDataObj)
	{
		// A null request or empty response is only logged, so the screen that added the lead gets
		// no notification at all in this case.
		if(pRequestDataObj == null || pRequestDataObj.responseData == null) {
			Utility.LHTLogs("Data not found on login response success response.", true);
		} else {
			
			if(!APIResponseParser.validateResponse(pRequestDataObj)) {
				ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
				ErrorOccuredObserver.getSharedInstance().raiseNotification(
						AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
			} else {
				// A valid reply is parsed to a BaseModel and raised on LeadsAddedObserver without
				// senderData.
				BaseModel baseObj = APIResponseParser.getResponseForAddLead(pRequestDataObj);
				
				NotificationModel notifObj = AppUtility.getNotificationModel(null, null, baseObj);
				LeadsAddedObserver.getSharedInstance().raiseNotification(notifObj);
				
				
			}
		}
	}

	/**
	 * Logs and raises the failure as an error, so the submitting screen is told the lead was not
	 * saved.
	 */
	public void onAddLeadFailure(RequestData pRequestDataObj)
	{
		Utility.LHTLogs("Add lead web service failure.", true);
		// Turns the network failure into the same ErrorOccuredObserver notification that a
		// rejected reply would produce.
		raiseRequestFailure(pRequestDataObj);
	}
	
	//Franchisee list request
	private void onFranchiseeListRequest(Object pData) {
		NotificationModel notificationModel = (NotificationModel) pData;
		
		// Same construction as the other requests, with the franchisee-list handlers named.
		RequestData requestData = APIRequestGenerator.getRequestDataForFranchiseeList(notificationModel,
				"onFranchiseeListSuccess", "onFranchiseeListFailure", this);
		this.callWebservice(requestData);		
	}

	public void onFranchiseeListSuccess(RequestData pRequestDataObj)
	{
		if(pRequestDataObj == null || pRequestDataObj.responseData == null) {
			Utility.LHTLogs("Data not found on login response success response.", true);
		} else {
			
			if(!APIResponseParser.validateResponse(pRequestDataObj)) {
				ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
				ErrorOccuredObserver.getSharedInstance().raiseNotification(
						AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
			} else {
				ArrayList<FranchiseeModel> franchiseeListObjArray = APIResponseParser.getFranchiseeList(pRequestDataObj);

				// A null parse result is only logged, so the waiting screen gets neither a list
				// nor an error.
				if(franchiseeListObjArray == null) {
					Utility.LHTLogs("Data not found on franchiseeList response.", true);
				} else {
					// Unlike most success paths, the list keeps the request's senderData, which
					// lets the receiver match the reply to its request.
					NotificationModel notifObj = AppUtility.getNotificationModel(null, pRequestDataObj.senderData, franchiseeListObjArray);
					FranchiseeListResponseObserver.getSharedInstance().raiseNotification(notifObj);
				}
			}
		}
	}

	/**
	 * A failed franchisee list request is raised as an error, with the caller's senderData.
	 */
	public void onFranchiseeListFailure(RequestData pRequestDataObj)
	{
		raiseRequestFailure(pRequestDataObj);
	}
	
	//Get All leads request
	private void onGetLeadsRequest(Object pData)
	{
		// A null payload sends no request and raises nothing, so a caller waiting for leads hears
		// nothing.
		if (pData != null)
		{
			NotificationModel notificationModel = (NotificationModel)pData;

			RequestData requestDataObj = APIRequestGenerator.getRequestDataForLeadsRequest(notificationModel, 
					"onLeadHistorySuccess", "onLeadHistoryFailure", this);
			this.callWebservice(requestDataObj);
		}
	}

	public void onLeadHistorySuccess(RequestData pRequestDataObj)
	{
		// An error reply becomes an error notification; any other body is parsed as lead history
		// and broadcast.
		if(pRequestDataObj == null || pRequestDataObj.responseData == null) {
			Utility.LHTLogs("Data not found on lead history response success response.", true);
		} else if(!APIResponseParser.validateResponse(pRequestDataObj)) {
			ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
		} else {

			// The parsed lead list is raised on AllLeadsDataReceivedObserver without senderData.
			ArrayList<LeadModel> leadModelArray =  APIResponseParser.getLeadHistoryResponse(pRequestDataObj);
			NotificationModel notifObj = AppUtility.getNotificationModel(null, null, leadModelArray);
			AllLeadsDataReceivedObserver.getSharedInstance().raiseNotification(notifObj);
		}
	}

	public void onLeadHistoryFailure(RequestData pRequestDataObj)
	{
		// Only logs. No error reaches the screens on a network failure.
		Utility.LHTLogs("Get leads history request web service failed.", true);
	}

	//Login request web service related methods
	private void onLoginRequest(Object pData)
	{
		// As with leads, a null payload is skipped without a request or a notification.
		if (pData != null)
		{
			NotificationModel notificationModel = (NotificationModel)pData;

			RequestData requestDataObj = APIRequestGenerator.getRequestDataForLoginRequest(notificationModel, 
					"onLoginSuccess", "onLoginFailure", this);
			this.callWebservice(requestDataObj);
		}
	}

	public void onLoginSuccess(RequestData pRequestDataObj)
	{
		// Handle the response
		if(!APIResponseParser.validateResponse(pRequestDataObj)) {
			ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
		} else {
			// A valid login reply yields an AffiliateModel, raised together with the request's
			// senderData.
			AffiliateModel affiliateObj = APIResponseParser.getAffiliateDataFromLoginResponse(pRequestDataObj);
			NotificationModel notifObj = AppUtility.getNotificationModel(null, pRequestDataObj.senderData, affiliateObj);
			LoginSuccessfulObserver.getSharedInstance().raiseNotification(notifObj);
		}
	}
	
	/**
	 * Logs and raises the failure as an error for the login screen.
	 */
	public void onLoginFailure(RequestData pRequestDataObj)
	{
		Utility.LHTLogs("Login request web service failed.", true);
		raiseRequestFailure(pRequestDataObj);
	}

	/**
	 * A failed request raises an error carrying its network error message and the caller's
	 * senderData.
	 */
	private void raiseRequestFailure(RequestData pRequestDataObj)
	{
		// Used by the add-lead, franchisee-list and login failure handlers, the three failure
		// paths that report to observers. The new ErrorModel gets only the network error message;
		// its other fields keep whatever ErrorModel's constructor sets.
		ErrorModel errorObj = new ErrorModel();
		errorObj.errorMessage = pRequestDataObj.messageForNetworkError;
		ErrorOccuredObserver.getSharedInstance().raiseNotification(
				AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
	}
	
	//Create Account request web service related methods
	private void onCreateAccountRequest(Object pData)
	{
		// A null payload sends nothing.
		if(pData != null) {
			NotificationModel notificationModel = (NotificationModel)pData;
			
			RequestData requestDataObj = APIRequestGenerator.getRequestDataForCreateAccountRequest(notificationModel, 
					"onCreateAccountSuccess", "onCreateAccountFailure", this);
			this.callWebservice(requestDataObj);
		}
	}
	
	public void onCreateAccountSuccess(RequestData pRequestDataObj)
	{
		// A rejected reply is raised as an error with senderData. Otherwise the parsed
		// AffiliateModel is raised with senderData on CreateAccountSuccessfullObserver.
		if(!APIResponseParser.validateResponse(pRequestDataObj)) {
			ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
		} else {
			AffiliateModel affiliateModelObj = APIResponseParser.getAffiliateDataFromCreateAccountResponse(pRequestDataObj);
			NotificationModel notifObj = AppUtility.getNotificationModel(null, pRequestDataObj.senderData, affiliateModelObj);
			CreateAccountSuccessfullObserver.getSharedInstance().raiseNotification(notifObj);
		}
	}
	
	public void onCreateAccountFailure(RequestData pRequestDataObj)
	{
		// Only logs, so the sign-up screen is not told of a network failure.
		Utility.LHTLogs("Create account request web service failed.", true);
	}

	//Forget Password request web service related methods
	private void onForgetPasswordRequest(Object pData)
	{
		if(pData != null) {
			NotificationModel notificationModel = (NotificationModel)pData;
			
			// Built the same way as login, with the forget-password handler names.
			RequestData requestDataObj = APIRequestGenerator.getRequestDataForForgetPasswordRequest(notificationModel, 
					"onForgetPasswordSuccess", "onForgetPasswordFailure", this);
			this.callWebservice(requestDataObj);
		}
	}
	
	public void onForgetPasswordSuccess(RequestData pRequestDataObj)
	{
		if(!APIResponseParser.validateResponse(pRequestDataObj)) {
			ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
		} else {
			// The parsed BaseModel is raised without senderData.
			BaseModel baseModelObj = APIResponseParser.getForgetPasswordResponse(pRequestDataObj);
			NotificationModel notifObj = AppUtility.getNotificationModel(null, null, baseModelObj);
			ForgetPasswordRequestSuccessObserver.getSharedInstance().raiseNotification(notifObj);
		}
	}
	
	public void onForgetPasswordFailure(RequestData pRequestDataObj)
	{
		// Logs the request's error text rather than a fixed message. It passes false where the
		// fixed-message handlers pass true; what that flag means is decided inside Utility.
		Utility.LHTLogs(pRequestDataObj.error, false);
	}
	
	//Logout request web service related methods
	private void onLogoutRequest(Object pData)
	{
		// A null payload sends no logout request.
		if(pData != null) {
			NotificationModel notificationModel = (NotificationModel)pData;
			
			RequestData requestDataObj = APIRequestGenerator.getRequestDataForLogoutRequest(notificationModel, 
					"onLogoutSuccess", "onLogoutFailure", this);
			this.callWebservice(requestDataObj);
		}
	}
	
	public void onLogoutSuccess(RequestData pRequestDataObj)
	{
		if(!APIResponseParser.validateResponse(pRequestDataObj)) {
			ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
		} else {
			// A valid reply is parsed and raised on LogoutSuccessfulObserver without senderData.
			BaseModel baseModelObj = APIResponseParser.getLogoutResponse(pRequestDataObj);
			LogoutSuccessfulObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, null, baseModelObj));
		}
	}
	
	public void onLogoutFailure(RequestData pRequestDataObj)
	{
		// Only logs the request's error text; no notification is raised.
		Utility.LHTLogs(pRequestDataObj.error, false);
	}
	
	//Change Password request web service related methods
	private void onChangePasswordRequest(Object pData)
	{
		// A null payload sends nothing.
		if(pData != null) {
			NotificationModel notificationModel = (NotificationModel)pData;
			
			RequestData requestDataObj = APIRequestGenerator.getRequestDataForChangePasswordRequest(notificationModel, 
					"onChangePasswordSuccess", "onChangePasswordFailure", this);
			this.callWebservice(requestDataObj);
		}
	}
	
	public void onChangePasswordSuccess(RequestData pRequestDataObj)
	{
		if(!APIResponseParser.validateResponse(pRequestDataObj)) {
			ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
		} else {
			// The change-password reply is parsed into an AffiliateModel, not a BaseModel, and
			// raised without senderData.
			AffiliateModel affiliateModelObj = APIResponseParser.getChangePasswordResponse(pRequestDataObj);
			ChangePasswordSuccessfullObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, null, affiliateModelObj));
		}
	}
	
	public void onChangePasswordFailure(RequestData pRequestDataObj)
	{
		// Only logs the error text.
		Utility.LHTLogs(pRequestDataObj.error, false);
	}
	
	//Save Settings request web service related methods
	private void onSaveSettingsRequest(Object pData)
	{
		// A null payload sends nothing.
		if(pData != null) {
			NotificationModel notificationModel = (NotificationModel)pData;
			
			RequestData requestDataObj = APIRequestGenerator.getRequestDataForSaveSettingsRequest(notificationModel, 
					"onSaveSettingsSuccess", "onSaveSettingsFailure", this);
			this.callWebservice(requestDataObj);
		}
	}

	public void onSaveSettingsSuccess(RequestData pRequestDataObj)
	{
		if(!APIResponseParser.validateResponse(pRequestDataObj)) {
			ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
		} else {
			// The saved settings come back as an AffiliateModel, raised without senderData.
			AffiliateModel affiliateModelObj = APIResponseParser.getSaveSettingsResponse(pRequestDataObj);
			SaveSettingsSuccessfulObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, null, affiliateModelObj));
		}
	}

	public void onSaveSettingsFailure(RequestData pRequestDataObj)
	{
		// Only logs the error text; the settings screen gets no notification.
		Utility.LHTLogs(pRequestDataObj.error, false);
	}

	//Get Bonus Data request web service related methods
	private void onGetBonusDataRequest(Object pData)
	{
		// A null payload sends nothing.
		if(pData != null) {
			NotificationModel notificationModel = (NotificationModel)pData;

			RequestData requestDataObj = APIRequestGenerator.getRequestDataForGetBonusDataRequest(notificationModel, 
					"onGetBonusDataSuccess", "onGetBonusDataFailure", this);
			this.callWebservice(requestDataObj);
		}
	}

	public void onGetBonusDataSuccess(RequestData pRequestDataObj)
	{
		if(!APIResponseParser.validateResponse(pRequestDataObj)) {
			ErrorModel errorObj = APIResponseParser.getErrorModel(pRequestDataObj);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, pRequestDataObj.senderData, errorObj));
		} else {
			// Bonus data is also parsed into an AffiliateModel and raised without senderData.
			AffiliateModel affiliateModelObj = APIResponseParser.getGetBonusDataResponse(pRequestDataObj);
			GetBonusDataSuccessfullObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(null, null, affiliateModelObj));
		}
	}

	public void onGetBonusDataFailure(RequestData pRequestDataObj)
	{
		// Only logs the error text, like the other failure handlers that do not raise errors.
		Utility.LHTLogs(pRequestDataObj.error, false);
	}
}
