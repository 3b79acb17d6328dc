/*
 * Callback interface with a single method receiving an int color.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.callback;

public interface LevelListener {
    void setColor(int color);
}
