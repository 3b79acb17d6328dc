/*
 * Base for activities whose clicks all go to one onViewClicked method. bindClickListener attaches
 * a forwarding ActivityClickListener and skips null views; onCreate sets a default layout that
 * subclasses may replace.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import dsfan.enfis.fdsslll.R;

abstract class BaseActivity extends Activity {
	protected abstract void onViewClicked(View view);

	protected final void bindClickListener(View view) {
		if (view != null) {
			view.setOnClickListener(new ActivityClickListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}
}
