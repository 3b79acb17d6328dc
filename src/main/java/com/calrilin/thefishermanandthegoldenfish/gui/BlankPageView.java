/*
 * Paints a white fill over its whole canvas on every draw after the default View drawing; the
 * BookLayout it is given is only stored.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public final class BlankPageView
        extends View {

    private BookLayout layout;

    public BlankPageView(BookLayout layout, Context context) {
        super(context);
        this.layout = layout;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
    }
}
