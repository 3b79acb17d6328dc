package com.calrilin.thefishermanandthegoldenfish.gui;

import com.calrilin.thefishermanandthegoldenfish.gui.callback.LevelListener;

/**
 * Sends the picked level to the dialog's listener and then closes the dialog. dialog.listener must
 * be non-null.
 */
final class DialogPageListener implements LevelListener {

    private ColorPickerDialog dialog;

    DialogPageListener(ColorPickerDialog cpd) {
        dialog = cpd;
    }

    @Override
    public final void setBrightness(int level) {
        dialog.listener.setBrightness(level);
        dialog.dismiss();
    }
}
