package dressupview;

import com.minolin.libcommon.base.BaseView;

/**
 * View of the dress-up mall screen, driven by its presenter and pages: the headwear chosen shows
 * on the avatar, a car's preview plays over the screen.
 */
public interface DressUpView extends BaseView {

    void showHeadwear(String url);

    void playCarTry(String carUrl);
}
