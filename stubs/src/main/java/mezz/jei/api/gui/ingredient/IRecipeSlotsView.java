// Stand-in for JEI 15: the laid-out slots as drawn.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
