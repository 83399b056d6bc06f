/*
 * Screen contract: loading indicator control, error reporting, and an AutoDispose converter for Rx
 * streams.
 */
package com.lanremex.mtwear.base.baseview;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void onError(Throwable e);

    <T> AutoDisposeConverter<T> bindAutoDispose();

}
