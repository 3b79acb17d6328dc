package com.calrilin.thefishermanandthegoldenfish.gui.callback;

public interface LevelListener {
    void setBrightness(int color);
}
