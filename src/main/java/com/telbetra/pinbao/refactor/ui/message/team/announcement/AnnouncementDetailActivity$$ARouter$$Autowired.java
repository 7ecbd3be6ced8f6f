/*
 * Fills AnnouncementDetailActivity's fields from its launch Intent when ARouter.inject is called
 * on it. Only the content string extra is copied; if that extra is missing, content becomes null
 * in place of its empty-string default.
 */
package com.telbetra.pinbao.refactor.ui.message.team.announcement;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AnnouncementDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AnnouncementDetailActivity substitute = (AnnouncementDetailActivity)target;
    substitute.content = substitute.getIntent().getStringExtra("content");
  }
}
