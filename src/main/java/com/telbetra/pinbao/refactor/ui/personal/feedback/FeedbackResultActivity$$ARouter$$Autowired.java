/*
 * Copies the "type" intent extra into FeedbackResultActivity.type when FeedbackResultActivity
 * calls ARouter's inject.
 */
package com.telbetra.pinbao.refactor.ui.personal.feedback;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackResultActivity substitute = (FeedbackResultActivity)target;
    // The field's current value is the fallback, so a missing extra leaves type at 0.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
