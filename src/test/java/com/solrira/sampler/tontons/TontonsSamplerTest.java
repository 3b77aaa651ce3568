/*
 * Checks the sampler activity under Robolectric. Its layout opens with the picture area followed
 * by one labelled button per sample, and a tap scrolls to the top, swaps the picture and plays the
 * matching raw sound. setUp gives each test a fresh activity and records every media player in
 * creation order, so players.get(0) is the one made by the first tap.
 */
package com.solrira.sampler.tontons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class TontonsSamplerTest {
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private TontonsSampler activity;

	@Before
	public void setUp() {
		// Host audio: Robolectric's player prepares only sources that it has media info for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(500, 0));
		// No player exists until the first tap, so index n belongs to the player created by tap n
		// + 1.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		activity = Robolectric.buildActivity(TontonsSampler.class).setup().get();
	}

	@Test
	public void opensWithThePictureAreaThenOneLabelledButtonPerSample() {
		LinearLayout layout = activity.findViewById(R.id.linearlayout);
		assertTrue(layout.getChildAt(0) instanceof ImageView);
		String[] labels = new String[layout.getChildCount() - 1];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = ((Button) layout.getChildAt(i + 1)).getText().toString();
		}
		assertArrayEquals(new String[] {"Jingle", "Polonaise", "Grisbi", "Marins", "Gros con", "Pan",
				"Nervous", "Cons", "Bave", "Impulsifs", "Disperse", "Injuste", "Psychologie"}, labels);
	}

	@Test
	public void tapScrollsToTheTopShowsItsPictureAndPlaysItsSound() {
		ScrollView scroll = activity.findViewById(R.id.scrollview);
		// Scrolling first, and checking that the offset moved, makes the later check for 0 prove
		// that the tap scrolled back.
		scroll.scrollTo(0, 300);
		assertTrue(scroll.getScrollY() > 0);

		// Button ids follow their order, so id 2 is the third button, Grisbi.
		activity.findViewById(2).performClick();

		assertEquals(0, scroll.getScrollY());
		ImageView image = activity.findViewById(R.id.image);
		assertEquals(R.drawable.grisbi, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(R.raw.grisbi, shadowOf(players.get(0)).getSourceResId());
		assertEquals(State.STARTED, shadowOf(players.get(0)).getState());
	}

	@Test
	public void eachTapReleasesThePreviousPlayerAndStartsTheNext() {
		activity.findViewById(2).performClick();
		activity.findViewById(5).performClick();

		// END is the state of a released player.
		assertEquals(State.END, shadowOf(players.get(0)).getState());
		assertEquals(R.raw.pan, shadowOf(players.get(1)).getSourceResId());
		assertEquals(State.STARTED, shadowOf(players.get(1)).getState());

		// A sample that has played to its end is released too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(State.PLAYBACK_COMPLETED, shadowOf(players.get(1)).getState());
		activity.findViewById(7).performClick();
		assertEquals(State.END, shadowOf(players.get(1)).getState());
	}
}
