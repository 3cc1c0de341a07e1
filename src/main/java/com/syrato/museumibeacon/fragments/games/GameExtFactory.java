/*
 * Decides whether a game entity can be shown: every type except 4 passes.
 */
package com.syrato.museumibeacon.fragments.games;

import com.syrato.museumibeacon.entities.GameEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;

public class GameExtFactory {


    public static BaseFragment newInstance(int type, GameEntity entity) {
        return null;
    }

    public static boolean canShow(GameEntity entity) {
        return entity.getType() != 4;
    }

}
