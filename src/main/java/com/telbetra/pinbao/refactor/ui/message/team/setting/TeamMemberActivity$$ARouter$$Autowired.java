/*
 * Fills TeamMemberActivity.teamBean from the intent's "teamBean" serializable extra when the
 * activity calls ARouter.getInstance().inject(this) in initViews.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

public class TeamMemberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TeamMemberActivity substitute = (TeamMemberActivity)target;
    // A missing extra leaves teamBean null, and initViews then shows an error toast and closes the
    // screen.
    substitute.teamBean = (TeamBean) substitute.getIntent().getSerializableExtra("teamBean");
  }
}
