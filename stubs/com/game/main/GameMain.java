// Stand-in for the game that embeds this module, not rebuilt: its screen, showing how a game calls the module.
package com.game.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import com.callevex.cross.ExitCrossView;
import com.callevex.manager.HuaweiCrossSdk;

public class GameMain extends Activity {
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        container = new FrameLayout(this);
        HuaweiCrossSdk.getInstance().init(this);
        HuaweiCrossSdk.getInstance().showBanner(container);
    }

    @Override
    public void onBackPressed() {
        ExitCrossView.getInstance(this).showExitCross(new ExitCrossView.OnExitClick() {
            @Override
            public void exit() {
                finish();
            }
        });
    }
}
