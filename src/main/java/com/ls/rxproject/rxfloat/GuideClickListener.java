/*
 * Click handler that repeats the game-center button's steps: it hides the level guide icon, opens
 * the task view, then cancels RxModelManager's timer.
 */
package com.ls.rxproject.rxfloat;

import android.view.View;

import com.ls.rxproject.manager.RxModelManager;

class GuideClickListener implements View.OnClickListener {
    private final FloatManager floatManager;

    GuideClickListener(FloatManager floatManager) {
        this.floatManager = floatManager;
    }


    @Override
    public void onClick(View view) {


        // The game-center float must have been shown first, since iv_game_level_guid is set only
        // then.
        floatManager.iv_game_level_guid.setVisibility(View.GONE);

        floatManager.showTaskDialog();

        RxModelManager rxModelManager = RxModelManager.getInstance();
        rxModelManager.cancleTimer();
    }
}
