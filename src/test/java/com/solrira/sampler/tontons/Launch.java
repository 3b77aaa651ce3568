/*
 * Boots the sampler activity under Robolectric and prints each button's label with the number that
 * selects it. It then clicks the buttons named in the comma-separated tap property, one by one.
 * After each click it reports which drawable the picture shows, which raw resource the newest
 * media player loaded, and that player's state. Last, it drains the main looper and renders the
 * window to a PNG.
 */
package com.solrira.sampler.tontons;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/**
 * Starts the app with Robolectric standing in for the phone: mvn -q test -Dtest=Launch [-Dtap=2,5].
 * Prints the buttons' labels, what each tap shows and plays, and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	/**
	 * Most recent player created; the create listener overwrites it on each tap, so each report
	 * describes the sound that tap started.
	 */
	private MediaPlayer player;

	@Test
	public void start() throws Exception {
		// Host audio: Robolectric's player prepares only sources that it has media info for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		TontonsSampler activity = Robolectric.buildActivity(TontonsSampler.class).setup().get();

		LinearLayout layout = activity.findViewById(R.id.linearlayout);
		// Child 0 is the picture area, so buttons start at 1; printing i - 1 gives the number a
		// tap expects, e.g. child 3 is printed as button 2.
		for (int i = 1; i < layout.getChildCount(); i++) {
			System.out.println("button " + (i - 1) + ": " + ((Button) layout.getChildAt(i)).getText());
		}
		for (String tap : System.getProperty("tap", "").split(",")) {
			// Without the property the split yields one empty string, which is skipped here.
			if (tap.isEmpty()) continue;
			activity.findViewById(Integer.parseInt(tap.trim())).performClick();
			ImageView image = activity.findViewById(R.id.image);
			System.out.println("tap " + tap + ": picture "
					+ activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId())
					+ ", sample " + activity.getResources().getResourceEntryName(shadowOf(player).getSourceResId())
					+ ", player " + shadowOf(player).getState());
		}

		// Runs pending main-thread work so layout has sized the decor view before it is drawn into
		// the bitmap.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to target/screen.png");
	}
}
