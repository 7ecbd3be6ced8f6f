/*
 * Runs when ARouter injects an AddGroupFriendActivity, copying the launching intent's "groupId"
 * string extra into its package-visible groupId field.
 */
package com.telbetra.pinbao.refactor.ui.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddGroupFriendActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AddGroupFriendActivity or this cast throws ClassCastException.
    AddGroupFriendActivity substitute = (AddGroupFriendActivity)target;
    substitute.groupId = substitute.getIntent().getStringExtra("groupId");
  }
}
