package com.du91.mobilegamebox;

/**
 * Holds a pair of public, mutable ints alongside the owning GuideFragment.
 */
final class Position {
    final GuideFragment fragment;
    public int first;
    public int second;

    public Position(GuideFragment guidefragment, int i, int j) {
        super();
        fragment = guidefragment;
        first = i;
        second = j;
    }
}
