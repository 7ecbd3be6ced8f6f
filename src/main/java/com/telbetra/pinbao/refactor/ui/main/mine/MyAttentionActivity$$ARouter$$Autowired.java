/*
 * Copies the "currentTjid" string extra from MyAttentionActivity's launching intent into its
 * currentTjid field whenever ARouter.inject runs on that activity.
 */
package com.telbetra.pinbao.refactor.ui.main.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyAttentionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyAttentionActivity substitute = (MyAttentionActivity)target;
    // A missing extra leaves the field null.
    substitute.currentTjid = substitute.getIntent().getStringExtra("currentTjid");
  }
}
