/*
 * Copies the extras teamId, titleName and head from the launching intent into the package-private
 * fields of TeamSettingActivity when ARouter injects it.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TeamSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes inject is only called with a TeamSettingActivity, and any extra missing
    // from the intent becomes null.
    TeamSettingActivity substitute = (TeamSettingActivity)target;
    substitute.teamId = substitute.getIntent().getStringExtra("teamId");
    substitute.titleName = substitute.getIntent().getStringExtra("titleName");
    substitute.head = substitute.getIntent().getStringExtra("head");
  }
}
