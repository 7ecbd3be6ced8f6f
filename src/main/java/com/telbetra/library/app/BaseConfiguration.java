package com.telbetra.library.app;

/**
 * Per-app values the library reads through BaseApp.getConfiguration(). One instance is created in
 * BaseApp.onCreate. BaseHeadActivity reads DEBUG(), and BaseActivity forwards token expiry to
 * checkTokenFailed().
 */
public abstract class BaseConfiguration {

    /**
     * app类型
     *
     * @return
     */
    public abstract int APP_TYPE();

    /**
     * APP版本名字
     *
     * @return
     */
    public abstract String VERSION_NAME();

    /**
     * APP版本code
     *
     * @return
     */
    public abstract int VERSION_CODE();

    /**
     * 基础地址
     *
     * @return
     */
    public abstract String BASE_URL();

    /**
     * 是否测试环境
     *
     * @return
     */
    public abstract boolean DEBUG();

    /**
     * Token失效
     */
    public abstract void checkTokenFailed();

    /**
     * 请求分页，长度
     *
     * @return
     */
    public abstract int PAGE_SIZE();

    /**
     * APP在SD卡创建的文件夹
     *
     * @return
     */
    public abstract String FILE_DIRECTORY_NAME();

    /**
     * APP存数据库的SQLite文件名称
     *
     * @return
     */
    public abstract String APP_CACHE_FILE_NAME();

    /**
     * APP存数据库的登录SQLite文件名称
     *
     * @return
     */
    public abstract String LOGIN_CACHE_FILE_NAME();

    /**
     * APP 数据库的IM SQLite文件名称
     *
     * @return
     */
    public abstract String IM_CACHE_FILE_NAME();

}
