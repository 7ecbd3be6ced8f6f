package com.telbetra.pinbao.refactor.ui.info_authen;

/**
 * <p>
 * description：实名认证
 * <p></>
 */
public class AuthenTypeActivity {
}
