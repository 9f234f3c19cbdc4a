/*
 * Adds open time and test kind to a ranked-list row, so calendar rows reuse all its fields.
 */
package com.du91.mobilegamebox.game.model;

/**
 * One game of a test-server calendar page. dateType (1 to 4) is its day group.
 */
public class GameTestItem extends GameSortItem {
    public String openTime;
    public String testType;
    public int dateType;
}
