/*
 * Copies the "tjid" and "source" string extras from the launching intent into the matching fields
 * of a PersonalDataActivity, which the target must be or the cast fails.
 */
package com.telbetra.pinbao.refactor.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalDataActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalDataActivity substitute = (PersonalDataActivity)target;
    // A missing extra yields null, replacing the field's empty-string default.
    substitute.tjid = substitute.getIntent().getStringExtra("tjid");
    substitute.source = substitute.getIntent().getStringExtra("source");
  }
}
