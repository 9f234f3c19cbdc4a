package com.du91.mobilegamebox.forum.render;

/**
 * The shop detail's content renderer; the detail keeps one but renders through its own views.
 */
public class ContentRenderer {
}
