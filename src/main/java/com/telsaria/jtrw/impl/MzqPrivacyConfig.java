package com.telsaria.jtrw.impl;

/**
 * 隐私配置，由接入方传入，PrivacyConfigHolder持有
 */
public class MzqPrivacyConfig {
}
