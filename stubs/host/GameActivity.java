/*
 * Stand-in for the host game's activity, the one GAME_LAUNCH_ACTIVITY names: it starts the SDK
 * the way a game does and forwards its lifecycle. It shows no game, only its name.
 */
package host;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ls.game.LsAd;
import com.ls.rxproject.R;
import com.ls.rxproject.manager.RxModelManager;

public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        setContentView(title);
        LsAd.getInstance().init(this);
        RxModelManager.getInstance().initActivity(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LsAd.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LsAd.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        LsAd.getInstance().onDestroy();
        super.onDestroy();
    }
}
