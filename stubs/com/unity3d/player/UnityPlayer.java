// Stand-in for the Unity engine's player view, which is not rebuilt here: a plain, focusable,
// empty view where the game's screen would be drawn.
package com.unity3d.player;

import android.content.Context;
import android.view.View;

public class UnityPlayer extends View {
    public UnityPlayer(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }
}
