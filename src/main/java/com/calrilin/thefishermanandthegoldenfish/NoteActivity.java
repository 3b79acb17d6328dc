/*
 * Note screen with four image buttons, which onViewClicked tells apart by reference. Home reopens
 * HouYiShotTheSunsActivity and start opens PageActivity, both finishing this screen. Back only
 * finishes it, and the setting button is bound but does nothing.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import dsfan.enfis.fdsslll.R;

public class NoteActivity extends BaseActivity
{
    private ImageView homeButton;
    private ImageView settingButton;
    private ImageView backButton;
    private ImageView startButton;

    @Override
    protected final void onViewClicked(View view)
    {
        Intent intent = new Intent();
        // Views are compared by identity rather than by id, so these fields must be assigned in
        // onCreate before any click arrives.
        if (homeButton == view)
        {
            // Finishing after startActivity takes this screen off the back stack, so pressing Back
            // in the opened screen does not return here.
            intent.setClass(this, HouYiShotTheSunsActivity.class);
            startActivity(intent);
            finish();
        }
        else if (settingButton == view)
        {
            // The setting button has no action here
        }
        else if (backButton == view)
        {
            this.finish();
        }
        else if (startButton == view)
        {
            intent.setClass(this, PageActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note);

        homeButton = (ImageView) this.findViewById(R.id.iv_home);
        settingButton = (ImageView) this.findViewById(R.id.iv_setting);
        backButton = (ImageView) this.findViewById(R.id.iv_back);
        startButton = (ImageView) this.findViewById(R.id.iv_start);

        bindClickListener(homeButton);
        bindClickListener(settingButton);
        bindClickListener(backButton);
        bindClickListener(startButton);

    }

}
