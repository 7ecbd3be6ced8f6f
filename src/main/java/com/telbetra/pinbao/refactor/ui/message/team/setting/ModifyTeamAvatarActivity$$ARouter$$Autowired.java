/*
 * Fills ModifyTeamAvatarActivity's teamBean from the launching Intent when ARouter.inject is
 * called on that activity.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

public class ModifyTeamAvatarActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyTeamAvatarActivity substitute = (ModifyTeamAvatarActivity)target;
    // The "teamBean" extra must hold a Serializable TeamBean; if it is missing the field is null,
    // and the activity shows an error toast and finishes.
    substitute.teamBean = (TeamBean)substitute.getIntent().getSerializableExtra("teamBean");
  }
}
