/*
 * Copies the "industryId" and "channelId" string extras of the target activity's Intent into its
 * matching fields; ChannelMainActivity triggers this through ARouter injection in initViews.
 */
package com.telbetra.pinbao.channel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChannelMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChannelMainActivity substitute = (ChannelMainActivity)target;
    // An absent extra yields null here, replacing the field's empty default.
    substitute.industryId = substitute.getIntent().getStringExtra("industryId");
    substitute.channelId = substitute.getIntent().getStringExtra("channelId");
  }
}
