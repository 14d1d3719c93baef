/*
 * Queries over a list of number selections: the number or index of the first selected entry,
 * whether any entry is selected, and whether an entry other than a given index is selected. Each
 * scan stops at the first match, and the list must not be null.
 */
package cc.zenbefen.dongjia.scene.utils;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.scene.datamodel.NumberSelection;

import java.util.List;

public class SelectableItemUtils {
    public static boolean hasSelected(List<NumberSelection> selections) {
        return EmptyUtils.isNotEmpty(getSelectedValue(selections));
    }

    public static String getSelectedValue(List<NumberSelection> selections) {
        // Returns an empty string when no entry is selected.
        String selectedValue = "";
        for (NumberSelection selection : selections) {
            if (selection.isSelected()) {
                selectedValue = selection.getNumber();
                break;
            }
        }
        return selectedValue;
    }

    public static int indexOfSelected(List<NumberSelection> selections) {
        // Stays -1 when no entry is selected.
        int selected = -1;
        for (int index = 0; index < selections.size(); ++index) {
            if (selections.get(index).isSelected()) {
                selected = index;
                break;
            }
        }
        return selected;
    }

    /**
     * Example: entries 1 and 3 selected with index 1 gives true, while only entry 1 selected with
     * index 1 gives false.
     */
    public static boolean hasOtherSelected(int index, List<NumberSelection> selections) {
        boolean hasOtherSelected = false;
        for (int i = 0; i < selections.size(); ++i) {
            if (selections.get(i).isSelected() && i != index) {
                hasOtherSelected = true;
                break;
            }
        }
        return hasOtherSelected;
    }
}
