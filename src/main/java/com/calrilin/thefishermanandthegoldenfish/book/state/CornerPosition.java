/*
 * Which corner a page turn started from, or None between turns.
 */
package com.calrilin.thefishermanandthegoldenfish.book.state;

public enum CornerPosition {
	LeftTop, RightTop, LeftBottom, RightBottom, None, CenterTop;
}
