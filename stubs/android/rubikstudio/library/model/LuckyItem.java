/* Small working replacement for the LuckyWheel view library (rubikstudio.library), which is not served. */
package rubikstudio.library.model;

/** One sector of the wheel: its text and its colour. */
public class LuckyItem {
    public String text;
    public int color;
}
