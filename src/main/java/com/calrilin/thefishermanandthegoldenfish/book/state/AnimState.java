/*
 * Phases that BookLayout records while a page is dragged, animated and settled.
 */
package com.calrilin.thefishermanandthegoldenfish.book.state;

public enum AnimState {
	ABOUT_TO_ANIMATE, ANIMATING, ANIMATE_END, READY, TRACKING;
}
