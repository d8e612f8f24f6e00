/*
 * Holds one settings row: its icon, title and text, plus an optional switch state and listener.
 */
package settings;

public final class SettingItem {
  public final int imageResId;
  public final String text;
  public final String title;
  public final boolean switchable;
  public boolean checked;
  public final SettingsClickListener listener;

  /**
   * Builds a plain row with no switch; its checked state is false and its listener is null.
   */
  public SettingItem(int res, String header, String button) {
    switchable = false;
    checked = false;
    listener = null;
    this.title = header;
    this.text = button;
    imageResId = res;
  }

  public SettingItem(
      String title, String btntext, int imageResId, boolean isChecked,
      SettingsClickListener l) {
    this.title = title;
    this.text = btntext;
    this.imageResId = imageResId;
    this.switchable = true;
    this.checked = isChecked;
    this.listener = l;
  }
}
