/* Stand-in for the GDT ad SDK: global settings; the stand-in only keeps them. */
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static int channel;
    private static boolean enableMediationTool;

    private GlobalSetting() {
    }

    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }

    public static void setEnableMediationTool(boolean enable) {
        enableMediationTool = enable;
    }
}
