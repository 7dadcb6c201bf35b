package app.monitor.controller;

/**
 * 监听任务控制
 */
public interface TaskController {
}
