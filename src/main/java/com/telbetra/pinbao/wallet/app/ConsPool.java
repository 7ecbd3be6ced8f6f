/*
 * Holds the app's compile-time constants. Constants backs every getter in Configuration, and
 * EventBusConstants holds string tags that screens compare against MessageEvent tags so that they
 * can react to each other.
 */
package com.telbetra.pinbao.wallet.app;

/**
 * 常量池，此类用于存储类不能修改的常量
 */
public interface ConsPool {

    /*######################################## 程序相关常量 ########################################*/
    interface Constants {
        String BUILD_TYPE = "release";
        boolean DEBUG = false;
        String BASE_URL = "https://wallet-api.example/";

        String APPLY_PAY_MODE = "00";
        int APP_TYPE = 29;
        int VERSION_CODE = 1;
        String VERSION_NAME = "1.0";
        String FILE_DIRECTORY_NAME = "PinBao";
        String APP_CACHE_FILE_NAME = "PinBaoApp";
        String IM_CACHE_FILE_NAME = "PinBaoIM";
        String LOGIN_CACHE_FILE_NAME = "PinBaoLogin";

        int PAGE_SIZE = 10;
    }

    /**
     * These tags are compared through FastUtil.isItTAG in BindCardCompanyActivity, so a changed
     * string must still match the tag carried by the event.
     */
    interface EventBusConstants {
        //绑定公账卡和验证成功
        String ADD_COMPANY_BANK_FINISH = "add_company_bank_finish";
        String BANK_DATA_CHANGE = "bank_data_change";

    }
}
