/*
 * Copies the "type" and "currentTjid" intent extras into the matching MyHomeActivity fields when
 * ARouter injects the target.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyHomeActivity substitute = (MyHomeActivity)target;
    // If the "type" extra is absent, the field keeps its current value, which is 0 unless set
    // earlier.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.currentTjid = substitute.getIntent().getStringExtra("currentTjid");
  }
}
