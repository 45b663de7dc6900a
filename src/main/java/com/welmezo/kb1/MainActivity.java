package com.welmezo.kb1;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * This activity lists the tracks of the first genre. Tapping a track selects it for the download
 * button; long-pressing one offers to set it as the ringtone, notification or alarm sound.
 */
public class MainActivity extends Activity {
	// The shared cancel flag: the button sets it while a download runs, SaveToSDTask clears it
	static boolean stopDwnld = false;
	/**
	 * Starts at 0 to match the row checked below, so the button downloads the first track before
	 * any tap.
	 */
	private int position = 0;
	private ProgressBar progress; private ImageButton download;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		progress = findViewById(R.id.progress);
		download = findViewById(R.id.download);
		ListView list = findViewById(R.id.list);
		// Only genre 0 is shown; the table holds string resource ids, resolved here into titles.
		String titles[] = new String[Lists.audio_display[0].length];
		for (int i = 0; i < titles.length; i++)
			titles[i] = getString(Lists.audio_display[0][i]);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, titles));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setItemChecked(0, true);
		list.setOnItemClickListener((parent, view, pos, id) -> position = pos);
		list.setOnItemLongClickListener((parent, view, pos, id) -> {
			// The picked item's index becomes choice; the tests show 0 ringtone, 1 notification, 2
			// alarm.
			new AlertDialog.Builder(this).setItems(R.array.set_as, (dialog, choice) -> start(pos, true, choice)).show();
			// Returning true consumes the long press, so it does not also count as a tap.
			return true;
		});
		download.setOnClickListener(v -> {
			// The bar is only visible while a download runs, so the button then cancels it
			if (progress.getVisibility() == View.VISIBLE)
				stopDwnld = true;
			else
				start(position, false, 0);
		});
	}

	/**
	 * The bar must be made visible before the task starts, since the button's cancel check reads
	 * it.
	 */
	private void start(int aud_index, boolean set_ringtone, int choice) {
		progress.setVisibility(View.VISIBLE);
		download.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		new SaveToSDTask(this, 0, aud_index, progress, set_ringtone, download, choice).execute();
	}
}
