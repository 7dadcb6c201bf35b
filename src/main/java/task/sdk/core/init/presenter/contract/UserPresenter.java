package task.sdk.core.init.presenter.contract;

/**
 * 用户登录组件，SdkInitializer实现
 */
public interface UserPresenter {
}
