/*
 * Copies AnnouncementListActivity's launch extras into its fields when ARouter.inject is called.
 * chatId, titleName and head are read as strings and become null when missing. isLeader falls back
 * to its current value, so a launch without that extra keeps it false and no create action or
 * swipe menu is added.
 */
package com.telbetra.pinbao.refactor.ui.message.team.announcement;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AnnouncementListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AnnouncementListActivity substitute = (AnnouncementListActivity)target;
    substitute.chatId = substitute.getIntent().getStringExtra("chatId");
    substitute.titleName = substitute.getIntent().getStringExtra("titleName");
    substitute.head = substitute.getIntent().getStringExtra("head");
    substitute.isLeader = substitute.getIntent().getBooleanExtra("isLeader", substitute.isLeader);
  }
}
