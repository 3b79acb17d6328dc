package com.calrilin.thefishermanandthegoldenfish.gui;

import com.calrilin.thefishermanandthegoldenfish.gui.callback.LevelListener;

/**
 * Sends the picked color to the dialog's listener and then closes the dialog. dialog.listener must
 * be non-null.
 */
final class DialogPageListener implements LevelListener {

    private ColorPickerDialog dialog;

    DialogPageListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void setColor(int color) {
        dialog.listener.setColor(color);
        dialog.dismiss();
    }
}
