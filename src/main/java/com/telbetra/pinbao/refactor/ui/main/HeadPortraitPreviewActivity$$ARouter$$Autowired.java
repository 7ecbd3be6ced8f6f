/*
 * Fills HeadPortraitPreviewActivity's headUrl field from the string extra named headUrl on the
 * activity's launching Intent. The object passed to inject must be that activity, or the cast
 * fails.
 */
package com.telbetra.pinbao.refactor.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HeadPortraitPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HeadPortraitPreviewActivity substitute = (HeadPortraitPreviewActivity)target;
    // getStringExtra returns null when the extra is absent, and that null replaces the field's
    // default.
    substitute.headUrl = substitute.getIntent().getStringExtra("headUrl");
  }
}
