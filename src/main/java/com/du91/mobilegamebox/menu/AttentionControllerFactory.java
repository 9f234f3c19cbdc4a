/*
 * Supplies a new GameAttentionController on each call to createController; the context goes only
 * to BaseControllerFactory and is not handed to the controller.
 */
package com.du91.mobilegamebox.menu;

import android.content.Context;

import com.du91.mobilegamebox.abs.BaseControllerFactory;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.impl.GameAttentionController;

public final class AttentionControllerFactory extends BaseControllerFactory {
    public AttentionControllerFactory(Context context) {
        super(context);
    }

    @Override
    public final Controller createController() {
        return new GameAttentionController();
    }
}
