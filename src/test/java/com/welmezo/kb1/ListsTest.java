/*
 * Checks that the three tables of Lists line up genre by genre and track by track, and that each
 * track's link lies under the domain's /bhaj/ path.
 */
package com.welmezo.kb1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ListsTest {
	@Test
	public void rowsMatchAndEveryLinkPointsAtItsSaveName() {
		assertEquals(Lists.audio_display.length, Lists.audio_save_name.length);
		assertEquals(Lists.audio_display.length, Lists.audio_links.length);
		for (int genre = 0; genre < Lists.audio_display.length; genre++) {
			assertEquals(Lists.audio_display[genre].length, Lists.audio_save_name[genre].length);
			assertEquals(Lists.audio_display[genre].length, Lists.audio_links[genre].length);
			for (int track = 0; track < Lists.audio_links[genre].length; track++) {
				String link = Lists.audio_links[genre][track];
				assertTrue(link, link.startsWith(Lists.getDomain() + "/bhaj/"));
				// Ending in a slash and that row's save name ties each link to the same row of
				// audio_save_name, so a shifted row in either table fails here.
				assertTrue(link, link.endsWith("/" + Lists.audio_save_name[genre][track]));
			}
		}
	}
}
