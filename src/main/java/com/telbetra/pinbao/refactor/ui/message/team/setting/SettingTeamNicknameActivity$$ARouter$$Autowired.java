/*
 * Copies the "nickname" and "teamId" string extras from the launch intent of
 * SettingTeamNicknameActivity into its fields. A missing extra leaves the matching field null.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SettingTeamNicknameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SettingTeamNicknameActivity substitute = (SettingTeamNicknameActivity)target;
    substitute.nickname = substitute.getIntent().getStringExtra("nickname");
    substitute.teamId = substitute.getIntent().getStringExtra("teamId");
  }
}
