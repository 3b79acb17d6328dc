/*
 * Shows the flow pages in a Gallery and opens it at the index passed in the "pageNumberText"
 * extra. The index is 0 when that extra is missing. Item clicks go to a GalleryItemClickListener,
 * and a SoundEffectPlayer is created with loadSounds(3). Pause and resume are reported to
 * StatsAgent.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Gallery;

import com.calrilin.thefishermanandthegoldenfish.gui.adapter.GalleryAdapter;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.PageResources;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.SoundEffectPlayer;
import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;
import com.stats.agent.StatsAgent;

import dsfan.enfis.fdsslll.R;

public class GalleryActivity extends Activity 
{
	
	private Intent intent;
	private int pageNumber;

	SoundEffectPlayer soundPlayer;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		
		//リストから選択した画像をギャラリーでも表示する
		intent = getIntent();
		// getExtras() is null when the intent carries no extras, and pageNumber then keeps its
		// field default of 0.
		if(intent.getExtras() != null)
		{
			pageNumber = intent.getIntExtra("pageNumberText", 0);
			FileLogger.log("sample_dev","GalleryActivity--->"+"intent getdata pageNumberText = " + pageNumber);
		}
		
		GalleryAdapter adapter = new GalleryAdapter(this, PageResources.loadFlowPageIds());
		Gallery gallery = (Gallery) findViewById(R.id.gf_gallery); 
		gallery.setAdapter(adapter);
		gallery.setSpacing(20); // 間隔

		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		
		// pageNumber is a position in the list from loadFlowPageIds(). For example, an extra of 2
		// selects the third page.
		gallery.setSelection(pageNumber);

		soundPlayer = new SoundEffectPlayer(this);
		soundPlayer.loadSounds(3);
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		StatsAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		StatsAgent.onResume(this);
	}

}
