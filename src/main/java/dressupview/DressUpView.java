package dressupview;

import com.minolin.libcommon.base.BaseView;

/**
 * View of the dress-up mall screen, driven by its presenter.
 */
public interface DressUpView extends BaseView {
}
