package app.check;

public interface Checkable {
  public boolean isEnabled();
}
