/*
 * Copies the "type" and "mobile" string extras from the launching intent into an
 * SMSVerificationActivity's package-private fields when ARouter injects that activity.
 */
package com.telbetra.pinbao.refactor.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SMSVerificationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast fails with ClassCastException for any other target. An extra that is absent leaves
    // its field null.
    SMSVerificationActivity substitute = (SMSVerificationActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.mobile = substitute.getIntent().getStringExtra("mobile");
  }
}
