/*
 * Fills LeaderTransferActivity's fields from the launching Intent when ARouter.inject is called on
 * that activity.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LeaderTransferActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LeaderTransferActivity substitute = (LeaderTransferActivity)target;
    // Reads the "teamId" string extra; if the caller put none, teamId stays null and the activity
    // passes that null on to the member query.
    substitute.teamId = substitute.getIntent().getStringExtra("teamId");
  }
}
