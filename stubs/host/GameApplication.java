/*
 * Stand-in for the host game's Application, which is not part of this SDK: it initialises the
 * ad layer and the reward center as a game that embeds them does, and nothing more.
 */
package host;

import android.app.Application;

import com.ls.game.LsAd;
import com.ls.game.MyAdvertiseModel;
import com.ls.rxproject.R;
import com.ls.rxproject.manager.RxModelManager;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LsAd.getInstance().initApl(this);
        RxModelManager.getInstance().initApplication(this, MyAdvertiseModel.newInstance().model,
                getApplicationInfo().icon, getString(R.string.app_name), getString(R.string.app_name), true);
    }
}
