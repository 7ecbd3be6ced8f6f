/*
 * Groups the model, view and presenter contracts of a refreshable MVP screen whose view receives
 * String data.
 */
package com.telbetra.pinbao.refactor.ui.meal.mvp;

import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;

public interface IComsumeDetail {
    interface IModel extends IBaseModel {
    }

    interface IView extends IRefreshView<String> {
    }

    interface IPresenter extends IRefreshPresenter {
    }
}
