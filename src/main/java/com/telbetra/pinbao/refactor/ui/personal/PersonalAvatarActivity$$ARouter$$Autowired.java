/*
 * Copies the "headUrl" string extra from the launching Intent into a PersonalAvatarActivity when
 * ARouter injection is run on it; PersonalInfoActivity supplies that key with withString.
 */
package com.telbetra.pinbao.refactor.ui.personal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalAvatarActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalAvatarActivity substitute = (PersonalAvatarActivity)target;
    // getStringExtra returns null when the extra is absent.
    substitute.headUrl = substitute.getIntent().getStringExtra("headUrl");
  }
}
