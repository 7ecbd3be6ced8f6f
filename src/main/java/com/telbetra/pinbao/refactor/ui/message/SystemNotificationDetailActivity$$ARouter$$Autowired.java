/*
 * When ARouter injection runs, fills the id field of a SystemNotificationDetailActivity from the
 * "id" string extra of the intent that launched it. It also looks up the SerializationService
 * through ARouter.
 */
package com.telbetra.pinbao.refactor.ui.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SystemNotificationDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SystemNotificationDetailActivity substitute = (SystemNotificationDetailActivity)target;
    // If the intent has no "id" extra, getStringExtra returns null, and that replaces the field's
    // "" default.
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
