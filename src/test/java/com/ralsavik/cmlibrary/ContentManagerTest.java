/*
 * Each test builds a request with request() against the rule's local server, names Receiver's
 * onReply and onError as the selectors, and passes it to ContentManager's shared instance through
 * call(), which waits for one more answer and returns the newest reply. Conversion tests compare
 * the converted reply with the server's echo of the method, path, content type and body. Cache
 * tests make a URL call that stores the reply and then a call that reads the cache with the same
 * path and data. They check the server's hit count to tell whether the network or the cache
 * answered.
 */
package com.ralsavik.cmlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.DalriNor.Referral.AppTestCase;
import com.ralsavik.cmlibrary.RequestData.RequestSourceType;
import com.ralsavik.cmlibrary.RequestData.RequestType;
import com.ralsavik.cmlibrary.RequestData.ResponseDataType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Document;

/** L1: ContentManager, without Volley but for one case, and L2: its cache modes through CacheManager. */
public class ContentManagerTest extends AppTestCase {

	/** The object whose methods the selectors name. */
	public static class Receiver {
		/**
		 * Cached answers get a "cache: " prefix, so one string comparison checks both source and
		 * content: a live "GET /cached?q=1 …" read back from the cache arrives as "cache: GET
		 * /cached?q=1 …".
		 */
		public final List<Object> replies = new ArrayList<>();
		public final List<RequestData> errors = new ArrayList<>();

		/**
		 * request() names this method and onError by string, so renaming either, or changing its
		 * single RequestData parameter, breaks every test's lookup.
		 */
		public void onReply(RequestData requestData) {
			replies.add(requestData.responseType == RequestData.ResponseType.RESPONSE_DATA_TYPE_CACHE
					? "cache: " + requestData.responseData : requestData.responseData);
		}

		/**
		 * The whole RequestData is kept so tests can read fields such as responseCode after a
		 * failure.
		 */
		public void onError(RequestData requestData) {
			errors.add(requestData);
		}
	}

	@Rule
	public final LibraryServer server = new LibraryServer();
	/**
	 * JUnit makes a new test object for each test method, so both lists start empty in every test.
	 */
	protected Receiver receiver = new Receiver();

	/**
	 * The loader stays off because no context is given; the one test that needs the loader sets an
	 * activity as context and turns it on.
	 */
	private RequestData request(String path, RequestType type, ResponseDataType conversion, RequestSourceType source) {
		RequestData requestData = new RequestData(RuntimeEnvironment.getApplication());
		requestData.baseURL = server.url("/");
		requestData.webServiceURL = path;
		requestData.requestType = type;
		requestData.responseDataType = conversion;
		requestData.requestSourceType = source;
		requestData.isLoader = false;
		requestData.sender = receiver;
		requestData.setOnResponseSelector("onReply");
		requestData.setOnErrorSelector("onError");
		return requestData;
	}

	private Object call(RequestData requestData) {
		// The count is taken before the request starts, so an answer given before
		// getContentForRequestObject returns still counts as new.
		int answers = receiver.replies.size() + receiver.errors.size();
		ContentManager.getSharedInstance().getContentForRequestObject(requestData);
		waitFor("an answer", () -> receiver.replies.size() + receiver.errors.size() > answers);
		// This is the newest reply of the whole test, not of this call: after an error it is an
		// older reply, and null only when no reply has come yet.
		return receiver.replies.size() > 0 ? receiver.replies.get(receiver.replies.size() - 1) : null;
	}

	private Object get(RequestSourceType source) {
		// get() and post() always send the same path and data, so a storing call and a later cache
		// read use one cache key, "/cached?q=1" for get().
		RequestData requestData = request("cached", RequestType.REQUEST_TYPE_GET, ResponseDataType.RESPONSE_TYPE_STR, source);
		requestData.getData = new HashMap<>(java.util.Map.of("q", "1"));
		return call(requestData);
	}

	private Object post(RequestSourceType source) {
		RequestData requestData = request("cached", RequestType.REQUEST_TYPE_POST, ResponseDataType.RESPONSE_TYPE_STR, source);
		requestData.postData = new HashMap<>(java.util.Map.of("name", "Ann"));
		return call(requestData);
	}

	@Test
	public void eachRequestTypeReachesTheSelectorConverted() throws Exception {
		RequestData get = request("echo", RequestType.REQUEST_TYPE_GET, ResponseDataType.RESPONSE_TYPE_STR, RequestSourceType.REQUEST_DATA_FROM_URL);
		get.getData = new HashMap<>(java.util.Map.of("q", "solar panels"));
		// The expected echo shows the query form-encoded, with its space as "+", and a GET
		// carrying no content type.
		assertEquals("GET /echo?q=solar+panels null ", call(get));

		RequestData post = request("json", RequestType.REQUEST_TYPE_POST, ResponseDataType.RESPONSE_TYPE_JSON, RequestSourceType.REQUEST_DATA_FROM_URL);
		post.postData = new HashMap<>(java.util.Map.of("name", "Ann Lee"));
		assertEquals("POST /json application/x-www-form-urlencoded name=Ann+Lee", ((JSONObject) call(post)).getString("echo"));

		RequestData json = request("xml", RequestType.REQUEST_TYPE_POST_WITH_RAW_JSON, ResponseDataType.RESPONSE_TYPE_XML, RequestSourceType.REQUEST_DATA_FROM_URL);
		json.postData = new HashMap<>(java.util.Map.of("id", 7));
		// Raw JSON sends postData as a JSON body with application/json, and XML conversion gives a
		// Document whose root text is that echo.
		assertEquals("POST /xml application/json {\"id\":7}", ((Document) call(json)).getDocumentElement().getTextContent());

		File file = File.createTempFile("lead", ".txt");
		Files.writeString(file.toPath(), "file content");
		RequestData put = request("image", RequestType.REQUEST_TYPE_PUT, ResponseDataType.RESPONSE_TYPE_IMAGE, RequestSourceType.REQUEST_DATA_FROM_URL);
		put.files = new HashMap<>(java.util.Map.of("attachment", file.getPath()));
		put.postData = new HashMap<>(java.util.Map.of("note", "hello"));
		// A PUT with files arrives as a multipart POST carrying both the file content and the form
		// field, and the image reply decodes to a bitmap 96 pixels wide.
		assertEquals(96, ((Bitmap) call(put)).getWidth());
		assertTrue(server.lastRequest, server.lastRequest.startsWith("POST /image multipart/form-data"));
		assertTrue(server.lastRequest.contains("file content") && server.lastRequest.contains("hello"));
	}

	@Test
	public void volleySendsRawJsonAsAJsonPost() throws Exception {
		// Only this test starts the Volley queue, before it sets useVolley.
		ContentManager.getSharedInstance().initiateRequestQueue(RuntimeEnvironment.getApplication());
		RequestData json = request("json", RequestType.REQUEST_TYPE_POST_WITH_RAW_JSON, ResponseDataType.RESPONSE_TYPE_JSON, RequestSourceType.REQUEST_DATA_FROM_URL);
		json.useVolley = true;
		json.postData = new HashMap<>(java.util.Map.of("id", 7));
		assertEquals("POST /json application/json {\"id\":7}", ((JSONObject) call(json)).getString("echo"));
	}

	@Test
	public void failingCallReachesTheErrorCallback() {
		call(request("missing", RequestType.REQUEST_TYPE_GET, ResponseDataType.RESPONSE_TYPE_STR, RequestSourceType.REQUEST_DATA_FROM_URL));

		assertEquals(0, receiver.replies.size());
		assertEquals(404, receiver.errors.get(0).responseCode);
	}

	@Test
	public void undecodableImageWithoutAnErrorCallbackHidesTheLoader() {
		RequestData requestData = request("echo", RequestType.REQUEST_TYPE_GET, ResponseDataType.RESPONSE_TYPE_IMAGE, RequestSourceType.REQUEST_DATA_FROM_URL);
		requestData.context = Robolectric.buildActivity(Activity.class).setup().get();
		requestData.isLoader = true;
		requestData.callbackFunctionOnError = null;
		// The echo is text, so with invalid image data refused the bitmap conversion fails; the
		// loader is taken as the latest dialog right after the call.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		ContentManager.getSharedInstance().getContentForRequestObject(requestData);
		Dialog loader = ShadowDialog.getLatestDialog();
		waitFor("the loader to hide", () -> !loader.isShowing());
	}

	@Test
	public void urlReplyIsStoredAndTheCacheGivesItBack() {
		Object live = get(RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE);
		assertTrue(CacheManager.getSharedInstance(RuntimeEnvironment.getApplication()).doesDataExistForKey(server.url("/cached?q=1")));

		assertEquals("cache: " + live, get(RequestSourceType.REQUEST_DATA_FROM_CACHE));
		// One hit means the second answer came from the cache, not the network.
		assertEquals(1, server.hits("/cached"));
	}

	@Test
	public void postReplyIsStoredUnderTheKeyTheCacheReads() {
		Object live = post(RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE);
		assertEquals("cache: " + live, post(RequestSourceType.REQUEST_DATA_FROM_CACHE));
	}

	@Test
	public void cacheWithoutAnEntryGivesTheErrorCallback() {
		// The cache has no entry, so no reply ever arrives and call() returns null; one error and
		// no server hit follow.
		assertEquals(null, get(RequestSourceType.REQUEST_DATA_FROM_CACHE));
		assertEquals(1, receiver.errors.size());
		assertEquals(0, server.hits("/cached"));
	}

	@Test
	public void cacheFirstCallsTheUrlOnlyWhenTheCacheIsEmpty() {
		get(RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE);
		waitFor("the live reply", () -> receiver.replies.size() == 1);
		assertEquals(1, server.hits("/cached"));
		assertEquals(0, receiver.errors.size());

		Object second = get(RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE);
		// The first call found nothing cached and fetched from the URL; this second one is served
		// from the stored entry, so the hit count stays 1.
		assertTrue(String.valueOf(second).startsWith("cache: GET /cached?q=1"));
		assertEquals(1, server.hits("/cached"));
	}

	@Test
	public void failingUrlFallsBackToTheCache() {
		Object live = get(RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE);
		// The server fails only after the first call has stored its reply; the two hits show the
		// URL was tried before the cache answered.
		server.failing = true;

		assertEquals("cache: " + live, get(RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE));
		assertEquals(2, server.hits("/cached"));
		assertEquals(0, receiver.errors.size());
	}

	@Test
	public void offlineUrlFirstRequestFallsBackToTheCache() {
		Object live = get(RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE);
		// Without an active network the device counts as offline, and the request is answered from
		// the cache with no error.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		assertEquals("cache: " + live, get(RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE));
		assertEquals(0, receiver.errors.size());
	}
}
