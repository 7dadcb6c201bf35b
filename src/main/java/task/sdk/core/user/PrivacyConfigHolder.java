/*
 * One static, mutable slot for the privacy config, which stays null until something assigns it.
 */
package task.sdk.core.user;

import com.telsaria.jtrw.impl.MzqPrivacyConfig;

/**
 * 持有接入方设置的隐私配置
 */
public class PrivacyConfigHolder {

    public static MzqPrivacyConfig privacyConfig;
}
