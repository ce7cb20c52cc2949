package mvp;

import com.minolin.libcommon.base.BasePresenter;

/**
 * Creates the presenter that a view class names with RequiresPresenter.
 */
public class PresenterFactory {
    /** The view's presenter, or null when the class names none. */
    @SuppressWarnings("unchecked")
    public static <P extends BasePresenter> P create(Class<?> viewClass) {
        RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
        if (annotation == null) {
            return null;
        }
        try {
            return (P) annotation.value().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create presenter " + annotation.value(), e);
        }
    }
}
