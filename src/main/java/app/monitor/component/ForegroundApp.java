package app.monitor.component;

import android.content.ComponentName;

/**
 * 当前前台应用组件
 */
public class ForegroundApp {

    // 应用组件
    public ComponentName component;

}
