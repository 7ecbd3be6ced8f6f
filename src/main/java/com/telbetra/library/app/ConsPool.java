/*
 * String event keys passed over EventBus between screens, plus base defaults: a page size of 10
 * for paged requests and the folder name used on external storage.
 */
package com.telbetra.library.app;

/**
 * Nested interfaces group the constants; fields in an interface are implicitly public static
 * final, so callers reference them as ConsPool.Constants.PAGE_SIZE.
 */
public interface ConsPool {
    /**
     * EventBus用常量池常量
     */
    interface EventBusConstant {
        /**
         * 发文章成功
         */
        String SEND_ARTICLE_SUCCESS = "send_article_success";
        /**
         * 设置支付密码成功
         */
        String SETTING_PAY_PASSWORD_SUCCESS = "setting_pay_password_success";

        /**
         * 更新登录用户信息
         */
        String UPDATE_LOGIN_ACCOUNT = "update_login_account";

        /**
         * 更新我订阅的栏目
         */
        String UPDATE_MY_SUBSCRIBED_CHANNEL = "update_my_subscribed_channel";
        /**
         * 更新我订阅的栏目数量
         */
        String UPDATE_MY_SUBSCRIBED_CHANNEL_NUMBER = "update_my_subscribed_channel_number";
        /**
         * 更新我的交易
         */
        String UPDATE_MY_TRADE = "update_my_trade";
    }

    /**
     * Base用常量池常量
     */
    interface Constants {
        /**
         * 默认请求一页返回的数量
         */
        int PAGE_SIZE = 10;
        /**
         * APP在SD卡创建的文件夹
         */
        String FILE_DIRECTORY_NAME = "PinBao";
    }

}
