package host;

import com.ls.rxgame.util.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

/** The game as it stands once installed and started before. */
public final class InstalledGame {

    private InstalledGame() {
    }

    /**
     * Stores the SDK's started-before flag, to be called before the SDK starts. A fresh test
     * application lacks it, so the SDK would book its first-run full video, which waits 20 s or
     * more on its own thread and would then play in a later test.
     */
    public static void markStartedBefore() {
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putStringData("ISONCE", "yes");
    }
}
