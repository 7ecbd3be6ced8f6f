/*
 * Copies the Intent extras sessionType, titleName, head and chatId onto the NewChatActivity passed
 * to inject. sessionType keeps its current value when its extra is absent, while the three strings
 * take whatever getStringExtra returns.
 */
package com.telbetra.pinbao.refactor.ui.chat.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewChatActivity substitute = (NewChatActivity)target;
    // The field's own value is the default, so the -1 initializer survives a missing extra and
    // initValue can detect it.
    substitute.sessionType = substitute.getIntent().getIntExtra("sessionType", substitute.sessionType);
    substitute.titleName = substitute.getIntent().getStringExtra("titleName");
    substitute.head = substitute.getIntent().getStringExtra("head");
    substitute.chatId = substitute.getIntent().getStringExtra("chatId");
  }
}
