package com.ralsavik.cmlibrary.image_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.DalriNor.Referral.AppTestCase;
import com.ralsavik.cmlibrary.CacheManager;
import com.ralsavik.cmlibrary.LibraryServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** L3: ImageManager. */
public class ImageManagerTest extends AppTestCase {

	public static class Receiver {
		public final List<Bitmap> images = new ArrayList<>();

		public void onImage(Bitmap image) {
			images.add(image);
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private final Receiver receiver = new Receiver();
	@Rule
	public final LibraryServer server = new LibraryServer();

	private Bitmap fetch(String modifiedDate) {
		return fetch("/image", modifiedDate);
	}

	private Bitmap fetch(String path, String modifiedDate) {
		int received = receiver.images.size();
		ImageManager imageManager = new ImageManager(server.url(path), modifiedDate);
		imageManager.setResponseCallback(receiver, "onImage");
		imageManager.execute(context, null);
		waitFor("the image", () -> receiver.images.size() > received);
		return receiver.images.get(received);
	}

	@Test
	public void imageIsCachedUnderItsDateAndFetchedAgainWhenItChanges() {
		assertEquals(96, fetch("2024-01-01").getWidth());
		assertEquals(96, fetch("2024-01-01").getWidth());
		assertEquals(1, server.hits("/image"));

		assertEquals(96, fetch("2024-02-01").getWidth());
		assertEquals(2, server.hits("/image"));
	}

	@Test
	public void queryInTheLastSegmentIsSentAsAQuery() {
		assertEquals(96, fetch("/image?size=96", null).getWidth());
	}

	@Test
	public void imageIsSetOnAView() {
		ImageView view = new ImageView(context);
		new ImageManager(server.url("/image"), null).execute(context, view);

		waitFor("the image on the view", () -> view.getDrawable() != null);
		assertEquals(96, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void failedDownloadIsNotCached() {
		server.stop();

		assertNull(fetch("2024-01-01"));
		assertFalse(CacheManager.getSharedInstance(context).doesDataExistForKey(server.url("/image")));
	}

	@Test
	public void errorReplyIsNotCached() {
		fetch("/missing", "2024-01-01");
		assertFalse(CacheManager.getSharedInstance(context).doesDataExistForKey(server.url("/missing")));
	}
}
