package com.welmezo.kb1;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void opensWithTheTitlesOfTheFirstGenre() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = activity.findViewById(R.id.list);
		assertEquals(28, list.getCount());
		for (int track = 0; track < 28; track++)
			assertEquals(activity.getString(Lists.audio_display[0][track]), list.getItemAtPosition(track));
	}
}
