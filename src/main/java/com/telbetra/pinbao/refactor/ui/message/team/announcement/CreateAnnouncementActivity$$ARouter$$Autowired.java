/*
 * Copies CreateAnnouncementActivity's five launch extras (chatId, titleName, head, content and id)
 * into its same-named fields when ARouter.inject is called. Each is read as a string, so a missing
 * extra becomes null. The activity turns a null id into an empty string before sending and
 * pre-fills the editor only when content is non-empty.
 */
package com.telbetra.pinbao.refactor.ui.message.team.announcement;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreateAnnouncementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateAnnouncementActivity substitute = (CreateAnnouncementActivity)target;
    substitute.chatId = substitute.getIntent().getStringExtra("chatId");
    substitute.titleName = substitute.getIntent().getStringExtra("titleName");
    substitute.head = substitute.getIntent().getStringExtra("head");
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
