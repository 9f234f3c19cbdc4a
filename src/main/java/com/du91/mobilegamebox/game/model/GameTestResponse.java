/*
 * A decoded game/test page; items holds the GameTestItem rows the request names.
 */
package com.du91.mobilegamebox.game.model;

import java.util.List;

/**
 * One page of a test-server calendar: GameTestItem rows.
 */
public class GameTestResponse {
    public List items;
}
