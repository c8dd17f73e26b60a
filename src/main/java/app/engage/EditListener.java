package app.engage;

/** Told the text confirmed in an {@link app.dialog2.EditDialog}. */
public interface EditListener {
    void onEdited(String text);
}
