// Stand-in for JEI 15: something drawable of a given size.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();

    int getHeight();
}
