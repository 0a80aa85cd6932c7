package com.q1.sdk.common.ui.base;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;

/**
 * Base of the screens' presenters. The view builds its presenter in initInject; the presenter
 * builds its model (initModel) when it is created, and reaches its view through the LiveDataBus
 * keys the view observes, not through a reference.
 *
 * @param <M> the screen's model
 * @param <V> the screen's view
 * @param <K> the data the view hands to getConfigData
 */
public abstract class BasePresenter<M extends IBaseModel, V, K> {

    /**
     * Null for presenters whose initModel returns null.
     */
    protected M mModel;

    public BasePresenter() {
        mModel = initModel();
    }

    public abstract M initModel();

    /**
     * Tag of this presenter's logs and reports; the login module's unless overridden.
     */
    public Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Shows the message of a failed server request as a tip on the current activity.
     */
    public void showServerFailToast(String msg) {
        Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
    }
}
