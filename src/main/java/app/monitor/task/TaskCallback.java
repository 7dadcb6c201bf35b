package app.monitor.task;

import task.sdk.core.init.presenter.contract.UserPresenter;

/**
 * 登录任务组件
 */
public interface TaskCallback extends UserPresenter {
}
