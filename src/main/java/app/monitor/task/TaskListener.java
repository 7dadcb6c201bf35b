package app.monitor.task;

import app.monitor.controller.TaskController;

/**
 * 监听任务状态，MonitorState实现
 */
public interface TaskListener extends TaskController {
}
