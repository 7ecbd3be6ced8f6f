/*
 * Copies CertificationStatusActivity's isCompany field from the launching Intent's boolean extra
 * "isCompany" when ARouter injects into it. The field's current value is the default used when the
 * extra is absent.
 */
package com.telbetra.pinbao.refactor.ui.personal_information;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CertificationStatusActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CertificationStatusActivity substitute = (CertificationStatusActivity)target;
    // isCompany is package-private, so this class in the same package can assign it directly.
    substitute.isCompany = substitute.getIntent().getBooleanExtra("isCompany", substitute.isCompany);
  }
}
