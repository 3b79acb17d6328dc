/*
 * Callback pair, onShow and onHide, with no arguments or results.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.callback;

public interface PanelCallback {
    void onShow();

    void onHide();
}
