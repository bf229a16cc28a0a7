/*
 * Holds compile-time constants for the log tag and a logging switch.
 */
package com.alralix.allknow.area;

/**
 * 项目配置
 */

public class AppConfig {
    public static final String DEBUG_TAG = "sample_dev";

    /**
     * 日志是否记录
     */
    public static final boolean DEBUG_ENABLE = false;
}
