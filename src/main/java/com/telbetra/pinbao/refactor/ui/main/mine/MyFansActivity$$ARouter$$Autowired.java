/*
 * Reads the "currentTjid" string extra from MyFansActivity's intent into that activity's
 * currentTjid field whenever ARouter.inject runs on it. The field becomes null if the extra is
 * absent.
 */
package com.telbetra.pinbao.refactor.ui.main.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyFansActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyFansActivity substitute = (MyFansActivity)target;
    substitute.currentTjid = substitute.getIntent().getStringExtra("currentTjid");
  }
}
