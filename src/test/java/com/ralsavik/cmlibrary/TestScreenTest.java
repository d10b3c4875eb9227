package com.ralsavik.cmlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.DalriNor.Referral.AppTestCase;
import com.ZalneTor.Referral.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * L4: the library's Test screen. Its own addresses are outside this machine, so its calls are
 * followed as far as the cache answers them.
 */
public class TestScreenTest extends AppTestCase {

	@Test
	public void screenOpensAndItsCallsGoThroughContentManagerAndImageManager() throws Exception {
		com.ralsavik.cmlibrary.test.Test screen = Robolectric.buildActivity(com.ralsavik.cmlibrary.test.Test.class).setup().get();
		assertNotNull(screen.findViewById(R.id.textView));
		CacheManager cache = CacheManager.getSharedInstance(screen);

		// makeCall reads the cache only, under the key made of its base URL, page and data
		cache.setData("http://192.168.0.192:8888/demo/page.php?q=1", "cached page".getBytes(), null);
		ContentManagerTest.Receiver receiver = new ContentManagerTest.Receiver();
		screen.makeCall(screen, receiver, "onReply", new HashMap<>(Map.of("q", "1")), "page.php", false);
		waitFor("the cached page", () -> !receiver.replies.isEmpty());
		assertEquals("cache: cached page", receiver.replies.get(0));

		// buttonClick asks ImageManager for an image with no modified date: a copy stored so is used
		cache.setData("http://www.travel-deals.example/imgs/iphone/hotdeals/iPad_contest.png", LibraryServer.image(), "");
		screen.buttonClick(null);
		ImageView image = (ImageView) screen.findViewById(R.id.imageViewObj);
		waitFor("the image", () -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(96, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}
}
