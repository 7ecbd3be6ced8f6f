/*
 * Fills the route parameters of ModifyTeamNameActivity. inject casts the target and copies the
 * serializable "teamBean" extra from its launch intent into the activity's teamBean field, which
 * stays null when the extra is absent.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

public class ModifyTeamNameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyTeamNameActivity substitute = (ModifyTeamNameActivity)target;
    substitute.teamBean = (TeamBean) substitute.getIntent().getSerializableExtra("teamBean");
  }
}
