/*
 * A decoded game/sort page; items holds the GameSortItem rows the request names.
 */
package com.du91.mobilegamebox.game.model;

import java.util.List;

/**
 * One page of a ranked list: GameSortItem rows.
 */
public class GameSortResponse {
    public List items;
}
