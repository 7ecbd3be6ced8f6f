/*
 * Fills TeamCreationActivity's type, teamMemberList and teamBean from its launching intent
 * whenever ARouter's inject is called on the activity.
 */
package com.telbetra.pinbao.refactor.ui.message.team;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

public class TeamCreationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TeamCreationActivity substitute = (TeamCreationActivity)target;
    // A missing type extra leaves the field at its current value, while missing serializable
    // extras set the other two fields to null.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.teamMemberList = substitute.getIntent().getSerializableExtra("teamMemberList");
    substitute.teamBean = (TeamBean) substitute.getIntent().getSerializableExtra("teamBean");
  }
}
