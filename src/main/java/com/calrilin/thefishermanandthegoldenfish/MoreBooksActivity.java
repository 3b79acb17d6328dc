/*
 * Shows a list of other books built from PageResources' icon ids, titles and texts, followed by a
 * footer that cannot be selected. Item taps go to BookItemClickListener, footer taps go to
 * MarketSearchListener, and the back button finishes the activity.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calrilin.thefishermanandthegoldenfish.gui.adapter.MoreBooksAdapter;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.PageResources;

import dsfan.enfis.fdsslll.R;

public class MoreBooksActivity extends BaseActivity
{

    private ImageView backButton;

    private ListView bookListView;

    private MoreBooksAdapter bookAdapter;

    private LayoutInflater layoutInflater;

    private View footerView;

    @Override
    protected final void onViewClicked(View view)
    {
        // Only the back button is passed to bindClickListener, so its id is the only case.
        switch (view.getId())
        {
            case R.id.iv_back_morebooks:
                this.finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.morebooks_activity);

        backButton = (ImageView) this.findViewById(R.id.iv_back_morebooks);
        bookListView = (ListView) this.findViewById(R.id.lv_list_morebooks);

        bindClickListener(backButton);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // It is inflated with a null parent, so no parent applies the layout parameters of the
        // footer's root view.
        footerView = layoutInflater.inflate(R.layout.list_footer_view, null);

        // The footer is added before setAdapter, which older ListView versions require. The false
        // flag makes it unselectable, so only its own click listener reacts to it.
        bookListView.addFooterView(footerView, null, false);
        bookAdapter = new MoreBooksAdapter(this, PageResources.loadIconIds(), PageResources.bookTitles,
                PageResources.bookDescriptions);
        bookListView.setAdapter(bookAdapter);
        bookListView.setOnItemClickListener(new BookItemClickListener(this));

        footerView.setOnClickListener(new MarketSearchListener(this));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Paired with the com.b.a.MobclickAgent.onResume call in onResume.
        com.b.a.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        com.b.a.MobclickAgent.onResume(this);
    }

}
