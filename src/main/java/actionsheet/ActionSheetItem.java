package actionsheet;

/** One choice of an action sheet (CommonDialog.showActionSheet): its text and what a tap on it does. */
public class ActionSheetItem {

    private final String text;
    private final ClickAction clickAction;
    /** Icon drawn before the text; 0 for none. */
    public int iconRes;

    public ActionSheetItem(String text, ClickAction clickAction) {
        this.text = text;
        this.clickAction = clickAction;
    }

    public String getText() {
        return text;
    }

    public ClickAction getClickAction() {
        return clickAction;
    }

    public interface ClickAction {
        void onClick();
    }
}
