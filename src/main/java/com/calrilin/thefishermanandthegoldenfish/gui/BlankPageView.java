package com.calrilin.thefishermanandthegoldenfish.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class BlankPageView
        extends View {

    private BookLayout layout;

    public BlankPageView(BookLayout book, Context context) {
        super(context);
        layout = book;
    }

    @Override
    protected final void onDraw(Canvas c) {
        super.onDraw(c);
        // Fills the whole area with opaque white on every draw.
        c.drawColor(0xFFFFFFFF);
    }
}
