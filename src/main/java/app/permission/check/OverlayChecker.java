package app.permission.check;

/**
 * 悬浮窗权限检查
 */
public class OverlayChecker {
}
