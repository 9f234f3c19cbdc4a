/*
 * Holds two ints, first and second, together with the GuideFragment they belong to.
 */
package com.du91.mobilegamebox;

final class Position {
    final GuideFragment fragment;
    public int first;
    public int second;

    public Position(GuideFragment fragment, int first, int second) {
        super();
        this.fragment = fragment;
        this.first = first;
        this.second = second;
    }
}
