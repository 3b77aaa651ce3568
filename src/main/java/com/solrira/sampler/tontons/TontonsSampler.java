/*
 * Builds a sound-board screen with one button per sample, each labelled from a string resource and
 * stacked in the layout's linear layout. Tapping a button scrolls back to the top, shows the
 * matching picture and plays the matching raw audio clip. Samples, labels and pictures are
 * parallel arrays, read at the same index, so they must keep the same length and order.
 */
package com.solrira.sampler.tontons;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class TontonsSampler extends Activity implements View.OnClickListener {
	private static boolean playing=false;
	/**
	 * Static, so it outlives one activity instance: a recreated activity still reaches and stops
	 * the clip started before.
	 */
	private static MediaPlayer mp=null;
	
	
	/**
	 * Its length sets how many buttons are made; here there are 13, with ids 0 to 12.
	 */
	private Integer[] mSamplesId = {
			R.raw.jingle,
			R.raw.polonaise,
			R.raw.grisbi,
			R.raw.marins,
			R.raw.groscon,
			R.raw.pan,
			R.raw.nervous,
			R.raw.cons,
			R.raw.bave,
			R.raw.impulsifs,
			R.raw.disperse,
			R.raw.injuste,
			R.raw.psychologie
    };
	
	private Integer[] mLabels = {
			R.string.jingle,
			R.string.polonaise,
			R.string.grisbi,
			R.string.marins,
			R.string.groscon,
			R.string.pan,
			R.string.nervous,
			R.string.cons,
			R.string.bave,
			R.string.impulsifs,
			R.string.disperse,
			R.string.injuste,
			R.string.psychologie
    };
	
	private Integer[] mPics = {
			R.drawable.jingle,
			R.drawable.polonaise,
			R.drawable.grisbi,
			R.drawable.marins,
			R.drawable.groscon,
			R.drawable.pan,
			R.drawable.nervous,
			R.drawable.cons,
			R.drawable.bave,
			R.drawable.impulsifs,	
			R.drawable.disperse,
			R.drawable.injuste,
			R.drawable.psychologie
    };
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        LinearLayout linearLayout = findViewById(R.id.linearlayout);
        
        createLayout(linearLayout);
        
        playing=false;
    }
    
     
    public void createLayout(LinearLayout linearLayout){
    	
    	// Create parameter for the Button
        ViewGroup.LayoutParams layoutP = new ViewGroup.LayoutParams(
        	ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
    	
    	for (int i = 0; i < mSamplesId.length; i++){
    		Button button = new Button(this);
    		// One params object is shared by every button: full width, height fitted to the text.
    		button.setLayoutParams(layoutP);
    		button.setText(mLabels[i]);
    		// The index doubles as the view id, which onClick reads back to pick the clip and
    		// picture for that button.
    		button.setId(i);
    		button.setOnClickListener(this);
    		
    		linearLayout.addView(button);
    	}
    }

	@Override
	public void onClick(View v) {
		if (v instanceof Button){
			
			int i = v.getId();
			
			ScrollView scroll = findViewById(R.id.scrollview);
	        // Returns the scroll view to its top before the picture changes.
	        scroll.scrollTo(0, 0);

	        ImageView image = findViewById(R.id.image);
			image.setImageResource(mPics[i]);
			
			// The player is static and shared, so only one sample plays at a time; a running one
			// is stopped, and the previous one released, before the next is created.
			if (mp!=null && mp.isPlaying()){
				mp.stop();
			}
			if (mp!=null){
				mp.release();
			}
			mp = MediaPlayer.create(this, mSamplesId[i]);
	        mp.start();
	      }

	}
}
